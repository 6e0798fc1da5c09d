/*
 * Stand-in for the MagicIndicator library (not the real library): what MagicIndicator hosts
 * (CommonNavigator, CircleNavigator). It receives the pager's events through MagicIndicator.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Rebuilds the navigator from its data. */
    void notifyDataSetChanged();
}
