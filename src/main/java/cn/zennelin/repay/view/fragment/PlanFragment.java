/*
 * Hosts the repayment-plan section: two tab labels over a two-page ViewPager, plus a link to the
 * plan history screen. updateTAB keeps the tab styles in step with the pager. A tab click restyles
 * the tabs and moves the pager, while a swipe restyles them only, since the pager has already
 * moved. requestData builds the pages and the presenter, and asks it to load all plans. onDestroy
 * releases the presenter.
 */
package cn.zennelin.repay.view.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.obnodex.repaymodel.fragment.BaseViewPagerFragment;
import cn.zennelin.repay.R;
import cn.zennelin.repay.manager.mvp.MainPlanListMVPManager;
import cn.zennelin.repay.presenter.MainPlanListPresenter;
import cn.zennelin.repay.view.HistoryPlanActivity;
import cn.zennelin.repay.view.adapter.FragmentPageAdapter;

import java.util.ArrayList;

/**
 * 还款计划
 *
 */

public class PlanFragment extends BaseViewPagerFragment implements MainPlanListMVPManager.MainView, View.OnClickListener {
    /**
     * The pager holds two pages: 0 is MyPlanFragment and 1 is MakePlanFragment.
     */
    private ViewPager mViewPager;
    private TextView tv_makeplan, tv_myplan,tv_planhistory;
    private MainPlanListPresenter presenter;

    public static PlanFragment newInstance() {
        Bundle args = new Bundle();
        PlanFragment fragment = new PlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only defers to the base class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_plan;
    }

    @Override
    public void initview(View v) {
        mViewPager = v.findViewById(R.id.vp_plan);
        tv_planhistory= v.findViewById(R.id.tv_planhistory);
        tv_myplan = v.findViewById(R.id.tv_myplan);
        tv_makeplan = v.findViewById(R.id.tv_makeplan);
        initpagetitle(v);
    }

    /**
     * Nothing to set up here; the pages are built in requestData.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private void initpagetitle(View v) {
    }

    @Override
    protected void initListener() {
        tv_planhistory.setOnClickListener(this);
        tv_myplan.setOnClickListener(this);
        tv_makeplan.setOnClickListener(this);
    }

    /**
     * Each call creates new page fragments and a new adapter on the child fragment manager. The
     * order in which they are added fixes the indexes used by onPageSelected and updateTAB.
     */
    public void initView() {
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(MyPlanFragment.newInstance());
        fragmentList.add(MakePlanFragment.newInstance());
        FragmentPageAdapter adapter = new FragmentPageAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                       // Passes false because the pager is already on this page; true would call
                       // setCurrentItem again.
                       PlanFragment.this.updateTAB(R.id.tv_myplan,false);
                        break;
                    case 1:
                        PlanFragment.this.updateTAB(R.id.tv_makeplan,false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean requestData() {
        // Styles the first tab as selected before the pager exists. It passes false so
        // setCurrentItem is not called on a pager with no adapter.
        updateTAB(R.id.tv_myplan,false);
        initView();
        presenter = new MainPlanListPresenter();
        presenter.attr(this);
        presenter.loadAllPlan();
        return false;
    }

    @Override
    public void onClick(View v) {
        // updateTAB returns true for the two tab ids and moves the pager, so only other ids reach
        // this switch. Here that means the history label.
        if(!updateTAB(v.getId(),true)){
            switch (v.getId()) {
                case R.id.tv_planhistory:
                    goAcitvity(HistoryPlanActivity.class);
                    break;
        }
    }
    }
    /**
     * Restyles both labels for the given tab, and moves the pager only when isshow is true. For
     * example, tv_makeplan with true gives the left label the "no" style, the right one the "yse"
     * style, and selects page 1. Any other id changes nothing and returns false.
     */
    private boolean updateTAB(@IdRes int id,boolean isshow){
        boolean isChange=true;
        switch (id) {
            case R.id.tv_myplan:
                tv_myplan.setTextAppearance(getContext(),R.style.card_tabletitle_yse_left_style);
                tv_myplan.setBackground(getResources().getDrawable(R.drawable.tv_title_left_backage));
                tv_makeplan.setTextAppearance(getContext(),R.style.card_tabletitle_no_right_style);
                tv_makeplan.setBackground(getResources().getDrawable(R.drawable.tv_title_no_right_backage));
                if(isshow){
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.tv_makeplan:
                tv_myplan.setTextAppearance(getContext(),R.style.card_tabletitle_no_left_style);
                tv_myplan.setBackground(getResources().getDrawable(R.drawable.tv_title_no_left_backage));
                tv_makeplan.setTextAppearance(getContext(),R.style.card_tabletitle_yse_right_style);
                tv_makeplan.setBackground(getResources().getDrawable(R.drawable.tv_title_right_backage));
                if(isshow){
                    mViewPager.setCurrentItem(1);
                }
                break;
            default:
                isChange=false;
        }
        return isChange;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in requestData, so it may be null if that never ran.
        if (presenter != null) {
            presenter.lose();
        }
    }
}
