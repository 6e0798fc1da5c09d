/*
 * Shows preview plans for a request as pages, with a tab navigator above them. newIntent packs the
 * request, ticket id and a result code into extras and starts this screen for a result from the
 * caller. initData() attaches the presenter, and initData(Bundle) unpacks the extras and asks it
 * to load plan types. Results come back as tab data through LoadPlanTypeSuccess and as pages
 * through addPreviewFragment. finll broadcasts success, then returns the stored result code before
 * finishing.
 */
package cn.zennelin.repay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.MakePlanTypeBean;
import cn.zennelin.repay.bean.request.PreviewRequest;
import cn.zennelin.repay.manager.mvp.MakePlanListActivityMVPManager;
import cn.zennelin.repay.presenter.MakePlanListActivityPresenter;
import cn.zennelin.repay.view.adapter.CommonAdapter;
import cn.zennelin.repay.view.adapter.FragmentPageNoterAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * ================================================
 * 计划列表
 * @see cn.zennelin.repay.view.MakePlanListActivity
 */

public class MakePlanListActivity extends BasicToolBarActivity implements MakePlanListActivityMVPManager.MainView {

    /**
     * Extra keys; the string value of RESULTCODE differs from its name, but only this class writes
     * and reads it.
     */
    private final static String PREVIEWREQUEST = "PREVIEWREQUEST";
    private final static String TICKETID = "TICKETID";
    private final static String RESULTCODE = "RESULTCODEDA";

    private ViewPager vp_playpage;
    private MagicIndicator magicIndicator;
    private MakePlanListActivityPresenter presenter;
    private CommonAdapter commonNavigatorAdapter;
    private FragmentPageNoterAdapter adapter;
    /**
     * Result code handed in by the caller and returned from finll; it is 0 when the extra is
     * absent.
     */
    private int resultcode;

    /**
     * context must be an Activity, because it is cast to start this screen for a result; code
     * becomes the request code the caller receives.
     */
    public static void newIntent(Context context, PreviewRequest request,
                                 String ticket_ID, int code, int makelistresultcode) {
        Intent intent = new Intent(context, MakePlanListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PREVIEWREQUEST, request);
        bundle.putString(TICKETID, ticket_ID);
        bundle.putInt(RESULTCODE, makelistresultcode);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, code);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_makeplanlist;
    }

    @Override
    public void initview() {
        setTitle("计划预览");
        vp_playpage = findViewById(R.id.vp_playpage);
        magicIndicator = findViewById(R.id.magic_indicator);
    }

    @Override
    public void initData() {
        // initData(Bundle) calls the presenter, so this method has to run first.
        presenter = new MakePlanListActivityPresenter();
        presenter.attr(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Nothing is loaded when the intent or its extras are missing.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                PreviewRequest request = (PreviewRequest) bundle.getSerializable(PREVIEWREQUEST);
                String ticket_ID = bundle.getString(TICKETID);
                resultcode = bundle.getInt(RESULTCODE);
                presenter.LoadPlanType(request, ticket_ID);
            }
        }
    }

    @Override
    public void addPreviewFragment(ArrayList<BaseFragment> fragmentList) {
        // Pages keep the order of the presenter's list, and the navigator's tab indexes map onto
        // them.
        adapter = new FragmentPageNoterAdapter(getSupportFragmentManager(), fragmentList);
        vp_playpage.setAdapter(adapter);
    }

    @Override
    public void LoadPlanTypeSuccess(List<MakePlanTypeBean> ls) {
        initMagicIndicator(ls);
    }

    @Override
    public void LoadPlanTypefail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    /**
     * 初始化导航栏
     */
    private void initMagicIndicator(List<MakePlanTypeBean> mDataList) {
        // The first call builds the navigator and binds it to the pager; later calls only swap the
        // adapter's data, so the binding is made once.
        if (commonNavigatorAdapter == null) {
            magicIndicator.setBackgroundColor(Color.WHITE);
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setScrollPivotX(0.35f);
            commonNavigatorAdapter = new CommonAdapter(mDataList);
            commonNavigatorAdapter.setOnTabClick(new CommonAdapter.OnTabClick() {
                @Override
                public void onTabClick(int index) {
                    // Tab taps move the pager, and ViewPagerHelper.bind below makes the indicator
                    // follow swipes.
                    vp_playpage.setCurrentItem(index);
                }
            });
            commonNavigator.setAdapter(commonNavigatorAdapter);
            magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicIndicator, vp_playpage);
        } else {
            commonNavigatorAdapter.setData(mDataList);
        }
    }

    public void finll() {
        sendMyBroadCase("MAKEPLANSUCCESS");
        // Returning the caller's code lets MakePlanActivity recognise a completed plan and finish
        // as well.
        setResult(resultcode);
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.lose();
        }
    }
}
