/*
 * Collects a savings-card binding (card number, bank, region, branch and a card photo) and submits
 * it through SettleCardPresenter. The holder's name and ID number come from the stored SysUser and
 * from the presenter's addText callback. A number of 16 to 19 characters triggers a bank lookup
 * that fills the bank name and card type; the region dialog sets province and city;
 * BranchBankActivity, started for result, returns branch name and number; the camera photo is
 * compressed and its path kept in settlePicture. A successful save updates the stored bank state
 * and either returns a result code to the caller or opens MainActivity.
 */
package cn.zennelin.detection.live;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.LocImageUtility;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.util.permission.PermissionHelper;
import cn.obnodex.repaymodel.widget.view.edittext.BandCardEditText;
import cn.zennelin.detection.bean.SysCascadeDistrict;
import cn.zennelin.detection.util.FileUtility;
import cn.zennelin.detection.widget.AreaChoiceDialog;
import cn.zennelin.detection.widget.NameConfirmDialog;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.view.MainActivity;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.HintDialog;
import cn.zennelin.repay.view.dialog.MProgressCircleDialog;
import cn.zennelin.repay.view.manager.UserManager;

import java.io.File;

public class AliveSettleCardActivity extends BasicToolBarActivity implements
        V_SettleCardActivity, View.OnClickListener {
    private TextView tvBankName, tvBranchBank;
    private ImageView ivSettleCard;
    private String settlePicture, branchName, branchNumber;
    private Button btFinishChange;
    private File cameraFile;
    private BandCardEditText etNumberInput;
    private SettleCardPresenter presenter;
    private SysUser sysUserAuth;
    private TextView tvNameShow, tvIdNumber, tvBankSquire;
    private AreaChoiceDialog areaChoiceDialog;

    private String settlePicturePath;
    private String provinceName, cityName;

    private String cardType;

    /**
     * Request code for the card photo; takePictureByCamera is called with it and onActivityResult
     * matches the same value to handle the captured file.
     */
    private int TYPE_SETTLE = 244;
    private  int TYPE_SETTLE_BACK= 245;
    private  int TYPE_SETTLE_MAN= 246;

    private static final String ISTOMAIN = "ISTOMAIN";
    private static final String RESULTCODE = "RESULTCODE";
    /**
     * Request code for BranchBankActivity; that screen also returns 6 as its result code, but
     * onActivityResult checks only the request code.
     */
    private final int RESULT_CODE = 6;
    /**
     * Read from the ISTOMAIN extra; when true, a successful save returns a result and a confirmed
     * exit just finishes, otherwise MainActivity is opened or exit is called.
     */
    private boolean istoMain;
    /**
     * Taken from the RESULTCODE extra, -1 when missing, and passed to setResult after a successful
     * save when istoMain is true.
     */
    private int resultcode;

    private String settlePicturePath_man;
    private String settlePicture_back_Path;

    /**
     * @param istoMain 是否从主页跳转过来
     */
    public static Intent newIntent(Context context, boolean istoMain, int resultCode) {
        // Puts both extras that initData reads back; resultCode is the value later returned
        // through setResult.
        Intent intent = new Intent(context, AliveSettleCardActivity.class);
        intent.putExtra(ISTOMAIN, istoMain);
        intent.putExtra(RESULTCODE, resultCode);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alive_settle_change;
    }

    @Override
    public void initview() {
        setTitle("储蓄卡编辑");
        etNumberInput = findViewById(R.id.etNumberInput);
        tvNameShow = findViewById(R.id.tvNameShow);
        tvIdNumber = findViewById(R.id.tvIdNumber);
        tvBankName = findViewById(R.id.tvBankName);
        tvBankSquire = findViewById(R.id.tvBankSquire);
        tvBranchBank = findViewById(R.id.tvBranchBank);
        ivSettleCard = findViewById(R.id.ivSettleCard);
        btFinishChange = findViewById(R.id.btFinishChange);

        LocImageUtility.setImageUtility(this);
    }

    @Override
    protected void backOnClickListener() {
        // The toolbar back button shows the same exit confirmation as the hardware back key.
        toShowBackDialog();
    }

    @Override
    public void initData() {
        istoMain = getIntent().getBooleanExtra(ISTOMAIN, false);
        resultcode = getIntent().getIntExtra(RESULTCODE, -1);

        // request_user reports through the view callbacks; addText writes the same two views that
        // the SysUser block below fills, so whichever runs last is shown.
        presenter = new SettleCardPresenter(this);
        // 获取用户信息
        presenter.request_user();
        // Only province and city are kept and the third-level district is ignored; names are
        // joined with no separator, so province A and city B show as AB, and both are later sent
        // with the card.
        areaChoiceDialog = new AreaChoiceDialog(this, new AreaChoiceDialog.AreaSelect() {
            @Override
            public void ChoiceArea(SysCascadeDistrict provinceBean, SysCascadeDistrict cityBean, SysCascadeDistrict squireBean) {
                provinceName = provinceBean.getName();
                cityName = cityBean.getName();

                tvBankSquire.setText(provinceName + cityName);
            }
        });

        // 添加实名
        Intent intent = getIntent();
        // The stored SysUser, if any, supplies the name and ID number shown; both views stay empty
        // when none is stored.
        if (intent != null) {
            LoginActivityModel model = new LoginActivityModel();
            sysUserAuth = model.getSysUser();
            if (sysUserAuth != null) {
                tvNameShow.setText(sysUserAuth.getRealName());
                tvIdNumber.setText(sysUserAuth.getIdCard());
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        tvBankSquire.setOnClickListener(this);
        ivSettleCard.setOnClickListener(this);
        tvBranchBank.setOnClickListener(this);
        btFinishChange.setOnClickListener(this);

        etNumberInput.setCardTextWatcher(new BandCardEditText.CardTextWatcher() {
            @Override
            public void afterTextChanged(String text) {
                // Lookup runs only for lengths 16 to 19 inclusive: 15 characters sends nothing,
                // and typing on from 16 to 19 sends one lookup per change, four in all; the reply
                // that arrives last sets the bank name.
                if (text.toString().length() >= 16 && text.toString().length() <= 19) {
                    presenter.cardNumber(text.toString());
                }
            }
        });
    }

    @Override
    public void cardNumber_success(String name, String cardType) {
        tvBankName.setText(name);

        // cardType is kept only for the save request and stays null until a lookup succeeds.
        this.cardType = cardType;
    }

    @Override
    public void cardNumber_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btFinishChange:
                // No checks are made here: card type, region, branch or picture that were never
                // set are passed to the presenter as null.
                String cardNumber = etNumberInput.getEditText();
                String bankName = tvBankName.getText().toString().trim();
                // The submit dialog is dismissed in toHttpSaveCard_success or toHttpSaveCard_fail.
                progressDialog.show(getSupportFragmentManager(), "54");

                presenter.toHttpSaveCard(cardNumber, bankName, cardType, provinceName, cityName,branchName,branchNumber, settlePicture);
                break;
            case R.id.ivSettleCard:
                takePictureByCamera(R.mipmap.ncsc, TYPE_SETTLE);
                break;
            case R.id.tvBankSquire:
                areaChoiceDialog.show();
                break;
            case R.id.tvBranchBank:
                String bankInput = tvBankName.getText().toString().trim();
                // Branch search is scoped to the bank name, which the number lookup fills, so the
                // branch screen opens only once that name is present.
                if (TextUtils.isEmpty(bankInput)) {
                    ToastUtility.showToast(getString(R.string.card_confirm_number_first));
                } else {
                    Intent intent = new Intent(this, BranchBankActivity.class);
                    intent.putExtra(BranchBankActivity.BANK_NAME, bankInput);
                    startActivityForResult(intent, RESULT_CODE);
                }
                break;
        }
    }

    // 调取相机拍照
    @Override
    public void takePictureByCamera(int resId, final int typeCamera) {
        // Both permissions are checked through PermissionHelper before the hint dialog appears;
        // the camera starts only when the user confirms that dialog.
        PermissionHelper pm = new PermissionHelper();
        pm.isHavePM(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pm.isHavePM(this, Manifest.permission.CAMERA);

        NameConfirmDialog.showDialog(this, resId, new NameConfirmDialog.ButtonClick() {

            @Override
            public void KnowButtonClick() {
                // 调取相机拍照
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // 照片存放目录
                cameraFile = LocImageUtility.getCameraLocalPath();
                Uri uri;
                // From Android M onward a FileProvider content URI is used, whose authority is the
                // package name plus .provider and must match the provider declared for the app;
                // older versions get a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String authority = getPackageName() + ".provider";
                    uri = FileProvider.getUriForFile(AliveSettleCardActivity.this, authority, cameraFile);
                } else {
                    uri = Uri.fromFile(cameraFile);
                }

                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // uri
                // The only call shown passes TYPE_SETTLE, so the photo is handled in that branch
                // of onActivityResult, which reads cameraFile rather than the returned data.
                startActivityForResult(intent, typeCamera);
            }
        });
    }

    @Override
    public void toHttpSaveCard_success(String result) {
        progressDialog.dismiss();
        // Both buttons of the success dialog lead to the same navigation, so the screen always
        // closes after a save.
        DialogManager.getDialog("信息提交成功！", result, new HintDialog.OnDialogClick() {
            @Override
            public void confirm(HintDialog dialog) {
                toNewAc();
            }

            @Override
            public void cancel(HintDialog dialog) {
                toNewAc();
            }
        }).show(getSupportFragmentManager(), "ma");

    }

    // 页面跳转
    private void toNewAc() {
        // 更新银行卡状态
        UserManager.updateBank();

        // From the caller's flow the result code from newIntent is returned; otherwise
        // MainActivity is started. The screen finishes in both cases.
        if(istoMain) {
            setResult(resultcode);
        }else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void toHttpSaveCard_fail(int errorcode, String message) {
        progressDialog.dismiss();
        ToastUtility.showToast(message);
    }

    @Override
    public void addText(String name, String cardid) {
        tvNameShow.setText(name);
        tvIdNumber.setText(cardid);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key is never passed to super: it only opens the exit dialog, so the screen
        // closes only through that dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toShowBackDialog();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void toShowBackDialog() {
        DialogManager.getDialog("你确定要退出该界面吗？", "退出该界面将不会保存你的信息", new HintDialog.OnDialogClick() {
            @Override
            public void confirm(HintDialog dialog) {
                // Confirming either finishes back to the caller or calls the inherited exit;
                // cancel leaves the screen as it is.
                if(istoMain) {
                    finish();
                }else {
                    exit();
                }
            }

            @Override
            public void cancel(HintDialog dialog) {

            }
        }).show(getSupportFragmentManager(), "ma");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; data is non-null only when the branch screen returns a
        // choice, so backing out of it leaves the branch unchanged.
        if (requestCode == RESULT_CODE && data != null) {
            branchName = data.getStringExtra(BranchBankActivity.BRANCH_NAME);
            branchNumber = data.getStringExtra(BranchBankActivity.BRANCH_NUMBER);

            tvBranchBank.setText(branchName);
        }  else if (requestCode == TYPE_SETTLE && cameraFile != null) {
            // 原图片路径
            String picturePath = cameraFile.getPath();
            File file = new File(picturePath);
            // Only an existing file at cameraFile's path is handled; otherwise the camera result
            // is ignored.
            if (file.exists()) {
                settlePicturePath = picturePath;

                // 删除上一次压缩的图片
                if (!TextUtils.isEmpty(settlePicture)) {
                    FileUtility.deleteFile(settlePicture);
                }
                // 手机相册可查看
                LocImageUtility.NotifyPhonePicture(this, picturePath);
                // 本地图片显示
                LocImageUtility.ShowLocImage(picturePath, ivSettleCard);

                progressDialog2.show(getSupportFragmentManager(), "d");
                // Compression completes through the callback, which stores the new path for the
                // save request and closes the compression dialog.
                LocImageUtility.getCompressBitmapPath(settlePicturePath, 1, new LocImageUtility.PictureCompress() {
                    @Override
                    public void CompressPath(String path) {
                        settlePicture = path;
                        progressDialog2.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Field initializers run when the activity is constructed, so these dialogs exist before
     * onClick and onActivityResult use them even though they are declared last.
     */
    private MProgressCircleDialog progressDialog = DialogManager.getDialog("正在提交", false);
    private MProgressCircleDialog progressDialog2 = DialogManager.getDialog("正在压缩图片", false);
}
