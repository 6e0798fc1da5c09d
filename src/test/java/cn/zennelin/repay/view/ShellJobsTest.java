/*
 * Exercises the app's entry and shell screens against the test server of ServerTestBase: splash
 * and guide routing, login success and refusal, the four-tab main screen, the home fragment, the
 * My tab and the debit-card page of the card wallet. Each test builds activities with Robolectric,
 * triggers clicks, key presses or broadcasts, and checks the intent started next or the latest
 * toast, waiting with await or running the main looper because server answers arrive later.
 * setStored rewrites the stored login user to act as a later server answer, and bindSettleCard
 * posts to the server directly before a screen is fed its result. Some tests move the server clock
 * forward so plans end.
 */
package cn.zennelin.repay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zennelin.detection.live.AliveSettleCardActivity;
import cn.zennelin.repay.R;
import cn.zennelin.repay.ServerTestBase;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.SysUserAuth;
import cn.zennelin.repay.view.fragment.MainFragment;
import cn.zennelin.repay.view.fragment.MyDebitCardFragment;
import cn.zennelin.repay.view.fragment.MyFragment;

import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start and the main shell: splash, guide, login, the four tabs, home, My tab, card wallet.
 */
public class ShellJobsTest extends ServerTestBase {

    /** First run: splash → guide → "立即体验" → login; the next run goes straight to login. */
    @Test
    public void startReachesGuideThenLogin() {
        // On a first run the splash routes to the guide; the same helper is called again at the
        // end, after the guide button, and must then route to login.
        assertEquals(GuidePageActivity.class.getName(), nextAfterSplash());
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.vpGuidePage);
        // The guide has three pages; the button is pressed from the last one.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btNowExperience).performClick();
        // The button opens login and finishes the guide.
        next(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
        // The second splash run lands on login, so the guide's button leaves state that survives
        // into a new splash instance.
        assertEquals(LoginActivity.class.getName(), nextAfterSplash());
    }

    private static String nextAfterSplash() {
        StarterPageActivity splash = Robolectric.buildActivity(StarterPageActivity.class).setup().get();
        // The splash finishes itself once done, so waiting on isFinishing is waiting for its
        // routing.
        await(splash::isFinishing);
        // Drawable levels run from 0 to 10000, so this checks the text image's level reached the
        // top before the splash moved on.
        assertTrue(((ImageView) splash.findViewById(R.id.iv_text)).getDrawable().getLevel() >= 10000);
        return next(splash).getComponent().getClassName();
    }

