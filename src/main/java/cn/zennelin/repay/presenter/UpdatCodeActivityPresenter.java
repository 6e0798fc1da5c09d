/*
 * Drives the SMS-code screen: sending a code to a phone, submitting the entered code, and showing
 * a resend countdown. The stored user is read once at construction and reused by both submit
 * overloads. Each submit overload checks for an empty code locally with status 900 before posting.
 * A successful send or submit starts countdown, which pushes per-tick text and a final label to
 * the view. lose stops the countdown when the presenter is released.
 */
package cn.zennelin.repay.presenter;

import android.text.TextUtils;

import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.CountDownUtil;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.request.SendCodeRequest;
import cn.zennelin.repay.bean.request.UpdatCodeBean;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.UpdateCodeActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

public class UpdatCodeActivityPresenter extends UpdateCodeActivityMVPManager.MainPresenter{
    /**
     * Captured once in the constructor; both toCode overloads read its id, and the first also
     * reads its user type.
     */
    private SysUser sysUser;
    public UpdatCodeActivityPresenter() {
        LoginActivityModel model=new LoginActivityModel();
        sysUser=model.getSysUser();

    }

    @Override
    public void sendCode(String phone) {
         // An empty phone is rejected locally with status 900 and nothing is posted.
         if(android.text.TextUtils.isEmpty(phone)){
             ViewTAG.sendCode_Fail(900,"手机号为空，请回到上一个界面重新进入");
         }else{
               SendCodeRequest sendCodeRequest=new SendCodeRequest();
               sendCodeRequest.setPhone(phone);
             HttpHelper.post(RequestUrl.GETCODE, sendCodeRequest, new HttpResponseCallback() {
                 @Override
                 public void onSuccess(String result) {
                     // This callback checks that ViewTAG is non-null rather than checking isLoad,
                     // unlike the countdown callbacks.
                     if(ViewTAG!=null){
                         ViewTAG.sendCode_Success(result);
                         // The countdown starts only after the view has been told the send
                         // succeeded.
                         countdown();
                     }

                 }

                 @Override
                 public void onFailed(int Status, String ErrorMessage) {
                     if(ViewTAG!=null){
                         ViewTAG.sendCode_Fail(Status, ErrorMessage);
                     }
                 }
             });
         }
    }

    @Override
    public void toCode(String channelId,String phone, String smsCode, String orderId) {
        // Only the code is checked locally; phone, orderId and channelId are sent as given, even
        // if empty.
        if (TextUtils.isEmpty(smsCode)) {
            ViewTAG.toCode_Fail(900, "请填写验证码");
        } else {
            UpdatCodeBean updatCodeBean=new UpdatCodeBean();
            updatCodeBean.setSmsCode(smsCode);
            updatCodeBean.setOrderId(orderId);
            updatCodeBean.setPhone(phone);
            updatCodeBean.setUserId(sysUser.getUserId());
            updatCodeBean.setUserType(sysUser.getUserType());
            updatCodeBean.setChannelId(channelId);
            HttpHelper.post(RequestUrl.USERCODECONPAYBUY, updatCodeBean, new HttpResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    if (ViewTAG != null) {
                        // Here the countdown starts before the success notice, which is the
                        // reverse of the order in sendCode.
                        countdown();
                        ViewTAG.toCode_Success(result);
                    }
                }

                @Override
                public void onFailed(int Status, String ErrorMessage) {
                    if (ViewTAG != null) {
                        ViewTAG.toCode_Fail(Status, ErrorMessage);
                    }
                }
            });
        }
    }

    @Override
    public void toCode(String channelId,String phone, String smsCode, String orderId,String optype) {
        if (TextUtils.isEmpty(smsCode)) {
            ViewTAG.toCode_Fail(900, "请填写验证码");
        } else {
            UpdatCodeBean updatCodeBean=new UpdatCodeBean();
            updatCodeBean.setSmsCode(smsCode);
            updatCodeBean.setOrderId(orderId);
            updatCodeBean.setPhone(phone);
            updatCodeBean.setChannelId(channelId);
            updatCodeBean.setOptype(optype);
            updatCodeBean.setUserId(sysUser.getUserId());
            HttpHelper.post(RequestUrl.USERCODECONPAY, updatCodeBean, new HttpResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    if (ViewTAG != null) {
                        countdown();
                        ViewTAG.toCode_Success(result);
                    }
                }

                @Override
                public void onFailed(int Status, String ErrorMessage) {
                    if (ViewTAG != null) {
                        ViewTAG.toCode_Fail(Status, ErrorMessage);
                    }
                }
            });
        }
    }

    //倒计时
    @Override
    public void countdown() {
        // CountDownUtil is given 150 and 1, and each onStart tick shows newtime with a seconds
        // suffix, so a newtime of 120 displays as "120秒". Tick and end updates reach the view only
        // while isLoad is true.
        CountDownUtil.countTextView(150, 1, new CountDownUtil.TimerListener() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onStart(int newtime, int difference) {
                if(isLoad){
                    ViewTAG.countStart(String.valueOf(newtime)+"秒");
                }
            }

            @Override
            public void onEnd() {
                if(isLoad){
                    // When the countdown ends, the label is reset to the fixed resend text.
                    ViewTAG.countFinish("重新获取");
                }

            }
        });
    }

    @Override
    public void lose() {
        // The base class is released first, then the countdown is stopped with a static call that
        // is not tied to this presenter's timer.
        super.lose();
        CountDownUtil.stop();
    }
}
