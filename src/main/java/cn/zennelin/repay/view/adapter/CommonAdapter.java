/*
 * Builds the tab strip for plan types. getCount and getTitleView read the current list, and each
 * title reports its index to the OnTabClick listener when tapped. setData swaps the list and tells
 * the navigator to rebuild. TitleView is also used by AllIncomeActivity for its own tabs; it sizes
 * its padding from screen density and switches colour on selection.
 */
package cn.zennelin.repay.view.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.MakePlanTypeBean;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 计划类型导航: one tab per plan type, titled with its name, over a line under the selected tab.
 * A tap on a tab is reported through OnTabClick.
 */
public class CommonAdapter extends CommonNavigatorAdapter {
    /**
     * May be null, in which case getCount reports no tabs.
     */
    private List<MakePlanTypeBean> mDataList;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnTabClick onTabClick;

    public CommonAdapter(List<MakePlanTypeBean> mDataList) {
        this.mDataList = mDataList;
    }

    /**
     * Replaces the types; the navigator rebuilds its tabs.
     */
    public void setData(List<MakePlanTypeBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setOnTabClick(OnTabClick onTabClick) {
        this.onTabClick = onTabClick;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // index lies within 0 to getCount()-1, so mDataList is non-null whenever this runs.
        TitleView titleView = new TitleView(context, mDataList.get(index).getName());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after the tabs were built
                // still receives taps.
                if (onTabClick != null) {
                    onTabClick.onTabClick(index);
                }
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Same colour as a selected TitleView, so the line and the text match.
        indicator.setColors(context.getResources().getColor(R.color.main_tab_p));
        return indicator;
    }

    public interface OnTabClick {
        void onTabClick(int index);
    }

    /**
     * A tab title: grey text, in the tab colour while its page is selected.
     */
    public static class TitleView extends AppCompatTextView implements IPagerTitleView {

        public TitleView(Context context, String title) {
            super(context);
            // 15 dp of side padding converted to pixels; for example, density 2.0 gives 30 px on
            // each side.
            int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, 0, padding, 0);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Single line keeps each tab to one row of text.
            setSingleLine();
            setText(title);
            // Starts in the unselected colour; onSelected switches it once the strip marks this
            // tab.
            setTextColor(getResources().getColor(R.color.main_tab_d));
        }

        @Override
        public void onSelected(int index, int totalCount) {
            setTextColor(getResources().getColor(R.color.main_tab_p));
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTextColor(getResources().getColor(R.color.main_tab_d));
        }
    }
}
