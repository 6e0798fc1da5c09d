/*
 * Shows repayment progress as a vertical list. initData(Bundle) gives the RecyclerView a linear
 * layout manager, a thin divider decoration and a RepayDetailsAdapter.
 */
package cn.zennelin.repay.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.view.adapter.RepayDetailsAdapter;

/**
 *  还款进度
 */
public class RepayDetailsActivity extends BasicToolBarActivity {
    private BaseRecycleView rv_repay;//还款列表
    @Override
    public int getLayoutId() {
        return R.layout.ac_repaydetails;
    }

    @Override
    public void initview() {
        setTitle("还款进度");
        rv_repay=findViewById(R.id.rv_repay);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(this);
        rv_repay.setLayoutManager(linearLayoutManager1);
        SpaceItemDecoration itemDecoration1 = new SpaceItemDecoration(0, 0, 1, 1);
        itemDecoration1.setDivider(0.5f,getResources().getColor(R.color.code_d_state), 1);
        rv_repay.addItemDecoration(itemDecoration1);
        // The adapter is built without any data from this activity, so the list shows whatever
        // RepayDetailsAdapter supplies on its own.
        RepayDetailsAdapter repayDetailsAdapter=new RepayDetailsAdapter();
        rv_repay.setAdapter(repayDetailsAdapter);
    }

    @Override
    public void initData() {

    }
}
