/*
 * Builds a profile screen: a header sized from the window with avatar, name, level text and a
 * message row with an unread dot, above three vertical lists. requestData creates the presenter,
 * which fills the header and calls back loadUserList, loadMyList and loadSystemList, and each of
 * those attaches an adapter whose item position picks the next screen. Tapping the avatar opens a
 * single-image picker with cropping. The chosen path returns through onActivityResult to
 * presenter.update, which reports back through update_Photo_success or update_Photo_fail.
 * Broadcasts show the unread dot or refresh the level, and onDestroy releases the presenter.
 */
package cn.zennelin.repay.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.broadcast.AllBroadCast;
import cn.obnodex.repaymodel.fragment.BaseViewPagerFragment;
import cn.obnodex.repaymodel.net.loadimage.ImageLoadHelper;
import cn.obnodex.repaymodel.util.CustomUtility;
import cn.obnodex.repaymodel.util.ScreenUtil;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.obnodex.repaymodel.widget.view.CircleImageView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.MyBean;
import cn.zennelin.repay.manager.mvp.MyFragmentMVPManager;
import cn.zennelin.repay.presenter.MyFragentPresenter;
import cn.zennelin.repay.view.AboutUsActivity;
import cn.zennelin.repay.view.MessageActivity;
import cn.zennelin.repay.view.MyBillActivity;
import cn.zennelin.repay.view.MyCardManageActivity;
import cn.zennelin.repay.view.MyCodeActivity;
import cn.zennelin.repay.view.MyIncomeActivity;
import cn.zennelin.repay.view.MyTicketPackageActivity;
import cn.zennelin.repay.view.MyUpdateActivity;
import cn.zennelin.repay.view.MyUserActivity;
import cn.zennelin.repay.view.SettingActivity;
import cn.zennelin.repay.view.adapter.MyAdapter;
import cn.zennelin.repay.view.dialog.UpdateDialog;
import cn.zennelin.repay.view.manager.UserManager;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.List;

/**
 * 我的
 *
 */

public class MyFragment extends BaseViewPagerFragment implements MyFragmentMVPManager.MainView, View.OnClickListener {
    /**
     * Assigned in requestData, so it is null until that runs. The "UPDATEUSER" handler skips while
     * it is null, as requestData shows the level itself; the list clicks below come after it.
     */
    private MyFragentPresenter presenter;
    /**
     * The three lists are empty until the presenter calls the matching load*List method, which
     * creates and sets a new MyAdapter each time.
     */
    private BaseRecycleView rv_user,rv_my,rv_system;
    private CircleImageView iv_myicon;
    private ImageView im_message_state,im_userstatus,ci_message_status;

