/*
 * Lets the user edit their savings card: enter the card number, pick the province and city, pick a
 * branch bank, photograph the card, then submit. initData creates the SettleCardPresenter, fills
 * the name and ID from the stored user, and prepares the area dialog. Typing 16 to 19 characters
 * asks the presenter to look up the bank, which returns through cardNumber_success. Branch
 * selection (request code 6) needs that bank name first. The camera result (request code 244) is
 * compressed asynchronously into settlePicture, which submit sends with the other fields. On
 * success, either dialog button refreshes the user's bank through UserManager and closes the
 * screen.
 */
package cn.zennelin.repay.view;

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
import cn.zennelin.detection.live.BranchBankActivity;
import cn.zennelin.detection.live.SettleCardPresenter;
import cn.zennelin.detection.live.V_SettleCardActivity;
import cn.zennelin.detection.util.FileUtility;
import cn.zennelin.detection.widget.AreaChoiceDialog;
import cn.zennelin.detection.widget.NameConfirmDialog;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.HintDialog;
import cn.zennelin.repay.view.dialog.MProgressCircleDialog;
import cn.zennelin.repay.view.manager.UserManager;

import java.io.File;

public class UserAliveSettleCardActivity extends BasicToolBarActivity implements V_SettleCardActivity, View.OnClickListener {

    private BandCardEditText etNumberInput;
    private TextView tvNameShow;
    private TextView tvIdNumber;
    private TextView tvBankName;
    private TextView tvBankSquire;
    private TextView tvBranchBank;
    private ImageView ivSettleCard;
    private Button btFinishChange;
    private SettleCardPresenter presenter;
    private AreaChoiceDialog areaChoiceDialog;
    private String cardType;
    private String provinceName;//省份名字
    private String cityName;//市名字
    private String branchName;//支行名字
    private String branchNumber;//支行号
    private File cameraFile;
    /**
     * Request code 244 is given to the camera intent and matched in onActivityResult; it must
     * differ from RESULT_CODE (6) so the two results stay apart.
     */
    private int TYPE_SETTLE = 244;       //储蓄卡正面
    private int TYPE_SETTLE_BACK = 245;  //储蓄卡反面
    private int TYPE_SETTLE_MAN = 246;   //储蓄卡人拍
    private SysUser sysUserAuth;//用户认证信息
    private String settlePicturePath;     //储蓄卡照片地址
    private String settlePicturePath_man; //储蓄卡人拍照片地址
    private String settlePicture_back_Path; //储蓄卡反面照片地址
    /**
     * Stays null until the compression callback delivers a path, so a submit made before then
     * passes null to toHttpSaveCard.
     */
    private String settlePicture; //压缩后的储蓄卡照片地址

    /**
     * Request code for BranchBankActivity; onActivityResult reads the branch name and number for
     * it.
     */
    private final int RESULT_CODE = 6; //银行分行
    /**
     * Read from the launch intent; decides between finish() and exit() when the user confirms
     * leaving.
     */
    private boolean istoMain; //是否去新界面
    private int resultcode; //结果码
    private static final String ISTOMAIN = "ISTOMAIN";
    private static final String RESULTCODE = "RESULTCODE";

    /**
     * Only builds the intent; the caller starts it, usually for a result.
     */
    public static Intent newIntent(Context context, boolean istoMain, int resultCode) {
        Intent intent = new Intent(context, UserAliveSettleCardActivity.class);
        intent.putExtra(ISTOMAIN, istoMain);
        intent.putExtra(RESULTCODE, resultCode);
        return intent;
    }

