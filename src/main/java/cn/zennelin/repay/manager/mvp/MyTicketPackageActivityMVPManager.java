/*
 * Defines the ticket package contract: requestData takes a boolean isRefresh, and the view
 * receives a TicketPackageReceive list or a failure code and result string.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.TicketPackageReceive;

import java.util.List;

public interface MyTicketPackageActivityMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void requestDataSuccess(List<TicketPackageReceive> ticketPackageReceives);
        void requestDataFail(int codr,String result);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void requestData(boolean isRefresh);
    }
}