    private TextView tv_up,tv_level,tv_name;
    //整体背景
    private RelativeLayout rv_usershow,ll_message;
    private LinearLayout ll_user;
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fg_my;
    }

    @Override
    public void initview(View v) {
        rv_user = v.findViewById(R.id.rv_user);
        rv_my = v.findViewById(R.id.rv_my);
        rv_system = v.findViewById(R.id.rv_system);
        iv_myicon = v.findViewById(R.id.iv_myicon);
        tv_name = v.findViewById(R.id.tv_name);
        ll_message = v.findViewById(R.id.ll_message);
        im_message_state = v.findViewById(R.id.im_message_state);
        im_userstatus=v.findViewById(R.id.im_userstatus);
        ci_message_status= v.findViewById(R.id.ci_message_status);
       tv_level=v.findViewById(R.id.tv_level);
        rv_usershow= v.findViewById(R.id.rv_usershow);
        ll_user=v.findViewById(R.id.ll_user);
        tv_up= v.findViewById(R.id.tv_up);
        // The header is set to the full window width and a quarter of the window height, computed
        // as (height*1)/4 in integer math, so a 1920-pixel window gives 480 and a 1921-pixel one
        // also gives 480.
        int width= ScreenUtil.getWindowWidth(getContext());
        int height=ScreenUtil.getWindowHeight(getContext());
        rv_usershow.setLayoutParams(new LinearLayout.LayoutParams(width,height*1/4));
        // Nested scrolling is turned off for each list, so the lists do not pass their own nested
        // scroll events to a parent.
        rv_user.setNestedScrollingEnabled(false);
        rv_my.setNestedScrollingEnabled(false);
        rv_system.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initListener() {
        tv_up.setOnClickListener(this);
        iv_myicon.setOnClickListener(this);
        ll_message.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LinearLayoutManager usermanager= new LinearLayoutManager(getContext());
        usermanager.setOrientation(OrientationHelper.VERTICAL);
        rv_user.setLayoutManager(usermanager);

        LinearLayoutManager mymanager= new LinearLayoutManager(getContext());
        mymanager.setOrientation(OrientationHelper.VERTICAL);
        rv_my.setLayoutManager(mymanager);

        LinearLayoutManager systemmanager= new LinearLayoutManager(getContext());
        systemmanager.setOrientation(OrientationHelper.VERTICAL);
        rv_system.setLayoutManager(systemmanager);

        // This action is registered without a handler of its own, and onReceive below shows the
        // unread dot.
        setBroadCastAction("MYMESSAGE");
        // Refreshes the level text and the status icon. The presenter may still be null if this
        // arrives before requestData.
        setBroadCastAction("UPDATEUSER", new AllBroadCast.OnAllBroadCastReceive() {
            @Override
            public void onAllReceive(Context context, Intent intent) {
                if (presenter != null) {
                    presenter.setVersonName();
                    presenter.userstatus(im_userstatus);
                }
            }
        });
        setDecoration(rv_user);
        setDecoration(rv_my);
        setDecoration(rv_system);
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
            // Only GONE is switched to VISIBLE, so a view set to INVISIBLE would stay hidden. The
            // dot is cleared again in onClick when the message row is tapped.
            if(ci_message_status.getVisibility()==View.GONE){
                ci_message_status.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Each list gets a new SpaceItemDecoration with a 0.5f divider in the my_item colour and a
     * divider padding of 13 and 10 set through the context.
     */
    private void setDecoration(BaseRecycleView reView){
        SpaceItemDecoration userdecoration = new SpaceItemDecoration(0, 0, 1, 0);
        userdecoration.setDivider(0.5f, getResources().getColor(R.color.my_item), 1);
        userdecoration.setDividerPadding(getContext(), 13, 10, 0, 0);
        reView.addItemDecoration(userdecoration);
    }
    @Override
    public boolean requestData() {
        // A new presenter is made on each call. attr(this) comes before every load call so the
        // presenter has this view to call back.
        presenter = new MyFragentPresenter();
        presenter.attr(this);

        presenter.initUserList();

        presenter.loadName();
        presenter.loadHeadSculpture();
        // This overload receives the avatar view. The system list's third item calls the String
        // overload with the package version.
        presenter.loadInitData(iv_myicon);

        presenter.userstatus(im_userstatus);

        presenter.initMyList();
        presenter.initSystemList();
        presenter.setVersonName();
        return false;
    }

    @Override
    public void loadUserList(List<MyBean> ls) {
        MyAdapter myAdapter = new MyAdapter(ls);
        rv_user.setAdapter(myAdapter);

        myAdapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
            @Override
            public void onclickitem(View v, int page) {
                switch (page){
                    case 0:
                        UserManager.isRealName(getActivity(),getFragmentManager(),true);

                        break;
                    case 1:
                        goAcitvity(MyUserActivity.class);
                        break;
                }
            }
        });

    }

    @Override
    public void loadMyList(List<MyBean> ls) {
        MyAdapter myAdapter = new MyAdapter(ls);
        rv_my.setAdapter(myAdapter);

        myAdapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
            @Override
            public void onclickitem(View v, int page) {
                switch (page){
                    case 0:
                        goAcitvity(MyCardManageActivity.class);
                        break;
                    case 1:
                        goAcitvity(MyCodeActivity.class);
                        break;
                    case 2:
                        goAcitvity(MyTicketPackageActivity.class);
                        break;
                    case 3:
                        goAcitvity(MyIncomeActivity.class);
                        break;
                    case 4:
                        goAcitvity(MyBillActivity.class);
                        break;
                }
            }
        });

    }

    @Override
    public void loadSystemList(List<MyBean> ls) {
        MyAdapter myAdapter = new MyAdapter(ls);
        rv_system.setAdapter(myAdapter);

        myAdapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
            @Override
            public void onclickitem(View v, int page) {
                switch (page){
                    case 0:
                        goAcitvity(AboutUsActivity.class);
                        break;
                    case 1:
                        goAcitvity(SettingActivity.class);
                        break;
                    case 2:
                        presenter.loadInitData(CustomUtility.getPackageVersion(getContext()));
                        break;
                }
            }
        });


    }

    @Override
    public void downLoadApk(String url,boolean isd) {
        if(isd){
            UpdateDialog.newInstance(2,url).show(getFragmentManager(),null);
        }else {
            UpdateDialog.newInstance(1,url).show(getFragmentManager(),null);
        }
    }

    @Override
    public void loadHeadSculptureSuccess(String url) {
        //网络加载图片
        ImageLoadHelper.loadImage(getContext(),iv_myicon,url);
    }

    /**
     * Does nothing, so the avatar keeps whatever it showed before.
     */
    @Override
    public void loadHeadSculpturefail() {

    }

    @Override
    public void update_Photo_success(String path, String messsage) {
        if (!TextUtils.isEmpty(messsage) && messsage.startsWith("http")) {
            ImageLoadHelper.loadImage(getContext(), iv_myicon, messsage);
        } else if (!TextUtils.isEmpty(path)) {
            ImageLoadHelper.loadImage(getContext(), iv_myicon, "file://" + path);
        }
        ToastUtility.showToast("头像更换成功");
    }

    @Override
    public void update_Photo_fail(String messsage) {
        ToastUtility.showToast(messsage);
    }

    @Override
    public void setName(String name) {
        tv_name.setText(name);
    }

    @Override
    public void setVersonName(String name) {
        tv_level.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_myicon:
                toAddAcer();

                break;
            case R.id.ll_message:
                // The unread dot is hidden before the message screen opens, so it stays off until
                // the next broadcast.
                if(ci_message_status.getVisibility()==View.VISIBLE){
                    ci_message_status.setVisibility(View.GONE);
                }
                goAcitvity(MessageActivity.class);

                break;
            case R.id.tv_up:
                goAcitvity(MyUpdateActivity.class);
                break;
        }

    }
    /**
     * Built on the first avatar tap and reused afterwards. The picker's image loader is set up
     * through Glide in the same first call.
     */
    private ISListConfig config;
    public void toAddAcer() {
        if (config == null) {
            ISNav.getInstance().init(new ImageLoader() {
                @Override
                public void displayImage(Context context, String path, ImageView imageView) {
                    Glide.with(context).load(path).into(imageView);
                }
            });
            // The picker allows one image only (multiSelect false, maxNum 1). It requires a crop
            // of cropSize(1, 1, 200, 200) and offers the camera.
            config = new ISListConfig.Builder()
                    .multiSelect(false)
                    .btnText("Confirm")
                    .btnTextColor(Color.WHITE)
                    .statusBarColor(Color.parseColor("#3F51B5"))
                    .title("Images")
                    .titleColor(Color.WHITE)
                    .titleBgColor(Color.parseColor("#3F51B5"))
                    .allImagesText("All Images")
                    .needCrop(true)
                    .cropSize(1, 1, 200, 200)
                    .needCamera(true)
                    .maxNum(1)
                    .build();
        }
        // Request code 0 here must equal REQUEST_LIST_CODE, or onActivityResult will not pick up
        // the result.
        ISNav.getInstance().toListActivity(this, config, 0);
    }
    private static final int REQUEST_LIST_CODE = 0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LIST_CODE:
                if (resultCode == AppCompatActivity.RESULT_OK && data != null) {
                    // The picker returns its chosen paths in the "result" extra. Only the first is
                    // used, which matches the one-image limit.
                    List<String> pathList = data.getStringArrayListExtra("result");
                    String path = pathList.get(0);
                    if (!TextUtils.isEmpty(path)) {
                        presenter.update(path);
                    }
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.lose();
        }
    }
}
