/*
 * Offers two choices in a centered, full-width dialog, one row for card payment and one for code
 * payment, and reports the pick through OnUpdateClick. initview finds both rows. initListener
 * routes their clicks to onClick, which closes the dialog and then calls the matching callback.
 */
package cn.zennelin.repay.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.repay.R;

public class UpdateCheckDialog extends BasicDialog implements View.OnClickListener {
    private LinearLayout ll_codepay, ll_cardpay;

    /**
     * Optional; if none is set, a tap on either row only closes the dialog.
     */
    private OnUpdateClick onUpdateClick;

    public OnUpdateClick getOnUpdateClick() {
        return onUpdateClick;
    }

    public void setOnUpdateClick(OnUpdateClick onUpdateClick) {
        this.onUpdateClick = onUpdateClick;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_updatecheck;
    }

    @Override
    public void initview(View v) {
        ll_codepay = v.findViewById(R.id.ll_codepay);
        ll_cardpay = v.findViewById(R.id.ll_cardpay);
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    protected void initListener() {
        ll_cardpay.setOnClickListener(this);
        ll_codepay.setOnClickListener(this);
    }

    @Override
    protected int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogHeght() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void initLayoutParams(WindowManager.LayoutParams attributes) {
        attributes.gravity = Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the callback runs while the dialog is already closing, and any
        // other view id only closes it.
        dismiss();
        switch (v.getId()) {
            case R.id.ll_cardpay:
                if (onUpdateClick != null) {
                    onUpdateClick.onCardPay();
                }
                break;
            case R.id.ll_codepay:
                if (onUpdateClick != null) {
                    onUpdateClick.onCodePay();
                }
                break;
            default:
                break;
        }


    }

    public interface OnUpdateClick {
        void onCardPay();

        void onCodePay();
    }
}
