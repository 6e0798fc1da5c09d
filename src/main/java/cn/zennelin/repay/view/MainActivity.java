/*
 * Hosts the app's main screen: a fragment pager sized above a four-tab bottom bar, fed by a
 * presenter that supplies the fragments and an announcement text. initview sizes the two views,
 * and initData(Bundle) builds the tabs and ties them to the pager. initData() attaches the
 * presenter, which reports back through initFragment and showDialog. The back key goes through a
 * two-press exit, guarded by a flag that a Timer task clears after three seconds. onDestroy
 * detaches the presenter and cancels the timer.
 */
package cn.zennelin.repay.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import cn.obnodex.repaymodel.activity.BaseActivity;
import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.obnodex.repaymodel.util.ScreenUtil;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.viewgroup.NoScrollViewPager;
import cn.obnodex.repaymodel.widget.viewgroup.TabBottonViewGroup;
import cn.zennelin.repay.R;
import cn.zennelin.repay.manager.mvp.MainActivityMVPManager;
import cn.zennelin.repay.presenter.MainActivitymentPresenter;
import cn.zennelin.repay.view.adapter.FragmentPageAdapter;
import cn.zennelin.repay.view.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ================================================
 * 主界面
 * @see cn.zennelin.repay.view.MainActivity
 */

public class MainActivity extends BaseActivity implements MainActivityMVPManager.MainView {

    private NoScrollViewPager vp_fr;
    private TabBottonViewGroup tg_tabview;

    private List<TabBottonViewGroup.TabItemView> list_tabView;
    private FragmentPageAdapter adapter;
    private MainActivitymentPresenter presenter;
    /**
     * Set on the main thread and cleared from the Timer's background thread, so volatile keeps the
     * reset visible to the next key press.
     */
    private volatile boolean isExit = false;      //判断退出

    @Override
    public int getLayoutId() {
        return R.layout.ac_main;
    }

    /**
     * Created lazily by gettimer and reused for later presses; it is cancelled in onDestroy so no
     * pending reset task outlives the activity.
     */
    Timer exitTime = null;

    @Override
    public void initview() {
        vp_fr = findViewById(R.id.vp_fr);
        tg_tabview = findViewById(R.id.tg_tabview);
        // The window height is split 11/12 to the pager and 1/12 to the tab bar; with integer
        // division a height of 1000 gives 916 and 83, so a pixel can be left over.
        int width = ScreenUtil.getWindowWidth(this);
        int height = ScreenUtil.getWindowHeight(this);
        LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(width, height * 11 / 12);
        vp_fr.setLayoutParams(l_params);
        tg_tabview.setLayoutParams(new LinearLayout.LayoutParams(width, height * 1 / 12));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The guard keeps the tabs from being built and bound a second time if this runs again
        // while the list already exists.
        if (list_tabView == null) {
            // Each tab takes a label, its unselected and selected icons, and text colours for the
            // two states; the order of the list sets the order of the tabs.
            TabBottonViewGroup.TabItemView main_tabItemView = new TabBottonViewGroup.TabItemView(this, "首页", R.mipmap.dh_shouye_weixuanzhong, R.mipmap.dh_shouye_xuanzhong).setTxtRes(R.color.main_tab_d, R.color.main_tab_p);
            TabBottonViewGroup.TabItemView plan_tabItemView = new TabBottonViewGroup.TabItemView(this, "计划", R.mipmap.dh_jiahua_weixuanzhong, R.mipmap.dh_jiahua_xuanzhong).setTxtRes(R.color.main_tab_d, R.color.main_tab_p);
            TabBottonViewGroup.TabItemView money_tabItemView = new TabBottonViewGroup.TabItemView(this, "赚钱", R.mipmap.dh_zhuanqian_weixuanzhong, R.mipmap.dh_zhuanqian_xuanzhong).setTxtRes(R.color.main_tab_d, R.color.main_tab_p);
            TabBottonViewGroup.TabItemView my_tabItemView = new TabBottonViewGroup.TabItemView(this, "我的", R.mipmap.dh_wode_weixuanzhong, R.mipmap.dh_wode_xuanzhong).setTxtRes(R.color.main_tab_d, R.color.main_tab_p);
            list_tabView = new ArrayList<>();
            list_tabView.add(main_tabItemView);
            list_tabView.add(plan_tabItemView);
            list_tabView.add(money_tabItemView);
            list_tabView.add(my_tabItemView);
            tg_tabview.setTabItemViews(list_tabView);
            // Binding after setTabItemViews lets the bar switch pages for the four items already
            // set.
            tg_tabview.setUpWithViewPager(vp_fr);
        }
    }

    @Override
    public void initData() {
        presenter = new MainActivitymentPresenter();
        // The view is attached before loadFragment and showAnnouncement because both report back
        // through it.
        presenter.attr(this);
        presenter.loadFragment();
        presenter.showAnnouncement();
    }

    @Override
    public void initFragment(ArrayList<BaseFragment> fragmentList) {
        adapter = new FragmentPageAdapter(getSupportFragmentManager(), fragmentList);
        // Pages keep the presenter's list order, which must match the tab positions by index.
        vp_fr.setAdapter(adapter);
    }

    @Override
    public void showDialog(String text) {
        // Null or empty announcement text shows nothing; otherwise a notice dialog is shown under
        // the tag "sum".
        if (!TextUtils.isEmpty(text)) {
            DialogManager.getNotice(text).show(getSupportFragmentManager(), "sum");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDoubleClick();
        }
        // Returns false for every key, back included, so the event is reported as not consumed.
        return false;
    }

    /**
     * 点击两次退出
     */
    private void exitDoubleClick() {
        // The first press arms the flag and shows a hint, and a second press within 3000 ms calls
        // exit(); once the task has cleared the flag, the next press starts the cycle over.
        if (isExit == false) {
            isExit = true;
            ToastUtility.showToast("再按一次退出APP");
            exitTime = gettimer();
            exitTime.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false;
                }
            }, 3000);
        } else {
            exit();
        }
    }

    private Timer gettimer() {
        if (exitTime == null) {
            exitTime = new Timer();
        }
        return exitTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.lose();
        }
        if (exitTime != null) {
            exitTime.cancel();
        }
    }
}
