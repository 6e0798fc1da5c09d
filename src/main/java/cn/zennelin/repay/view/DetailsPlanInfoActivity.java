/*
 * Shows one stored credit card's details and lets the user delete that card. The launch intent
 * carries the card id and a result code. initData(Bundle) attaches the presenter, shows the
 * loading state and asks it to load the card with that id; the answer comes back through
 * loadDetailsSuccess or loadDetailsFail. The loaded bean is kept in a field so the delete button
 * and its confirmation dialog can read the bank name, card number and id. A successful delete
 * hands the stored result code back to the caller and closes the screen, and onDestroy detaches
 * the presenter.
 */
package cn.zennelin.repay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.StateToolbarActivity;
import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.textview.BandCardTextView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.DetailsBean;
import cn.zennelin.repay.manager.mvp.DetailsPlanInfoActivityMVPManager;
import cn.zennelin.repay.presenter.DetailsPlanInfoActivityPresenter;
import cn.zennelin.repay.util.LoadCardIconHelper;
import cn.zennelin.repay.view.dialog.DeleteDetailsDialog;

/**
 * 文件描述：信用卡信息
 */
public class DetailsPlanInfoActivity extends StateToolbarActivity implements DetailsPlanInfoActivityMVPManager.MainView {

    private static final String IDKEY = "IDKEY";

    /**
     * Builds the launch intent. id is read back in initData(Bundle) and again on every retry, and
     * code is stored as resultCode and passed to setResult after a successful delete; for example,
     * code 1 leads to setResult(1).
     */
    public static Intent newInitIntent(Context context, String id, int code) {
        Intent intent = new Intent(context, DetailsPlanInfoActivity.class);
        intent.putExtra(IDKEY, id);
        intent.putExtra(RESULTKEY, code);
        return intent;
    }

    private TextView tv_bankname;
    private TextView tv_name;
    private TextView tv_card_state;
    private TextView tv_validity;
    private TextView tv_cvv;
    private TextView tv_repayment_date;
    private TextView tv_statement_date;
    private TextView tv_email;
    private BandCardTextView tv_cardno;
    private DetailsPlanInfoActivityPresenter presenter;
    private ImageView im_card;
    private TextView tv_delete;

    @Override
    public int getLayoutId() {
        return R.layout.ac_detailsplaninfo;
    }

    @Override
    public void initview() {
        setTitle("信用卡信息");
        tv_delete = findViewById(R.id.tv_delete);
        tv_bankname = findViewById(R.id.tv_bankname);
        tv_name = findViewById(R.id.tv_name);
        tv_card_state = findViewById(R.id.tv_card_state);
        tv_validity = findViewById(R.id.tv_validity);
        tv_cvv = findViewById(R.id.tv_cvv);
        tv_repayment_date = findViewById(R.id.tv_repayment_date);
        tv_email = findViewById(R.id.tv_email);
        tv_statement_date = findViewById(R.id.tv_statement_date);
        tv_cardno = findViewById(R.id.tv_cardno);
        im_card = findViewById(R.id.im_card);

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean stays null until loadDetailsSuccess runs, so a tap before the details
                // arrive, or after a failed load, only shows a toast.
                if(bean==null){
                    ToastUtility.showToast("无法删除");
                    return;
                }

                // The dialog is built once and then reused, so its text comes from the bean that
                // was present on the first tap.
                if (dialog == null) {
                    dialog = new DeleteDetailsDialog();
                    dialog.setText(bean.getBankName(), bean.getCardNo());
                    dialog.setOnDeleteYes(new DeleteDetailsDialog.OnDeleteYes() {
                        @Override
                        public void onDelete() {
                            // The confirm callback runs later, when the user answers the dialog,
                            // so it checks the bean again before asking the presenter to delete by
                            // id.
                            if(bean!=null) {
                                presenter.deadleCard(bean.getId());
                            }else {
                                ToastUtility.showToast("无法删除");
                            }
                        }
                    });
                }
                dialog.show(getSupportFragmentManager(), "card");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new DetailsPlanInfoActivityPresenter();
        presenter.attr(this);
        showLoading();
        presenter.loadDetails(getIntent().getStringExtra(IDKEY));

        // If the extra is missing this is 0, and 0 is what setResult receives after a delete.
        resultCode =  getIntent().getIntExtra(RESULTKEY,0);
    }



    @Override
    public void loadDetailsSuccess(DetailsBean bean) {
        recoveryChildView();
        this.bean = bean;

        tv_bankname.setText(bean.getBankName());
        tv_name.setText(bean.getName());
        // The card-state label is a fixed string and is not read from the bean.
        tv_card_state.setText("已绑定");
        tv_validity.setText(bean.getValidity());
        tv_cvv.setText(bean.getCvv());
        tv_cardno.setText(bean.getCardNo());
        // String.valueOf turns the day values into text, so setText never gets a bare int, which
        // it would treat as a resource id.
        tv_repayment_date.setText(String.valueOf(bean.getRepayment_date()));
        tv_statement_date.setText(String.valueOf(bean.getStatement_date()));
        tv_email.setText(bean.getEmail());
        LoadCardIconHelper.loadCardIcon(im_card).cardIDLoad(bean.getId());
    }

    @Override
    public void loadDetailsFail(int errorcode, String message) {
        // Error code 258 gets a no-data view with no retry. Any other code gets a view whose
        // refresh action shows loading again and reloads the same id from the intent.
        if (errorcode != 258) {
            showNoData(message, new NoDataFragment.OnClickRenovate() {
                @Override
                public void onRenovate() {
                    showLoading();
                    presenter.loadDetails(getIntent().getStringExtra(IDKEY));
                }
            });
        } else {
            showNoData(message);
        }
    }

    @Override
    public void deletecard_success(String result) {
        // The result is set before finish() so the calling screen receives resultCode.
        setResult(resultCode);
        finish();
        ToastUtility.showToast(result);
    }

    @Override
    public void deletecard_fail(int status, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is created only in initData(Bundle); the check covers a screen destroyed
        // before that ran.
        if (presenter != null) {
            presenter.lose();
        }
    }

    private static final String RESULTKEY = "RESULTKEY";
    private int resultCode;
    private DetailsBean bean;

    /**
     * Created lazily on the first delete tap.
     */
    private DeleteDetailsDialog dialog;
}
