/*
 * Centered progress dialog with a text label, three quarters of the window wide and as tall as its
 * content. Set the text before the view is created, since initview applies it only once.
 */
package cn.zennelin.repay.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.CustomUtility;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.repay.R;

public class MProgressCircleDialog extends BasicDialog {
    private String text;
    private TextView tv_text;


    @Override

    public int getLayoutId() {
        return R.layout.dialog_mprogresscircle;
    }

    @Override
    protected int getDialogHeght() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogWidth() {
        // Three quarters of the window width; for example, 1080 pixels gives 3240 / 4 = 810.
        return CustomUtility.getWindowWidth(getContext()) * 3 / 4;
    }

    @Override
    public void initview(View v) {
        tv_text = v.findViewById(R.id.tv_text);
        tv_text.setText(text);

    }

    @Override
    protected void initLayoutParams(WindowManager.LayoutParams attributes) {
        attributes.gravity = Gravity.CENTER;
    }


    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void dismiss() {
        // Dismissing with state loss allowed avoids the IllegalStateException that a plain dismiss
        // throws after the host has saved its state.
        super.dismissAllowingStateLoss();
    }
}
