/*
 * Runs the code wallet screen: two tabbed pages of unused and used codes, plus a purchase flow
 * driven by MyCodePresenter through callbacks. The toolbar buy button shows a loading dialog and
 * asks the presenter for purchase details. On success a BuyDialog shows those details, and its
 * buttons either ask the presenter to pay or to fetch purchase notes. The pay path continues
 * through a card picker, whose confirmation calls topay. The presenter's results then open further
 * screens or show a toast, and each callback closes the dialog that started its step, so the
 * dialogs appear one after another.
 */
package cn.zennelin.repay.view;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.CodeBuyBean;
import cn.zennelin.repay.bean.receive.SysCreditCard;
import cn.zennelin.repay.bean.receive.UserUpdateMoneyBean;
import cn.zennelin.repay.manager.mvp.MyCodeMVPManager;
import cn.zennelin.repay.presenter.MyCodePresenter;
import cn.zennelin.repay.view.adapter.FragmentPageAdapter;
import cn.zennelin.repay.view.dialog.BuyDialog;
import cn.zennelin.repay.view.dialog.CardListDialog;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.MProgressCircleDialog;
import cn.zennelin.repay.view.fragment.BrandnewFragment;
import cn.zennelin.repay.view.fragment.UserCodeFragment;

import java.util.ArrayList;

public class MyCodeActivity extends BasicToolBarActivity implements MyCodeMVPManager.MainView, View.OnClickListener, BuyDialog.OnClickPay, CardListDialog.OnCardDialogClick {

    /**
     * Page 0 is BrandnewFragment behind tv_brandnew, and page 1 is UserCodeFragment behind
     * tv_used.
     */
    private ViewPager vp_card;
    private TextView tv_used;
    private TextView tv_brandnew;
    /**
     * Recreated by each successful repaycode call, and dismissed again in success, fail and
     * cardpay.
     */
    private BuyDialog dialog;
    private MyCodePresenter presenter;
    private CardListDialog cardListDialog;
    //初始化等待图像
    private MProgressCircleDialog loaddialog = DialogManager.getDialog("正在加载支付信息", false);

    @Override
    public int getLayoutId() {
        return R.layout.ac_mycode;
    }


