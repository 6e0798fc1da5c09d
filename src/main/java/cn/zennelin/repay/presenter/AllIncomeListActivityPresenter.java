/*
 * Fetches one page of the user's share-profit records and hands them to the view, tagged with the
 * caller's stype. The page size is fixed at 20 and style is sent to the server. stype never goes
 * into the request and is only echoed back, so the view can tell which list a result or error
 * belongs to.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.receive.ProfitListBean;
import cn.zennelin.repay.bean.receive.ShareProfitBean;
import cn.zennelin.repay.bean.request.ShareProfitRequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.AllIncomeListActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.List;

public class AllIncomeListActivityPresenter extends AllIncomeListActivityMVPManager.MainPresenter {
    private LoginActivityModel model;

    public AllIncomeListActivityPresenter() {
        model = new LoginActivityModel();
    }

    @Override
    public void shareProfit(int page, int style, final int stype) {
        ShareProfitRequest request = new ShareProfitRequest();
        request.setUserId(model.getSysUser().getUserId());
        request.setPage(page);
        request.setCount(20);
        request.setStyle(style);


        HttpHelper.post(RequestUrl.SHAREPROFIT, request, new HttpResponseCallback() {
            @Override
            public void onSuccess(String data) {
                ShareProfitBean profitBean = JsonUtil.convertJsonToObject(data, ShareProfitBean.class);
                List<ProfitListBean> dataList = profitBean != null ? profitBean.getProfitList() : null;


                if (isLoad){
                    // An empty JSON array, an unparsable body, or a null or empty list all become
                    // a failure with code 0x102, so an empty page reaches the view through
                    // shareProfitfail.
                    if (data.equals("[]")||profitBean == null||dataList==null||dataList.size()<=0) {
                        onFailed(0x102, "暂时没有您的团队信息");
                    }else {
                        ViewTAG.shareProfitsuccess(dataList,stype);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isLoad){
                    ViewTAG.shareProfitfail(code,msg,stype);
                }

            }
        });

    }
}
