/*
 * Declares a home screen contract: loadFragment builds the fragments passed to initFragment, and
 * showAnnouncement passes text to showDialog.
 */
package cn.zennelin.repay.manager.mvp;

import cn.obnodex.repaymodel.fragment.BaseFragment;

import java.util.ArrayList;

public interface MainActivityMVPManager {

    interface MainView extends BaseMVPManager.BaseViewInterface{

        /**加载碎片*/
        void initFragment(ArrayList<BaseFragment> mFragmentList);
        /**加载 公告 Dialog*/
        void showDialog(String announcement);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView>{

        /**加载碎片*/
        public abstract void loadFragment();

        /**
         * Takes no argument, so the announcement text must come from the presenter's own source.
         */
        public abstract void showAnnouncement();
    }
}