    @Override
    public void initview() {
        setTitle("我的码包");
        setToolbarRight("购买", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loading dialog stays up until repaycode_success or repaycode_fail dismisses
                // it.
                loaddialog.show(getSupportFragmentManager(), "repay");
                presenter.repaycode();
            }
        });
        setToolbarRightTextColor(R.color.income_t_red);
        vp_card = findViewById(R.id.vp_card);
        tv_used = findViewById(R.id.tv_used);
        tv_brandnew = findViewById(R.id.tv_brandnew);
        cardListDialog = new CardListDialog();
        // The user cannot cancel the picker. It closes only through onConfirm with a card or
        // through the updatemoney callbacks.
        cardListDialog.setCancelable(false);
        cardListDialog.setOnCardDialogClick(this);
    }

    /**
     * Makes a fresh BuyDialog for each purchase and registers this activity for its buttons, so
     * cardpay and payPurchase come back here.
     */
    private void showBuyDialog(String numble, String name, String money) {

        dialog = BuyDialog.newInstance(numble, name, money);

        dialog.setOnClickPay(this);

        dialog.show(getSupportFragmentManager(), "buy");

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Marks the unused tab as selected without moving the pager.
        updateTAB(R.id.tv_brandnew, false);
    }

    @Override
    public void initData() {
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();

        fragmentList.add(BrandnewFragment.newInstance());

        fragmentList.add(UserCodeFragment.newInstance());

        FragmentPageAdapter adapter = new FragmentPageAdapter(getSupportFragmentManager(), fragmentList);

        vp_card.setAdapter(adapter);


        // The presenter is created here, after the pages. The toolbar button and the dialog
        // callbacks all call into it.
        presenter = new MyCodePresenter();
        presenter.attr(this);
    }


    @Override
    protected void initListener() {
        tv_used.setOnClickListener(this);
        tv_brandnew.setOnClickListener(this);
        vp_card.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        updateTAB(R.id.tv_brandnew, false);
                        break;
                    case 1:
                        updateTAB(R.id.tv_used, false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void repaycode_success(CodeBuyBean buyBean) {
        loaddialog.dismiss();
        showBuyDialog(buyBean.getBuyNumber(), buyBean.getName(), buyBean.getMoney());
    }

    @Override
    public void repaycode_fail(int errorcode, String message) {
        loaddialog.dismiss();
        ToastUtility.showToast(message);
    }

    /**
     * Closes the purchase dialog and replaces it with the card list, filled with the cards the
     * presenter returned, so the user can pick one to pay with.
     */
    @Override
    public void success(ArrayList<SysCreditCard> data) {
        dialog.dismiss();
        cardListDialog.setData(data);
        cardListDialog.setTitle("请选择信用卡付款");
        cardListDialog.show(getSupportFragmentManager(), "card");
    }

    @Override
    public void fail(int errorcode, String message) {
        dialog.dismiss();
        ToastUtility.showToast(message);
    }

    @Override
    public void updatemoney_success(UserUpdateMoneyBean bean) {
        cardListDialog.dismiss();
        // A successful update hands the phone, order id and channel id to UpdateCodeActivity.
        UpdateCodeActivity.newIntent(this, bean.getPhone(), bean.getOrderId(), bean.getChannelId());
    }

    @Override
    public void updatemoney_fail(int errorcode, String message) {
        cardListDialog.dismiss();
        ToastUtility.showToast(message);
    }

    @Override
    public void purchase_success(String url) {
        WebActivity.newIntent(this, "购买说明", url);
    }

    @Override
    public void pay_success(String url) {
        // Opens the payment page for the returned address, tagged with a fixed marker string.
        PayWebActivity.newInstance(this, url, "LOADCODE");
    }

    @Override
    public void pay_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    /**
     * Closes the purchase dialog before the presenter's pay request. Its result arrives through
     * success or fail.
     */
    @Override
    public void cardpay() {
        dialog.dismiss();
        presenter.pay();
    }

    @Override
    public void payPurchase() {
        presenter.purchase();
    }

    @Override
    public void onClick(View v) {
        if (!updateTAB(v.getId(), true)) {
            switch (v.getId()) {


            }
        }
    }

    /**
     * Gives the chosen tab the selected style and the other tab the plain one. With isshow true it
     * also moves the pager to that tab's page. It returns false for ids other than tv_used and
     * tv_brandnew.
     */
    private boolean updateTAB(@IdRes int id, boolean isshow) {
        boolean istrue = true;
        switch (id) {
            case R.id.tv_used:
                tv_brandnew.setTextAppearance(this, R.style.card_tabletitle_no_left_style);
                tv_brandnew.setBackground(getResources().getDrawable(R.drawable.tv_title_no_left_backage));


                tv_used.setTextAppearance(this, R.style.card_tabletitle_yse_right_style);
                tv_used.setBackground(getResources().getDrawable(R.drawable.tv_title_right_backage));
                if (isshow) {
                    vp_card.setCurrentItem(1);
                }
                break;
            case R.id.tv_brandnew:
                tv_brandnew.setTextAppearance(this, R.style.card_tabletitle_yse_left_style);
                tv_brandnew.setBackground(getResources().getDrawable(R.drawable.tv_title_left_backage));

                tv_used.setTextAppearance(this, R.style.card_tabletitle_no_right_style);
                tv_used.setBackground(getResources().getDrawable(R.drawable.tv_title_no_right_backage));
                if (isshow) {
                    vp_card.setCurrentItem(0);
                }
                break;
            default:
                istrue = false;
                break;
        }
        return istrue;
    }

    /**
     * 设置已使用的码数
     */
    public void setUserNumber(int usecode) {
        // Appends the count in parentheses to the fixed label, so a count of 3 shows as 已使用(3).
        tv_used.setText("已使用(" + usecode + ")");
    }

    /**
     * 设置未使用的码数
     */
    public void setBrandnewNumber(int brandnewcode) {
        tv_brandnew.setText("未使用(" + brandnewcode + ")");
    }

    @Override
    public void onConfirm(SysCreditCard sysCreditCard) {
        // A null card does nothing and leaves the picker open.
        if (sysCreditCard != null) {
            presenter.topay(sysCreditCard.getId());
            cardListDialog.dismiss();
        }

    }

    @Override
    public void onItemConfirm(View v, int page) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Calls lose on the presenter when the screen closes. The presenter is only set in
            // initData(), hence the null check.
            presenter.lose();
        }
    }
}
