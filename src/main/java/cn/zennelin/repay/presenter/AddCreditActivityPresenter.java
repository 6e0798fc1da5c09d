/*
 * Drives the add-credit-card screen. loadUser fills in the name and ID number from the stored
 * user, and cardNumber looks up the bank name for a typed card number. addCard validates the input
 * and posts the card, and conPay confirms with the SMS code. A successful addCard shows its result
 * and starts the resend countdown, and lose stops that countdown. Network callbacks reach the view
 * only while isLoad is set, except the card lookup, which checks ViewTAG for null instead.
 */
package cn.zennelin.repay.presenter;

import android.text.TextUtils;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.CountDownUtil;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.AddCardCodeRecelive;
import cn.zennelin.repay.bean.receive.CardIconRecelive;
import cn.zennelin.repay.bean.receive.ConPayBean;
import cn.zennelin.repay.bean.request.AddCredBean;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.AddCredActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.util.LoadCardIconHelper;

public class AddCreditActivityPresenter extends AddCredActivityMVPManager.MainPresenter {

    private LoginActivityModel model;

    public AddCreditActivityPresenter() {
        model = new LoginActivityModel();

    }


    @Override
    public void loadUser() {
        // The stored user is read only while isLoad is true, and its real name and ID number go
        // straight to the view.
        if (isLoad){
            SysUser sysUser = model.getSysUser();
            ViewTAG.loadUser(sysUser.getRealName(), sysUser.getIdCard());
        }
    }


    @Override
    public void addCard(String name, String phone, String cardNo, String validity, String cvv, String email, String systemid, String repaymentDate, String statementDate) {
        // Checks run in this order and stop at the first empty field, each reporting code 0; name,
        // email and systemid are not checked and are sent as given.
        if (TextUtils.isEmpty(phone)) {
            ViewTAG.addCard_fail(0, "请输入手机号");
        } else if (TextUtils.isEmpty(cardNo)) {
            ViewTAG.addCard_fail(0, "请输入卡号");
        } else if (TextUtils.isEmpty(validity)) {
            ViewTAG.addCard_fail(0, "请输入有效期");
        } else if (TextUtils.isEmpty(cvv)) {
            ViewTAG.addCard_fail(0, "请输入cvv");
        } else if (TextUtils.isEmpty(repaymentDate)) {
            ViewTAG.addCard_fail(0, "请输入还款日");
        } else if (TextUtils.isEmpty(statementDate)) {
            ViewTAG.addCard_fail(0, "请输入账单日");
        } else {

            final AddCredBean bean = new AddCredBean();
            // The user id comes from the model's stored user, not from the form fields.
            bean.setUserId(model.getSysUser().getUserId());//用户id
            bean.setPhone(phone); //手机号
            bean.setCardNo(cardNo);  //银行卡号
            bean.setValidity(validity);//有限期
            bean.setCvv(cvv); //cvv
            bean.setEmail(email); //邮箱
            bean.setUser_num(systemid); //身份证号
            bean.setUser_name(name); //用用户名
            bean.setRepayment_date(repaymentDate);//还款日
            bean.setStatement_date(statementDate);//账单日

            HttpHelper.post(RequestUrl.ADDCARD, bean, new HttpResponseCallback() {
                @Override
                public void onSuccess(String data) {
                    AddCardCodeRecelive acr = JsonUtil.convertJsonToObject(data, AddCardCodeRecelive.class);  //解析结果
                    //短信验证码倒计时
                    if (acr != null) {
                        // When isLoad is false the parsed result is dropped and no countdown
                        // starts.
                        if (isLoad) {
                            ViewTAG.addCard_Success(acr);
                            countdown();
                        }
                    } else {
                        // A body that does not parse goes through the same failure path with code
                        // 6, so the view handles it like a network error.
                        onFailed(6, "短信验证码获取失败");
                    }

                }

                @Override
                public void onFailed(int code, String msg) {
                    if (isLoad) {
                        ViewTAG.addCard_fail(code, msg);
                    }
                }

            });
        }
    }


    @Override
    public void cardNumber(String cardNumber) {

        LoadCardIconHelper.loadCardIcon().setOnCardICON(new LoadCardIconHelper.OnCardICON() {
            @Override
            public void loacicon_success(CardIconRecelive cardIconRecelive) {
                if (ViewTAG != null) {
                    // A null lookup result still counts as success with an empty bank name, and
                    // the second argument is always null here.
                    if (cardIconRecelive != null) {
                        ViewTAG.cardNumber_success(cardIconRecelive.getBankName(), null);
                    } else {
                        ViewTAG.cardNumber_success("", null);
                    }

                }
            }

            @Override
            public void loadicon_fail(int code, String msg) {
                if (ViewTAG != null) {
                    ViewTAG.cardNumber_fail(code, msg);
                }
            }
        }).cardNOLoad(cardNumber);


    }



    @Override
    public void countdown() {
        // Passes a start of 150 and a step of 1 to CountDownUtil; each tick shows the new value
        // with a seconds suffix, and the end sets the resend label.
        CountDownUtil.countTextView(150, 1, new CountDownUtil.TimerListener() {
            @Override
            public void onCreate() {
            }

            @Override
            public void onStart(int newtime, int difference) {
                if (isLoad){
                    ViewTAG.countStart(String.valueOf(newtime) + "秒");
                }

            }

            @Override
            public void onEnd() {
                if (isLoad){
                    ViewTAG.countFinish("重新获取");
                }

            }

        });
    }

    @Override
    public void lose() {
        // super.lose runs first, then the countdown started by countdown() is stopped.
        super.lose();
        CountDownUtil.stop();  //停止计时器
    }

    @Override
    public void conPay(String vesify, String repayNO,String id,String cardnum) {
        // Local checks report code 900: an empty SMS code first, then an empty order number, whose
        // message asks the user to request the code again; id and cardnum are not checked.
        if (TextUtils.isEmpty(vesify)) {
            ViewTAG.conPay_fail(900, "短信验证码不能为空");
        } else if (TextUtils.isEmpty(repayNO)) {
            ViewTAG.conPay_fail(900, "生成订单号为空，请重新获取验证码");
        } else {
            ConPayBean cpb = new ConPayBean();
            cpb.setOrderSn(repayNO);
            cpb.setOrderId(id);
            cpb.setSmsCode(vesify);
            cpb.setCardId(cardnum);

            HttpHelper.post(RequestUrl.CONPAY, cpb, new HttpResponseCallback() {
                @Override
                public void onSuccess(String data) {
                    if (isLoad) {
                        // The raw response body is passed to the view without parsing.
                        ViewTAG.conPay_Success(data);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (isLoad) {
                        ViewTAG.conPay_fail(code, msg);
                    }
                }
            });
        }
    }


}
