/*
 * Draws a circle arc and a tick path with one stroke paint, both sized in onSizeChanged from the
 * padded area. A single progress value drives the drawing: onDraw maps 0 to 0.5 onto the circle's
 * sweep and 0.5 to 1 onto the drawn length of the tick. startTickAnim runs progress from 0 to 1
 * over 800 ms and redraws on every frame. Detaching the view cancels the animator.
 */
package cn.zennelin.repay.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 成功对勾: a green circle and tick, drawn in full at rest; startTickAnim draws the circle and
 * then the tick stroke by stroke.
 */
public class SuccessTickView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private final Path tick = new Path();
    private final Path tickPart = new Path();
    private final PathMeasure tickMeasure = new PathMeasure();
    /** 0 to 1: the first half draws the circle, the second half the tick. */
    private float progress = 1f;
    /**
     * Kept so that a restart or a detach can cancel the running animation.
     */
    private ValueAnimator animator;

    public SuccessTickView(Context context) {
        this(context, null);
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuccessTickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.parseColor("#4CAF50"));
    }

    /**
     * Draws the circle and tick from nothing, over about 0.8 s.
     */
    public void startTickAnim() {
        // Cancelling first stops an older animator from writing progress alongside the new one.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        // Linear timing gives the circle and the tick equal halves of the run, about 400 ms each.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 64 dp square; resolveSize lets an exact or smaller spec win.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the smaller padded side so the figure fits, with the stroke at 1/16 of it; for
        // example, a 128 px side gives an 8 px stroke.
        float side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float stroke = side / 16f;
        paint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        // Takes one stroke width off the radius so the stroke stays inside the view; a 128 px side
        // with an 8 px stroke gives r = 56.
        float r = side / 2f - stroke;
        circle.set(cx - r, cy - r, cx + r, cy + r);
        tick.reset();
        // The tick's points are fractions of r around the centre, so the tick scales with the
        // view.
        tick.moveTo(cx - r * 0.45f, cy);
        tick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
        tick.lineTo(cx + r * 0.5f, cy - r * 0.3f);
        // The tick is measured once per size, so onDraw can cut partial segments without measuring
        // again.
        tickMeasure.setPath(tick, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // progress 0.25 gives 0.5, a 180° arc starting at the top; from progress 0.5 on, the value
        // stays 1.
        float circlePart = Math.min(progress * 2f, 1f);
        canvas.drawArc(circle, -90, 360 * circlePart, false, paint);
        // progress 0.75 gives 0.5, half the tick's length; up to progress 0.5 the value is 0 and
        // the tick is skipped.
        float tickPartLength = Math.max(progress * 2f - 1f, 0f);
        if (tickPartLength > 0) {
            // Reset on every frame, since getSegment adds to the destination path rather than
            // replacing it.
            tickPart.reset();
            tickMeasure.getSegment(0, tickMeasure.getLength() * tickPartLength, tickPart, true);
            canvas.drawPath(tickPart, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
