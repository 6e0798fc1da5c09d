/*
 * Shows each profit type on its own pager page, with a tab strip above the pager. initData
 * attaches a presenter, shows the loading state and requests profits. The presenter returns the
 * page fragments through addFragmentList and the list of types through requestProfit_success,
 * which builds the tabs. A failure shows a no-data view; for every code but 258 and 5 that view
 * has a retry, which repeats the same request. onDestroy releases the presenter.
 */
package cn.zennelin.repay.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.obnodex.repaymodel.activity.StateToolbarActivity;
import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.ProfitList;
import cn.zennelin.repay.manager.mvp.AllIncomeActivityMVPManager;
import cn.zennelin.repay.presenter.AllIncomeActivityPresenter;
import cn.zennelin.repay.view.adapter.CommonAdapter;
import cn.zennelin.repay.view.adapter.FragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 全部收益: one IncomeListFragment tab per profit type, titled with the type's name.
 */
public class AllIncomeActivity extends StateToolbarActivity implements AllIncomeActivityMVPManager.MainView {

    private MagicIndicator magicIndicator;
    private ViewPager vp_allincome;
    /**
     * Created in initData, so it is null until then; onDestroy checks for that.
     */
    private AllIncomeActivityPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.ac_allincome;
    }

    @Override
    public void initview() {
        setTitle("全部收益");
        magicIndicator = findViewById(R.id.magicIndicator);
        vp_allincome = findViewById(R.id.vp_allincome);
    }

    @Override
    public void initData() {
        // The presenter is attached before the request so its callbacks reach this view; the
        // loading state is shown while the request runs.
        presenter = new AllIncomeActivityPresenter();
        presenter.attr(this);
        showLoading();
        presenter.requestProfit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Called before requestProfit_success, so the pages exist when the tabs are bound to them.
     */
    @Override
    public void addFragmentList(ArrayList<BaseFragment> mFragmentList) {
        FragmentPageAdapter adapter = new FragmentPageAdapter(getSupportFragmentManager(), mFragmentList);
        vp_allincome.setAdapter(adapter);
    }

    @Override
    public void requestProfit_success(List<ProfitList> profits) {
        recoveryChildView();
        initMagicIndicator(profits);
    }

    @Override
    public void requestProfit_fail(int code, String message) {
        // "No data" (258, or 5 for an empty list) shows the message only; other failures can retry.
        if (code == 258 || code == 5) {
            showNoData(message);
        } else {
            // A retry shows the loading state again and sends the same request, so its result
            // comes back through these same callbacks.
            showNoData(message, new NoDataFragment.OnClickRenovate() {
                @Override
                public void onRenovate() {
                    showLoading();
                    presenter.requestProfit();
                }
            });
        }
    }

    /**
     * 初始化导航栏: tab i shows profits.get(i)'s name and selects page i.
     */
    private void initMagicIndicator(final List<ProfitList> profits) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode is on only for four or fewer types: 3 types gives true, 5 gives false. In
        // MagicIndicator, adjust mode spreads the tabs over the full width instead of letting the
        // strip scroll.
        commonNavigator.setAdjustMode(profits.size() <= 4);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab i drives pager page i, so this list and the fragment list given to
                // addFragmentList must have the same length and order.
                return profits.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonAdapter.TitleView titleView = new CommonAdapter.TitleView(context, profits.get(index).getProfitName());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only moves the pager; the title colours then change through the
                        // binding made below.
                        vp_allincome.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line uses main_tab_p, the same colour TitleView uses for a selected title,
                // so line and text match.
                indicator.setColors(getResources().getColor(R.color.main_tab_p));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding lets page swipes move the indicator and call onSelected and onDeselected on the
        // titles.
        ViewPagerHelper.bind(magicIndicator, vp_allincome);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if initData never ran.
        if (presenter != null) {
            presenter.lose();
        }
    }
}
