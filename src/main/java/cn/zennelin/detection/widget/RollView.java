/*
 * Draws a list of strings as a vertical wheel and turns touches into a selection index. All
 * drawing and hit-testing come from one pixel offset: onDraw places item i at the centre plus i
 * times itemHeight minus scrollOffset. Dragging changes the offset directly, and select animates
 * it to the chosen item's row. The selection itself changes at once inside select, before the
 * animation runs, so getSelectedItem is already correct right after release.
 */
package cn.zennelin.detection.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: a vertical wheel of text items with the selected one in the middle band. Dragging
 * or flinging scrolls it, a tap on a row scrolls that row to the middle; on release it settles on
 * one item and reports it to the listener when the selection changed.
 */
public class RollView extends View {
    /** Rows shown at once: the selected one and two on each side. */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    /**
     * Always a valid index when items exist, since every write goes through clamp or takes an
     * index that came from it.
     */
    private int selectedItem;
    private OnItemSelectedListener itemSelectListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    /**
     * 2.4 times the text size; for example, 16sp at a scaled density of 2 gives 32px text and
     * 76.8px rows.
     */
    private final float itemHeight;

    /** Scroll position in pixels: item i is in the middle when scrollOffset == i * itemHeight. */
    private float scrollOffset;
    private float lastY;
    private float downY;
    private boolean dragging;
    /**
     * How far a finger must move from the press point before the gesture counts as a drag rather
     * than a tap.
     */
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;

    public RollView(Context context) {
        this(context, null);
    }

    public RollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        itemHeight = textSize * 2.4f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shows the given items and selects the first one; the listener is not called.
     */
    public void setItems(List<String> list) {
        // Stops a running settle so its updates don't pull the new list away from offset 0.
        cancelSettle();
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selectedItem = 0;
        scrollOffset = 0;
        invalidate();
    }

    /**
     * Selects the item at the position (kept within the list) without calling the listener.
     */
    public void setInitPosition(int position) {
        cancelSettle();
        selectedItem = clamp(position);
        // The offset is set to match the item, so it is drawn in the middle at once, without
        // animation.
        scrollOffset = selectedItem * itemHeight;
        invalidate();
    }

    /**
     * The index of the selected item; 0 when the list is empty.
     */
    public int getSelectedItem() {
        return selectedItem;
    }

    public void setItemSelectListener(OnItemSelectedListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    private int clamp(int position) {
        // An empty list maps every position to 0, even though 0 then names no item.
        if (items.isEmpty() || position < 0) {
            return 0;
        }
        return Math.min(position, items.size() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        // Asks for five rows plus padding; with 76.8px rows that is 384px before padding, though
        // the parent's spec can override it.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Vertical centre of the padded content area, which is where the selected row is drawn.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        // the middle band that marks the selection
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Negating half of ascent plus descent shifts the baseline so the glyphs are centred
        // vertically on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        // Only rows within half a view height of the centre are drawn: with the centre at 192px,
        // an offset of 384 and 76.8px rows, first is 2 and last is 8, and last is then clamped to
        // the list.
        int first = Math.max(0, (int) Math.floor((scrollOffset - centerY) / itemHeight));
        int last = Math.min(items.size() - 1, (int) Math.ceil((scrollOffset + centerY) / itemHeight));
        for (int i = first; i <= last; i++) {
            float y = centerY + i * itemHeight - scrollOffset;
            // Distance from the centre in rows; under half a row means the item sits inside the
            // band and is drawn darker and 10% larger.
            float distance = Math.abs(y - centerY) / itemHeight;
            if (distance < 0.5f) {
                textPaint.setColor(Color.parseColor("#333333"));
                textPaint.setTextSize(textSize * 1.1f);
            } else {
                textPaint.setColor(Color.parseColor("#999999"));
                // The size is reset for every row because the previous row may have left the paint
                // enlarged.
                textPaint.setTextSize(textSize);
            }
            canvas.drawText(items.get(i), centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are not consumed and go to the parent.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelSettle();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once the wheel is
                    // touched.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The slop is measured from the press point, so slow movement still becomes a drag
                // once the total passes it. Because lastY keeps updating, the slop distance itself
                // is never scrolled.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollOffset -= event.getY() - lastY;
                    // Limited to the range from the first item to the last, so the wheel can't be
                    // dragged past its ends.
                    scrollOffset = Math.max(0, Math.min(scrollOffset, (items.size() - 1) * itemHeight));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    // a fling carries on for about a fifth of a second's travel
                    float end = scrollOffset - velocityTracker.getYVelocity() * 0.2f;
                    // Example: at offset 100 with a velocity of -1000px/s, end is 300; with 76.8px
                    // rows, Math.round gives item 4, and clamp keeps that within the list.
                    target = clamp(Math.round(end / itemHeight));
                } else {
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // A tap selects the row under the finger; for example, tapping 80px below the
                    // centre at offset 0 rounds 80/76.8 to item 1.
                    target = clamp(Math.round((scrollOffset + event.getY() - centerY) / itemHeight));
                }
                releaseTracker();
                select(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                // A cancelled gesture keeps the selection but still animates the offset back to
                // it, undoing any partial drag.
                select(selectedItem);
                return true;
        }
        return true;
    }

    /**
     * Makes the item the selection at once, reports a change, and scrolls it into the middle.
     */
    private void select(int index) {
        // Compared before the assignment, so choosing the same item again only re-centres it and
        // does not call the listener.
        boolean changed = index != selectedItem;
        selectedItem = index;
        // Animates over 200ms from wherever the drag left the offset to the item's exact row
        // position.
        settleAnimator = ValueAnimator.ofFloat(scrollOffset, index * itemHeight);
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.start();
        if (changed && itemSelectListener != null) {
            // Called right after the animation starts, not when it ends.
            itemSelectListener.onItemSelected(index);
        }
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            // recycle returns the tracker to the system pool, so the field is cleared and the next
            // touch obtains a fresh one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running settle so it does not keep invalidating the view after it is detached.
        cancelSettle();
        super.onDetachedFromWindow();
    }
}
