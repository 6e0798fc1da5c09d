/*
 * The search button sends the bank name from the extra and the trimmed keyword to
 * BranchBankPresenter, which answers through authListSonBank_success or authListSonBank_fail.
 * Results replace the contents of the list the adapter was built with. A tap on a row sets the
 * branch name and number as the result and finishes.
 */
package cn.zennelin.detection.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.detection.bean.SysBankSon;
import cn.zennelin.repay.R;

import java.util.ArrayList;

/**
 * Searches the branches of the bank given in the BANK_NAME extra. Returns the chosen branch name
 * and number to the caller.
 */
public class BranchBankActivity extends BasicToolBarActivity implements V_BranchBank, View.OnClickListener {
    private EditText etNameInput;
    private Button btSearchBank;
    private ListView lvAllBank;

    private BranchBankPresenter presenter;

    /**
     * The adapter holds this same list, so results are copied into it rather than assigned as a
     * new list.
     */
    private ArrayList<SysBankSon> listBean;
    private BranchBankAdapter branchBankAdapter;
    private String bankInput;

    /**
     * Returned as the result code; the caller matches on its own request code, which is also 6.
     */
    private final int RESULT_CODE = 6;
    public static final String BANK_NAME = "BranchBank";
    /**
     * Extra keys read back by AliveSettleCardActivity in onActivityResult.
     */
    public static final String BRANCH_NAME = "BranchBankrq1";
    public static final String BRANCH_NUMBER = "BranchBankrq2";

    @Override
    public int getLayoutId() {
        return R.layout.activity_branch_bank;
    }

    @Override
    public void initview() {
        setTitle("选择支行");
        etNameInput = findViewById(R.id.etNameInput);
        btSearchBank = findViewById(R.id.btSearchBank);
        lvAllBank = findViewById(R.id.lvAllBank);
    }

    @Override
    public void initData() {
        presenter = new BranchBankPresenter(this);

        bankInput = getIntent().getStringExtra(BANK_NAME);
        listBean = new ArrayList<>();
        branchBankAdapter = new BranchBankAdapter(this, listBean);
        lvAllBank.setAdapter(branchBankAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        btSearchBank.setOnClickListener(this);

        lvAllBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SysBankSon bean = (SysBankSon) parent.getItemAtPosition(position);

                // Only the extras matter to the caller; the component set on this intent plays no
                // part in delivering the result.
                Intent intent = new Intent(BranchBankActivity.this, AliveSettleCardActivity.class);
                intent.putExtra(BRANCH_NAME, bean.getBankSonName());
                intent.putExtra(BRANCH_NUMBER, bean.getBankSonNum());
                setResult(RESULT_CODE,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSearchBank:
                presenter.authListSonBank(bankInput, etNameInput.getText().toString().trim());
                break;
        }
    }

    @Override
    public void authListSonBank_success(ArrayList<SysBankSon> listResult) {
        // An empty result shows a hint, and the list is still cleared so earlier results
        // disappear.
        if (listResult.size() <= 0) {
            ToastUtility.showToast("未搜索到有关支行,请检查关键词是否正确!");
        }
        listBean.clear();
        listBean.addAll(listResult);
        branchBankAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void authListSonBank_fail(int errorcode, String message) {
        // Also receives the presenter's local empty-keyword rejection with code 0.
        ToastUtility.showToast(message);
    }
}
