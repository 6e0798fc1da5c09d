/*
 * Centered, full-width message dialog with a main line, a secondary line and confirm and cancel
 * buttons. The messages and the OnDialogClick are set through setters and read once in initview,
 * so set them before the view is created. Each button calls its callback with this dialog and then
 * dismisses it.
 */
package cn.zennelin.repay.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.repay.R;

public class HintDialog extends BasicDialog {
    private String main_message;
    private String deputy_message;
    private TextView t_main_message;
    private TextView t_deputy_message;
    private Button bt_confirm;
    private Button bt_cancel;
    private OnDialogClick onclick;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_message;
    }

    @Override
    public void initview(View v) {
        t_main_message = v.findViewById(R.id.main_message);
        t_deputy_message = v.findViewById(R.id.deputy_message);
        bt_confirm = v.findViewById(R.id.bt_confirm);
        bt_cancel = v.findViewById(R.id.bt_cancel);
        t_main_message.setText(main_message);
        t_deputy_message.setText(deputy_message);
        // Without a callback neither button gets a listener, so neither button dismisses the
        // dialog.
        if (onclick != null) {
            bt_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss, so it can still use the dialog passed to
                    // it.
                    onclick.confirm(HintDialog.this);
                    HintDialog.this.dismiss();
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclick.cancel(HintDialog.this);
                    HintDialog.this.dismiss();
                }
            });
        }
    }

    @Override
    protected void initLayoutParams(WindowManager.LayoutParams attributes) {
        attributes.gravity = Gravity.CENTER;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getDialogHeght() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setMain_message(String main_message) {
        this.main_message = main_message;
    }

    public void setDeputy_message(String deputy_message) {
        this.deputy_message = deputy_message;
    }

    public void setOnclick(OnDialogClick onclick) {
        this.onclick = onclick;
    }

    /**
     * Both methods receive the dialog that raised them, so one implementation can serve several
     * dialogs.
     */
    public interface OnDialogClick {
        void confirm(HintDialog hintDialog);

        void cancel(HintDialog hintDialog);
    }
}