    /** Typing the seeded user's account on the login screen opens the main shell. */
    @Test
    public void loginOpensMainShell() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText(USER);
        ((EditText) screen.findViewById(R.id.et_password)).setText(PASSWORD);
        screen.findViewById(R.id.bt_login).performClick();
        // Runs the pending fragment transaction at once so the loading dialog tagged s can be
        // found before the login answer arrives.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("s"));
        await(screen::isFinishing);
        // Success finishes login and starts the main screen.
        next(screen, MainActivity.class);
    }

    /**
     * The login screen toasts a refusal, drops its loading dialog and stays (the refusals themselves
     * are AccountJobsTest's).
     */
    @Test
    public void loginRefusalIsToasted() {
        LoginActivity screen = submitWrongPassword().get();
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the loading dialog is gone and the screen stays open for another try.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("s"));
        assertFalse(screen.isFinishing());
    }

    /** The shell: four tabs over the pager, the announcement dialog, and back twice to leave. */
    @Test
    public void mainShellTabsNoticeAndExit() {
        login(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.tg_tabview);
        assertEquals(4, tabs.getChildCount());
        tabs.getChildAt(3).performClick();
        // Tab index and pager index match: the fourth tab shows page 3.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_fr)).getCurrentItem());
        // The announcement dialog, tagged sum, is added after its server answer, hence the wait.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("sum") != null);
        View notice = main.getSupportFragmentManager().findFragmentByTag("sum").getView();
        assertTrue(text(notice, R.id.tvContentShow).startsWith("系统公告"));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only toasts and keeps the screen open.
        assertEquals("再按一次退出APP", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second press with no time advanced in between closes the screen.
        assertTrue(main.isFinishing());
    }

    /** Home: banners and dots, the icons from the server, the city, the current plan, the cards needing one; taps. */
    @Test
    public void homeLoadsAndOpensScreens() {
        login(USER);
        // Set before the main screen is built and cleared once home has loaded, so the city only
        // affects this test.
        System.setProperty("location.city", "深圳市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = page(main, MainFragment.class).getView();
        ViewPager photos = home.findViewById(R.id.vp_photo);
        RecyclerView icons = home.findViewById(R.id.rv_icon);
        RecyclerView cards = home.findViewById(R.id.rv_makeplan);
        // Waits for all four loads together: three banners, four icons, the card list and the
        // current plan's type.
        await(() -> photos.getAdapter().getCount() == 3 && icons.getChildCount() == 4 && cards.getAdapter() != null
                && text(home, R.id.tv_plantypename).equals("计划2"));
        System.clearProperty("location.city");
        assertEquals("深圳市", text(home, R.id.tx_title_locale));
        assertTrue(((ViewGroup) home.findViewById(R.id.magic_indicator)).getChildAt(0) instanceof CircleNavigator);
        assertEquals("贷款", text(icons.getChildAt(1), R.id.tv_text));
        assertEquals(1, cards.getAdapter().getItemCount());
        // Five seconds of main-looper time move the banner from page 0 to page 1.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, photos.getCurrentItem());

        icons.getChildAt(2).performClick();
        // The third icon has no screen yet and only toasts.
        assertEquals("正在开发中", ShadowToast.getTextOfLatestToast());
        icons.getChildAt(0).performClick();
        // The first icon opens a page whose URL extra ends with the credit path.
        assertTrue(next(main).getStringExtra("KEY_URL").endsWith("/web/credit"));
        photos.getChildAt(0).performClick();
        next(main, WebActivity.class);
        home.findViewById(R.id.ll_newborn).performClick();
        next(main, WebActivity.class);
        home.findViewById(R.id.bt_addcard).performClick();
        next(main, AddCreditActivity.class);
        home.findViewById(R.id.ll_playtext).performClick();
        next(main, DetailsPlanActivity.class);
        cards.getChildAt(0).performClick();
        // Tapping the listed card opens the make-plan form for it.
        next(main, MakePlanActivity.class);
    }

    /** Home keeps its card needing a plan and its banner dots after the user visits 我的 and comes back. */
    @Test
    public void homeKeepsItsListAcrossTabs() throws Exception {
        MainActivity main = homeWithOneCard();
        ViewGroup tabs = main.findViewById(R.id.tg_tabview);
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Lets any server calls still in flight finish before the lists are checked.
        finishCalls();
        View shown = page(main, MainFragment.class).getView();
        RecyclerView rows = shown.findViewById(R.id.rv_makeplan);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Child count checks the row is actually laid out, not just counted by the adapter.
        assertEquals(1, rows.getChildCount());
        ViewGroup dots = shown.findViewById(R.id.magic_indicator);
        assertTrue(dots.getChildAt(0) instanceof CircleNavigator);
        // isShown requires the dots and all their parents to be visible after returning to home.
        assertTrue(dots.getChildAt(0).isShown());
    }

    /** Home reloads on pull and on the card and plan broadcasts: a plan that ended frees its card. */
    @Test
    public void homeReloads() throws Exception {
        MainActivity main = homeWithOneCard();
        View home = page(main, MainFragment.class).getView();
        RecyclerView cards = home.findViewById(R.id.rv_makeplan);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_load);
        // Refreshing is set first, so the wait below proves the reload turned it off.
        swipe.setRefreshing(true);
        // SwipeRefreshLayout keeps its listener in a private field; reading it by reflection lets
        // the test call onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> !swipe.isRefreshing());
        finishCalls(); // the refresh's other answers, so none arrives after the reload below

        // Ten days ahead, the running plan has ended; the broadcast reloads home, which then lists
        // two cards needing a plan and no current plan.
        server.advanceDays(10);
        main.sendBroadcast(new Intent("MAKEPLANSUCCESS"));
        await(() -> cards.getAdapter().getItemCount() == 2 && home.findViewById(R.id.tv_state_message) != null);
        assertEquals("暂时没有进行中的计划", text(home, R.id.tv_state_message));
    }

    /** The real-name check, from home on opening and from My's "认证中心": authStatus, then the settlement card. */
    @Test
    public void realNameBranches() {
        login("13800000006");
        MainActivity unverified = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A user without real-name checking gets the dialog tagged 25 when the main screen opens.
        await(() -> unverified.getSupportFragmentManager().findFragmentByTag("25") != null);

        login("13800000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A user in another status is sent straight to the settlement-card screen with its auth
        // record as an extra.
        Intent settle = next(main, UserAliveSettleCardActivity.class);
        assertTrue(settle.getSerializableExtra("SettleCardActivity") instanceof SysUserAuth);
        ((ViewGroup) main.findViewById(R.id.tg_tabview)).getChildAt(3).performClick();
        RecyclerView rows = page(main, MyFragment.class).getView().findViewById(R.id.rv_user);
        await(() -> rows.getChildCount() == 2);
        // Status 0 asks to verify and status 3 reports a failure; each dialog is dismissed before
        // the next status is tried.
        for (int status : new int[]{0, 3}) {
            setStored("authstatus", status);
            rows.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("25");
            assertEquals(status == 0 ? "实名认证后才能正常使用" : "实名认证失败", text(dialog.getView(), R.id.tv_title));
            assertEquals(status == 0 ? "立即认证" : "重新认证", text(dialog.getView(), R.id.btConfirmNow));
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Status 1 toasts that checking is in progress and still opens the settlement-card screen.
        setStored("authstatus", 1);
        rows.getChildAt(0).performClick();
        assertEquals("正在认证中...", ShadowToast.getTextOfLatestToast());
        next(main, UserAliveSettleCardActivity.class);
        setStored("authstatus", 2);
        setStored("bankcardstatus", 1);
        rows.getChildAt(0).performClick();
        assertEquals("您已经通过实名认证.", ShadowToast.getTextOfLatestToast());
        // Status 2 with a bound bank card only toasts; nothing is started.
        assertNull(next(main));
    }

    /** My tab: name, level, status icon, unread dot, rows, version check and the avatar upload. */
    @Test
    public void myTab() throws Exception {
        login(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tg_tabview)).getChildAt(3).performClick();
        View v = page(main, MyFragment.class).getView();
        await(() -> text(v, R.id.tv_level).equals("普通会员"));
        assertEquals("张伟", text(v, R.id.tv_name));
        // getCreatedFromResId tells which mipmap the status icon was made from.
        assertEquals(R.mipmap.putonghuiyuan, shadowOf(((ImageView) v.findViewById(R.id.im_userstatus)).getDrawable()).getCreatedFromResId());

        main.sendBroadcast(new Intent("MYMESSAGE"));
        shadowOf(Looper.getMainLooper()).idle();
        // The message broadcast shows the unread dot; opening messages hides it.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ci_message_status).getVisibility());
        v.findViewById(R.id.ll_message).performClick();
        assertEquals(View.GONE, v.findViewById(R.id.ci_message_status).getVisibility());
        next(main, MessageActivity.class);

        // Changing the stored user type and broadcasting UPDATEUSER makes the tab redraw its
        // status icon from the stored user.
        setStored("usertype", 22);
        main.sendBroadcast(new Intent("UPDATEUSER"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.yijidailishang, shadowOf(((ImageView) v.findViewById(R.id.im_userstatus)).getDrawable()).getCreatedFromResId());

        // screens and rows are paired by index, so their order must match: row i must open
        // screens[i].
        Class<?>[] screens = {MyUserActivity.class, MyCardManageActivity.class, MyCodeActivity.class, MyTicketPackageActivity.class,
                MyIncomeActivity.class, MyBillActivity.class, AboutUsActivity.class, SettingActivity.class, MyUpdateActivity.class};
        RecyclerView my = v.findViewById(R.id.rv_my), system = v.findViewById(R.id.rv_system);
        View[] rows = {row(v.findViewById(R.id.rv_user), 1), row(my, 0), row(my, 1), row(my, 2), row(my, 3), row(my, 4),
                row(system, 0), row(system, 1), v.findViewById(R.id.tv_up)};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            next(main, screens[i]);
        }
        // Cleared so the wait below sees the version check's own toast, not an earlier one.
        ShadowToast.reset();
        row(system, 2).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本，不需要更新.", ShadowToast.getTextOfLatestToast());

        // A small PNG is written to the cache dir to be returned as the picked image.
        File picture = new File(main.getCacheDir(), "face.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        v.findViewById(R.id.iv_myicon).performClick();
        Intent pick = next(main, ISListActivity.class);
        ArrayList<String> result = new ArrayList<>();
        result.add(picture.getAbsolutePath());
        // Answers the image picker as it would, with the chosen paths under the result extra.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        await(() -> "头像更换成功".equals(ShadowToast.getTextOfLatestToast()));
        ImageView avatar = v.findViewById(R.id.iv_myicon);
        // Waits until the avatar is no longer the default image, so the uploaded picture is shown.
        await(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.wd_morentouxiang);
        // Logging in again yields the stored user, whose avatar now points at the test server.
        assertTrue(login(USER).getAvatar().startsWith(server.baseUrl()));
    }

    /** Card wallet: the settlement card, or "新增储蓄卡" opening the card screen, whose result reloads. */
    @Test
    public void cardWalletDebitTab() throws IOException {
        login(USER);
        MyCardManageActivity wallet = Robolectric.buildActivity(MyCardManageActivity.class).setup().get();
        wallet.findViewById(R.id.tv_debitcard).performClick();
        View debit = page(wallet, MyDebitCardFragment.class).getView();
        RecyclerView rows = debit.findViewById(R.id.swipe_target);
        // The debit page lists the settlement card; the second child holds the edit button, which
        // opens the settlement-card screen.
        await(() -> rows.getChildCount() == 2);
        assertEquals("中国工商银行", text(rows.getChildAt(0), R.id.tv_cardBank));
        rows.getChildAt(1).findViewById(R.id.bt_edit).performClick();
        next(wallet, AliveSettleCardActivity.class);

        login("13800000004");
        MyCardManageActivity other = Robolectric.buildActivity(MyCardManageActivity.class).setup().get();
        other.findViewById(R.id.tv_debitcard).performClick();
        MyDebitCardFragment fragment = page(other, MyDebitCardFragment.class);
        // A user with no settlement card gets the state page, whose button reads 新增储蓄卡.
        await(() -> fragment.getView().findViewById(R.id.bt_state_renovate) != null);
        Button add = fragment.getView().findViewById(R.id.bt_state_renovate);
        assertEquals("新增储蓄卡", add.getText().toString());
        add.performClick();
        Intent edit = next(other, AliveSettleCardActivity.class);
        // The page starts the card screen with RESULTCODE 3000, the same code it expects back
        // below.
        assertEquals(3000, edit.getIntExtra("RESULTCODE", 0));
        // The card is bound on the server first, so the reload triggered by the result finds it.
        bindSettleCard("10004", "6222020000000000017");
        shadowOf(other).receiveResult(edit, 3000, null);
        // Looked up again, since the page showed its state view before the reload.
        RecyclerView added = fragment.getView().findViewById(R.id.swipe_target);
        await(() -> added.getChildCount() == 2);
        assertEquals("中国工商银行", text(added.getChildAt(0), R.id.tv_cardBank));
    }

    /** What the settlement-card screen does on the server before it answers 3000. */
    private static void bindSettleCard(String userId, String number) throws IOException {
        // The base URL comes from the repay.api system property; both values go in the query
        // string.
        URL url = new URL(System.getProperty("repay.api") + "/auth/updateAuthInfo?userId=" + userId + "&bankCard=" + number);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Closing the empty output stream sends the POST with no body; the response code is then
        // read and must be 200.
        c.getOutputStream().close();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** The seeded user's main screen once home lists its one card needing a plan. */
    private static MainActivity homeWithOneCard() {
        login(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = page(main, MainFragment.class).getView().findViewById(R.id.rv_makeplan);
        // Waits for the adapter and its one row, so callers see home fully listed.
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
        return main;
    }

    /** Changes the stored login user (SysUser) as a later answer of the server would. */
    private static void setStored(String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, String.valueOf(value));
        // updateAll with no conditions rewrites this column in every stored SysUser row, as a
        // string.
        DataSupport.updateAll(SysUser.class, values);
    }

    /** The home banner turns 0 → 1 → 2 → 0: the pager holds only the shown page and its neighbour. */
    @Test
    public void homeBannerDropsPagesItLeaves() {
        login(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = page(main, MainFragment.class).getView();
        ViewPager photos = home.findViewById(R.id.vp_photo);
        RecyclerView cards = home.findViewById(R.id.rv_makeplan);
        await(() -> photos.getAdapter().getCount() == 3 && cards.getAdapter() != null);
        // Three five-second turns go 0 → 1 → 2 → 0, wrapping after the last banner.
        for (int turn = 0; turn < 3; turn++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
        assertEquals(0, photos.getCurrentItem());
        // Back on page 0 the pager holds just two page views: the shown one and its neighbour.
        assertEquals(2, photos.getChildCount());
    }

    /** Leaving the login screen while a refused login is on its way: the refusal finds no screen. */
    @Test
    public void loginRefusalAfterLeavingIsDropped() throws Exception {
        ActivityController<LoginActivity> login = submitWrongPassword();
        // The screen is destroyed before the refusal arrives; finishCalls then lets the answer
        // come in.
        login.pause().stop().destroy();
        finishCalls();
        // No toast means the late refusal was dropped rather than shown for a closed screen.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The login screen with the seeded user and a wrong password sent from it. */
    private static ActivityController<LoginActivity> submitWrongPassword() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.et_name)).setText(USER);
        ((EditText) login.get().findViewById(R.id.et_password)).setText("654321");
        login.get().findViewById(R.id.bt_login).performClick();
        // Returns the controller so callers can either wait for the refusal or destroy the screen
        // first.
        return login;
    }

    /** A user update heard while 我的 is built beside the shown tab but not yet shown: the tab then shows the new level. */
    @Test
    public void userUpdateBeforeMyTabIsShown() {
        login(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.tg_tabview);
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Showing tab 2 builds the neighbouring 我的 page, whose list exists before that tab is
        // shown.
        assertNotNull(main.findViewById(R.id.rv_system));
        setStored("usertype", 22);
        main.sendBroadcast(new Intent("UPDATEUSER"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the update heard while hidden, showing the tab must show the new level's icon.
        tabs.getChildAt(3).performClick();
        View v = page(main, MyFragment.class).getView();
        assertEquals(R.mipmap.yijidailishang, shadowOf(((ImageView) v.findViewById(R.id.im_userstatus)).getDrawable()).getCreatedFromResId());
    }
}
