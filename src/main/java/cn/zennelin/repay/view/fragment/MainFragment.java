/*
 * Home screen showing an ad carousel with a dot indicator, a grid of shortcut icons, the user's
 * latest repayment plan and a list of cards that still need a plan. initData creates the
 * MainFragmentPresenter, so it must run before requestData and before any reload. The presenter
 * answers through the MainView callbacks, which replace the loading placeholders in fl_plan and
 * fl_makeplan with content or a no-data message. Pull-to-refresh reloads the photos and both plan
 * sections, while the ADDCARDACTION and MAKEPLANSUCCESS broadcasts reload only the plan sections.
 * Carousel paging starts once the make-plan list loads and stops in onPause.
 */
package cn.zennelin.repay.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.broadcast.AllBroadCast;
import cn.obnodex.repaymodel.fragment.StateGroupFragment;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.util.TimerUtil;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.MainIconBean;
import cn.zennelin.repay.bean.adapter.MainPhotoBean;
import cn.zennelin.repay.bean.adapter.PlanBean;
import cn.zennelin.repay.bean.receive.NeedMakePlanReceive;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MainFragmentMVPManager;
import cn.zennelin.repay.presenter.MainFragmentPresenter;
import cn.zennelin.repay.util.LoadCardIconHelper;
import cn.zennelin.repay.view.AddCreditActivity;
import cn.zennelin.repay.view.DetailsPlanActivity;
import cn.zennelin.repay.view.MakePlanActivity;
import cn.zennelin.repay.view.WebActivity;
import cn.zennelin.repay.view.adapter.MainIconAdapter;
import cn.zennelin.repay.view.adapter.MainPhotoPageAdapter;
import cn.zennelin.repay.view.adapter.NeedMakePlanAdapter;
import cn.zennelin.repay.view.manager.UserManager;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class MainFragment extends StateGroupFragment
							implements MainFragmentMVPManager.MainView,View.OnClickListener{

	private ViewPager vp_photo;
	private LinearLayout ll_newborn;//新手专区
	private LinearLayout ll_makemoney;//赚钱攻略
	private RecyclerView rv_makeplan;//制定计划
	private RecyclerView rv_icon;//主页的图标
	private MagicIndicator magic_indicator;//轮播图的小圆圈

	private Button bt_addcard;
	private MainIconAdapter iconadapter;/*主页的图标的recycle adapter*/
	private MainPhotoPageAdapter photoAdapter;/*轮播图的adapter*/
	private MainFragmentPresenter presenter;
	private NeedMakePlanAdapter adapter;/*制定计划的*/
	private TextView tv_plantypename;
	private TextView tx_title_locale;//地址
	private SwipeRefreshLayout swipe_load;/*刷新*/

	private CircleNavigator circleNavigator;//小圆圈

	/*-----------include_my_plan-------------*/
	private LinearLayout include_ll_playtext;//显示时间和地点看图标
	private ImageView include_im_playicon;//play图标
	private TextView include_tv_playname;
	private TextView include_tx_date;
	/**
	 * Latest plan from loadMyPlan; it stays null until that callback succeeds, so tapping the plan
	 * row does nothing before then.
	 */
	private PlanBean bean;




	public static MainFragment newInstance() {

		Bundle args = new Bundle();

		MainFragment fragment = new MainFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fg_main;
	}

	@Override
	public void initview(View v) {
		vp_photo = v.findViewById(R.id.vp_photo);
		ll_newborn = v.findViewById(R.id.ll_newborn);
		ll_makemoney = v.findViewById(R.id.ll_makemoney);
		rv_makeplan = v.findViewById(R.id.rv_makeplan);
		rv_icon = v.findViewById(R.id.rv_icon);
		bt_addcard = v.findViewById(R.id.bt_addcard);
		tv_plantypename = v.findViewById(R.id.tv_plantypename);
		tx_title_locale = v.findViewById(R.id.tx_title_locale);
		swipe_load = v.findViewById(R.id.swipe_load);
		magic_indicator = v.findViewById(R.id.magic_indicator);
		include_ll_playtext = v.findViewById(R.id.ll_playtext);
        include_im_playicon = v.findViewById(R.id.im_playicon);
        include_tv_playname = v.findViewById(R.id.tv_playname);
        include_tx_date = v.findViewById(R.id.tx_date);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		GridLayoutManager iconmanager = new GridLayoutManager(getContext(),4);
		rv_icon.setLayoutManager(iconmanager);
		rv_icon.setNestedScrollingEnabled(false);
		LinearLayoutManager make_planmanager = new LinearLayoutManager(getContext());
        make_planmanager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_makeplan.setLayoutManager(make_planmanager);
		rv_makeplan.setNestedScrollingEnabled(false);
		SpaceItemDecoration decoration = new SpaceItemDecoration(0,0,11,11);
		decoration.setDivider(1, getResources().getColor(R.color.d_item),1);
		rv_makeplan.addItemDecoration(decoration);
		// The presenter is created here and attached with attr(this); requestData, pull-to-refresh
		// and the broadcast reload all call it, so none of them may run before initData.
		presenter = new MainFragmentPresenter();
		presenter.attr(this);
	}

	@Override
	protected void initListener() {
		bt_addcard.setOnClickListener(this);
		ll_newborn.setOnClickListener(this);
		ll_makemoney.setOnClickListener(this);
		include_ll_playtext.setOnClickListener(this);
		swipe_load.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				 toload();
			}
		});
	}

	@Override
	public boolean requestData() {
		UserManager.isRealName(getActivity(),getFragmentManager(),false);
		// Both adapters start empty and are filled later: the icons through loadIcon, the photos
		// through loadPhoto.
		iconadapter = new MainIconAdapter(null);
		iconadapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
			@Override
			public void onclickitem(View v, int page) {
				oniconclickitem(v,page);
			}
		});
		rv_icon.setAdapter(iconadapter);
		photoAdapter = new MainPhotoPageAdapter(null);
		/*设置轮播广告图片的*/
		photoAdapter.setOnClickURL(new MainPhotoPageAdapter.OnClickURL() {
			@Override
			public void onLoadURL(String url) {
				// Banner taps with an empty URL are ignored; any other URL opens WebActivity with
				// an empty title.
				if (!TextUtils.isEmpty(url))
					WebActivity.newIntent(getContext(),"",url);
			}
		});
		vp_photo.setAdapter(photoAdapter);
		presenter.location();
		// Order: location lookup first, then the photos plus both plan sections, then the
		// broadcast listener that keeps the plan sections current.
		toload();
		initbroadcast();
		return false;
	}

	private void initbroadcast() {
		// Either broadcast reruns only toloadData, so the banners are not fetched again.
		setBroadCastAction(new AllBroadCast.OnAllBroadCastReceive() {
			@Override
			public void onAllReceive(Context context, Intent intent) {
				toloadData();
			}
		},"ADDCARDACTION","MAKEPLANSUCCESS");
	}

	private void toload() {
		presenter.initPhoto();
		toloadData();
	}

	private void toloadData(){
		// Both placeholders are shown before the requests. Each section's success callback
		// (recoveryChildView) or failure callback (showNoData) then has a loading state to
		// replace.
		showLoading(R.id.fl_plan);
		showLoading(R.id.fl_makeplan);
		presenter.initMakePlan();
		presenter.initMyPlan();
	}

	/**
	 * @eve 界面上端的功能按钮
	 * @param ls 数据集
	 */
	@Override
	public void loadIcon(List<MainIconBean> ls) {
		iconadapter.setLs_bean(ls);
	}

	/**
	 * @eve 加载我的最近的一次还款的计划
	 * @param bean
	 */
	@Override
	public void loadMyPlan(PlanBean bean) {
		// Restores the fl_plan content hidden by showLoading, then fills the row: the card number,
		// the repayment date formatted as yyyy-MM-dd, and the plan type after the 计划 prefix.
		recoveryChildView(R.id.fl_plan);
		this.bean = bean;
		include_im_playicon.setImageResource(R.mipmap.jiaoyijilu_sss);
		include_tv_playname.setText(bean.getCardNo());
        include_tx_date.setText("还款日"+ TimerUtil.stampToDate(bean.getRepaymentDate(),"yyyy-MM-dd"));
		tv_plantypename.setText("计划"+bean.getPlanType());
		// A fixed icon is set first, and then LoadCardIconHelper is asked to load the icon for
		// this card id into the same ImageView.
		LoadCardIconHelper.loadCardIcon(include_im_playicon).cardIDLoad(bean.getCardId());
	}

	@Override
	public void loadMyPlanfail(int status, String message) {
		// Neither loadMyPlan nor this method stops the refresh spinner; it is cleared only by the
		// photo or make-plan callbacks.
		showNoData(R.id.fl_plan,message);
	}

	/**
	 * @eve 加载需要完成计划通知
	 * @param ls 数据集
	 */
	@Override
	public void loadMakePlan(List<NeedMakePlanReceive>  ls) {
		// The adapter is built on the first successful load and reused after that, so later
		// refreshes only swap its data and the item click listener is attached once.
		recoveryChildView(R.id.fl_makeplan);
		swipe_load.setRefreshing(false);
		if (adapter!=null)
			adapter.setData(ls);
		else {
			adapter = new NeedMakePlanAdapter(ls);
			rv_makeplan.setAdapter(adapter);
			adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
				@Override
				public void onclickitem(View v, int page) {
					// Rows for which getData returns null are ignored; otherwise MakePlanActivity
					// opens with that row's id, bank name, card number and both dates.
					NeedMakePlanReceive bean = adapter.getData(page);
					if (bean!=null)
						MakePlanActivity.newIntent(getContext(),bean.getId(),bean.getBankName(),bean.getCardNo(),bean.getRepayment_date(),bean.getStatement_date());
				}
			});
		}
		/*加载数据完成后让轮播图开始轮播*/
		presenter.carousalPhoto();
	}

	@Override
	public void loadMakePlanfail(int status, String message) {
		swipe_load.setRefreshing(false);
		showNoData(R.id.fl_makeplan,message);
	}

	@Override
	public void loadPhoto(List<MainPhotoBean> ls) {
		swipe_load.setRefreshing(false);
		photoAdapter.setLs(ls);
		// The dot count follows the banner list size on every load. For example, 3 banners and
		// then 5 after a refresh gives 5 dots.
		initMagicIndicator(ls.size());
	}

	/**
	 * @eve 加载轮播图失败
	 * @param status 错误码
	 * @param message 错误信息
	 */
	@Override
	public void loadPhotofail(int status, String message) {
		swipe_load.setRefreshing(false);
		ToastUtility.showToast(message);
	}

	/**
	 * @eve 轮播
	 */
	@Override
	public void carousalPhoto() {
		// Advances one page per call and wraps at the end: with 3 banners, page 0→1, 1→2, 2→0.
		// Nothing happens with 0 or 1 banner, or before the make-plan adapter exists, that is,
		// before loadMakePlan has succeeded once.
		if (adapter!=null){
			int i = photoAdapter.getCount();
			if (i>1){
				int page = vp_photo.getCurrentItem();
				if (page<i-1){
					vp_photo.setCurrentItem(page+1);
				}else {
					vp_photo.setCurrentItem(0);
				}
			}
		}
	}

	@Override
	public void location_success(String text) {
		tx_title_locale.setText(text);
	}

	/**
	 * @eve 恢复轮播图的轮播
	 */
	@Override
	public void onResume() {
		super.onResume();
		/**
		 * @eve 当前界面的adapter不为空且轮播图不在第一页的时候继续轮播
		 */
		if (adapter!=null){
			int  p = vp_photo.getCurrentItem();
			if (p>0)
				presenter.carousalPhoto();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops paging while the fragment is paused; onResume may start it again.
		presenter.stopcarousalPhoto();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter!=null){
			presenter.lose();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.bt_addcard:
				goAcitvity(AddCreditActivity.class);
				break;
			case R.id.ll_newborn:
				WebActivity.newIntent(getContext(),"新人专区",RequestUrl.video);
				break;
			case R.id.ll_makemoney:
				WebActivity.newIntent(getContext(),"赚钱攻略",RequestUrl.dlsx);
				break;
			case R.id.ll_playtext://选择需要详情计划
				// This is the last case, so it needs no break. The tap is ignored until loadMyPlan
				// has stored a plan.
				if (bean!=null)
					DetailsPlanActivity.newIntent(getContext(),bean.getCardId(),bean.getId());
		}
	}

	/**
	 * @eve 主页图标被点击
	 * @param v 点击的view
	 * @param page 点击的view的位置
	 */
	private void oniconclickitem(View v,int page){
		List<MainIconBean> ls = iconadapter.getLs_bean();
		// An empty or null icon list ignores the tap. An icon without a URL shows a 正在开发中 toast
		// instead of opening WebActivity with the icon's text as the title.
		if (ls!=null&&ls.size()>0){
			MainIconBean bean = ls.get(page);
			if (bean != null) {
				String url = bean.getUrl();
				if (!TextUtils.isEmpty(url)) {
					WebActivity.newIntent(getContext(), bean.getText(), bean.getUrl());
				} else {
					ToastUtility.showToast("正在开发中");
				}
			}
		}
	}

	private void initMagicIndicator(int conut) {
		// The navigator is built and bound to vp_photo only once, so the dots and dot taps follow
		// the pager; later calls only update the circle count and redraw.
		if (circleNavigator==null){
			circleNavigator = new CircleNavigator(getContext());
			circleNavigator.setCircleCount(conut);
			circleNavigator.setCircleColor(Color.CYAN);
			circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
				@Override
				public void onClick(int index) {
					vp_photo.setCurrentItem(index);
				}
			});
			magic_indicator.setNavigator(circleNavigator);
			ViewPagerHelper.bind(magic_indicator, vp_photo);
		}else {
			circleNavigator.setCircleCount(conut);
			circleNavigator.notifyDataSetChanged();
		}
	}

}
