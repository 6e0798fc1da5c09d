/*
 * Base screen that drives subclass setup through the BasicActivity hooks. onCreate sets a
 * titleless window, inflates getLayoutId(), then calls initview, initData(Bundle) and initListener
 * in that order. The first onResume then runs initData() once. A receiver registered with
 * setBroadCastAction passes broadcasts to onReceive until onDestroy unregisters it.
 */
package cn.obnodex.repaymodel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import cn.obnodex.repaymodel.activity.broadcast.AllBroadCast;
import cn.obnodex.repaymodel.activity.interface_ac.BasicActivity;

public abstract class BaseActivity extends BaseManagerActivity implements BasicActivity {
    private AllBroadCast mAllBroadCast;
    private boolean isload = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android rejects the request
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        initview();
        initData(savedInstanceState);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isload starts false, so initData() runs on the first resume only, after the onCreate
        // hooks; later resumes skip it.
        if(!isload) {
            initData();
            isload = !isload;
        }
    }

    protected void initListener(){

    }

    protected void goAcitvity(Class cls){
        Intent intent = new Intent(BaseActivity.this,cls);
        startActivity(intent);
    }


    /**
     * Only one receiver field is kept; its callback hands every intent matching the action to
     * onReceive, which subclasses override.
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
        // Stays null when setBroadCastAction was never called, so there is nothing to unregister.
        if(mAllBroadCast != null) {
            //注销广播
            unregisterReceiver(mAllBroadCast);
        }
    }
}
