/*
 * Shows a set of pages in a ViewPager, with a horizontal row of tab titles above it and a line
 * indicator that tracks the current page. A caller builds the launch intent with newInstance;
 * initData reads the title and the money flag from it and passes the flag to the presenter, which
 * fills the screen through the MainView callbacks initFragment and initTitleView. Tapping a title
 * moves the pager to the same index, and the indicator is sized to the title count, so the title
 * list and the fragment list have to be the same length for titles, pages and the line to match.
 * The presenter is detached in onDestroy.
 */
package cn.zennelin.repay.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.SteamtitleBean;
import cn.zennelin.repay.manager.mvp.MySteamActivityMVPManager;
import cn.zennelin.repay.presenter.MySteamActivityPresenter;
import cn.zennelin.repay.view.adapter.FragmentPageAdapter;
import cn.zennelin.repay.view.adapter.MySteamTitleAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

public class MySteamActivity extends BasicToolBarActivity
        implements MySteamActivityMVPManager.MainView {

    private ViewPager vp_steam;
    private BaseRecycleView brv_title;

    private MySteamActivityPresenter presenter;
    private FragmentPageAdapter adapter;

    /**
     * Comes from the TKEY extra and falls back to a fixed default when that extra is missing or
     * empty.
     */
    private String title;
    /**
     * Stays false when the intent has no SHOWMONEY extra, because getBooleanExtra defaults to
     * false.
     */
    private boolean isShowMoney = false;

    /**
     * Extra keys used both by newInstance and by initData, so renaming one side alone breaks the
     * handoff of title and flag.
     */
    private final static String TKEY = "TKEY";
    private final static String SHOWMONEY = "SHOWMONEY";

    /**
     * Only builds the intent, and the caller must start it.
     */
    public static Intent newInstance(Context context,String title,boolean isShowMoney){
        Intent intent = new Intent(context,MySteamActivity.class);
        intent.putExtra(TKEY,title);
        intent.putExtra(SHOWMONEY,isShowMoney);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_mysteam;
    }


    @Override
    public void initview() {

        vp_steam = findViewById(R.id.vp_steam);
        brv_title = findViewById(R.id.brv_title);

    }

    @Override
    public void initData() {
        Intent data = getIntent();
        if(data != null){
            title = data.getStringExtra(TKEY);
            isShowMoney = data.getBooleanExtra(SHOWMONEY,false);
        }

        // Covers both a missing extra (null) and an empty string, so the toolbar never shows a
        // blank title.
        if(TextUtils.isEmpty(title)){
            title = "我的团队";
        }

        setTitle(title);
        // The view is attached before loadFragment so that the presenter's initFragment and
        // initTitleView callbacks reach this activity.
        presenter = new MySteamActivityPresenter();
        presenter.attr(this);
        presenter.loadFragment(isShowMoney);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initFragment(ArrayList<BaseFragment> fragmentList) {
        adapter = new FragmentPageAdapter(getSupportFragmentManager(),fragmentList);
        vp_steam.setAdapter(adapter);
    }

    @Override
    public void initTitleView(ArrayList<SteamtitleBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_title.setLayoutManager(manager);
        MySteamTitleAdapter adapter1 = new MySteamTitleAdapter(this,list);
        // The tapped position is used directly as the page index: tapping the third title
        // (position 2) shows the third fragment.
        adapter1.setOnItemListener(new BaseRecycleView.OnItemListener() {
            @Override
            public void onclickitem(View v, int page) {
                vp_steam.setCurrentItem(page);
            }
        });
        brv_title.setAdapter(adapter1);

        // The indicator gets one slot per title, so a list of 3 titles gives an indicator with 3
        // positions.
        initMagicIndicator(list.size());
    }

    @Override
    public void loadordinary(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    /**
     * Builds a MagicIndicator whose slots draw nothing and only carry the line, and ties it to
     * vp_steam so the line follows swipes and setCurrentItem calls; vp_steam must already be set
     * by initview.
     */
    private void initMagicIndicator(int size) {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.income_t_d));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the slots across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Captured from the method argument, so the count is fixed when the indicator is
                // built and does not follow later list changes.
                return size;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles are drawn by brv_title; the indicator only shows the line
                return new DummyPagerTitleView(context);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Height in pixels of the line under the current slot.
                indicator.setLineHeight(5);
                indicator.setColors(Color.parseColor("#4688f8"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vp_steam);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if initData never ran before the activity was destroyed.
        if (presenter != null)
            presenter.lose();
    }
}
