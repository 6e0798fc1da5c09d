/*
 * Confirmation dialog that shows a bank name and a card number and reports a yes tap through
 * OnDeleteYes. Supply the text with setText before the view is built, because initview copies it
 * into the labels only once. Width and height are fixed fractions of the window.
 */
package cn.zennelin.repay.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.ScreenUtil;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.repay.R;

public class DeleteDetailsDialog extends BasicDialog {
    private Button bt_yes;
    private TextView tv_cardno;
    private TextView tv_bankname;
    private OnDeleteYes onDeleteYes;
    private String bankname;
    private String cardno;

    public void setOnDeleteYes(OnDeleteYes onDeleteYes) {
        this.onDeleteYes = onDeleteYes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_deletedetails;
    }

    @Override
    public void initview(View v) {
        bt_yes = v.findViewById(R.id.bt_yes);
        tv_cardno = v.findViewById(R.id.tv_cardno);
        tv_bankname = v.findViewById(R.id.tv_bankname);
        tv_cardno.setText(cardno);
        tv_bankname.setText(bankname);
        // The dialog never dismisses itself on yes; closing it is left to whoever handles the
        // callback.
        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteYes != null) {
                    onDeleteYes.onDelete();
                }
            }
        });
    }

    public void setText(String bankname, String cardno) {
        this.bankname = bankname;
        this.cardno = cardno;

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getDialogWidth() {
        // Nineteen twentieths of the window width; for example, 1080 pixels gives 20520 / 20 =
        // 1026.
        return ScreenUtil.getWindowWidth(getContext()) * 19 / 20;

    }

    @Override
    protected int getDialogHeght() {
        // Half of the window height, computed as 10 / 20; 1920 pixels gives 960.
        return ScreenUtil.getWindowHeight(getContext()) * 10 / 20;

    }

    public interface OnDeleteYes {
        /**
         * 删除确认
         */
        void onDelete();
    }
}
