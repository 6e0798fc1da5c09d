/*
 * Loads the user's profit summary and turns each profit entry into one income-list tab.
 * requestProfit posts the user id. For a non-empty list it first hands the built fragments to the
 * view through toLoadFrament, then passes the list itself. An unparsable body or an empty list
 * goes to the failure callback with code 5. Nothing reaches the view unless isLoad is set.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.receive.ProfitList;
import cn.zennelin.repay.bean.receive.ProfitResult;
import cn.zennelin.repay.bean.request.ProfitRequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.AllIncomeActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.view.fragment.IncomeListFragment;

import java.util.ArrayList;
import java.util.List;

public class AllIncomeActivityPresenter extends AllIncomeActivityMVPManager.MainPresenter {

    private LoginActivityModel model;

    public AllIncomeActivityPresenter() {
        model = new LoginActivityModel();
    }

    @Override
    public void requestProfit() {
        ProfitRequest prequest = new ProfitRequest();
        prequest.setUserId(model.getSysUser().getUserId());

        HttpHelper.post(RequestUrl.PROFIT, prequest, new HttpResponseCallback() {
            @Override
            public void onSuccess(String data) {
                ProfitResult profitResult = JsonUtil.convertJsonToObject(data, ProfitResult.class);
                if (isLoad) {
                    if (profitResult != null && profitResult.getProfitList() != null && profitResult.getProfitList().size() > 0) {
                        // addFragmentList is called before requestProfit_success, so the view
                        // receives the tabs before the list they belong to.
                        toLoadFrament(profitResult.getProfitList());
                        ViewTAG.requestProfit_success(profitResult.getProfitList());
                    } else {
                        onFailed(5, "暂无数据");
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isLoad) {
                    ViewTAG.requestProfit_fail(code, msg);
                }
            }
        });
    }

    @Override
    protected void toLoadFrament(List<ProfitList> lsData) {
        ArrayList<BaseFragment> baseList = new ArrayList<BaseFragment>();
        for (ProfitList item : lsData) {
            // Builds one fragment per entry in list order, keyed by its profit type, so three
            // entries give three fragments at indexes 0 to 2.
            BaseFragment fragment = IncomeListFragment.newInstance(item.getProfitType());
            baseList.add(fragment);
        }

        if (isLoad) {
            ViewTAG.addFragmentList(baseList);
        }

    }
}
