/*
 * Declares an income screen contract: requestProfit answers with a list of ProfitList items, or
 * with a code and a message.
 */
package cn.zennelin.repay.manager.mvp;

import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.zennelin.repay.bean.receive.ProfitList;

import java.util.ArrayList;
import java.util.List;

public interface AllIncomeActivityMVPManager {


    interface MainView extends BaseMVPManager.BaseViewInterface{
        /**加载成功*/
        void requestProfit_success(List<ProfitList> profits);
        /**加载失败*/
        void requestProfit_fail(int code ,String message);
        /**加载碎片*/
       void addFragmentList(ArrayList<BaseFragment> mFragmentList);
    }

    /**
     * toLoadFrament is protected, so only the presenter and its package call it; the fragments it
     * builds reach the view through addFragmentList.
     */
    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<AllIncomeActivityMVPManager.MainView>{

        /**刷新团队分润*/
        public abstract void requestProfit();

        /**加载碎片*/
        protected abstract void toLoadFrament(List<ProfitList> profits);
    }

}