    /**
     * Each dialog is created once per activity instance and shown again on every submit or
     * compression, and dismissed in the matching callback.
     */
    private MProgressCircleDialog progressDialog = DialogManager.getDialog("正在提交", false);
    private MProgressCircleDialog progressDialog2 = DialogManager.getDialog("正在压缩图片", false);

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
        toShowBackDialog();
    }

    @Override
    public void initData() {

        presenter = new SettleCardPresenter(this);

        // The presenter may also call addText, which overwrites the name and ID set from the
        // locally stored user below.
        presenter.request_user();
        // Only the province and city names are kept; the third (district) argument is ignored, and
        // the label shows the two names joined with no separator.
        areaChoiceDialog = new AreaChoiceDialog(this, new AreaChoiceDialog.AreaSelect() {
            @Override
            public void ChoiceArea(SysCascadeDistrict provinceBean, SysCascadeDistrict cityBean, SysCascadeDistrict squireBean) {
                provinceName = provinceBean.getName();
                cityName = cityBean.getName();
                tvBankSquire.setText(provinceName + cityName);
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is missing, so confirming the back dialog then
            // calls exit().
            istoMain = intent.getBooleanExtra(ISTOMAIN, false);
            // If no stored user is found, the name and ID stay blank until addText fills them.
            sysUserAuth = new LoginActivityModel().getSysUser();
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
                // Every edit within the 16–19 range fires a new lookup, so typing 19 characters
                // sends lookups at lengths 16, 17, 18 and 19; shorter or longer input sends none.
                if (text.toString().length() >= 16 && text.toString().length() <= 19) {
                    presenter.cardNumber(text.toString());
                }
            }
        });
    }

    @Override
    public void cardNumber_success(String name, String cardType) {
        tvBankName.setText(name);
        // cardType is kept for the submit call; the bank name label is what the branch picker
        // later checks.
        this.cardType = cardType;
    }

    @Override
    public void cardNumber_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvBankSquire: //开户省份
                areaChoiceDialog.show();
                break;
            case R.id.ivSettleCard: //照片
                takePictureByCamera(R.mipmap.ncsc, TYPE_SETTLE);
                break;
            case R.id.tvBranchBank: //分行
                // The bank name only appears after a successful number lookup; if it is empty, a
                // toast is shown and the branch screen is not opened.
                String bankInput = tvBankName.getText().toString().trim();
                if (TextUtils.isEmpty(bankInput)) {
                    ToastUtility.showToast(getString(R.string.card_confirm_number_first));
                    break;
                }
                Intent intent = new Intent(UserAliveSettleCardActivity.this, BranchBankActivity.class);
                intent.putExtra("BranchBank", bankInput);
                startActivityForResult(intent, RESULT_CODE);
                break;
            case R.id.btFinishChange: //提交
                // All fields go to the presenter as they stand; anything not chosen yet (province,
                // branch, photo) is passed as null, and the presenter's callbacks close the
                // progress dialog.
                String cardNumber = etNumberInput.getEditText();
                String bankName = tvBankName.getText().toString().trim();
                progressDialog.show(getSupportFragmentManager(), "54");
                presenter.toHttpSaveCard(cardNumber, bankName, cardType, provinceName, cityName, branchName, branchNumber, settlePicture);
                break;
        }
    }


    @Override
    public void takePictureByCamera(int resImage, final int typeCamera) {
        // Queries storage and camera permissions, then shows an explanation dialog with resImage;
        // the camera only starts after the user taps its button.
        PermissionHelper helper = new PermissionHelper();
        helper.isHavePM(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        helper.isHavePM(this, Manifest.permission.CAMERA);
        NameConfirmDialog.showDialog(this, resImage, new NameConfirmDialog.ButtonClick() {
            @Override
            public void KnowButtonClick() {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // A new target file is created for each shot; onActivityResult reads this field,
                // so it must be set before the camera starts.
                cameraFile = LocImageUtility.getCameraLocalPath();

                Uri u;
                //API 23及以上通过FileProvider提供拍照输出地址
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From API 23 the output URI goes through FileProvider, whose authority must
                    // match the provider declared as package name plus ".provider".
                    String authority = getPackageName() + ".provider";
                    u = FileProvider.getUriForFile(UserAliveSettleCardActivity.this, authority, cameraFile);
                } else {
                    u = Uri.fromFile(cameraFile);
                }
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(intent, typeCamera);
            }
        });

    }

    @Override
    public void toHttpSaveCard_success(String result) {

        progressDialog.dismiss();

        // Both buttons lead to toNewAc, so dismissing the success dialog either way refreshes the
        // bank data and closes the screen.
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

    private void toNewAc() {
        UserManager.updateBank();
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
        // The back key is routed to the confirm dialog instead of super, so the key alone does not
        // close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toShowBackDialog();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    //显示退出按钮，快捷键和返回键
    private void toShowBackDialog() {
        DialogManager.getDialog("你确定要退出该界面吗？", "退出该界面将不会保存你的信息", new HintDialog.OnDialogClick() {
            @Override
            public void confirm(HintDialog dialog) {
                // When istoMain is true, only this screen closes; otherwise the base class exit()
                // runs.
                if (istoMain)
                    finish();
                else
                    exit();
            }

            @Override
            public void cancel(HintDialog dialog) {

            }
        }).show(getSupportFragmentManager(), "ma");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A branch result without data, such as when the picker returns nothing, leaves the
        // earlier branch untouched.
        if (requestCode == RESULT_CODE && data != null) {

            branchName = data.getStringExtra("BranchBankrq1");
            branchNumber = data.getStringExtra("BranchBankrq2");
            tvBranchBank.setText(branchName);

        } else if (requestCode == TYPE_SETTLE) {             //储蓄卡正面
            String picturePath = cameraFile.getPath();
            File file = new File(picturePath);
            if (file.exists()) {
                settlePicturePath = picturePath;

                // The earlier compressed image is deleted before a new one is made, so at most one
                // compressed copy is kept for each retake.
                if (!TextUtils.isEmpty(settlePicture))
                    FileUtility.deleteFile(settlePicture);

                // The photo is registered with the gallery and previewed at once, while
                // compression runs behind the progress dialog.
                LocImageUtility.NotifyPhonePicture(UserAliveSettleCardActivity.this, picturePath);

                LocImageUtility.ShowLocImage(picturePath, ivSettleCard);

                progressDialog2.show(getSupportFragmentManager(), "d");

                // The compressed path arrives in the callback; until it runs, settlePicture is
                // null or, on a retake, still the path of the deleted file.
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

}
