/*
 * Uses the same view callbacks as the paged team list but offers two requests: initProfitTeam with
 * a leading boolean, and initIncome. Both take type, page and size. The success callback reports
 * only the type, so the view cannot tell which request produced a list.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.SteamListReceive;

import java.util.ArrayList;

public interface SteamListFragmentMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void initProfitTeamSuccess(int type, ArrayList<SteamListReceive> list);

        void initProfitTeamfail(int type , int page ,String msg);

        void initProfitTeamfail(int type , String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void initProfitTeam(boolean isTarget, int type, int page, int size);

        public abstract void initIncome(int type, int page, int size);
    }
}
