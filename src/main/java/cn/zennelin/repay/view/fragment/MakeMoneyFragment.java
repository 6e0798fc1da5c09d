/*
 * Earnings page that lists income items and shows the user's withdrawable amount. initData
 * attaches a MoneyFragmentPresenter once, and requestData asks it for the item list and the
 * amount; the presenter answers through the MainView callbacks. The base-class onReceive hook
 * fetches only the amount again. Tapping an item routes by the item's icon resource id to a web
 * page, the code screen, a share panel built from share data, or the team screen. onDestroy
 * detaches the presenter and releases the share SDK.
 */
package cn.zennelin.repay.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.obnodex.repaymodel.fragment.BaseViewPagerFragment;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.MoneyItemBean;
import cn.zennelin.repay.bean.receive.SoftShareResult;
import cn.zennelin.repay.bean.receive.ToInComeBean;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MoneyFragmentMVPManager;
import cn.zennelin.repay.presenter.MoneyFragmentPresenter;
import cn.zennelin.repay.view.MySteamActivity;
import cn.zennelin.repay.view.PushCodeActivity;
import cn.zennelin.repay.view.WebActivity;
import cn.zennelin.repay.view.adapter.MakeMoneyAdapter;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

public class MakeMoneyFragment extends BaseViewPagerFragment
									implements MoneyFragmentMVPManager.MainView{

	private TextView tv_allmoney;/*当前用户总共可以提现的金额*/

	private BaseRecycleView rv_moneyitem;

	private MoneyFragmentPresenter presenter;

	/**
	 * Share callbacks: only failures are reported to the user, as a 分享失败 toast; start, result and
	 * cancel are ignored.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {

		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			ToastUtility.showToast("分享失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {

		}
	};

	public static MakeMoneyFragment newInstance() {

		Bundle args = new Bundle();

		MakeMoneyFragment fragment = new MakeMoneyFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fg_makemoney;
	}

	@Override
	public void initview(View v) {
		tv_allmoney = v.findViewById(R.id.tv_allmoney);
		rv_moneyitem = v.findViewById(R.id.rv_moneyitem);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The null check keeps one presenter across repeated initData calls instead of attaching a
		// new one each time.
		if (presenter==null){
			presenter = new MoneyFragmentPresenter();
			presenter.attr(this);
		}
		setBroadCastAction("INCOMESUCCESS");
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		// Skipped when the presenter has not been created yet.
		if (presenter!=null)
			presenter.getnotDrawMoney();
	}

	@Override
	public boolean requestData() {
		presenter.initMoney();/*请求我的赚钱界面,收入项目的icon*/
		presenter.getnotDrawMoney();/*加载可提现金额*/

		// The layout manager and the divider are set here, after the requests are issued;
		// loadMoney supplies the adapter later.
		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_moneyitem.setLayoutManager(manager);

		SpaceItemDecoration decoration = new SpaceItemDecoration(0,0,0,0);
		decoration.setDivider(0.5f,getResources().getColor(R.color.d_item),1);
		rv_moneyitem.addItemDecoration(decoration);
		return false;
	}

	/**
	 * @eve 赚钱界面收入项目加载成功
	 * @param ls 数据集
	 */
	@Override
	public void loadMoney(final List<MoneyItemBean> ls) {
		// Each successful load builds a new adapter. The click listener reads from the same list
		// that was passed in, so position page indexes ls directly.
		MakeMoneyAdapter adapter = new MakeMoneyAdapter(ls);
		adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
			@Override
			public void onclickitem(View v, int page) {
				MoneyItemBean bean = ls.get(page);
				toIntent(bean.getImageID());
			}
		});
		rv_moneyitem.setAdapter(adapter);
	}

	/**
	 * @eve 按照点击项目的图标进行页面跳转
	 * @param page 被点击项目的图标资源id
	 */
	private void toIntent(int page){
		// Items are matched by their icon resource id, so changing an item's icon changes where it
		// leads. Ids without a case do nothing, and two of the ids only show a 正在开发中 toast.
		switch (page){
			case R.mipmap.zhq_fenxiangxinyongka:
				ToastUtility.showToast("正在开发中");
				break;
			case R.mipmap.zhq_zhuanqiangonglue:
				WebActivity.newIntent (getContext (), "赚钱攻略", RequestUrl.dlsx);
				break;
			case R.mipmap.zhq_fenxiangdaikuan:
				ToastUtility.showToast("正在开发中");
				break;
			case R.mipmap.zhq_fenxiangerweima:
				goAcitvity(PushCodeActivity.class);
				break;
			case R.mipmap.fenxiang_zhucelianjie:
				// Unlike the other cases, these two call the presenter instead of navigating
				// directly.
				presenter.share();
				break;
			case R.mipmap.zhq_wodetuandui:/*我的团队*/
				presenter.toMySteam();
				break;
		}
	}

	/**
	 * Both team callbacks open the same MySteamActivity.
	 */
	@Override
	public void userMySteam() {
		goAcitvity(MySteamActivity.class);
	}

	@Override
	public void dlMySteam() {
		goAcitvity(MySteamActivity.class);
	}

	/**
	 * @eve 获取可提现的金额成功
	 * @param bean 数据集
	 */
	@Override
	public void getnotDrawMoneySuccess(ToInComeBean bean) {
		// The else belongs to the inner if. A positive fee is shown as its double value, e.g. 12.5
		// → "12.5"; zero or a negative fee shows 00.00; a null fee leaves the text unchanged.
		if (bean.getFee()!=null)
			if (bean.getFee().doubleValue()>0.0)
				tv_allmoney.setText(String.valueOf(bean.getFee().doubleValue()));
			else tv_allmoney.setText("00.00");
	}

	@Override
	public void getnotDrawMoney_fail(int status, String message) {
		// Status 900 shows a zero balance instead of a toast; any other status shows the returned
		// message.
		if (status==900)
			tv_allmoney.setText("00.00");
		else
			ToastUtility.showToast(message);
	}

	/**
	 * @eve 请求分享信息成功
	 * @param data 数据集
	 */
	@Override
	public void share_success(SoftShareResult data) {
		// Builds a web share card from the result's URL, title, logo thumbnail and description. It
		// then opens the share panel limited to six platforms, with shareListener as the callback.
		UMWeb umWeb = new UMWeb(data.getUrl());
		umWeb.setTitle(data.getTitle());//标题
		umWeb.setThumb(new UMImage(getContext(),data.getLogo()));  //缩略图
		umWeb.setDescription(data.getContent());//描述
		new ShareAction(getActivity()).withMedia(umWeb)
				.setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.SMS)
				.setCallback(shareListener).open();
	}

	@Override
	public void share_fail(int errorcode, String message) {
		ToastUtility.showToast(message);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter!=null)
			presenter.lose();
		// Releases the share SDK for this context after the presenter has been detached.
		UMShareAPI.get(getContext()).release();
	}
}
