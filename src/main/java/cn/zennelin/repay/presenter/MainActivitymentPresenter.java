/*
 * Sets up the main screen. loadFragment creates the tab fragments in a fixed order and passes them
 * to the view. showAnnouncement asks AnnouncementManager for the current announcement and shows it
 * as a dialog when its pop flag is set and the screen is still loaded.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.zennelin.repay.manager.mvp.MainActivityMVPManager;
import cn.zennelin.repay.view.fragment.MainFragment;
import cn.zennelin.repay.view.fragment.MakeMoneyFragment;
import cn.zennelin.repay.view.fragment.MyFragment;
import cn.zennelin.repay.view.fragment.PlanFragment;
import cn.zennelin.repay.view.manager.AnnouncementManager;

import java.util.ArrayList;

/**
 * 主界面实现类
 **/

public class MainActivitymentPresenter extends MainActivityMVPManager.MainPresenter {

    @Override
    public void loadFragment() {
        //初始化Fragment
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // List order is the order the view receives: MainFragment, PlanFragment,
        // MakeMoneyFragment, then MyFragment.
        fragments.add(MainFragment.newInstance());
        fragments.add(PlanFragment.newInstance());
        fragments.add(MakeMoneyFragment.newInstance());
        fragments.add(MyFragment.newInstance());

        ViewTAG.initFragment(fragments);
    }

    @Override
    public void showAnnouncement() {
        AnnouncementManager.showAnnouncement(new AnnouncementManager.AnnouncementListener() {
            @Override
            public void showDialog(boolean ispopStatus, String content) {
                // The dialog appears only when both isLoad and the pop flag are true.
                if (isLoad && ispopStatus) {
                    ViewTAG.showDialog(content);
                }
            }

            // The scrolling top-text callback is left empty, so only the dialog form of the
            // announcement is shown.
            @Override
            public void showTopTV(boolean isscrollStatus, String content) {

            }
        });
    }
}
