/*
 * Lays TabItemViews out in one row with equal weights and keeps one of them marked selected to
 * match a ViewPager. Taps go through onTabClick to the pager. The pager's page and adapter
 * listeners call selectTab with its current item, so the tabs follow the pager whichever side
 * causes the change. selectTab marks only the matching index, so an index outside the list leaves
 * every tab unselected.
 */
package cn.obnodex.repaymodel.widget.viewgroup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 底部导航栏：一行等宽的 TabItemView，列表顺序即页面顺序。
 * 与 ViewPager 绑定后，点击标签换页，换页（含之后才设置的 adapter）也会更新选中的标签。
 */
public class TabBottonViewGroup extends LinearLayout {
    /**
     * Held by reference: setTabItemViews stores the caller's list, not a copy.
     */
    private List<TabItemView> tabItemViews = new ArrayList<>();
    private ViewPager viewPager;

    public TabBottonViewGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabBottonViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabItemViews(List<TabItemView> tabItemViews) {
        // Clears earlier tabs so that a second call does not add a second set of tabs.
        removeAllViews();
        this.tabItemViews = tabItemViews;
        for (int i = 0; i < tabItemViews.size(); i++) {
            // Captured per tab so each listener reports its own position.
            final int index = i;
            TabItemView item = tabItemViews.get(i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            // Width 0 with weight 1 splits the row evenly; for example, four tabs each get a
            // quarter.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Before a pager is bound, the first tab is selected.
        selectTab(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /**
     * The pager may still be without an adapter; the tabs follow whatever page it shows.
     */
    public void setUpWithViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        // Listeners are added and never removed, so binding the same pager twice calls selectTab
        // twice on each change.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                selectTab(pager.getCurrentItem());
            }
        });
        // Syncs at once in case the pager already shows a page other than 0.
        selectTab(viewPager.getCurrentItem());
    }

    private void onTabClick(int index) {
        if (viewPager == null) {
            // Without a pager, a tap only moves the selection to that tab.
            selectTab(index);
            return;
        }
        // Without an adapter (or past its pages) the pager stays where it is, and so do the tabs.
        viewPager.setCurrentItem(index, false);
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabItemViews.size(); i++) {
            // setSelected is overridden in TabItemView, so each call here also swaps that tab's
            // icon and colour.
            tabItemViews.get(i).setSelected(i == index);
        }
    }

    /**
     * @describe 导航栏的一个标签：图标在上、标题在下，选中时换图标和文字颜色
     */
    public static class TabItemView extends AppCompatTextView {
        /**
         * Drawable resource ids shown above the title; if both are 0, refresh leaves the drawables
         * and colour untouched.
         */
        private final int iconNormal;
        private final int iconSelected;
        /**
         * Colour resource ids; 0 leaves the text colour unchanged for that state.
         */
        private int txtNormal;
        private int txtSelected;

        public TabItemView(Context context, String title, int iconNormal, int iconSelected) {
            super(context);
            this.iconNormal = iconNormal;
            this.iconSelected = iconSelected;
            setText(title);
            setGravity(Gravity.CENTER);
            // Applied here so the unselected icon shows before setTxtRes or setSelected is ever
            // called.
            refresh();
        }

        /**
         * Colour resource ids for the title, not selected and selected.
         */
        public TabItemView setTxtRes(int txtNormal, int txtSelected) {
            this.txtNormal = txtNormal;
            this.txtSelected = txtSelected;
            refresh();
            // Returns this so the call can be chained onto the constructor.
            return this;
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            refresh();
        }

        private void refresh() {
            // Called from TextView's constructor too, before the fields are set.
            if (iconNormal == 0 && iconSelected == 0) {
                return;
            }
            // Only the top slot gets a drawable; left, right and bottom are passed 0 and so hold
            // none.
            setCompoundDrawablesWithIntrinsicBounds(0, isSelected() ? iconSelected : iconNormal, 0, 0);
            int color = isSelected() ? txtSelected : txtNormal;
            if (color != 0) {
                setTextColor(ContextCompat.getColor(getContext(), color));
            }
        }
    }
}
