/*
 * Base for the app's fragments: it builds the view in a fixed order and ties broadcast receivers
 * to the view's lifetime. Every setBroadCastAction overload ends in the varargs form. That form
 * registers a new receiver on the host context and records it in receivers, so onDestroyView can
 * unregister each one. sendMyBroadCase is the sending side.
 */
package cn.obnodex.repaymodel.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnodex.repaymodel.activity.broadcast.AllBroadCast;
import cn.obnodex.repaymodel.fragment.interface_fg.BasicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment: onCreateView inflates getLayoutId, then runs initview, initData(Bundle) and
 * initListener. Receivers registered with setBroadCastAction live until the view is destroyed.
 */
public abstract class BaseFragment extends Fragment implements BasicFragment {
    /**
     * Every receiver registered through setBroadCastAction, in registration order. It is emptied
     * in onDestroyView once each one has been unregistered.
     */
    private final List<AllBroadCast> receivers = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        View view = inflater.inflate(getLayoutId(), container, false);
        initview(view);
        // savedInstanceState is null on a first creation.
        initData(savedInstanceState);
        initListener();
        return view;
    }

    protected void initListener() {

    }

    protected void goAcitvity(Class cls) {
        startActivity(new Intent(getContext(), cls));
    }

    /**
     * Broadcasts for the action are passed on to onReceive. Every call registers one more receiver.
     */
    protected void setBroadCastAction(String action) {
        setBroadCastAction(new AllBroadCast.OnAllBroadCastReceive() {
            @Override
            public void onAllReceive(Context context, Intent intent) {
                onReceive(context, intent);
            }
        }, action);
    }

    /**
     * Same as the varargs form with a single action; only the argument order differs.
     */
    protected void setBroadCastAction(String action, AllBroadCast.OnAllBroadCastReceive onAllBroadCastReceive) {
        setBroadCastAction(onAllBroadCastReceive, action);
    }

    /**
     * One receiver for all the given actions.
     */
    protected void setBroadCastAction(AllBroadCast.OnAllBroadCastReceive onAllBroadCastReceive, String... actions) {
        // Each call makes a fresh receiver. Two calls for the same action therefore deliver each
        // broadcast twice.
        AllBroadCast receiver = new AllBroadCast();
        receiver.setOnAllBroadCastReceive(onAllBroadCastReceive);
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        // getContext() is null when the fragment is detached, so this works only while it is
        // attached.
        getContext().registerReceiver(receiver, intentFilter);
        receivers.add(receiver);
    }

    protected void sendMyBroadCase(String action) {
        // Bare broadcast: an action and no extras. Any receiver registered for that action gets
        // it.
        Intent intent = new Intent();
        intent.setAction(action);
        getContext().sendBroadcast(intent);
    }

    /**
     * Empty by default. Subclasses override it to handle actions registered with
     * setBroadCastAction(String).
     */
    protected void onReceive(Context context, Intent intent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销广播
        for (AllBroadCast receiver : receivers) {
            // Unregistered on the context it was registered on. This runs while the fragment is
            // still attached.
            getContext().unregisterReceiver(receiver);
        }
        receivers.clear();
    }
}
