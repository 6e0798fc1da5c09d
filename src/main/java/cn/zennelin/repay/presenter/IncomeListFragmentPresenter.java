/*
 * Fetches one page of the user's profit-sharing records for the income list. shareProfit builds a
 * request from the stored user id, the page number, a fixed page size and the style value, then
 * posts it. The refresh value is never sent; it is passed back to the view with either result.
 * Both callbacks do nothing once isLoad is false.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.receive.ProfitListBean;
import cn.zennelin.repay.bean.receive.ShareProfitBean;
import cn.zennelin.repay.bean.request.ShareProfitRequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.IncomeListFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.List;

/**
 * 收益列表控制器实现类
 **/

public class IncomeListFragmentPresenter extends IncomeListFragmentMVPManager.MainPresenter {

    private LoginActivityModel model = new LoginActivityModel();

    @Override
    public void shareProfit(final int currentpage, int dataStyle, final int refresh) {

        ShareProfitRequest request = new ShareProfitRequest();
        request.setUserId(model.getSysUser().getUserId());
        request.setPage(currentpage);
        // Fixed page size of 20 records per request.
        request.setCount(20);
        request.setStyle(dataStyle);

        HttpHelper.post(RequestUrl.SHAREPROFIT, request, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                ShareProfitBean bean = JsonUtil.convertJsonToObject(result, ShareProfitBean.class);
                // bean is null when the body cannot be converted, so the list is taken only from a
                // decoded bean.
                List<ProfitListBean> datalist = bean != null ? bean.getProfitList() : null;
                if (isLoad) {
                    // A literal "[]" body, an undecodable body, a missing list and an empty list
                    // all count as having no data.
                    if (!result.equals("[]") && bean != null && datalist != null && datalist.size() > 0) {
                        ViewTAG.shareProfitsuccess(refresh, datalist);
                    } else {
                        // Code 258 is set here. The empty case reuses onFailed, which checks
                        // isLoad again before calling the view.
                        onFailed(258, "您暂时还没有分润");
                    }
                }
            }

            @Override
            public void onFailed(int responseCode, String message) {
                if (isLoad) {
                    ViewTAG.shareProfitfail(responseCode, refresh, message);
                }
            }
        });
    }

}
