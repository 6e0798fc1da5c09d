/*
 * Keeps a card number typed into this field grouped in fours with single spaces, and tells an
 * optional listener the bare digits after each edit. The anonymous watcher regroups the whole text
 * and writes it back while the formatting flag is set, so its own re-entry is skipped. It then
 * puts the cursor after the same number of digits it followed before. getEditText strips the
 * spaces, both for callers and for the listener.
 */
package cn.obnodex.repaymodel.widget.view.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * @describe 输入时自动4位隔开的EditText，与 BandCardTextView 的分组相同：
 * "6222021234567890123" 显示为 "6222 0212 3456 7890 123"。
 */
public class BandCardEditText extends AppCompatEditText {

    public final String space = " ";
    private CardTextWatcher cardTextWatcher;
    /**
     * True only while the watcher rewrites the text, so the nested afterTextChanged returns at
     * once.
     */
    private boolean formatting;

    public BandCardEditText(Context context) {
        super(context);
        init();
    }

    public BandCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BandCardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The grouped text fires this watcher again; that inner pass does nothing.
                if (formatting) {
                    return;
                }
                String text = s.toString();
                String grouped = format(text);
                if (!grouped.equals(text)) {
                    // The cursor is mapped by digit count, not by index: typing a fifth digit at
                    // the end of "1234" gives 5 digits before the cursor, and in "1234 5"
                    // cursorAfter returns 6, which is past the inserted space.
                    int cursor = cursorAfter(grouped, digitsBefore(text, getSelectionEnd()));
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                    // min keeps the selection inside the text if the mapped index would go beyond
                    // it.
                    setSelection(Math.min(cursor, s.length()));
                }
                // Reached once per user edit, since the inner pass returned early, and the
                // listener gets the digits after regrouping.
                if (cardTextWatcher != null) {
                    cardTextWatcher.afterTextChanged(getEditText());
                }
            }
        });
    }

    /**
     * The card number without the spaces.
     */
    public String getEditText() {
        // replaceAll takes a regex, but a single space matches only itself.
        return getText() == null ? "" : getText().toString().replaceAll(space, "");
    }

    public void setCardTextWatcher(CardTextWatcher cardTextWatcher) {
        this.cardTextWatcher = cardTextWatcher;
    }

    // 格式化银行卡号：第4、8、12、16位之后加空格，末尾不加
    private String format(String str) {
        str = str.replaceAll(space, "");
        StringBuilder sb = new StringBuilder();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            sb.append(str.charAt(i));
            // With 17 digits, spaces go after indexes 3, 7, 11 and 15; with exactly 16 there is no
            // space after index 15 because it is the last, so no trailing space appears; digits
            // past index 15 get no further spaces.
            if ((i == 3 || i == 7 || i == 11 || i == 15) && i != len - 1) {
                sb.append(space);
            }
        }
        return sb.toString();
    }

    /**
     * Counts the non-space characters before the end index; a selection end of -1 counts nothing.
     */
    private int digitsBefore(String text, int end) {
        int count = 0;
        for (int i = 0; i < end && i < text.length(); i++) {
            if (text.charAt(i) != ' ') count++;
        }
        return count;
    }

    /**
     * Index in grouped just after its digits-th non-space character.
     */
    private int cursorAfter(String grouped, int digits) {
        int count = 0;
        int i = 0;
        // Stops as soon as that many digits are passed, so a space right after them is not stepped
        // over (digits 4 in "1234 5" gives 4), and digits 0 gives 0.
        while (i < grouped.length() && count < digits) {
            if (grouped.charAt(i) != ' ') count++;
            i++;
        }
        return i;
    }

    /**
     * Told after every change, with the bare digits.
     */
    public interface CardTextWatcher {
        void afterTextChanged(String digits);
    }
}
