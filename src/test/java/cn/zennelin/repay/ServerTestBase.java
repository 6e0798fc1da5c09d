package cn.zennelin.repay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.manager.mvp.LoginActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.presenter.LoginActivityPresenter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/**
 * Base of the tests that run the app's jobs against the stub server (started once, reset before
 * each test). HTTP answers arrive on OkHttp's threads and are posted to the main looper, so tests
 * wait with {@link #await}.
 */
@RunWith(ServerTestRunner.class)
public abstract class ServerTestBase {
    /** Seeded users (stubs/server/resources/stubserver/seed.json), all with this password. */
    protected static final String PASSWORD = "123456";
    protected static final String USER = "13800000001";
    protected static final String AGENT = "13800000002";

    protected static StubServer server;

    /** Starts the server on the port of the address the app is pointed at (system property repay.api). */
    @BeforeClass
    public static void startServer() {
        server = StubServer.start(URI.create(System.getProperty("repay.api")).getPort());
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /** Lets the answers still on their way arrive in this test, not in the next one. */
    @After
    public void finishCalls() throws ReflectiveOperationException {
        Field client = HttpHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        await(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the app's own login presenter and returns the user it stored. */
    protected static SysUser login(String mobile) {
        assertEquals("login failed", "ok", tryLogin(mobile, PASSWORD));
        return new LoginActivityModel().getSysUser();
    }

    /** Logs in through the app's login presenter; answers "ok" or the refusal's message. */
    protected static String tryLogin(String mobile, String password) {
        final String[] result = {null};
        LoginActivityPresenter presenter = new LoginActivityPresenter();
        presenter.attr(new LoginActivityMVPManager.MainView() {
            @Override
            public void login_success() {
                result[0] = "ok";
            }

            @Override
            public void login_fail(int code, String message) {
                result[0] = message;
            }

            @Override
            public void isHaveUserData(boolean isHave, String deviceId, String userpassword) {
            }

            @Override
            public void downLoadApk(String downloadUrl, boolean mustDownApk) {
            }
        });
        presenter.login(mobile, password);
        await(() -> result[0] != null);
        return result[0];
    }

    /** The text of the TextView with this id under the view. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the activity's TextView with this id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next screen the activity started, or null; intents without a component (permission requests) are skipped. */
    protected static Intent next(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Waits until the activity starts a screen, checks that it is of this type and returns its intent. */
    protected static Intent next(Activity activity, Class<?> type) {
        Intent[] started = {null};
        await(() -> (started[0] = next(activity)) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The shown pager page of this type, once its view exists. */
    protected static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        Object[] found = {null};
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Lays the list out, large enough to bind every row, and returns the view of row i. */
    protected static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, holder);
        return holder.itemView;
    }

    /** Fetches a page over HTTP as a browser would and returns its body; the answer must be 200. */
    protected static String get(String url) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Calls a method of the web view's JavaScript interface the way the page's script would. */
    protected static void js(WebView web, String name, String method) throws ReflectiveOperationException {
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
    }
}
