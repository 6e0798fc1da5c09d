/*
 * Stand-in for the MagicIndicator library (not the real library): the indicator CommonNavigator
 * draws over its titles (it must be a View). It gets the pager's events and the titles' bounds.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title, in index order, in the indicator's coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
