/*
 * Stand-in for the MagicIndicator library (not the real library): a title view of
 * CommonNavigator (it must be a View). It is told when its page becomes or stops being the
 * selected one, so it can look different.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
