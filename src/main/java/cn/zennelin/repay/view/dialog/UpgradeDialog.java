/*
 * A bottom-anchored, full-width sheet that shows a type name and offers a card list, a second card
 * action, a close icon, and an activation-code field with a confirm button. Values go in through
 * setters before the dialog is shown: setTypeName feeds the label in initData, and setOptype is
 * passed back to onCardPay. Two callback interfaces carry the results: OnUpdateCardClick for the
 * card actions and onShowCode for the entered code.
 */
package cn.zennelin.repay.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.repay.R;

public class UpgradeDialog extends BasicDialog {
    private TextView tv_cardlist, tv_nice, tv_type;
    private ImageView im_clean;
    private OnUpdateCardClick onUpdateClick;
    private EditText et_statecode;
    private TextView tv_yes;
    /**
     * Read only by initData, so it must be set before the view is built; a null value shows an
     * empty label.
     */
    private String typename;
    private String optype;
    private onShowCode oncode;

    public void setOncode(onShowCode oncode) {
        this.oncode = oncode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_upgrade;
    }

    @Override
    public void initview(View v) {
        et_statecode = v.findViewById(R.id.et_statecode);
        tv_yes = v.findViewById(R.id.tv_yes);
        tv_cardlist = v.findViewById(R.id.tv_cardlist);
        tv_nice = v.findViewById(R.id.tv_nice);
        tv_type = v.findViewById(R.id.tv_type);
        im_clean = v.findViewById(R.id.im_clean);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_type.setText(typename);
    }

    public void setTypeName(String typename) {
        this.typename = typename;
    }

    @Override
    protected void initListener() {
        tv_cardlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a card listener the tap does nothing. With one, the dialog closes before
                // onCardPay receives the stored optype, which is null if setOptype was never
                // called.
                if (getOnUpdateClick() != null) {
                    dismiss();
                    onUpdateClick.onCardPay(optype);
                }
            }
        });
        im_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also depends on the card listener being set; with none, the icon does
                // nothing.
                if (getOnUpdateClick() != null) {
                    dismiss();
                }

            }
        });
        tv_nice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other card action, this one leaves the dialog open.
                if (getOnUpdateClick() != null) {
                    onUpdateClick.onCardnice();
                }

            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces counts as empty and shows the
                // toast instead of closing.
                String code = et_statecode.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    // The code callback is optional, but a non-empty code closes the dialog either
                    // way.
                    if (oncode != null) {
                        oncode.onStartCode(code);
                    }
                    dismiss();
                } else {
                    ToastUtility.showToast("激活码长度不正确！");

                }

            }
        });
    }

    public interface onShowCode {
        void onStartCode(String code);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void initLayoutParams(WindowManager.LayoutParams attributes) {
        attributes.gravity = Gravity.BOTTOM;
    }

    @Override
    protected int getDialogHeght() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public OnUpdateCardClick getOnUpdateClick() {
        return onUpdateClick;
    }

    public void setOnUpdateClick(OnUpdateCardClick onUpdateClick) {
        this.onUpdateClick = onUpdateClick;
    }

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public interface OnUpdateCardClick {
        void onCardPay(String optype);

        void onCardnice();
    }
}
