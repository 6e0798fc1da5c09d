/*
 * Runs the branch search for BranchBankActivity and reports back through the V_BranchBank
 * callbacks.
 */
package cn.zennelin.detection.live;

import android.text.TextUtils;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.detection.bean.AuthListSonBank;
import cn.zennelin.detection.bean.SysBankSon;
import cn.zennelin.repay.configure.RequestUrl;

import java.util.ArrayList;

public class BranchBankPresenter implements I_BranchBankPresenter {
    private V_BranchBank v;

    public BranchBankPresenter(V_BranchBank v) {
        this.v = v;
    }

    @Override
    public void authListSonBank(String bankName, String searchName) {
        // An empty or null keyword is rejected locally with code 0 and no request; the bank name
        // is sent without any check.
        if(TextUtils.isEmpty(searchName)) {
            v.authListSonBank_fail(0,"支行关键字不能为空！");
        }else {
            AuthListSonBank authListSonBank = new AuthListSonBank();
            authListSonBank.setBankName(bankName);
            authListSonBank.setSearchName(searchName);
            HttpHelper.post(RequestUrl.AUTH_LISTSONBANK, authListSonBank, new HttpResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // The response body is parsed as a JSON list of SysBankSon and handed to the
                    // view as is.
                    ArrayList<SysBankSon> listResult = JsonUtil.fromList(result,SysBankSon.class);
                    v.authListSonBank_success(listResult);
                }

                @Override
                public void onFailed(int status, String message) {
                    // Network and server failures pass their status and message straight through
                    // to the view.
                    v.authListSonBank_fail(status,message);
                }
            });
        }
    }
}
