/*
 * Shows a three-page bill screen: a ViewPager holds three MyBillFragment instances, and three text
 * tabs above it mirror the current page. Tabs and pages stay in step in both directions. A tab
 * click passes its id to updateTAB with isshow true, which restyles the tabs and moves the pager.
 * A swipe reaches updateTAB through onPageSelected with isshow false, because the pager is already
 * on that page. The page-to-tab mapping is fixed by order: page 0 is tv_code, page 1 is tv_plan
 * and page 2 is tv_money.
 */
package cn.zennelin.repay.view;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.zennelin.repay.R;
import cn.zennelin.repay.manager.mvp.MyBillActivityMVPManager;
import cn.zennelin.repay.view.adapter.FragmentPageAdapter;
import cn.zennelin.repay.view.fragment.MyBillFragment;

import java.util.ArrayList;

public class MyBillActivity extends BasicToolBarActivity implements MyBillActivityMVPManager.MainView, View.OnClickListener {

    /**
     * Pager whose page indexes must match the tab order used in onPageSelected and updateTAB.
     */
    private ViewPager vp_card;

    private TextView tv_code;
    private TextView tv_plan;
    private TextView tv_money;

    @Override
    public int getLayoutId() {
        return R.layout.ac_bill;
    }

    @Override
    public void initview() {
        setTitle("我的账单");
        vp_card = findViewById(R.id.vp_card);
        tv_code = findViewById(R.id.tv_code);
        tv_plan = findViewById(R.id.tv_plan);
        tv_money = findViewById(R.id.tv_money);
    }

    /**
     * Builds the pages in order: the arguments 2, 1 and 3 go to pages 0, 1 and 2. Reordering the
     * adds changes which fragment sits behind each tab.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(MyBillFragment.newInstance(2));
        fragmentList.add(MyBillFragment.newInstance(1));
        fragmentList.add(MyBillFragment.newInstance(3));
        FragmentPageAdapter adapter = new FragmentPageAdapter(getSupportFragmentManager(), fragmentList);
        vp_card.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListener() {
        // Highlights the first tab at start without moving the pager, which already opens on page
        // 0.
        updateTAB(R.id.tv_code,false);
        vp_card.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 2 fall to default and leave the tabs unchanged.
                switch (position) {
                    case 0:
                        updateTAB(R.id.tv_code,false);
                        break;
                    case 1:
                        updateTAB(R.id.tv_plan,false);
                        break;
                    case 2:
                        updateTAB(R.id.tv_money,false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_code.setOnClickListener(this);
        tv_plan.setOnClickListener(this);
        tv_money.setOnClickListener(this);

    }

    /**
     * Restyles all three tabs so that exactly one shows the selected style and background. When
     * isshow is true it also moves the pager to that tab's page. For any id that is not one of the
     * three tabs it changes nothing and returns false. It uses every tab field and the pager, so
     * initview must have run first.
     */
    private boolean updateTAB(@IdRes int id, boolean isshow) {
        boolean istrue = true;
        switch (id) {
            case R.id.tv_code:
                tv_code.setTextAppearance(this, R.style.card_tabletitle_yse_left_style);
                tv_code.setBackground(getResources().getDrawable(R.drawable.tv_title_left_backage));

                tv_money.setTextAppearance(this, R.style.card_tabletitle_no_right_style);
                tv_money.setBackground(getResources().getDrawable(R.drawable.tv_title_no_right_backage));

                tv_plan.setTextAppearance(this, R.style.card_tabletitle_no_left_style);
                tv_plan.setBackground(getResources().getDrawable(R.drawable.tv_title_centent_no_backage));
                // Only clicks pass true. Swipe callbacks pass false so the pager is not sent to
                // the page it already shows.
                if (isshow) {
                    vp_card.setCurrentItem(0);
                }
                break;
            case R.id.tv_plan:
                tv_code.setTextAppearance(this, R.style.card_tabletitle_no_left_style);
                tv_code.setBackground(getResources().getDrawable(R.drawable.tv_title_no_left_backage));


                tv_money.setTextAppearance(this, R.style.card_tabletitle_no_right_style);
                tv_money.setBackground(getResources().getDrawable(R.drawable.tv_title_no_right_backage));

                tv_plan.setTextAppearance(this, R.style.card_tabletitle_yse_right_style);
                tv_plan.setBackground(getResources().getDrawable(R.drawable.tv_title_centent_backage));
                if (isshow) {
                    vp_card.setCurrentItem(1);
                }
                break;
            case R.id.tv_money:
                tv_plan.setTextAppearance(this, R.style.card_tabletitle_no_left_style);
                tv_plan.setBackground(getResources().getDrawable(R.drawable.tv_title_centent_no_backage));

                tv_code.setTextAppearance(this, R.style.card_tabletitle_no_left_style);
                tv_code.setBackground(getResources().getDrawable(R.drawable.tv_title_no_left_backage));

                tv_money.setTextAppearance(this, R.style.card_tabletitle_yse_right_style);
                tv_money.setBackground(getResources().getDrawable(R.drawable.tv_title_right_backage));
                if (isshow) {
                    vp_card.setCurrentItem(2);
                }
                break;
            default:
                // Reports the id as not handled, so a caller can treat the click some other way.
                istrue = false;
                break;
        }
        return istrue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Every registered click source is a tab, so each click goes to updateTAB with isshow
        // true. For example, tapping tv_money restyles the tabs and moves the pager to page 2.
        updateTAB(v.getId(), true);
    }


}
