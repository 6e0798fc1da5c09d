/*
 * Loads customer-service contacts from the server, keeps the entries of type 1, and hands them to
 * the view as its phone list. It also opens the system dialer for a chosen number. Parse failures
 * and empty results are routed through the same onFailed path as network errors, so the view
 * receives one failure callback for all of them.
 */
package cn.zennelin.repay.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.receive.CustomerServiceBean;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.CustomerServiceActivityMVPManager;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceActivityPresenter extends CustomerServiceActivityMVPManager.MainPresenter {

    @Override
    public void requestservice() {
        // The request is posted with no body.
        HttpHelper.post(RequestUrl.CustomerService, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                ArrayList<CustomerServiceBean> ls_data = JsonUtil.fromList(result, CustomerServiceBean.class);
                if (null != ls_data && ls_data.size() > 0) {
                    List<CustomerServiceBean> ls_phone_data = new ArrayList<>();
                    for (CustomerServiceBean bean : ls_data) {
                        // Entries of type 1 are kept and all other types are dropped. If the list
                        // is non-empty but holds no type 1 entry, success is still reported, with
                        // an empty phone list.
                        switch (bean.getType()) {
                            case 1:
                                ls_phone_data.add(bean);
                                break;
                        }
                    }
                    // The first and third arguments passed to the view are null; only the phone
                    // list is filled.
                    if (null != ViewTAG) {
                        ((CustomerServiceActivityMVPManager.MainView) ViewTAG).requestservice_success(null, ls_phone_data, null);
                    }
                }else if (null == ls_data && !"null".equals(result)) {
                    onFailed(1, "客服失败!");
                } else {
                    onFailed(1, "暂无客服热线!");
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (null != ViewTAG) {
                    ViewTAG.requestservice_fail(errorCode, message);
                }
            }
        });
    }

    @Override
    public void toQQ(String qqNum) {
    }

    @Override
    public void toPhone(String pho, Context context) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // given context is used to start that activity.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + pho);
        intent.setData(data);
        context.startActivity(intent);
    }
}
