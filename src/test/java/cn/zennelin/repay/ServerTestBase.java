package cn.zennelin.repay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.manager.mvp.LoginActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.presenter.LoginActivityPresenter;

import java.lang.reflect.Field;
import java.net.URI;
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

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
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
        final boolean[] done = {false};
        LoginActivityPresenter presenter = new LoginActivityPresenter();
        presenter.attr(new LoginActivityMVPManager.MainView() {
            @Override
            public void login_success() {
                done[0] = true;
            }

            @Override
            public void login_fail(int code, String message) {
                throw new AssertionError("login failed: " + message);
            }

            @Override
            public void isHaveUserData(boolean isHave, String deviceId, String userpassword) {
            }

            @Override
            public void downLoadApk(String downloadUrl, boolean mustDownApk) {
            }
        });
        presenter.login(mobile, PASSWORD);
        await(() -> done[0]);
        return new LoginActivityModel().getSysUser();
    }
}
