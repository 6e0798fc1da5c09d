/*
 * Handles JPush broadcasts in two independent stages. First, for any action, it parses the push's
 * extra JSON into a UserUpdaterecelive; when both the user id and the user type are present, it
 * updates the stored user type through UpdataUtil and broadcasts "UPDATEUSER". Then it dispatches
 * on the action: received custom messages and received notifications both rebroadcast a cached
 * "MYMESSAGE" intent, and an opened notification launches MessageActivity. printBundle turns a
 * bundle's extras into readable text, reading each known key with its own type.
 */
package cn.zennelin.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.zennelin.repay.MyApplication;
import cn.zennelin.repay.bean.receive.UserUpdaterecelive;
import cn.zennelin.repay.util.UpdataUtil;
import cn.zennelin.repay.view.MessageActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Gates the NOTIFICATION_OPENED branch; it starts true, so an opened notification launches
     * MessageActivity unless this is changed.
     */
    private boolean isclick = true;
    /**
     * Lazily built "MYMESSAGE" intent. It is kept on this receiver instance so that later message
     * and notification broadcasts handled by the same instance resend the same object.
     */
    private Intent intent1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An exception from the extra payload (a failed JSON parse or user update) skips only
        // that update; the action is still handled below.
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Pushes carry their custom key/value data as one JSON string under this extra
                // key.
                String jsonvalue = bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(jsonvalue)) {
                    UserUpdaterecelive receive = JsonUtil.convertJsonToObject(jsonvalue, UserUpdaterecelive.class);
                    // A payload that fails to parse, or lacks either a user id or a user type,
                    // leaves the user data untouched and sends no "UPDATEUSER".
                    if (receive != null && !TextUtils.isEmpty(receive.getUserId()) && !TextUtils.isEmpty(receive.getUserType())) {
                        new UpdataUtil().renovateUserType(context, receive.getUserId(), receive.getUserType());
                        Intent intentu = new Intent();
                        // Sent only after renovateUserType has been called, telling other
                        // components that the user type changed.
                        intentu.setAction("UPDATEUSER");
                        context.sendBroadcast(intentu);
                    }
                }
            }
        } catch (Exception e) {

        }
        try {
            // Each comparison calls equals on the constant, so a null action matches no branch and
            // the receiver does nothing for it.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                //接受到Registration_ID
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                //接受到推送下来的自定义消息
                if (this.intent1 == null) {
                    // Built on the first message or notification; after that, both branches send
                    // this same Intent.
                    this.intent1 = new Intent();
                    this.intent1.setAction("MYMESSAGE");
                }
                context.sendBroadcast(intent1);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                //接受到推送下来的通知
                if (this.intent1 == null) {
                    this.intent1 = new Intent();
                    this.intent1.setAction("MYMESSAGE");
                }
                context.sendBroadcast(intent1);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                if (isclick) {
                    // Uses the application context rather than the receiver's context, so the
                    // launch does not depend on the caller.
                    Intent i = new Intent(MyApplication.getContext(), MessageActivity.class);
                    // NEW_TASK is required to start an activity from a non-activity context.
                    // CLEAR_TOP removes activities above an existing MessageActivity instead of
                    // stacking a second copy.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MyApplication.getContext().startActivity(i);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                //接受到富媒体推送下来的消息
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                //连接状态变化的消息
            }
        } catch (Exception e) {

        }
    }

    /**
     * 取出消息中的内容
     */
    private static String printBundle(Bundle bundle) {
        // Produces one line per bundle key. The notification id is read as an int, the connection
        // flag as a boolean, the JSON extra member by member, and every other key as a String.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra adds no line at all for that key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each JSON member becomes its own line, e.g. {"userId":"42"} yields
                        // "key:cn.jpush.android.EXTRA, value: [userId - 42]".
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                    // The log holds everything appended so far, including lines from keys
                    // processed before the extra.
                    Log.e("sss", "s" + sb);
                } catch (JSONException e) {
                    // Malformed JSON skips only this key; lines already appended for it and for
                    // earlier keys stay in the result.
                    continue;

                }
            } else {
                // Bundle.getString returns null for a value of another type, so such a key prints
                // "value:null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }
}
