/*
 * Drives the message centre, push receiver, settings, customer-service, about-us, account-centre
 * and web-page screens under Robolectric against the stub server from ServerTestBase, logging in a
 * seeded user where a screen needs one. Each test builds an activity, waits for its asynchronous
 * loads with await, then checks views, stored LitePal rows, broadcasts or started intents.
 * Broadcasts and dialog transactions are delivered by idling the main looper before anything is
 * read. Two tests empty lists inside the stub server through the reflective field helper, to show
 * that a screen then falls back to stored rows or to its empty-state message.
 */
package cn.zennelin.repay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.zennelin.repay.R;
import cn.zennelin.repay.ServerTestBase;
import cn.zennelin.repay.bean.db.MessageResult;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.view.fragment.MessageListFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Messages, push, settings, customer service, about us, account centre and web pages. */
public class MessageJobsTest extends ServerTestBase {

    /**
     * The first open fetches three notices and stores them. The second open happens after the
     * server's notice list is cleared, so the same three rows can only come from storage.
     */
    @Test
    public void messagesFetchedStoredAndShownAgainFromStorage() throws Exception {
        SysUser user = login(USER);
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class).setup();
        RecyclerView rv = list(c.get());
        // two seeded system notices and the one of the user's finished seed plan, newest first
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        List<String> shown = rows(rv);
        assertTrue(shown.get(0).startsWith("新增「快速计划」"));
        assertTrue(shown.get(2).startsWith("欢迎使用智能还款"));
        // The query filters on both userId and savetype "0". Three matches equal the three rows
        // shown, so each fetched notice is saved once.
        assertEquals(3, DataSupport.where("userId = ?", user.getUserId()).where("savetype = ?", "0").find(MessageResult.class).size());

        // a row opens its content in the text dialog
        row(rv, 0).performClick();
        // Idling lets the fragment transaction that shows the "message" dialog run before the
        // dialog is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("message");
        assertEquals(shown.get(0), ((TextView) dialog.getDialog().findViewById(R.id.tv_text)).getText().toString());
        c.pause().stop().destroy();

