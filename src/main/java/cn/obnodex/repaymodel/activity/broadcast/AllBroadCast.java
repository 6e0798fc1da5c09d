/*
 * Lets callers register a listener object instead of subclassing BroadcastReceiver; BaseFragment
 * creates one of these for each registration.
 */
package cn.obnodex.repaymodel.activity.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that hands every broadcast it gets to its OnAllBroadCastReceive.
 */
public class AllBroadCast extends BroadcastReceiver {
    private OnAllBroadCastReceive onAllBroadCastReceive;

    public void setOnAllBroadCastReceive(OnAllBroadCastReceive onAllBroadCastReceive) {
        this.onAllBroadCastReceive = onAllBroadCastReceive;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before any listener is set is dropped instead of throwing.
        if (onAllBroadCastReceive != null) {
            onAllBroadCastReceive.onAllReceive(context, intent);
        }
    }

    public interface OnAllBroadCastReceive {
        void onAllReceive(Context context, Intent intent);
    }
}
