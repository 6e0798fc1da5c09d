/*
 * Backs the activation-code tab. getCodeList fetches the user's codes for a given state,
 * setactivationcode posts one code for the user, and copy puts text on the system clipboard. Each
 * listed code gets a ciphertext form, computed locally before the view sees the list. The list
 * callbacks check ViewTAG for null, the update callbacks check isLoad, and copy reports to the
 * view without either check.
 */
package cn.zennelin.repay.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.StringUtil;
import cn.zennelin.repay.MyApplication;
import cn.zennelin.repay.bean.receive.CodeReceive;
import cn.zennelin.repay.bean.request.CodeListBean;
import cn.zennelin.repay.bean.request.SetactivationResult;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.BrandnewFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.ArrayList;

public class BrandnewFragmentPresenter extends BrandnewFragmentMVPManager.MainPresenter {
    /**
     * Looked up on the first copy and reused for later copies.
     */
    private ClipboardManager clipboardManager;
    private LoginActivityModel model;

    public BrandnewFragmentPresenter() {
        model = new LoginActivityModel();
    }

    @Override
    public void getCodeList(int state) {   //获取激活码列表
        CodeListBean cbl = new CodeListBean();
        cbl.setUserId(model.getSysUser().getUserId());
        cbl.setState(state);

        HttpHelper.post(RequestUrl.CODELIST, cbl, new HttpResponseCallback() {
            @Override
            public void onSuccess(String data) {

                ArrayList<CodeReceive> listdata = JsonUtil.fromList(data, CodeReceive.class);

                if (ViewTAG != null) {
                    // Null entries stay in the list untouched. Every other entry gets its
                    // ciphertext field set from StringUtil.encryption of its activation code
                    // before the whole list goes to the view.
                    if (listdata != null && listdata.size() >= 1) {
                        for (int i = 0; i < listdata.size(); i++) {
                            CodeReceive codeReceive = listdata.get(i);
                            if (codeReceive != null) {
                                codeReceive.setCiphertextcode(StringUtil.encryption(codeReceive.getActivationcode()));
                            }

                        }
                        ViewTAG.getCodeListSuccess(listdata);

                    } else if (listdata == null || listdata.size() < 1) {
                        onFailed(0x102, "暂无数据");
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (ViewTAG != null) {
                    ViewTAG.getCodeListFail(code, msg);

                }

            }
        });
    }


    @Override
    public void setactivationcode(String activationcode) {
        SetactivationResult result = new SetactivationResult();
        result.setUserId(model.getSysUser().getUserId());
        result.setActivationcode(activationcode);
        HttpHelper.post(RequestUrl.CODEUPDATE, result, new HttpResponseCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty response body produces no callback at all, neither success nor failure.
                if (isLoad && !TextUtils.isEmpty(data)) {
                    ViewTAG.setactivationcode_success(data);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isLoad) {
                    ViewTAG.setactivationcode_fail(code, msg);
                }
            }
        });
    }

    @Override
    public void copy(String copys) {

        //复制到剪切板
        try {
            if (clipboardManager == null) {
                // The service is taken from MyApplication's context, and only when no manager is
                // cached yet.
                clipboardManager = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            }

            // The clip label is null; any exception while getting the service or setting the clip
            // is reported as copy_fail with code 0.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, copys));
            ViewTAG.copy_success("复制成功，快去剪贴把");
        } catch (Exception e) {
            ViewTAG.copy_fail(0, "复制失败");
        }


    }
}
