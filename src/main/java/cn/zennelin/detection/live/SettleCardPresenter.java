/*
 * Validates the settlement bank card form for a V_SettleCardActivity view and uploads it with its
 * photos. cardNumber looks up the bank for a card number and reports its name and code. The two
 * toHttpSaveCard versions check the fields in a fixed order, build an AuthUpdateAuthInfo for the
 * logged-in user, convert it with EncryptUtil and post it together with the photo entries as one
 * multipart request. All results, including validation errors, come back through the view's
 * callbacks rather than return values.
 */
package cn.zennelin.detection.live;

import android.text.TextUtils;

import cn.obnodex.repaymodel.net.okhttp3.EncryptUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.detection.bean.AuthUpdateAuthInfo;
import cn.zennelin.repay.bean.receive.CardIconRecelive;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.util.LoadCardIconHelper;

import java.util.HashMap;

public class SettleCardPresenter implements I_SettleCardPresenter {

    private V_SettleCardActivity v;
    /**
     * Source of the current user; the user id for uploads is read from it at send time.
     */
    private LoginActivityModel model; // 登陆

    public SettleCardPresenter(V_SettleCardActivity v){
        this.v = v;
        model = new LoginActivityModel();
    }

    public void request_user() {
    }

    // 银行卡卡号请求数据
    @Override
    public void cardNumber(final String card_number) {
        // The listener is set before cardNOLoad starts the lookup, so the result is delivered to
        // it.
        LoadCardIconHelper.loadCardIcon().setOnCardICON(new LoadCardIconHelper.OnCardICON() {
            @Override
            public void loacicon_success(CardIconRecelive cardIcon) {
                if(v !=null){
                    if(cardIcon !=null){
                        v.cardNumber_success(cardIcon.getBankName(),cardIcon.getBankCode());
                    }else {
                        // A null lookup result is still reported as success, with an empty name
                        // and a null code.
                        v.cardNumber_success("",null);
                    }


                }
            }

            @Override
            public void loadicon_fail(int code, String msg) {
                if(v !=null){
                    v.cardNumber_fail(code,msg);
                }
            }
        }).cardNOLoad( card_number);
    }

