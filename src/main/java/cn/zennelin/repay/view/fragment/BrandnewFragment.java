/*
 * Shows a list of code entries that a presenter fetches for the fixed state value, with
 * pull-to-refresh, share and copy actions on each item. requestData creates and attaches the
 * presenter and starts the first load. Results come back through getCodeListSuccess or
 * getCodeListFail: success fills the adapter and reports the count to MyCodeActivity, while
 * failure shows a no-data page, with a retry link for most errors. A "LOADCODE" broadcast or a
 * retry reloads the list. onDestroy detaches the presenter and releases the share API.
 */
package cn.zennelin.repay.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obnodex.repaymodel.fragment.StateFragment;
import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.CodeReceive;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.BrandnewFragmentMVPManager;
import cn.zennelin.repay.presenter.BrandnewFragmentPresenter;
import cn.zennelin.repay.view.MyCodeActivity;
import cn.zennelin.repay.view.adapter.MyBrandnewCodeAdapter;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

/**
 * 最新
 */

public class BrandnewFragment extends StateFragment implements BrandnewFragmentMVPManager.MainView, MyBrandnewCodeAdapter
        .toActivationON, OnRefreshListener, OnLoadMoreListener, NoDataFragment.OnClickRenovate {
    /**
     * The one value passed to every getCodeList call, both from loadData and from a
     * pull-to-refresh.
     */
    private final int state = 0;
    private BrandnewFragmentPresenter presenter;
    private MyBrandnewCodeAdapter adapter;
    private RecyclerView rv_brandnew;
    private SwipeToLoadLayout swipeToLoadLayout;

    public static BrandnewFragment newInstance() {
        Bundle args = new Bundle();
        BrandnewFragment fragment = new BrandnewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fg_mybrandnewcode;
    }

    @Override
    public void initview(View v) {
        this.rv_brandnew = v.findViewById(R.id.swipe_target);
        this.swipeToLoadLayout = v.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // 设置LinearLayoutManager为纵向
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_brandnew.setLayoutManager(manager);
        //分割线
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 1, 1);
        decoration.setDivider(0.5f, getResources().getColor(R.color.code_d_state), 1);
        rv_brandnew.addItemDecoration(decoration);
        //适配器
        adapter = new MyBrandnewCodeAdapter(new ArrayList<CodeReceive>());
        // The adapter reports taps on an item's share and copy actions back through onCheckedOk
        // and onCheckedCopy.
        adapter.setActivationON(this);
        rv_brandnew.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The flag marks the list as not yet loaded; getCodeListSuccess clears it. Registering
        // "LOADCODE" makes every matching broadcast reload the list through onReceive once
        // requestData has run.
        isIntiiated = true;
        setBroadCastAction("LOADCODE");
    }


    @Override
    protected void onReceive(Context context, Intent intent) {
        // Before requestData there is no presenter; requestData loads the list itself.
        if (null != presenter) {
            loadData();
        }
    }

    /**
     * 获取激活码列表
     */

    @Override
    public void getCodeListSuccess(ArrayList<CodeReceive> listdata) {
        // 设置状态为已经加载
        isIntiiated = false;

        // A response can arrive after the page is detached, when getActivity is null; the guard
        // skips the update then.
        if (isAdded()) {
            ((MyCodeActivity) getActivity()).setBrandnewNumber(listdata.size());
            adapter.adddate(listdata);
            swipeToLoadLayout.setRefreshing(false);
            recoveryChildView();
        }
    }

    @Override
    public void getCodeListFail(int errorcode, String message) {
        swipeToLoadLayout.setRefreshing(false);
        // For code 258 the no-data page gets no retry. Any other code passes this page as the
        // retry handler, so a tap goes to onRenovate and reloads.
        if (errorcode == 258) {
            showNoData(message);
        }else{
            showNoData(message,this);
        }
    }

    @Override
    public void setactivationcode_success(String activationCode) {
        ToastUtility.showToast(activationCode);
    }

    @Override
    public void setactivationcode_fail(int errorCode, String errorMessage) {
        ToastUtility.showToast(errorMessage);
    }

    @Override
    public void copy_success(String copycode) {
        ToastUtility.showToast(copycode);
    }

    @Override
    public void copy_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public boolean requestData() {
        // 创建Presenter
        presenter = new BrandnewFragmentPresenter();
        // The presenter exists only from this point. Before that, onRefresh and onRenovate do
        // nothing beyond stopping the refresh indicator, and the "LOADCODE" broadcast nothing.
        presenter.attr(this);
        loadData();
        // The list is loaded as a side effect of this call; no data is returned to the caller.
        return false;
    }

    @Override
    public void onCheckedOk(String data) {
        // Shares a web link to RequestUrl.SHARECODE, titled with the tapped item's data and using
        // the launcher icon as the thumbnail.
        UMWeb web = new UMWeb(RequestUrl.SHARECODE);
        web.setTitle(data);
        web.setThumb(new UMImage(getContext(), R.mipmap.ic_launcher));
        web.setDescription("这是您的激活码，打死都不要告诉别人哦!");
        new ShareAction(getActivity()).withMedia(web).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA, SHARE_MEDIA.SMS).setCallback(shareListener).open();
    }

    @Override
    public void onCheckedCopy(boolean isActivationCode, String data) {
        // Only activated codes are copied; the presenter reports the outcome through copy_success
        // or copy_fail.
        if (isActivationCode) {
            presenter.copy(data);
        } else {
            ToastUtility.showToast("请先激活，再复制");
        }
    }

    @Override
    public void onRefresh() {
        if (null != presenter) {
            // A pull-to-refresh skips showLoading; the swipe indicator stays until success or
            // failure calls setRefreshing(false).
            presenter.getCodeList(state);
        } else {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * Of the share events, only an error is reported to the user; start, result and cancel are
     * ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtility.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onLoadMore() {
        // No paging here: the load-more gesture just stops its indicator straight away.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRenovate() {
        if(null!=presenter){
            loadData();
        }
    }

    /**
     * Requires a presenter; every caller either creates one first or checks for it.
     */
    private void loadData(){
        showLoading();
        presenter.getCodeList(state);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is still null if requestData never ran.
        if (presenter != null) {
            presenter.lose();
        }
        // Lets the share SDK free what it holds for this context.
        UMShareAPI.get(getContext()).release();
    }
}
