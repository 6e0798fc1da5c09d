/*
 * Declares a paged profit contract: shareProfit takes a page number, a profit type and a display
 * type. Success returns an int with the beans, and failure echoes the type, the display type and a
 * message.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.ProfitListBean;

import java.util.List;

public interface IncomeListFragmentMVPManager {

    interface MainView extends BaseMVPManager.BaseViewInterface{

        void shareProfitsuccess(int i, List<ProfitListBean> collect);

        void shareProfitfail(int profitType,int showType, String message);

    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView>{

        /**转出订单*/
        public abstract void shareProfit(int pageNum , int profitType, int showType);
    }

}
