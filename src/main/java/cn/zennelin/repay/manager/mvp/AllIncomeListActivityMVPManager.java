/*
 * Declares a paged profit contract: shareProfit takes a profit type, a position and a page size.
 * The view receives either the collected beans with the type, or a failure with the type, message
 * and position.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.ProfitListBean;

import java.util.List;

public interface AllIncomeListActivityMVPManager {

    interface MainView extends BaseMVPManager.BaseViewInterface{
        void shareProfitsuccess(List<ProfitListBean> collect, int profitType);

        void shareProfitfail(int profitType, String message, int position);

    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView>{
        public abstract void shareProfit( int profitType, int position, int PAGE_COUNT);
    }

}
