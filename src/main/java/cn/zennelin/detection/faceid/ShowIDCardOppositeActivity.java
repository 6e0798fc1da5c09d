/*
 * Confirms the back side of an identity card and submits the identity data. On start it shows the
 * saved back-side photo from PhotoManager and runs OCR on it, filling the issuing-authority and
 * validity fields from the result. Confirming uploads name, number, address, user id and validity
 * with three saved images. On success, name and number are written into the local SysUser table
 * and a network warranty step is started with mHandler, whose message 1 opens liveness detection
 * and closes this screen. Rejecting reopens the card scanner for a new back-side shot.
 */
package cn.zennelin.detection.faceid;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.EncryptUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpCallback;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.detection.bean.IDCardBackBean;
import cn.zennelin.detection.bean.UpdateBean;
import cn.zennelin.detection.live.LivenessActivity;
import cn.zennelin.detection.util.FaceIDHelp;
import cn.zennelin.detection.util.InitDate;
import cn.zennelin.detection.util.PhotoManager;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.MProgressCircleDialog;

import java.util.HashMap;

import org.litepal.crud.DataSupport;

public class ShowIDCardOppositeActivity extends BasicToolBarActivity implements View.OnClickListener {
    private Button b_yes;
    private Button b_no;
    private String path;
    private IDCardBackBean bacebean;
    private Intent intent;
    private EditText valid_date;
    private EditText issued_by;
    /**
     * Both progress dialogs are built with the activity, so they exist before initData shows the
     * OCR one and before onClick shows the upload one; each is dismissed in both the success and
     * the failure callback of its request.
     */
    private MProgressCircleDialog progressDialog = DialogManager.getDialog("正在识别身份证信息...", false);
    private MProgressCircleDialog upprogressDialog = DialogManager.getDialog("正在提交您的信息，请稍候...", false);
    private ImageView image;
    /**
     * Created with the activity on the main thread, so the startActivity and toast calls it makes
     * run on the UI thread whichever thread posts the message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 moves on to liveness detection and finishes this screen, so back
                // navigation does not return to the card check.
                case 1:
                    // 活体检测
                    Intent intent = new Intent(ShowIDCardOppositeActivity.this, LivenessActivity.class);
                    ShowIDCardOppositeActivity.this.startActivity(intent);
                    finish();
                    break;
                case 2:
                    ToastUtility.showToast("网络授权失败！");
                    break;
            }
        }
    };

    @Override
    public void initListener() {
        b_yes.setOnClickListener(this);
        b_no.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_showidcardface;
    }

    @Override
    public void initview() {
        image = findViewById(R.id.image);
        issued_by = findViewById(R.id.issued_by);
        valid_date = findViewById(R.id.valid_date);
        b_yes = findViewById(R.id.b_yes);
        b_no = findViewById(R.id.b_no);
    }

    @Override
    public void initData() {
        // The same path is shown here, sent to OCR in todata and uploaded as idCardBack in update.
        path = PhotoManager.getBean().getId_card_opposite();
        // decodeFile returns null for a missing or unreadable file, which leaves the ImageView
        // empty; OCR is still attempted on the path.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        image.setImageBitmap(bitmap);
        progressDialog.show(getSupportFragmentManager(), "s");
        todata();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    // 身份证上传信息
    private void update() {
        // Validity is taken from its field, which OCR fills and the user may correct or type.
        final UpdateBean beanss = new UpdateBean();
        // Name, number and address come from the PhotoManager bean, not from this screen; only
        // validity is read from a view, and the issuing-authority field is shown but not sent.
        PhotoManager.PhotoBean bean = PhotoManager.getBean();
        LoginActivityModel model = new LoginActivityModel();
        beanss.setAddress(bean.getAddress());
        // The user id is read from the locally stored SysUser through LoginActivityModel.
        beanss.setUserId(model.getSysUser().getUserId());
        beanss.setName(bean.getName());
        beanss.setIdcardNum(bean.getId_card_number());
        beanss.setValidity(valid_date.getText().toString().trim());

        // EncryptUtil.changeValue turns the bean into the form-field map posted together with the
        // files.
        HashMap<String, Object> data = EncryptUtil.changeValue(beanss);
        HashMap<String, String> files = new HashMap<>();
        // The three keys are the file field names of the upload; each value is a local image path
        // from the same PhotoManager bean.
        files.put("handcCardFront", bean.getCard_man());
        files.put("idCardFront", bean.getId_card());
        files.put("idCardBack", bean.getId_card_opposite());
        HttpHelper.post_file(RequestUrl.authUp, data,
                files, "html/image/png", new HttpResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Order on success: close the dialog, store name and number locally, then
                        // start the warranty step, whose outcome arrives through mHandler.
                        upprogressDialog.dismiss();
                        // 认证信息保存到本地
                        saveUser(beanss);
                        // 网络授权
                        new InitDate().netWorkWarranty(ShowIDCardOppositeActivity.this,
                                "123456", mHandler);
                    }

                    @Override
                    public void onFailed(int status, String message) {
                        upprogressDialog.dismiss();
                        ToastUtility.showToast(message);
                    }
                });
    }

    // 保存用户信息
    private void saveUser(UpdateBean bean) {
        // Any exception from the lookup or the update is caught and dropped, so the upload success
        // path carries on to the warranty step either way.
        try {
            if (bean == null)
                return;

            LoginActivityModel model = new LoginActivityModel();
            SysUser sysuser = model.getSysUser();
            // Nothing is written when no SysUser is stored or the name or number is empty, so
            // blank values never overwrite stored ones.
            if (sysuser == null || TextUtils.isEmpty(bean.getName())
                    || TextUtils.isEmpty(bean.getIdcardNum())) {
                return;
            }

            // 更新数据库
            ContentValues values = new ContentValues();
            values.put("realName", bean.getName());
            values.put("idCard", bean.getIdcardNum());
            // With no condition, LitePal's updateAll writes realName and idCard into every stored
            // SysUser row.
            DataSupport.updateAll(SysUser.class, values);
        } catch (Exception e) {

        }
    }

    // 身份证处理
    private void todata() {
        FaceIDHelp help = new FaceIDHelp();
        help.imageOCR(path, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The OCR JSON is mapped onto IDCardBackBean; a null bean leaves both fields empty
                // for the user to fill in by hand.
                bacebean = JsonUtil.convertJsonToObject(result,
                        IDCardBackBean.class);
                progressDialog.dismiss();
                if (bacebean != null) {
                    issued_by.setText(bacebean.getIssued_by());
                    valid_date.setText(bacebean.getValid_date());
                }
            }

            @Override
            public void onFailed(int status, String message) {
                // On failure only the dialog closes; the fields stay as they are and can be typed
                // manually.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_yes: // 下一步
                // The upload dialog is shown before update starts the request and is dismissed in
                // either of its callbacks.
                upprogressDialog.show(getSupportFragmentManager(), "1");
                update();
                break;
            case R.id.b_no:
                // The intent field must be set before enterNextPage, which reads it, adds the
                // extras and starts it.
                intent = new Intent(this, IDCardScanActivity.class);
                enterNextPage(1);
                break;
        }
    }

    // 页面跳转
    private void enterNextPage(int side) {
        // side 1 and isvertical false go to IDCardScanActivity; this screen finishes so the new
        // scan replaces it.
        intent.putExtra("side", side);
        intent.putExtra("isvertical", false);
        startActivity(intent);
        finish();
    }
}
