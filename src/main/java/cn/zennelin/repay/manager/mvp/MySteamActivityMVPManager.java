/*
 * Defines the team screen contract: loadFragment takes a boolean. The view receives a
 * SteamtitleBean list through initTitleView, a BaseFragment list through initFragment, and an int
 * type with a message through loadordinary.
 */
package cn.zennelin.repay.manager.mvp;

import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.zennelin.repay.bean.adapter.SteamtitleBean;

import java.util.ArrayList;

public interface MySteamActivityMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

         void initTitleView(ArrayList<SteamtitleBean> mtitle);

         void initFragment(ArrayList<BaseFragment> mtitleViews);

        void loadordinary(int type,String msg);

    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void loadFragment(boolean isTarget);
    }
}
