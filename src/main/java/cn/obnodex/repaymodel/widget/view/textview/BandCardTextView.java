/*
 * Shows a card number in groups of four digits and hands it back without the spaces. setText
 * removes existing spaces and inserts new ones through format, and getText strips them again.
 */
package cn.obnodex.repaymodel.widget.view.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * @describe  自动4位隔开的TextView
 */

public class BandCardTextView extends AppCompatTextView {

    public final String space=" ";

    public BandCardTextView(Context context) {
        super(context);
    }

    public BandCardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BandCardTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This overloads setText(CharSequence) and does not replace it, so only calls whose argument
     * is typed String are formatted.
     */
    public void setText(String text) {
        super.setText(format(text), BufferType.NORMAL);
    }

    @Override
    public String getText() {
        // Covariant override returning String: the shown text, trimmed, with every space removed.
        return super.getText().toString().trim().replaceAll(space, "");
    }

    // 格式化银行卡号
    private String format(String str){
        // Null or empty input, or input made only of spaces, yields null, which the TextView shows
        // as empty.
        if(TextUtils.isEmpty(str)){
            return null;
        }
        str = str.trim().replaceAll(space, "");
        if(TextUtils.isEmpty(str)){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int len = str.length();
        for (int i=0; i<len; i++) {
            char c = str.charAt(i);
            sb.append(c);
            // A space follows only the 4th, 8th, 12th and 16th characters and never ends the
            // string, so "12345678" gives "1234 5678", and 20 characters give "1234 5678 9012 3456
            // 7890".
            if(i==3 || i==7 || i==11 || i==15){
                if(i != len-1){
                    sb.append(" ");
                }
            }
        }
        return sb.toString();
    }
}
