/*
 * Upgrade screen that lists the upgrade options and runs payment and code entry for the one the
 * user taps. A tap stores its type and upgrade values in fields, which later asynchronous
 * callbacks read. An item with isstate 1 opens UpgradeDialog, which offers payment, a benefits
 * page or code entry; any other item goes straight to payment. pay_success opens the payment web
 * page, and updatemoney_success opens the code page after a card is chosen from the card list.
 * When upgrade is not 0, both pages are started with the request and result codes, so
 * onActivityResult can refresh the user data, send the UPDATEUSER broadcast and show a text
 * dialog.
 */
package cn.zennelin.repay.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.SysCreditCard;
import cn.zennelin.repay.bean.receive.UpdateRBean;
import cn.zennelin.repay.bean.receive.UserUpdateMoneyBean;
import cn.zennelin.repay.manager.mvp.MyUpdateActivityMVPManager;
import cn.zennelin.repay.presenter.MyUpdateActivityPresenter;
import cn.zennelin.repay.util.UpdataUtil;
import cn.zennelin.repay.view.adapter.UpIdentityAdapter;
import cn.zennelin.repay.view.dialog.CardListDialog;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.MProgressCircleDialog;
import cn.zennelin.repay.view.dialog.UpdateTextDialog;
import cn.zennelin.repay.view.dialog.UpgradeDialog;

import java.util.ArrayList;

public class MyUpdateActivity extends BasicToolBarActivity implements MyUpdateActivityMVPManager.MainView, CardListDialog.OnCardDialogClick {
    private RecyclerView br_user;

    private MyUpdateActivityPresenter presenter;
    /**
     * A single dialog instance reused for every tapped row.
     */
    private UpgradeDialog dialog = new UpgradeDialog();
    private CardListDialog cardListDialog;
    private UpdateTextDialog updateTextDialog;
    /**
     * Sent with the payment and code pages and checked again in onActivityResult, so both values
     * must match on the two sides.
     */
    private int update_requestCode = 0x89;
    private int update_resultCode = 0x65;

    /**
     * Holds the last tapped row's type; pay, update and updatemoney all use this value, not one
     * passed in by the dialog.
     */
    private java.lang.String type;
    /**
     * 0 starts the next pages without result codes, so onActivityResult does not refresh anything;
     * other values ask for a result.
     */
    private int upgrade;

    private MProgressCircleDialog loaddialog = DialogManager.getDialog("正在更新用户信息", false);
    private MProgressCircleDialog loadCardDialog = DialogManager.getDialog("正在获取信用卡信息", false);


    @Override
    public int getLayoutId() {
        return R.layout.ac_myupdate;
    }

    @Override
    public void initview() {
        setTitle("我要升级");
        br_user = findViewById(R.id.br_user);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        br_user.setLayoutManager(manager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0, 0, 1, 0);
        itemDecoration.setDivider(0.5f, getResources().getColor(R.color.my_item), 1);
        br_user.addItemDecoration(itemDecoration);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is created and attached before loadUpdateList so that the list callback
        // reaches this view.
        presenter = new MyUpdateActivityPresenter();
        presenter.attr(this);
        presenter.loadUpdateList();
    }

    @Override
    public void initData() {
        cardListDialog = new CardListDialog();
        // As a DialogFragment that cannot be cancelled, back presses and outside taps do not close
        // it, so it closes through onConfirm.
        cardListDialog.setCancelable(false);
        cardListDialog.setOnCardDialogClick(this);
    }

    @Override
    protected void initListener() {
        dialog.setOnUpdateClick(new UpgradeDialog.OnUpdateCardClick() {
            @Override
            public void onCardPay(String idName) {
                // The idName argument is ignored; the payment uses the stored type.
                presenter.pay(type);
            }

            @Override
            public void onCardnice() {
                presenter.nice();
            }
        });

        dialog.setOncode(new UpgradeDialog.onShowCode() {
            @Override
            public void onStartCode(String code) {
                // The entered code is sent with the type of the row tapped last.
                presenter.update(type, code);
            }
        });
    }

