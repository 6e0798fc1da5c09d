/*
 * Defines a paged team list contract in which initProfitTeam takes type, page and size. The view
 * gets a SteamListReceive list along with its type, or one of two overloaded fail callbacks, one
 * of which also reports the page.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.SteamListReceive;

import java.util.ArrayList;

public interface SteamArgemsListFragmentMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void initProfitTeamSuccess(int type, ArrayList<SteamListReceive> list);

        void initProfitTeamfail(int type , int page ,String msg);

        void initProfitTeamfail(int type , String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void initProfitTeam(int type, int page, int size);
    }
}
