/*
 * Shows customer service hotlines. initview sets up a vertical list, and initData creates the
 * presenter, shows the loading state and requests the data. On success the phone entries fill a
 * PhoneServiceAdapter, and tapping one passes its account to presenter.toPhone; on failure the
 * message is shown as an empty state.
 */
package cn.zennelin.repay.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.obnodex.repaymodel.activity.StateToolbarActivity;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.CustomerServiceBean;
import cn.zennelin.repay.manager.mvp.CustomerServiceActivityMVPManager;
import cn.zennelin.repay.presenter.CustomerServiceActivityPresenter;
import cn.zennelin.repay.view.adapter.PhoneServiceAdapter;

import java.util.List;

public class CustomerServiceActivity extends StateToolbarActivity implements CustomerServiceActivityMVPManager.MainView{


    private BaseRecycleView bev_list;
    private CustomerServiceActivityPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.ac_customerservice;
    }

    @Override
    public void initview() {
        setTitle("客服热线");
        bev_list = findViewById(R.id.bev_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bev_list.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        presenter=new CustomerServiceActivityPresenter();
        presenter.attr(this);
        showLoading();
        presenter.requestservice();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void requestservice_success(final List<CustomerServiceBean> ls_service_data, final List<CustomerServiceBean> ls_phone_data, String vxurl) {
        recoveryChildView();

        PhoneServiceAdapter adapter=new PhoneServiceAdapter(ls_phone_data);

        adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
            @Override
            public void onclickitem(View v, int page) {
                // page is the tapped position, used as an index into ls_phone_data; the list is
                // declared final so this listener can read it later.
                presenter.toPhone(ls_phone_data.get(page).getAccount(),CustomerServiceActivity.this);
            }
        });
        bev_list.setAdapter(adapter);
    }

    @Override
    public void requestservice_fail(int errorcode, String message) {
        showNoData(message);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.lose();
    }

}
