/*
 * Standalone list of cards that still need a repayment plan, with pull-to-refresh. initview sets
 * up the list, and initData registers the broadcasts and creates the adapter once. requestData
 * attaches a MakePlanFragmentPresenter on its first call, shows the loading state and asks for the
 * list. loadMakePlan or loadMakePlanfail then ends the refresh and shows the rows or a no-data
 * message. A MAKEPLANSUCCESS broadcast reruns requestData, and onDestroy detaches the presenter
 * before the base class tears down.
 */
package cn.zennelin.repay.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.obnodex.repaymodel.activity.broadcast.AllBroadCast;
import cn.obnodex.repaymodel.fragment.StateFragment;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.NeedMakePlanReceive;
import cn.zennelin.repay.manager.mvp.MakePlanFragmentMVPManager;
import cn.zennelin.repay.presenter.MakePlanFragmentPresenter;
import cn.zennelin.repay.view.MakePlanActivity;
import cn.zennelin.repay.view.adapter.NeedMakePlanAdapter;

import java.util.List;

public class MakePlanFragment extends StateFragment
								implements MakePlanFragmentMVPManager.MainView{

	private SwipeRefreshLayout swipe_load;//下拉刷新
	private BaseRecycleView rv_plan_makeplan;//制定计划的数据

	private MakePlanFragmentPresenter planFragmentPresenter;

	private NeedMakePlanAdapter adapter;

	public static MakePlanFragment newInstance() {
		
		Bundle args = new Bundle();
		
		MakePlanFragment fragment = new MakePlanFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fg_makemyplay;
	}

	@Override
	public void initview(View v) {
		rv_plan_makeplan = v.findViewById(R.id.rv_makeplan);
		swipe_load = v.findViewById(R.id.swipe_load);
		SpaceItemDecoration decorations = new SpaceItemDecoration(0,0,11,11);
		decorations.setDivider(0.5F,getResources().getColor(R.color.d_item),1);
		rv_plan_makeplan.addItemDecoration(decorations);
		LinearLayoutManager make_planmanager = new LinearLayoutManager(getContext());
		make_planmanager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_plan_makeplan.setLayoutManager(make_planmanager);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// ADDCARDACTION is registered without a callback; MAKEPLANSUCCESS gets its own receiver,
		// which reloads the list with the loading state shown.
		setBroadCastAction("ADDCARDACTION");
		setBroadCastAction("MAKEPLANSUCCESS", new AllBroadCast.OnAllBroadCastReceive() {
			@Override
			public void onAllReceive(Context context, Intent intent) {
				requestData();
			}
		});
		// The adapter starts empty and is kept across calls. Tapping a row whose data is not null
		// opens MakePlanActivity for that plan.
		if (adapter == null) {
			adapter = new NeedMakePlanAdapter(null);
			adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
				@Override
				public void onclickitem(View v, int page) {
					NeedMakePlanReceive bean = adapter.getData(page);
					if (bean != null)
						MakePlanActivity.newIntent(getContext(), bean.getId(), bean.getBankName(), bean.getCardNo(), bean.getRepayment_date(), bean.getStatement_date());
				}
			});
			rv_plan_makeplan.setAdapter(adapter);
		}
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Sets the inherited isIntiiated flag before reloading the list with the loading state.
		isIntiiated = true;
		requestData();
	}

	@Override
	protected void initListener() {
		swipe_load.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				toLoad();
			}
		});
	}

	@Override
	public boolean requestData() {
		// The presenter is created on the first call only; later calls reuse it.
		if (planFragmentPresenter==null){
			planFragmentPresenter = new MakePlanFragmentPresenter();
			planFragmentPresenter.attr(this);
		}
		showLoading();
		toLoad();
		return  false;
	}

	/**
	 * Requests the list without showing the loading state, as pull-to-refresh does. It needs the
	 * presenter that requestData creates, so requestData must have run first.
	 */
	public void toLoad(){
		planFragmentPresenter.initMakePlan();
	}

	/**
	 * @eve 加载需要完成计划通知
	 * @param ls 数据集
	 */
	@Override
	public void loadMakePlan(List<NeedMakePlanReceive> ls) {
		// Relies on the adapter created in initData; recoveryChildView undoes showLoading before
		// the new rows are set.
		recoveryChildView();
		swipe_load.setRefreshing(false);
		adapter.setData(ls);
	}

	/**
	 * @eve 加载需要完成计划通知失败
	 * @param status 错误码
	 * @param message 错误信息
	 */
	@Override
	public void loadMakePlanfail(int status, String message) {
		swipe_load.setRefreshing(false);
		showNoData(message);
	}

	@Override
	public void onDestroy() {
		if (planFragmentPresenter!=null){
			planFragmentPresenter.lose();
		}
		super.onDestroy();
	}
}
