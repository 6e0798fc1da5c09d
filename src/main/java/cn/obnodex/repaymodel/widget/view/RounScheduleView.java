/*
 * Draws a ring track, a progress arc over it and centred text; every size comes from the view's
 * shorter side at draw time, and setText and setRate trigger a redraw.
 */
package cn.obnodex.repaymodel.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.obnodex.repaymodel.R;

/**
 * @describe 进度圆环：灰色底环上按比例画出进度弧，中间显示文字
 */
public class RounScheduleView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ratePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String text = "";
    /**
     * 0 to 1; the arc starts at the top and runs clockwise.
     */
    private double rate;

    public RounScheduleView(Context context) {
        // Delegates so the paints are set up in one place.
        this(context, null);
    }

    public RounScheduleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.d_rule));
        ratePaint.setStyle(Paint.Style.STROKE);
        ratePaint.setStrokeCap(Paint.Cap.ROUND);
        ratePaint.setColor(ContextCompat.getColor(context, R.color.ablue));
        textPaint.setColor(ContextCompat.getColor(context, R.color.black_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        // A null text becomes empty so onDraw always has a string to draw.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setRate(double rate) {
        // Stored as given; onDraw sweeps 360 × rate degrees.
        this.rate = rate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // For a 240 px square, the stroke is 20 px and the text size is 40 px.
        float stroke = size / 12f;
        ringPaint.setStrokeWidth(stroke);
        ratePaint.setStrokeWidth(stroke);
        textPaint.setTextSize(size / 6f);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half a stroke is kept inside the bounds: (240 − 20) / 2 = 110, so the ring's outer edge
        // meets the view edge.
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(oval, ringPaint);
        // −90 degrees starts at the top; rate 0.25 sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, (float) (360 * rate), false, ratePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
