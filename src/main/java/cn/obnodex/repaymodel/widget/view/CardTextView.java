/*
 * Adds nothing to AppCompatTextView: each of the three constructors passes its arguments straight
 * to the matching superclass constructor.
 */
package cn.obnodex.repaymodel.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * @describe 文本框
 */
public class CardTextView extends AppCompatTextView {
    public CardTextView(Context context) {
        super(context);
    }

    /**
     * Inflation from an XML layout calls this two-argument constructor.
     */
    public CardTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
