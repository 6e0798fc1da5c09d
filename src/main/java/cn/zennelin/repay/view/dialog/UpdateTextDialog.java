/*
 * Shows a success tick animation and an OK button in a dialog three fifths of the window wide.
 * Back presses and outside taps cannot close it, so the OK button dismisses it.
 */
package cn.zennelin.repay.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import cn.obnodex.repaymodel.util.ScreenUtil;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.repay.R;
import cn.zennelin.repay.view.widget.SuccessTickView;

public class UpdateTextDialog extends BasicDialog {

    private SuccessTickView st_success;
    private Button bt_ok;

    @Override
    public int getLayoutId() {
        return R.layout.dg_updatetext;
    }

    @Override
    public void initview(View v) {
        setCancelable(false);
        st_success = v.findViewById(R.id.st_success);
        bt_ok = v.findViewById(R.id.bt_ok);
        // The tick animation starts as soon as its view is found.
        st_success.startTickAnim();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getDialogWidth() {
        // For a 1080-pixel-wide window this gives 1080 * 3 / 5 = 648.
        return ScreenUtil.getWindowWidth(getContext()) * 3 / 5;
    }

    @Override
    protected int getDialogHeght() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void initListener() {
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
