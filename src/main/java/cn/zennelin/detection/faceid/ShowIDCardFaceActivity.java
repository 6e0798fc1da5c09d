/*
 * Shows the ID card photo whose path PhotoManager holds, sends it for OCR, and fills the name and
 * number fields from the result so the user can check or edit them. initview binds the views,
 * initData loads the bitmap and starts recognition, and initListener wires both buttons. initData
 * uses the views bound in initview, so it must run after it. Confirming passes the trimmed name
 * and number to PhotoManager.save and opens IDCardScanActivity with side 1. Rejecting opens it
 * with side 0 and saves nothing. Either way this screen then finishes.
 */
package cn.zennelin.detection.faceid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpCallback;
import cn.zennelin.detection.bean.IDCardBean;
import cn.zennelin.detection.util.FaceIDHelp;
import cn.zennelin.detection.util.PhotoManager;
import cn.zennelin.repay.R;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.MProgressCircleDialog;

public class ShowIDCardFaceActivity extends BasicToolBarActivity implements View.OnClickListener  {
    public static final String CARDFACE="images";

    private Intent intent;

    private ImageView image;

    private EditText name;
    private EditText idnumber;
    private String path;
    private IDCardBean bean;

    private Button b_yes;
    private Button b_no;

    /**
     * Built when the activity object is created, before onCreate, and reused for the single OCR
     * call in todata.
     */
    private MProgressCircleDialog progressDialog= DialogManager.getDialog("正在识别身份证信息...",false);


    @Override
    public int getLayoutId() {
        return R.layout.ac_showidcardbackface;
    }

    @Override
    public void initview() {
        image =findViewById(R.id.image);
        name = findViewById(R.id.name);
        idnumber=findViewById(R.id.idnumber);
        b_yes=findViewById(R.id.b_yes);
        b_no=findViewById(R.id.b_no);

    }

    @Override
    public void initData() {
        path=PhotoManager.getBean().getId_card();
        // decodeFile returns null when the file is missing or cannot be decoded, and the ImageView
        // then shows nothing.
        final Bitmap bitmap= BitmapFactory.decodeFile(path);
        image.setImageBitmap(bitmap);
        todata();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        b_yes.setOnClickListener(this);
        b_no.setOnClickListener(this);
    }

    private void todata(){
        // The dialog stays up until either callback dismisses it.
        progressDialog.show(getSupportFragmentManager(),"12");
        FaceIDHelp help=new FaceIDHelp();
        help.imageOCR(path, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // When the JSON yields no bean, the fields keep whatever they held, so the user
                // can type the values in.
                bean=JsonUtil.convertJsonToObject(json,IDCardBean.class);
                progressDialog.dismiss();
                if(bean!=null){
                    name.setText(bean.getName());
                    idnumber.setText(bean.getId_card_number());
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                // On failure the dialog is only dismissed and the fields stay editable for manual
                // entry.
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // A fresh intent is built on each click, and enterNextPage adds its extras to this shared
        // field.
        intent=new Intent(this,IDCardScanActivity.class);
        switch (v.getId()){
            case R.id.b_yes:
                PhotoManager.save(name.getText().toString().trim(),idnumber.getText().toString().trim());
                enterNextPage(1);
                break;
            case R.id.b_no:
                enterNextPage(0);
                break;
        }
    }

    private void enterNextPage(int side){
        // "side" carries 1 after confirming and 0 after rejecting; "isvertical" is always false
        // here.
        intent.putExtra("side",side);
        intent.putExtra("isvertical",false);
        startActivity(intent);
        // Finishing keeps the back button from returning to this screen.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the ImageView's reference to the decoded bitmap when the screen is destroyed.
        image.setImageBitmap(null);
    }
}
