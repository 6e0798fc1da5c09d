/*
 * Shows two message lists in a view pager under a pair of title tabs that work as a two-part
 * switch. initViewPager creates list fragments for types "0" and "1", and selecting a page
 * restyles the tabs. Tab clicks restyle the tabs and move the pager. updateTAB is the one place
 * that sets both tabs' styles, so tabs and pager stay in step whichever one the user touches.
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
import cn.zennelin.repay.view.adapter.FragmentPageAdapter;
import cn.zennelin.repay.view.fragment.MessageListFragment;

import java.util.ArrayList;

/**
 * ================================================
 * 消息页面
 * @see cn.zennelin.repay.view.MessageActivity
 */

public class MessageActivity extends BasicToolBarActivity implements View.OnClickListener {

    private TextView tv_message_system, tv_message_superior;
    private ViewPager vp_message;

    @Override
    public int getLayoutId() {
        return R.layout.ac_message;
    }

    @Override
    public void initview() {
        tv_message_system = findViewById(R.id.tv_message_system);
        tv_message_superior = findViewById(R.id.tv_message_superior);
        vp_message = findViewById(R.id.vp_message);
    }

    @Override
    public void initData() {
        setTitle("我的消息", 0, false);
        initViewPager();
        // Marks the first tab as selected at start without moving the pager, which already shows
        // page 0.
        updateTAB(R.id.tv_message_system, false);
    }

    private void initViewPager() {
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        // Page 0 belongs to the system tab and page 1 to the superior tab; onPageSelected and
        // updateTAB rely on this order.
        fragmentList.add(MessageListFragment.newInstance("0"));
        fragmentList.add(MessageListFragment.newInstance("1"));
        FragmentPageAdapter adapter = new FragmentPageAdapter(getSupportFragmentManager(), fragmentList);
        vp_message.setAdapter(adapter);
        vp_message.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // Passes false so the pager is not moved again from inside its own
                        // callback.
                        updateTAB(R.id.tv_message_system, false);
                        break;
                    case 1:
                        updateTAB(R.id.tv_message_superior, false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        tv_message_system.setOnClickListener(this);
        tv_message_superior.setOnClickListener(this);
    }

    /**
     * Gives the chosen tab the selected style and the other the unselected one, and moves the
     * pager only when isshow is true; any other id changes nothing and returns false.
     */
    private boolean updateTAB(@IdRes int id, boolean isshow) {
        boolean handled = true;
        switch (id) {
            case R.id.tv_message_system:
                tv_message_system.setTextAppearance(this, R.style.card_tabletitle_yse_left_style);
                tv_message_system.setBackground(getResources().getDrawable(R.drawable.tv_title_left_backage));
                tv_message_superior.setTextAppearance(this, R.style.card_tabletitle_no_right_style);
                tv_message_superior.setBackground(getResources().getDrawable(R.drawable.tv_title_no_right_backage));
                if (isshow) {
                    // When the page changes, setCurrentItem fires onPageSelected, which calls back
                    // here with false, so the restyle repeats once and cannot loop.
                    vp_message.setCurrentItem(0);
                }
                break;
            case R.id.tv_message_superior:
                tv_message_system.setTextAppearance(this, R.style.card_tabletitle_no_left_style);
                tv_message_system.setBackground(getResources().getDrawable(R.drawable.tv_title_no_left_backage));
                tv_message_superior.setTextAppearance(this, R.style.card_tabletitle_yse_right_style);
                tv_message_superior.setBackground(getResources().getDrawable(R.drawable.tv_title_right_backage));
                if (isshow) {
                    vp_message.setCurrentItem(1);
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        // Both tab clicks come here with isshow true, so tapping a tab also turns the page.
        updateTAB(v.getId(), true);
    }
}
