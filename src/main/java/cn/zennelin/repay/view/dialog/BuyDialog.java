/*
 * Bottom-anchored, full-width dialog that offers activation codes for purchase. newInstance packs
 * the purchase count, level name and price into the fragment arguments. initData reads them back
 * and writes the explanation and price text, and initListener routes the two tappable texts to an
 * OnClickPay callback. initData and initListener both use the views found in initview, so they
 * only work after it has run.
 */
package cn.zennelin.repay.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.repay.R;

public class BuyDialog extends BasicDialog {
    /**
     * Argument key for the purchase count; the name and the price are stored under the literal
     * keys "NAME" and "MONEY".
     */
    private static final String BUYNUMBER = "BUYNUMBER";
    private TextView tv_explain;
    private TextView tv_payexplain;
    private TextView tv_money;
    private TextView tv_cardlist;
    private String name;
    private String buyNumber;
    private String money;
    private OnClickPay onClickPay;

    /**
     * Values go into the fragment arguments, so they survive re-creation of the fragment and stay
     * available to initData.
     */
    public static BuyDialog newInstance(String buyNumber,String name,String money) {
        Bundle args = new Bundle();
        args.putString(BuyDialog.BUYNUMBER, buyNumber);
        args.putString("NAME", name);
        args.putString("MONEY", money);
        BuyDialog fragment = new BuyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_buycode;
    }

    @Override
    public void initview(View v) {
        tv_explain = v.findViewById(R.id.tv_explain);
        tv_explain = v.findViewById(R.id.tv_explain);
        tv_payexplain = v.findViewById(R.id.tv_payexplain);
        tv_money = v.findViewById(R.id.tv_money);
        tv_cardlist = v.findViewById(R.id.tv_cardlist);

    }

    @Override
    protected void initLayoutParams(WindowManager.LayoutParams attributes) {
        attributes.gravity = Gravity.BOTTOM;
    }

    @Override
    protected int getDialogHeght() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            buyNumber = bundle.getString(BuyDialog.BUYNUMBER);
            name=bundle.getString("NAME");
            money=bundle.getString("MONEY");
        }
        // If the arguments are missing, name and buyNumber stay null, and string concatenation
        // renders each of them as the text "null".
        tv_payexplain.setText("您当前的等级是" + name + "，可购买" + buyNumber + "个激活码");
        // The price is written only when money is non-empty; for example "50" shows as "50元".
        // Otherwise the layout's default text stays.
        if (!TextUtils.isEmpty(money)) {

            tv_money.setText(money + "元");
        }

    }

    @Override
    protected void initListener() {
        // tv_cardlist triggers cardpay and tv_explain triggers payPurchase; taps are ignored while
        // no OnClickPay is set.
        tv_cardlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickPay != null)
                    onClickPay.cardpay();
            }
        });
        tv_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickPay != null)
                    onClickPay.payPurchase();
            }
        });
    }

    public void setOnClickPay(OnClickPay onClickPay) {
        this.onClickPay = onClickPay;
    }

    public interface OnClickPay {

        void cardpay();

        void payPurchase();
    }
}