    @Override
    public void loadUpdateList_success(ArrayList<UpdateRBean> ls_bean) {
        UpIdentityAdapter adapter = new UpIdentityAdapter(this, ls_bean);
        adapter.setOnClickListener(new UpIdentityAdapter.OnClickListener() {
            @Override
            public void onUpdate(int position, int isstate, int upgrade, String type) {
                // Stored before branching because the callbacks that follow (pay_success,
                // updatemoney_success, onConfirm) read these fields.
                MyUpdateActivity.this.type = type;
                MyUpdateActivity.this.upgrade = upgrade;
                // For example, a row with isstate 1 opens the dialog, and a row with isstate 0
                // goes straight to payment.
                if (isstate == 1) {
                    dialog.show(getSupportFragmentManager(), "uplist");
                    dialog.setTypeName(adapter.getItem(position).getName());
                    dialog.setOptype(adapter.getItem(position).getOptype());
                } else {
                    presenter.pay(type);
                }
            }

            @Override
            public void ondetails(int isstate, String type) {
                presenter.details(type);
            }
        });
        br_user.setAdapter(adapter);
    }


    @Override
    public void loadUpdateList_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void update_success(String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void update_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void nice_success(String url) {
        WebActivity.newIntent(this, "升级好处", url);
    }

    @Override
    public void nice_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void success(ArrayList<SysCreditCard> data) {
        // Closes the card progress dialog and shows the returned cards for the user to pick one.
        loadCardDialog.dismiss();
        cardListDialog.setData(data);
        cardListDialog.setTitle("请选择信用卡付款");
        cardListDialog.show(getSupportFragmentManager(), "card");

    }

    @Override
    public void fail(int errorcode, String message) {
        loadCardDialog.dismiss();
        ToastUtility.showToast(message);
    }


    @Override
    public void updatemoney_success(UserUpdateMoneyBean bean) {
        // With upgrade 0 the code page is started without request and result codes, so no refresh
        // follows.
        if (upgrade == 0) {
            UpdateCodeActivity.newIntent(this, bean.getPhone(), bean.getOrderId(), bean.getChannelId(), type);
        } else {
            UpdateCodeActivity.newIntent(this, bean.getPhone(), bean.getOrderId(), bean.getChannelId(), type, update_requestCode, update_resultCode);
        }
    }

    @Override
    public void updatemoney_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void details_success(String url) {
        WebActivity.newIntent(this, "详细信息", url);
    }

    @Override
    public void details_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void pay_success(String url) {
        if (upgrade == 0) {
            PayWebActivity.newInstance(this, url);
        } else {
            PayWebActivity.newInstance(this, url, update_requestCode, update_resultCode);
        }
    }

    @Override
    public void pay_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.lose();
        }
    }

    @Override
    public void onConfirm(SysCreditCard sysCreditCard) {
        // A null selection is ignored, and the dialog stays open.
        if (sysCreditCard != null) {
            presenter.updatemoney(sysCreditCard.getId(), type);
            cardListDialog.dismiss();
        }
    }

    @Override
    public void onItemConfirm(View v, int page) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the payment or code page started with these codes triggers the
        // refresh, for example request 0x89 with result 0x65.
        if (requestCode == update_requestCode && resultCode == update_resultCode) {
            UpdataUtil utils = new UpdataUtil();
            loaddialog.show(getSupportFragmentManager(), "update");
            utils.renovate();
            utils.setRenvateInterface(new UpdataUtil.RenvateInterface() {
                @Override
                public void renvate_Success(String message) {
                    // Tells other screens that the user data changed, then replaces the progress
                    // dialog with the text dialog.
                    sendMyBroadCase("UPDATEUSER");
                    loaddialog.dismiss();
                    updateTextDialog = new UpdateTextDialog();
                    updateTextDialog.show(getSupportFragmentManager(), "text");
                }

                @Override
                public void renvate_fail(int errorcode, String message) {
                    loaddialog.dismiss();
                    ToastUtility.showToast(message);
                }
            });


        }
    }
}
