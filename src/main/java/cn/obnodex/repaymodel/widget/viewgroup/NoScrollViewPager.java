/*
 * A pager that ignores every touch: it never intercepts a child's touch and never consumes one
 * itself, so swipes do nothing and the page changes only through code.
 */
package cn.obnodex.repaymodel.widget.viewgroup;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @describe 不能左右滑动的ViewPager，只能用 setCurrentItem 换页
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here means the pager claims no gesture at all.
        return false;
    }
}
