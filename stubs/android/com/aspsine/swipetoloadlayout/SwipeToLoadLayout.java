/*
 * Stand-in for the SwipeToLoadLayout library (not the real library): a small pull-to-refresh /
 * load-more layout written from this app's calls. It holds the child with id swipe_target and,
 * optionally, a header (id swipe_refresh_header) above it and a footer (id swipe_load_more_footer)
 * below it; either may implement SwipeTrigger / SwipeRefreshTrigger. Pulling down at the top past
 * the header's height (or setRefreshing(true)) calls OnRefreshListener.onRefresh() once; pulling up
 * at the end past the footer's height (or setLoadingMore(true)), while load-more is enabled, calls
 * OnLoadMoreListener.onLoadMore() once. setRefreshing(false) / setLoadingMore(false) end them.
 */
package com.aspsine.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Tracks one gesture or loading state at a time and moves the header, content and footer together
 * by translation, so there is only one swipe style; the SwipeToLoadLayout library also offers
 * styles where the header stays in place or is scaled. This stub reads no layout attributes, since
 * attrs goes only to the ViewGroup constructor, whereas the library takes settings such as the
 * swipe style from XML. Its offset animations always last 200 ms.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int IDLE = 0;
    private static final int SWIPING_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int SWIPING_LOAD_MORE = 3;
    private static final int LOADING_MORE = 4;

    /** Content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    private View header;
    private View target;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;

    private int state = IDLE;
    /** Content offset in px: positive while the header shows, negative while the footer shows. */
    private int offset;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;

    private final int touchSlop;
    /** Trigger distance when there is no header or footer (or it has no height yet). */
    private final int defaultDistance;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Turning load-more off also ends a load-more in progress. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled && state == LOADING_MORE) finish(footer);
    }

    /** true starts a refresh (once) unless one is running; false ends the running one. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (state == REFRESHING || state == LOADING_MORE) return;
            if (header instanceof SwipeTrigger) ((SwipeTrigger) header).onPrepare();
            startRefresh();
        } else if (state == REFRESHING) {
            finish(header);
        }
    }

    /** true starts loading more (once, when enabled) unless busy; false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!loadMoreEnabled || state == REFRESHING || state == LOADING_MORE) return;
            if (footer instanceof SwipeTrigger) ((SwipeTrigger) footer).onPrepare();
            startLoadMore();
        } else if (state == LOADING_MORE) {
            finish(footer);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = child("swipe_refresh_header");
        target = child("swipe_target");
        footer = child("swipe_load_more_footer");
        if (target == null) {
            throw new IllegalStateException("SwipeToLoadLayout needs a child with id swipe_target");
        }
    }

    private View child(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        for (int i = 0; i < getChildCount(); i++) {
            if (id != 0 && getChildAt(i).getId() == id) return getChildAt(i);
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        if (header != null) measureChild(header, widthMeasureSpec, heightMeasureSpec);
        if (footer != null) measureChild(footer, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (target != null) target.layout(left, top, r - l - getPaddingRight(), bottom);
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null) {
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
        setOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || target == null || state == REFRESHING || state == LOADING_MORE) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || target == null || state == REFRESHING || state == LOADING_MORE) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (dragging) {
                    int moved = (int) ((ev.getY() - downY) * DRAG_RATE);
                    setOffset(state == SWIPING_REFRESH ? Math.max(0, moved) : Math.min(0, moved));
                    SwipeTrigger trigger = trigger();
                    if (trigger != null) trigger.onMove(offset, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) release();
                return true;
        }
        return true;
    }

    /** Starts a drag once the finger passed the slop towards a side that can load. */
    private void startDragIfPulled(float y) {
        if (dragging) return;
        float dy = y - downY;
        if (dy > touchSlop && !target.canScrollVertically(-1)) {
            state = SWIPING_REFRESH;
        } else if (dy < -touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) {
            state = SWIPING_LOAD_MORE;
        } else {
            return;
        }
        dragging = true;
        downY = y;
        SwipeTrigger trigger = trigger();
        if (trigger != null) trigger.onPrepare();
    }

    private void release() {
        dragging = false;
        SwipeTrigger trigger = trigger();
        if (trigger != null) trigger.onRelease();
        if (state == SWIPING_REFRESH && offset >= distance(header)) {
            startRefresh();
        } else if (state == SWIPING_LOAD_MORE && -offset >= distance(footer)) {
            startLoadMore();
        } else {
            state = IDLE;
            animateOffset(0, trigger, false);
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        animateOffset(distance(header), null, false);
        if (header instanceof SwipeRefreshTrigger) ((SwipeRefreshTrigger) header).onRefresh();
        // The listener may end the refresh at once (setRefreshing(false) inside onRefresh).
        if (refreshListener != null) refreshListener.onRefresh();
    }

    private void startLoadMore() {
        state = LOADING_MORE;
        animateOffset(-distance(footer), null, false);
        if (loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    private void finish(View side) {
        state = IDLE;
        SwipeTrigger trigger = side instanceof SwipeTrigger ? (SwipeTrigger) side : null;
        if (trigger != null) trigger.onComplete();
        animateOffset(0, trigger, true);
    }

    private SwipeTrigger trigger() {
        View side = state == SWIPING_REFRESH || state == REFRESHING ? header
                : state == SWIPING_LOAD_MORE || state == LOADING_MORE ? footer : null;
        return side instanceof SwipeTrigger ? (SwipeTrigger) side : null;
    }

    private int distance(View side) {
        return side != null && side.getMeasuredHeight() > 0 ? side.getMeasuredHeight() : defaultDistance;
    }

    /**
     * Moves the content to {@code to}. With a trigger (a return to rest), it is told of each step
     * and reset at the end.
     */
    private void animateOffset(int to, final SwipeTrigger trigger, final boolean complete) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
                if (trigger != null) trigger.onMove(offset, complete, true);
            }
        });
        if (trigger != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) trigger.onReset();
                }
            });
        }
        animator.start();
    }

    private void setOffset(int value) {
        offset = value;
        if (header != null) header.setTranslationY(value);
        if (target != null) target.setTranslationY(value);
        if (footer != null) footer.setTranslationY(value);
    }
}
