package cn.zennelin.repay.view.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 数字验证码输入框: a digits-only input drawn as a row of boxes, one digit per box. The box for
 * the next digit is outlined in the accent colour.
 */
public class NumberInputView extends AppCompatEditText {
    /** Number of boxes, and the most digits that can be typed. */
    private static final int BOX_COUNT = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float gap;
    private final float corner;

    public NumberInputView(Context context) {
        this(context, null);
    }

    public NumberInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NumberInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        gap = 8 * density;
        corner = 4 * density;
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(1.5f * density);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        digitPaint.setColor(Color.parseColor("#333333"));
        digitPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
    }

    /**
     * The digits typed so far.
     */
    public String getCurrentNumber() {
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // boxes are square: as tall as they are wide, but at least the measured text height
        float boxWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - gap * (BOX_COUNT - 1)) / BOX_COUNT;
        int height = Math.max(getMeasuredHeight(), (int) boxWidth + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text itself is not drawn as a line; each digit goes into its own box.
        String digits = getCurrentNumber();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float boxWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (BOX_COUNT - 1)) / BOX_COUNT;
        float side = Math.min(boxWidth, bottom - top);
        float boxTop = top + (bottom - top - side) / 2;
        Paint.FontMetrics fm = digitPaint.getFontMetrics();
        for (int i = 0; i < BOX_COUNT; i++) {
            float x = left + i * (boxWidth + gap) + (boxWidth - side) / 2;
            box.set(x, boxTop, x + side, boxTop + side);
            boolean next = i == digits.length() && isFocused();
            boxPaint.setColor(Color.parseColor(next ? "#4688F8" : "#CCCCCC"));
            canvas.drawRoundRect(box, corner, corner, boxPaint);
            if (i < digits.length()) {
                canvas.drawText(String.valueOf(digits.charAt(i)), box.centerX(),
                        box.centerY() - (fm.ascent + fm.descent) / 2, digitPaint);
            }
        }
    }

    /**
     * New digits are always added at the end.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