    @Override
    public void toHttpSaveCard(String cardNumber, String bankName, String bankType,
                               String bankProvince, String bankCity, String bankBranch,
                               String bankBranchCode, String dameBankCardFront, String bankBack,
                               String handBankFront) {
        //判断卡号
        if(TextUtils.isEmpty(cardNumber)){
            // The checks run in form order and stop at the first one that fails, each reporting
            // code 5 with its own message.
            v.toHttpSaveCard_fail(5,"请填写结算的银行卡卡号！");
            return;
        }

        // Only a minimum is enforced: 15 characters is rejected, while 16 or more passes, and the
        // characters are not checked to be digits.
        if(cardNumber.length()<16){
            v.toHttpSaveCard_fail(5,"银行卡号长度不正确！");
            return;
        }


        if(TextUtils.isEmpty(bankName)){
            v.toHttpSaveCard_fail(5,"请输入合法的银行卡号获取银行名称！");
            return;
        }

        // Province and city are checked together and share one message.
        if(TextUtils.isEmpty(bankProvince) || TextUtils.isEmpty(bankCity)){
            v.toHttpSaveCard_fail(5,"请选择银行区域！");
            return;
        }


       if(TextUtils.isEmpty(bankBranch)){
          v.toHttpSaveCard_fail(5,"请选择支行名称！");
           return;
         }

        if(TextUtils.isEmpty(dameBankCardFront)){
            v.toHttpSaveCard_fail(5,"请选择结算银行卡正面照片！");
            return;
        }

        if(TextUtils.isEmpty(bankBack)){
            v.toHttpSaveCard_fail(5,"请选择结算银行卡背面照片！");
            return;
        }

        if(TextUtils.isEmpty(handBankFront)){
            v.toHttpSaveCard_fail(5,"请选择手持银行卡照片！");
            return;
        }


        AuthUpdateAuthInfo updateAuthInfo = new AuthUpdateAuthInfo();
        // Requires a stored SysUser; the id is taken at the moment of sending.
        updateAuthInfo.setUserId(model.getSysUser().getUserId());
        updateAuthInfo.setBankCard(cardNumber); //银行卡号
        updateAuthInfo.setBankName(bankName);//开户行名称
        // bankType and bankBranchCode are never validated and are sent as given, even if empty or
        // null.
        updateAuthInfo.setCardtype(bankType);//开户类型
        updateAuthInfo.setProvinceName(bankProvince);//开户省份名称
        updateAuthInfo.setCityName(bankCity);//开户城市名称
        updateAuthInfo.setBankSonName(bankBranch);//开户支行名称
        updateAuthInfo.setBankSonNum(bankBranchCode);//银行支行代码

        // The bean is converted into the form field map sent with the request.
        HashMap<String,Object> data = EncryptUtil.changeValue(updateAuthInfo); //加密数据
        // Maps each upload field name to the photo string checked above; these three names are
        // what the server receives.
        HashMap<String,String> files = new HashMap<String,String>();
        files.put("bankCardImgFile",dameBankCardFront);
        files.put("bankBack",bankBack);
        files.put("handBankFront",handBankFront);

        HttpHelper.post_file(RequestUrl.AUTH_UPDATEAUTHINFO,data,files,"html/image/png", new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                    // The raw response is passed on without parsing, so any reply reaching
                    // onSuccess counts as saved.
                    v.toHttpSaveCard_success(result);

            }

            @Override
            public void onFailed(int e, String msg) {
                v.toHttpSaveCard_fail(e,msg);
            }
        });

    }



    //只上传结算卡正面照
    public void toHttpSaveCard(String cardNumber, String bankName, String bankType,
                               String bankProvince, String bankCity, String bankBranch,
                               String bankBranchCode, String dameBankCardFront) {
        //判断卡号
        if(TextUtils.isEmpty(cardNumber)){
            // Same validation order as the full version, but only the front photo is required.
            v.toHttpSaveCard_fail(5,"请填写结算的银行卡卡号！");
            return;
        }
        if(cardNumber.length()<16){
            v.toHttpSaveCard_fail(5,"银行卡号长度不正确！");
            return;
        }


        if(TextUtils.isEmpty(bankName)){
            v.toHttpSaveCard_fail(5,"请输入合法的银行卡号获取银行名称！");
            return;
        }

        if(TextUtils.isEmpty(bankProvince) || TextUtils.isEmpty(bankCity)){
            v.toHttpSaveCard_fail(5,"请选择银行区域！");
            return;
        }


        if(TextUtils.isEmpty(bankBranch)){
            v.toHttpSaveCard_fail(5,"请选择支行名称！");
            return;
        }

        if(TextUtils.isEmpty(dameBankCardFront)){
            v.toHttpSaveCard_fail(5,"请选择结算银行卡正面照片！");
            return;
        }


        AuthUpdateAuthInfo updateAuthInfo = new AuthUpdateAuthInfo();
        updateAuthInfo.setUserId(model.getSysUser().getUserId());
        updateAuthInfo.setBankCard(cardNumber); //银行卡号
        updateAuthInfo.setBankName(bankName);//开户行名称
         updateAuthInfo.setCardtype(bankType);//开户类型
        updateAuthInfo.setProvinceName(bankProvince);//开户省份名称
        updateAuthInfo.setCityName(bankCity);//开户城市名称
        updateAuthInfo.setBankSonName(bankBranch);//开户支行名称
        updateAuthInfo.setBankSonNum(bankBranchCode);//银行支行代码
        // Set only in this version; the full version leaves it at the bean's default.
        updateAuthInfo.setFalg(1);

        HashMap<String,Object> data = EncryptUtil.changeValue(updateAuthInfo); //加密数据
        HashMap<String,String> files = new HashMap<String,String>();
        // Only the front photo entry is sent.
        files.put("bankCardImgFile",dameBankCardFront);

        HttpHelper.post_file(RequestUrl.AUTH_UPDATEAUTHINFO,data,files,"html/image/png", new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                v.toHttpSaveCard_success(result);

            }

            @Override
            public void onFailed(int e, String msg) {
                v.toHttpSaveCard_fail(e,msg);
            }
        });

    }

}
