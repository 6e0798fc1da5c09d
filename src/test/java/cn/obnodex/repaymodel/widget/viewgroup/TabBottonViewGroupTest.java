/*
 * Checks that TabBottonViewGroup and a ViewPager select the same page whether the change starts on
 * a tab or on the pager. This includes the case where the pager gets its adapter after the two are
 * linked. The helper selected returns the index of the one selected tab and fails if two are
 * selected. The tab text colours switch between the two colours given to setTxtRes.
 */
package cn.obnodex.repaymodel.widget.viewgroup;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.obnodex.repaymodel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabBottonViewGroupTest {

    private static int selected(List<TabBottonViewGroup.TabItemView> tabs) {
        int index = -1;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isSelected()) {
                assertEquals(-1, index);
                index = i;
            }
        }
        // Gives -1 when no tab is selected.
        return index;
    }

    @Test
    public void tabsAndPagerStayInStepBothWaysAlsoWhenTheAdapterComesLater() {
        Context context = RuntimeEnvironment.getApplication();
        // The tabs are built from the application context, so the theme is set on it first.
        context.setTheme(R.style.AppTheme);
        List<TabBottonViewGroup.TabItemView> tabs = new ArrayList<>();
        for (String title : new String[]{"首页", "计划", "赚钱", "我的"}) {
            tabs.add(new TabBottonViewGroup.TabItemView(context, title, R.mipmap.dh_shouye_weixuanzhong, R.mipmap.dh_shouye_xuanzhong)
                    .setTxtRes(R.color.main_tab_d, R.color.main_tab_p));
        }
        TabBottonViewGroup group = new TabBottonViewGroup(context);
        ViewPager pager = new NoScrollViewPager(context);
        group.setTabItemViews(tabs);
        // The pager is linked before it has an adapter, which is the case the test name mentions.
        group.setUpWithViewPager(pager);
        assertEquals(0, selected(tabs));
        // The selected tab uses the second colour given to setTxtRes, and the others use the
        // first.
        assertEquals(context.getColor(R.color.main_tab_p), tabs.get(0).getCurrentTextColor());
        assertEquals(context.getColor(R.color.main_tab_d), tabs.get(1).getCurrentTextColor());

        // No pages yet: the pager stays on 0 and so do the tabs.
        tabs.get(2).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, selected(tabs));

        // A minimal adapter of four plain views, enough for setCurrentItem to accept positions 0
        // to 3.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        tabs.get(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, selected(tabs));

        // Moving the pager directly must update the tab selection as well.
        pager.setCurrentItem(3, false);
        assertEquals(3, selected(tabs));
    }
}
