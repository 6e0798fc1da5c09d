/*
 * Shows the outcome of a liveness check and drives the follow-up verification through ProvPrester.
 * initData either shows the interrupted-run failure or hands the incoming result JSON to the
 * presenter, whose callbacks then arrive as a chain: faceidverify_success starts the face
 * comparison, verify_success sends its response to the backend, and grade_success or any failure
 * decides which buttons appear. The static face data from setStruct must be set before the
 * comparison runs. On success or manual review the stored user rows get a new authStatus before
 * moving on to the settlement card screen.
 */
package cn.zennelin.detection.live;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.zennelin.detection.util.PhotoManager;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.HintDialog;
import cn.zennelin.repay.view.dialog.MProgressCircleDialog;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import org.litepal.crud.DataSupport;

public class ProvActivity  extends BasicToolBarActivity implements View.OnClickListener,V_Prov{
    private final int m_code = 0x01;
    private ImageView i_icon;
    private TextView t_prompt;
    private Button b_anew,b_manualwork,b_determine;
    /**
     * Shared across instances; set by setStruct before this activity starts and read only when
     * faceidverify_success sends the comparison request.
     */
    private static FaceIDDataStruct structs;
    /**
     * Intent extra key for the result type: the value 1 selects the leave_fail view, and any other
     * or missing value (default 0) runs the normal check.
     */
    public  static String PRO_TYPE= "sdasda";
    private ProvPrester prester;
    private String result;
    /**
     * Shown only once the comparison request starts; it stays up through verify_success and is
     * dismissed by verify_fail, grade_success or grade_fail.
     */
    private MProgressCircleDialog progressDialog = DialogManager.getDialog("正在验证身份信息...",false);


    public static void setStruct(FaceIDDataStruct struct){
        structs=struct;
    }


    @Override
    public int getLayoutId() {
        return R.layout.ac_prov;
    }

    @Override
    public void initview() {
        setTitle("认证结果");
        i_icon = findViewById(R.id.i_icon);
        t_prompt = findViewById(R.id.t_prompt);
        b_anew = findViewById(R.id.b_anew);
        b_manualwork = findViewById(R.id.b_manualwork);
        b_determine = findViewById(R.id.b_determine);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
                if (intent != null){
                    int type =intent.getIntExtra(PRO_TYPE,0);
                    // No presenter is created on this path; leave_fail wires only the retry
                    // button, whose handler does not use it.
                    if(type == 1){
                        leave_fail();
                    }else {
                        result = intent.getStringExtra("result");
                        prester = new ProvPrester(this);
                        prester.checkResult(result);
                    }
                }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private void success(){
        b_manualwork.setVisibility(View.GONE);
        b_anew.setVisibility(View.GONE);
        b_determine.setVisibility(View.VISIBLE);
        i_icon.setBackground(getResources().getDrawable(R.drawable.success));
        t_prompt.setText("认证成功！");
        t_prompt.setTextColor(getResources().getColor(R.color.RoundFillColor));
        b_determine.setOnClickListener(this);

        // Writes authStatus 2 to every stored SysUser row, not only the current one, and only when
        // a stored user exists.
        LoginActivityModel model=new LoginActivityModel();
        SysUser sysUser=model.getSysUser();
        if(sysUser!=null){
            ContentValues v = new ContentValues();
            v.put("authStatus",2);// 2：审核通过
            DataSupport.updateAll(SysUser.class,v);
        }
    }

    private void fail(){
        b_manualwork.setVisibility(View.VISIBLE);
        b_anew.setVisibility(View.VISIBLE);
        b_determine.setVisibility(View.GONE);
        i_icon.setBackground(getResources().getDrawable(R.drawable.fail));
        t_prompt.setText("认证失败！");
        b_anew.setOnClickListener(this);
        b_manualwork.setOnClickListener(this);
    }

    /**
     * Offers only retry; manual review stays hidden, unlike fail.
     */
    private void leave_fail(){
        b_anew.setVisibility(View.VISIBLE);
        b_determine.setVisibility(View.GONE);
        i_icon.setBackground(getResources().getDrawable(R.drawable.fail));
        t_prompt.setText("认证失败！\n不要锁屏或者离开活体流程");
        b_manualwork.setVisibility(View.GONE);
        b_anew.setOnClickListener(this);
    }


    /**
     * Buttons get this listener only from success, fail or leave_fail, so clicks are handled only
     * after a result is on screen.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.b_determine) {
            toCardActivity();
            finish();
        } else if (id == R.id.b_anew) {
            Intent intent = new Intent(ProvActivity.this,LivenessActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.b_manualwork) {
            DialogManager.getDialog("已提交至人工审核", "客服人员会在24小时审核，请耐心等待", new HintDialog.OnDialogClick() {
                // Confirming marks every stored user with authStatus 1 and continues to the card
                // screen; cancel changes nothing.
                @Override
                public void confirm(HintDialog dialog) {
                    new LoginActivityModel();
                    ContentValues v = new ContentValues();
                    v.put("authStatus",1);// 1：待审核
                    DataSupport.updateAll(SysUser.class,v);
                    toCardActivity();
                    finish();
                }

                @Override
                public void cancel(HintDialog dialog) {

                }
            }).show(getSupportFragmentManager(), "ma");
        }
    }

    /**
     * 跳转结算卡页面
     */
    private void toCardActivity(){
        goAcitvity(AliveSettleCardActivity.class);
    }

    @Override
    public void faceidverify_success(String data) {
        progressDialog.show(getSupportFragmentManager(),"s");
        PhotoManager.PhotoBean photoBean = PhotoManager.getBean();
        // Needs structs from setStruct and the ID details held by PhotoManager.
        prester.faceidfaify(structs,photoBean);
    }

    @Override
    public void faceidverify_fail(String data) {
        fail();
    }

    @Override
    public void verify_success(String data) {
        LoginActivityModel model=new LoginActivityModel();
        // Forwards the raw comparison response as the authentication value; a stored SysUser is
        // required here.
        prester.grade(model.getSysUser().getUserId(),data);
    }

    @Override
    public void verify_fail(int code, String msg) {
        progressDialog.dismiss();
        fail();
    }

    @Override
    public void grade_success(String msg) {
        progressDialog.dismiss();
        success();

    }

    @Override
    public void grade_fail(int code, String msg) {
        progressDialog.dismiss();
        fail();
    }
}
