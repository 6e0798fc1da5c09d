package cn.zennelin.repay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.zennelin.repay.R;
import cn.zennelin.repay.ServerTestBase;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.view.dialog.UpdateDialog;
import cn.zennelin.repay.view.dialog.fragment.LoadingFragmentDialog;
import cn.zennelin.repay.view.dialog.fragment.UpdateFragmentDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Account jobs against the stub server: register, log in, reset the password, version check.
 */
public class AccountJobsTest extends ServerTestBase {
    private static final String NEW_MOBILE = "13900000009";
    private final List<Fragment> pages = new ArrayList<>();
    private final List<View> views = new ArrayList<>();

    /** Registers a new account on the register screen, then logs in with it and checks the stored user. */
    @Test
    public void registerThenLogIn() {
        CreateUserActivity screen = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        String first = captcha(screen);
        ImageView image = screen.findViewById(R.id.im_code);
        Drawable shown = image.getDrawable();
        image.performClick();
        await(() -> image.getDrawable() != shown);
        assertNotEquals(first, server.lastCaptcha());
        type(screen, R.id.et_phone, NEW_MOBILE);
        type(screen, R.id.et_imcode, server.lastCaptcha());
        screen.findViewById(R.id.tv_tocode).performClick();
        await(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.et_code, server.lastSms(NEW_MOBILE));
        type(screen, R.id.ed_password, PASSWORD);
        type(screen, R.id.ed_comcode, "RP10001");
        screen.findViewById(R.id.bt_tocreate).performClick();
        await(screen::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

        SysUser user = login(NEW_MOBILE);
        assertEquals(NEW_MOBILE, user.getExpressPhone());
        assertNotNull(user.getExpressPassword());
        assertNotEquals(PASSWORD, user.getExpressPassword());
        assertEquals(user.getUserId(), JPushInterface.getAlias());
        assertEquals(Collections.singleton("usertype_11"), JPushInterface.getTags());
    }

    /** The register screen's agreement and invite-code links open the server's pages in WebActivity. */
    @Test
    public void agreementAndInviteLinks() {
        CreateUserActivity screen = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        screen.findViewById(R.id.tv_service).performClick();
        Intent agreement = shadowOf(screen).getNextStartedActivity();
        screen.findViewById(R.id.tv_nocode).performClick();
        assertEquals(RequestUrl.MY_GETINVITE, shadowOf(screen).getNextStartedActivity().getStringExtra("KEY_URL"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, agreement).setup().get();
        assertEquals(RequestUrl.MY_REGAGREEMENT, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** A locked account is answered and stored, but the presenter refuses it with its own message. */
    @Test
    public void lockedAccountIsRefused() {
        assertEquals("你的帐号被锁定，暂时无法登录", tryLogin("13800000003", PASSWORD));
        assertEquals("13800000003", new LoginActivityModel().getSysUser().getExpressPhone());
    }

    /** Resets the password on its screen; the new password logs in, the old one no longer does. */
    @Test
    public void resetThenLogInWithNewPassword() {
        ForgotPassWordActivity screen = Robolectric.buildActivity(ForgotPassWordActivity.class).setup().get();
        type(screen, R.id.et_photo, USER);
        type(screen, R.id.et_imcode, captcha(screen));
        screen.findViewById(R.id.tv_tocode).performClick();
        TextView toCode = screen.findViewById(R.id.tv_tocode);
        await(() -> "150秒".equals(toCode.getText().toString()));
        assertFalse(toCode.isEnabled());
        type(screen, R.id.et_code, server.lastSms(USER));
        type(screen, R.id.et_newpassword, "654321");
        screen.findViewById(R.id.bt_confirm).performClick();
        await(screen::isFinishing);
        assertEquals("密码修改成功，请使用新密码登录", ShadowToast.getTextOfLatestToast());

        assertEquals("ok", tryLogin(USER, "654321"));
        assertEquals("账号或密码错误", tryLogin(USER, PASSWORD));
    }

    /** The SMS code button counts down from 150 s and then offers "重新获取" again. */
    @Test
    public void countdownEndsInRetry() {
        CreateUserActivity screen = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        type(screen, R.id.et_phone, NEW_MOBILE);
        type(screen, R.id.et_imcode, captcha(screen));
        TextView toCode = screen.findViewById(R.id.tv_tocode);
        toCode.performClick();
        await(() -> "150秒".equals(toCode.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("149秒", toCode.getText().toString());
        // A few seconds to spare: the host runs each one-second tick some milliseconds late.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(155));
        assertEquals("重新获取", toCode.getText().toString());
        assertTrue(toCode.isEnabled());
    }

    /** A wrong picture code sends no SMS; a wrong SMS code creates no account. */
    @Test
    public void wrongCodesAreRefused() {
        CreateUserActivity screen = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        String captcha = captcha(screen);
        type(screen, R.id.et_phone, NEW_MOBILE);
        type(screen, R.id.et_imcode, captcha.equals("ABCD") ? "ABCE" : "ABCD");
        screen.findViewById(R.id.tv_tocode).performClick();
        await(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastSms(NEW_MOBILE));

        type(screen, R.id.et_imcode, captcha);
        screen.findViewById(R.id.tv_tocode).performClick();
        await(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        String sms = server.lastSms(NEW_MOBILE);
        type(screen, R.id.et_code, sms.equals("000000") ? "000001" : "000000");
        type(screen, R.id.ed_password, PASSWORD);
        type(screen, R.id.ed_comcode, "RP10001");
        screen.findViewById(R.id.bt_tocreate).performClick();
        await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("该手机号未注册", tryLogin(NEW_MOBILE, PASSWORD));
    }

    /** The presenters' own input checks answer before any request, one message at a time. */
    @Test
    public void inputChecks() {
        CreateUserActivity reg = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        assertEquals("帐号不能为空!", click(reg, R.id.tv_tocode));
        type(reg, R.id.et_phone, "1380000000");
        assertEquals("账号长度不正确!", click(reg, R.id.tv_tocode));
        type(reg, R.id.et_phone, NEW_MOBILE);
        assertEquals("图形验证码不能为空!", click(reg, R.id.tv_tocode));
        type(reg, R.id.et_imcode, "abc");
        assertEquals("图形验证码长度不正确!", click(reg, R.id.bt_tocreate));
        type(reg, R.id.et_imcode, "abcd");
        assertEquals("验证码不能为空!", click(reg, R.id.bt_tocreate));
        type(reg, R.id.et_code, "123456");
        assertEquals("密码不能为空!", click(reg, R.id.bt_tocreate));
        type(reg, R.id.ed_password, "12345");
        assertEquals("密码长度不够6位!", click(reg, R.id.bt_tocreate));
        type(reg, R.id.ed_password, PASSWORD);
        assertEquals("邀请码不能为空!", click(reg, R.id.bt_tocreate));

        ForgotPassWordActivity reset = Robolectric.buildActivity(ForgotPassWordActivity.class).setup().get();
        assertEquals("账号不能为空！", click(reset, R.id.bt_confirm));
        type(reset, R.id.et_photo, USER);
        type(reset, R.id.et_imcode, "abcd");
        type(reset, R.id.et_code, "123456");
        type(reset, R.id.et_newpassword, "12345");
        assertEquals("密码长度不够6位!", click(reset, R.id.bt_confirm));

        assertEquals("帐号长度不正确", tryLogin("1380000000", PASSWORD));
        assertEquals("密码长度不足八位", tryLogin(USER, "12345"));
        assertNull(server.lastSms(NEW_MOBILE));
    }

    /**
     * The login screen sends the app's version ("1.0"); the server offers 1.1. Choice mode: declining
     * closes the dialog, accepting downloads. Forced mode downloads at once. The download is the stub
     * server's placeholder package, which the signature check refuses.
     */
    @Test
    public void versionCheckChoiceAndForced() {
        server.offerVersion("1.1", false);
        openLogin();
        assertTrue(pages.get(1) instanceof UpdateFragmentDialog);
        views.get(1).findViewById(R.id.bt_notoupdate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pages.get(0).isAdded());

        openLogin();
        views.get(1).findViewById(R.id.bt_toupdate).performClick();
        assertDownloadRefused();

        server.offerVersion("1.1", true);
        openLogin();
        assertTrue(pages.get(1) instanceof LoadingFragmentDialog);
        assertDownloadRefused();
    }

    private void assertDownloadRefused() {
        await(() -> "更新错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pages.get(pages.size() - 1) instanceof LoadingFragmentDialog);
        assertEquals(100, ((ProgressBar) views.get(views.size() - 1).findViewById(R.id.pbDownload)).getProgress());
        assertFalse(pages.get(0).isAdded());
    }

    /** Opens the login screen and collects the update dialog and its pages (with their views) in the order shown. */
    private ActivityController<LoginActivity> openLogin() {
        ActivityController<LoginActivity> login = watchLogin();
        login.setup();
        await(() -> pages.size() >= 2);
        assertTrue(pages.get(0) instanceof UpdateDialog);
        return login;
    }

    /** The login screen, not yet started, whose update dialog and pages will be collected as openLogin does. */
    private ActivityController<LoginActivity> watchLogin() {
        ShadowToast.reset();
        pages.clear();
        views.clear();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class);
        login.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                pages.add(f);
                views.add(v);
            }
        }, true);
        return login;
    }

    /** Waits until the screen shows its picture captcha (its session cookie is then kept) and answers the text. */
    private static String captcha(Activity screen) {
        ImageView image = screen.findViewById(R.id.im_code);
        await(() -> image.getDrawable() != null);
        return server.lastCaptcha();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks and answers the toast the click shows right away. */
    private static String click(Activity screen, int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The login screen is recreated while the choice dialog shows (the server then offers nothing new): the
     * restored dialog holds one page; declining closes it, accepting downloads in it and closes it on refusal.
     */
    @Test
    public void restoredUpdateDialogActsOnItself() {
        for (int button : new int[]{R.id.bt_notoupdate, R.id.bt_toupdate}) {
            server.offerVersion("1.1", false);
            ActivityController<LoginActivity> login = openLogin();
            server.offerVersion("1.0", false);
            login.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = login.get().getSupportFragmentManager().getFragments().get(0);
            List<Fragment> inside = shown.getChildFragmentManager().getFragments();
            assertEquals(1, inside.size());
            inside.get(0).getView().findViewById(button).performClick();
            if (button == R.id.bt_toupdate) {
                await(() -> "更新错误!".equals(ShadowToast.getTextOfLatestToast()));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(shown.isAdded());
        }
    }

    /**
     * Forced update: the screen is recreated while the download runs (the server answers nothing meanwhile). The
     * old page's download ends without a screen; the restored dialog downloads once more and closes on refusal.
     */
    @Test
    public void forcedDownloadOutlivesRecreation() throws Exception {
        server.offerVersion("1.1", true);
        ActivityController<LoginActivity> login = watchLogin();
        synchronized (server) {
            login.setup();
        }
        Field client = HttpHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        while (calls.runningCallsCount() > 0) {
            Thread.sleep(5);
        }
        synchronized (server) {
            while (pages.size() < 2) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            server.offerVersion("1.0", false);
            login.recreate();
        }
        Fragment shown = login.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(1, shown.getChildFragmentManager().getFragments().size());
        await(() -> "更新错误!".equals(ShadowToast.getTextOfLatestToast()) && !shown.isAdded());
    }
}
