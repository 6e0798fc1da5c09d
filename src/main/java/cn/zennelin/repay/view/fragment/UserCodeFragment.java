/*
 * Shows the user's code list in a swipe layout that supports refresh but not paging. initData
 * builds the RecyclerView with an empty MyUserCodeAdapter. requestData then attaches the presenter
 * and requests the list with a fixed state value. The presenter answers through getCodeListSuccess
 * or getCodeListFail. On success, the item count is reported to the hosting MyCodeActivity and the
 * data goes to the adapter. Most failures show an empty state whose retry comes back through
 * onRenovate to the same request.
 */
package cn.zennelin.repay.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obnodex.repaymodel.fragment.StateFragment;
import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.CodeReceive;
import cn.zennelin.repay.manager.mvp.UserCodeFragmentMVPManager;
import cn.zennelin.repay.presenter.UserCodeFragmentPresenter;
import cn.zennelin.repay.view.MyCodeActivity;
import cn.zennelin.repay.view.adapter.MyUserCodeAdapter;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;

/**
 * Class Note:
 * 我的码队界面
 */

public class UserCodeFragment extends StateFragment implements UserCodeFragmentMVPManager.MainView,OnRefreshListener, OnLoadMoreListener, NoDataFragment.OnClickRenovate {
    private SwipeToLoadLayout swipeToLoadLayout;
    private MyUserCodeAdapter adapter;
    private UserCodeFragmentPresenter presenter;
    private RecyclerView rv_user;
    /**
     * Fixed value passed to getCodeList on every request.
     */
    private final int state=1;

    public UserCodeFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_myusercode;
    }


    public static UserCodeFragment newInstance() {
        Bundle args = new Bundle();
        UserCodeFragment fragment = new UserCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initview(View v) {
        rv_user = v.findViewById(R.id.swipe_target);
        swipeToLoadLayout = v.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // isIntiiated is set true here and cleared by the first successful response.
        isIntiiated =true;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        rv_user.setLayoutManager(manager);
        SpaceItemDecoration decoration=new SpaceItemDecoration(0,0,1,1);
        decoration.setDivider(0.5f, getResources().getColor(R.color.code_d_state), 1);
        rv_user.addItemDecoration(decoration);
        // The adapter starts empty, so the list is attached before any data arrives, and later
        // results are handed to adddate.
        adapter=new MyUserCodeAdapter(new ArrayList<CodeReceive>());
        rv_user.setAdapter(adapter);
    }

    @Override
    public void getCodeListSuccess(ArrayList<CodeReceive> listdata) {
        isIntiiated =false;

        ((MyCodeActivity)getActivity()).setUserNumber(listdata.size());
        adapter.adddate(listdata);
        swipeToLoadLayout.setRefreshing(false);
        recoveryChildView();
    }

    @Override
    public void getCodeListFail(int status, String message) {
        // Only the refresh indicator needs clearing, because load-more stops its own indicator at
        // once.
        swipeToLoadLayout.setRefreshing(false);
        // Status 258 shows the empty state without retry. Any other status registers this fragment
        // as the retry handler, which leads to onRenovate.
        if (status==258){
            showNoData(message);
        } else {
            showNoData(message,this);
        }
    }

    @Override
    public boolean requestData() {
        presenter=new UserCodeFragmentPresenter();
        presenter.attr(this);
        // loadData uses presenter, so the presenter must be attached first.
        loadData();
        return false;
    }

    @Override
    public void onRefresh() {
        // Before requestData has run there is no presenter, so the refresh indicator is simply
        // stopped.
        if (presenter!=null) {
            presenter.getCodeList(state);
        }else {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more ends immediately because this list has no paging.
        swipeToLoadLayout.setLoadingMore(false);
    }

    private void loadData(){
        showLoading();
        presenter.getCodeList(state);
    }

    @Override
    public void onRenovate() {
        // Retry does nothing unless requestData has created the presenter.
        if (presenter!=null){
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first here, and the presenter is then released if it exists.
        super.onDestroy();
        if (presenter!=null) {
            presenter.lose();
        }
    }
}
