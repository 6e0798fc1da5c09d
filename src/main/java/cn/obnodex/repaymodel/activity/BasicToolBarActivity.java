/*
 * Base screen that wraps each subclass layout in a shared toolbar layout. onCreate sets the
 * titleless ac_basetoolbar content, binds the toolbar views and inflates getLayoutId() into its
 * frame. The first onStart then runs initview, initData(), initData(Bundle) and initListener.
 * Helpers set the title, the back icon and the right-hand button, which can open a popup menu that
 * reports picks through OnClickMenu. A receiver set up with setBroadCastAction passes broadcasts
 * to onReceive until onDestroy unregisters it.
 */
package cn.obnodex.repaymodel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obnodex.repaymodel.R;
import cn.obnodex.repaymodel.activity.adapter.ToolbarMenuAdapter;
import cn.obnodex.repaymodel.activity.broadcast.AllBroadCast;
import cn.obnodex.repaymodel.activity.interface_ac.BasicActivity;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;

import java.util.List;

public abstract class BasicToolBarActivity extends BaseManagerActivity implements BasicActivity {
    protected Toolbar toolbar;
    /**
     * Kept from onCreate so the first onStart can pass it on to initData(Bundle).
     */
    private Bundle savedInstanceState;
    private TextView btnRight;
    private FrameLayout frameLayout;
    private TextView toolbar_tv_title;
    private ImageView backicon;
    private OnClickMenu onClickMenu;
    private PopupWindow window;
    private View v_title_d;
    private AllBroadCast mAllBroadCast;
    /**
     * True until the first onStart has run the setup hooks.
     */
    private boolean isstart = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ac_basetoolbar);
        this.savedInstanceState = savedInstanceState;
        inittoolbar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Setup runs here once, not on every start, so returning to the screen does not rebind
        // views or reload data; initData() runs before initData(Bundle).
        if(isstart) {
            initview();
            initData();
            initData(savedInstanceState);
            initListener();
            isstart = !isstart;
        }
    }

    /**
     * Binds the shared views and makes the toolbar the action bar. Subclasses then adjust it
     * through inittoolbar(Toolbar) before their own layout is inflated into frameLayout.
     */
    private void inittoolbar() {
        toolbar = findViewById(R.id.toolbar);
        btnRight = findViewById(R.id.btnRight);
        frameLayout = findViewById(R.id.frameLayout);
        toolbar_tv_title = findViewById(R.id.toolbar_tv_title);
        v_title_d = findViewById(R.id.v_title_d);
        backicon = findViewById(R.id.backicon);
        setSupportActionBar(toolbar);
        inittoolbar(toolbar);
        initBack();
        // Hides the action bar's own title so that only toolbar_tv_title shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //注入视图
        LayoutInflater.from(this).inflate(getLayoutId(), frameLayout, true);
    }

    /**
     * Empty hook that receives the toolbar after it is bound and set as the action bar; override
     * it to customize the toolbar.
     */
    protected void inittoolbar(Toolbar toolbar){

    }

    private void initBack(){
        backicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backOnClickListener();
            }
        });
    }

    //是否显示返回按钮
    public void isShowBack(boolean isshow){
        // It only hides the icon: passing true leaves the current visibility as it is, so it
        // cannot show a hidden back icon again.
        if(!isshow) {
            backicon.setVisibility(View.GONE);
        }
    }

    //设置返回按钮背景
    protected void setBackBackground(int resId){
        backicon.setBackgroundResource(resId);
    }

    /**
     * By default the back icon closes the screen; override this to change that.
     */
    protected void backOnClickListener(){
        finish();
    }

    protected void setTitle(String title){
        toolbar_tv_title.setText(title);
    }

    protected void setTitle(String title,int titlecolor){
        toolbar_tv_title.setText(title);
        // titlecolor is a color resource id, resolved through getResources().
        toolbar_tv_title.setTextColor(getResources().getColor(titlecolor));
    }

    protected void setTitle(String title,int titlecolor,boolean isshowd){
        toolbar_tv_title.setText(title);
        // A titlecolor of 0 or below keeps the current color; passing isshowd false hides the
        // v_title_d view that goes with the title.
        if(titlecolor > 0) toolbar_tv_title.setTextColor(getResources().getColor(titlecolor));
        if(!isshowd) v_title_d.setVisibility(View.GONE);
    }

    /**
     * Every call makes the button visible. icon is a background drawable resource id; when it is
     * null, the existing background stays.
     */
    protected void setToolbarRight(String title,@Nullable Integer icon,View.OnClickListener onClickListener){
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(title);
        if(icon != null) btnRight.setBackgroundResource(icon);
        btnRight.setOnClickListener(onClickListener);
    }

    protected void setToolbarRightTextColor(int color){
        btnRight.setTextColor(getResources().getColor(color));
    }

    protected void initListener(){

    }

    //创建菜单弹窗
    protected void createMenu(List<String> datas){
        // The popup is built once and then reused, so later calls only show it again; datas and a
        // listener given after the first call have no effect.
        if(window == null) {
            View view = getLayoutInflater().inflate(R.layout.menu_list, null);
            BaseRecycleView rv = view.findViewById(R.id.rv_menu);
            //设置为垂直布局，这也是默认的
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(manager);
            //设置分隔线
            SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 1, 1);
            decoration.setDivider(1.0F, getResources().getColor(R.color.d_rule), 1);
            rv.addItemDecoration(decoration);
            //设置Adapter
            ToolbarMenuAdapter adapter = new ToolbarMenuAdapter(datas);
            // The item listener is attached only if setOnClickMenu was called before the first
            // createMenu. It forwards the clicked item's value and then closes the popup.
            if (onClickMenu != null) {
                adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
                    @Override
                    public void onclickitem(View v, int page) {
                        onClickMenu.onItem(page);
                        window.dismiss();
                    }
                });
            }
            rv.setAdapter(adapter);

            // The width copies btnRight's current width, which is 0 until the button has been laid
            // out. The height wraps the list, and true makes the popup focusable.
            window = new PopupWindow(view, btnRight.getWidth(), ViewGroup.LayoutParams
                    .WRAP_CONTENT, true);
            window.setAnimationStyle(R.style.popup_window_anim);
            Drawable drawable = getResources().getDrawable(R.color.white);
            // With a background set and outside touches allowed, a tap outside the popup dismisses
            // it.
            window.setBackgroundDrawable(drawable);
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.update();
        }
        // Shows the popup anchored directly below the right button.
        window.showAsDropDown(btnRight);

    }

    public void setOnClickMenu(OnClickMenu onClickMenu) {
        this.onClickMenu = onClickMenu;
    }

    protected void goAcitvity(Class cls){
        Intent intent = new Intent(BasicToolBarActivity.this,cls);
        startActivity(intent);
    }

    protected void goAcitvity(Intent intent){
        startActivity(intent);
    }

    /**
     * Registers one receiver for the given action; it hands each matching intent to onReceive.
     */
    protected void setBroadCastAction(String action){
        mAllBroadCast = new AllBroadCast();
        mAllBroadCast.setOnAllBroadCastReceive(new AllBroadCast.OnAllBroadCastReceive() {
            @Override
            public void onAllReceive(Context context, Intent intent) {
                onReceive(context,intent);
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        registerReceiver(mAllBroadCast, intentFilter);
    }

    /**
     * Sends an intent that carries only the action, so any receiver registered for that action
     * gets it, including this screen's own.
     */
    protected void sendMyBroadCase(String action){
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }

    protected void onReceive(Context context,Intent intent){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when no receiver was registered, so unregistering is skipped.
        if(mAllBroadCast != null) {
            //注销广播
            unregisterReceiver(mAllBroadCast);
        }
    }

    /**
     * Callback for createMenu's popup; it receives the value the menu list reports for the clicked
     * item.
     */
    public interface OnClickMenu{
        void onItem(int page);
    }
}