        // the server forgets its notices: the second open shows the stored ones again
        ((List<?>) field(field(server, "state"), "notices")).clear();
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rv2 = list(again);
        await(() -> rv2.getAdapter() != null && rv2.getAdapter().getItemCount() == 3);
        // Comparing the whole list checks the order as well as the texts.
        assertEquals(shown, rows(rv2));
    }

    /**
     * The agent's superior tab has no messages, so its page must swap in the empty-state view.
     */
    @Test
    public void superiorTabEmptyShowsNoMessages() {
        login(AGENT);
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        a.findViewById(R.id.tv_message_superior).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(a, MessageListFragment.class).getView();
        // The state message view exists only after the fragment replaces its list with the
        // empty-state view, so the test waits for it to appear instead of checking at once.
        await(() -> page.findViewById(R.id.tv_state_message) != null);
        assertEquals("暂无消息", text(page, R.id.tv_state_message));
    }

    @Test
    public void pushMessageRaisesUnreadAndOpenedNotificationStartsMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // The listener is registered before either push arrives. Two recorded entries means the
        // message push and the notification push each raised exactly one MYMESSAGE broadcast.
        List<String> got = listen("MYMESSAGE");
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow application records started activities instead of launching them, so opening
        // the notification can be checked by its target class.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void pushUpdatesUserType() {
        // The stored type is checked first, so the later check proves the push changed it.
        SysUser user = login(USER);
        assertEquals("11", user.getUserType());
        List<String> got = listen("UPDATEUSER");
        // The push extra is JSON holding the user's id and a new type. The receiver must rewrite
        // the stored user and send one UPDATEUSER broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"userId\":\"" + user.getUserId() + "\",\"userType\":\"22\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        // Reads the database again, because the SysUser returned by login was loaded before the
        // push.
        assertEquals("22", DataSupport.findLast(SysUser.class).getUserType());
    }

    @Test
    public void settingsRowsOpenPasswordAndHotline() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Row 0 opens password change and row 1 opens customer service. next checks which screen
        // each tap started.
        assertEquals("修改密码", text(row(rv, 0), R.id.iv_name));
        row(rv, 0).performClick();
        next(a, ForgotPassWordActivity.class);
        row(rv, 1).performClick();
        next(a, CustomerServiceActivity.class);
    }

    /** The hotlines are listed and a tap dials one; with none the screen says so. */
    @Test
    public void customerServiceRowsDial() throws Exception {
        CustomerServiceActivity a = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.bev_list);
        await(() -> rv.getAdapter() != null);
        // the seed's type 2 contact is dropped
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("075588881234", text(row(rv, 1), R.id.text));
        row(rv, 1).performClick();
        // A tap starts ACTION_DIAL with a tel: URI of the shown number. This only opens the
        // dialler, so no call permission is involved.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:075588881234", dial.getDataString());

        ((List<?>) field(field(server, "state"), "services")).clear();
        CustomerServiceActivity none = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        await(() -> none.findViewById(R.id.tv_state_message) != null);
        assertEquals("暂无客服热线!", text(none, R.id.tv_state_message));
    }

    @Test
    public void aboutUsLoadsServedPage() throws Exception {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        WebView web = a.findViewById(R.id.wvAboutUs);
        // The page address is loaded as it stands. get then fetches that same address to show the
        // stub server serves a page there.
        assertEquals(RequestUrl.SET_GETABOUTUSPAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(get(RequestUrl.SET_GETABOUTUSPAGE).contains("关于我们"));
    }

    @Test
    public void accountCentreShowsStoredUser() {
        SysUser user = login(USER);
        MyUserActivity a = Robolectric.buildActivity(MyUserActivity.class).setup().get();
        // The values are asserted straight after setup with no wait, so they come from the stored
        // user rather than a later server reply.
        assertEquals(USER, text(a, R.id.tv_phone));
        assertEquals(user.getRealName(), text(a, R.id.tv_name));
        assertEquals("已通过", text(a, R.id.tv_is));
    }

    @Test
    public void webPageShowsTitleAndBackWalksHistory() {
        // Swaps the about-us path for another path, so the start page and the followed link share
        // the stub server's host.
        String start = RequestUrl.SET_GETABOUTUSPAGE.replace("/set/getAboutUsPage", "/group/video");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("KEY_TITLE", "新人专区").putExtra("KEY_URL", start);
        WebActivity a = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("新人专区", text(a, R.id.toolbar_tv_title));
        WebView web = a.findViewById(R.id.webView);
        assertEquals(start, web.getUrl());
        // a followed link stays in the view (Robolectric's WebView keeps no history of its own);
        // back returns to the start page, then closes
        shadowOf(web).pushEntryToHistory(start);
        String next = start.replace("/group/video", "/group/agent");
        // A true return means the client handled the link itself by loading it into this same
        // WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(next);
        // The first back finds history, returns to the start page and keeps the screen open. The
        // second back finds nothing left to go back to and finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(start, web.getUrl());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    /** The message list of the shown pager page. */
    private static RecyclerView list(MessageActivity a) {
        // page returns the MessageListFragment currently shown, so its list changes as the tabs
        // are switched.
        return page(a, MessageListFragment.class).getView().findViewById(R.id.rv_message);
    }

    /** The message texts of the rows. */
    private static List<String> rows(RecyclerView rv) {
        List<String> texts = new ArrayList<>();
        // The texts are in adapter order, so two screens' lists can be compared whole with equals.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) texts.add(text(row(rv, i), R.id.tv_message));
        return texts;
    }

    /** Records the actions of the broadcasts of the given action. */
    private static List<String> listen(String action) {
        List<String> got = new ArrayList<>();
        // Registers on the application, so broadcasts sent from any component are heard. Entries
        // are added only when the main looper delivers them, so callers idle it before reading the
        // size.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, new IntentFilter(action));
        return got;
    }

    /** Reads a field of the stub server's state (no HTTP call empties a list). */
    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones, and throws if the name is absent. setAccessible lets private fields be read.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
