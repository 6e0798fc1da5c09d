/*
 * Shows a centered, full-width dialog with one block of text and a button that closes it. The text
 * is passed through the fragment's arguments Bundle. newInstance creates an empty Bundle, setText
 * writes into it, and initData copies it into the view. So setText must be called on an instance
 * made by newInstance, and before initData runs.
 */
package cn.zennelin.repay.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.CustomUtility;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.repay.R;

public class TextDialog extends BasicDialog {
    private static final String TEXTKEY = "TEXTKEY";
    private TextView textView;
    private Button bt_yes;

    public static TextDialog newInstance() {
        Bundle args = new Bundle();
        TextDialog fragment = new TextDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the Bundle that newInstance attaches; an instance built with the plain constructor has
     * no arguments Bundle to write into.
     */
    public void setText(String text) {
        getArguments().putString(TEXTKEY, text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_text;
    }

    @Override
    public void initview(View v) {
        textView = v.findViewById(R.id.tv_text);
        bt_yes = v.findViewById(R.id.bt_yes);
    }

    @Override
    protected void initLayoutParams(WindowManager.LayoutParams attributes) {
        attributes.gravity = Gravity.CENTER;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        textView.setText(getArguments().getString(TEXTKEY));
        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getDialogHeght() {
        // Integer math multiplies first, so a 1920-pixel window gives 1920 * 2 / 5 = 768.
        return CustomUtility.getWindowHeight(getContext()) * 2 / 5;
    }

    @Override
    protected int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

}
