/*
 * Drives the home page. The user read once in the constructor supplies the id for the in-progress
 * plan query and the plans-to-make query. initPhoto fetches the banner images and, when the same
 * response carries links, feeds them to initIcon to relabel the fixed shortcut icons.
 * carousalPhoto and location start a CountDownUtil timer and a LocationHelper listener, and lose
 * stops both. View calls are guarded by a ViewTAG null check, by isLoad, or by both.
 */
package cn.zennelin.repay.presenter;

import android.text.TextUtils;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.CountDownUtil;
import cn.zennelin.location.LocationHelper;
import cn.zennelin.location.MyLocationListener;
import cn.zennelin.repay.MyApplication;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.MainBean;
import cn.zennelin.repay.bean.adapter.MainIconBean;
import cn.zennelin.repay.bean.adapter.MainWebUrl;
import cn.zennelin.repay.bean.adapter.PlanBean;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.MakeReceiveList;
import cn.zennelin.repay.bean.receive.NeedMakePlanReceive;
import cn.zennelin.repay.bean.request.MainPlanListBean;
import cn.zennelin.repay.bean.request.MakePlanRequest;
import cn.zennelin.repay.configure.PlanScreening;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MainFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页实现类
 **/

public class MainFragmentPresenter extends MainFragmentMVPManager.MainPresenter {

    /**
     * Read once at construction, so a login after this presenter is created is not seen by its
     * requests.
     */
    private SysUser sysUser;

    public MainFragmentPresenter() {
        //获取用户数据
        sysUser = new LoginActivityModel().getSysUser();
    }

    @Override
    public void initIcon(List<MainWebUrl> Urll) {
        List<MainIconBean> list = new ArrayList<>();

        // The four default icons use local images and labels until server links replace their text
        // and URL.
        MainIconBean bean1 = new MainIconBean(R.mipmap.shy_xinyongka, "信用卡");
        MainIconBean bean2 = new MainIconBean(R.mipmap.shy_daikuan, "贷款");
        MainIconBean bean3 = new MainIconBean(R.mipmap.shy_bianmin, "便民");
        MainIconBean bean4 = new MainIconBean(R.mipmap.shy_qita, "其它");
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);

        // Server links overwrite the icons by position. With 2 links, only the first two icons
        // change; links past the fourth are ignored.
        for (int i = 0; i < Urll.size() && i < list.size(); i++) {
            MainIconBean lsbean = list.get(i);
            lsbean.setUrl(Urll.get(i).getUrl());
            lsbean.setText(Urll.get(i).getTitle());
        }

        if (ViewTAG != null) {
            ViewTAG.loadIcon(list);
        }
    }

    @Override
    public void initMyPlan() {
        MainPlanListBean mainPlanListBean = new MainPlanListBean();
        mainPlanListBean.setUserId(sysUser.getUserId());
        HttpHelper.post(RequestUrl.QUERYALL, mainPlanListBean, new HttpResponseCallback() {
            @Override
            public void onSuccess(String responseMessage) {
                List<PlanBean> list = JsonUtil.fromList(responseMessage, PlanBean.class);
                // Only the first plan left after screening_statePlan is shown on the home card.
                list = PlanScreening.screening_statePlan(list);

                if (list != null && list.size() > 0) {
                    if (ViewTAG != null) {
                        ViewTAG.loadMyPlan(list.get(0));
                    }
                } else {
                    // Code 900 is set here. The empty case reuses onFailed, so the view gets the
                    // same callback as for a request failure.
                    onFailed(900, "暂时没有进行中的计划");
                }
            }

            @Override
            public void onFailed(int responseCode, String message) {
                if (ViewTAG != null) {
                    ViewTAG.loadMyPlanfail(responseCode, message);
                }
            }
        });
    }

    @Override
    public void initMakePlan() {
        MakePlanRequest makePlanRequest = new MakePlanRequest();
        makePlanRequest.setUserId(sysUser.getUserId());
        HttpHelper.post(RequestUrl.PLANSTATE, makePlanRequest, new HttpResponseCallback() {
            @Override
            public void onSuccess(String message) {
                MakeReceiveList planList = JsonUtil.convertJsonToObject(message, MakeReceiveList.class);
                if (planList != null && planList.getListItems() != null && planList.getListItems().size() > 0) {
                    List<NeedMakePlanReceive> list = planList.getListItems();
                    // At most three plans to make are shown. For example, 5 items are cut to the
                    // first 3 through subList.
                    if (list.size() > 3) {
                        planList.setListItems(list.subList(0, 3));
                    }
                    if (ViewTAG != null) {
                        ViewTAG.loadMakePlan(planList.getListItems());
                    }
                } else {
                    // Code 6 is set here and reported through onFailed like a failed request.
                    onFailed(6, "您还未有需要制定的计划");
                }
            }

            @Override
            public void onFailed(int responseCode, String message) {
                if (ViewTAG != null) {
                    ViewTAG.loadMakePlanfail(responseCode, message);
                }
            }
        });
    }

    @Override
    public void initPhoto() {
        // Posts with no request body.
        HttpHelper.post(RequestUrl.PICTURE, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String message) {
                MainBean bean = JsonUtil.convertJsonToObject(message, MainBean.class);
                if (isLoad) {
                    // The banner list and the icon links are handled separately, so either can
                    // appear without the other. An empty banner list sends nothing to the view and
                    // reports no failure.
                    if (bean != null && bean.getSupList() != null && bean.getSupList().size() > 0) {
                        if (ViewTAG != null) {
                            ViewTAG.loadPhoto(bean.getSupList());
                        }
                    }
                    if (bean != null && bean.getUrlList() != null && bean.getUrlList().size() > 0) {
                        initIcon(bean.getUrlList());
                    }
                }
            }

            @Override
            public void onFailed(int responseCode, String message) {
                if (ViewTAG != null) {
                    ViewTAG.loadPhotofail(responseCode, message);
                }
            }
        });
    }

    @Override
    public void carousalPhoto() {
        // Starts a CountDownUtil count with arguments 0 and 5. Each onStart call asks the view to
        // advance the carousel while isLoad is set.
        CountDownUtil.countTextView(0, 5, new CountDownUtil.TimerListener() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onStart(int t, int i) {
                if (isLoad) {
                    ViewTAG.carousalPhoto();
                }
            }

            @Override
            public void onEnd() {
                if (isLoad) {
                }
            }
        });
    }

    @Override
    public void stopcarousalPhoto() {
        CountDownUtil.stop();
    }

    @Override
    public void location() {
        // The listener shows the city once a non-empty one arrives and then stops location
        // updates. Readings without a city leave updates running.
        LocationHelper.init(MyApplication.getContext(), new MyLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                location.getLocType();

                String City = location.getCity();
                if (!TextUtils.isEmpty(City)) {
                    if (ViewTAG != null) {
                        ViewTAG.location_success(City);
                    }
                    LocationHelper.stop();
                }
            }
        });

        // Updates are started only after the listener has been passed to init.
        LocationHelper.start();
    }

    @Override
    public void lose() {
        // Stopping the shared timer and location helper here ends the carousel and location
        // callbacks started above.
        super.lose();
        //关闭页面前，记得将倒计时正常关闭
        CountDownUtil.stop();
        LocationHelper.stop();
    }
}
