/*
 * Drives the earnings, withdrawal, team and invite-sharing screens under Robolectric against the
 * stub server, logging in the seeded user or agent each test needs. Tests build activities or
 * reach fragments through page, wait for asynchronous loads with await or awaitText, then check
 * texts, toasts, started intents and WebView calls. Some steps change what the server answers
 * before a reload: advancing its days runs a plan order, and temporarily pointing the profit-list
 * address elsewhere makes a request fail. showMoneyTab and openQrPage give tests a common starting
 * point, and awaitText turns a timed-out wait into an expected-versus-actual assertion.
 */
package cn.zennelin.repay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.net.okhttp3.EncryptUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.R;
import cn.zennelin.repay.ServerTestBase;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.request.ClientUploadAvatar;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.view.fragment.IncomeListFragment;
import cn.zennelin.repay.view.fragment.MakeMoneyFragment;
import cn.zennelin.repay.view.fragment.SteamArgensListFragment;
import cn.zennelin.repay.view.fragment.SteamListFragment;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Earnings, withdrawal, team and sharing, driven from their screens against the stub server. Seeded
 * team of 13800000001 (user 10001): level 1 李娜 (10004, a running plan) and 10006, level 2 刘洋,
 * level 3 陈静; its parent is the agent 13800000002.
 */
public class MoneyJobsTest extends ServerTestBase {

    /** The 赚钱 tab shows the balance and its four rows open the QR page, the share panel, the team and the guide. */
    @Test
    public void earningsTabShowsBalanceAndOpensItsRows() {
        login(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 of the tab group is the earnings tab. Clicking it makes MakeMoneyFragment the
        // shown page.
        MakeMoneyFragment money = showMoneyTab(main);
        // 9.58 is the seeded user's balance. It reappears below as the starting amount for
        // withdrawal and team profit.
        awaitText(money.getView().findViewById(R.id.tv_allmoney), "9.58");
        RecyclerView rows = money.getView().findViewById(R.id.rv_moneyitem);

        row(rows, 0).performClick();
        next(main, PushCodeActivity.class);
        row(rows, 1).performClick();
        // Sharing ends in the failure toast, as it does for codes, because no share service
        // answers here.
        await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        row(rows, 2).performClick();
        next(main, MySteamActivity.class);
        row(rows, 3).performClick();
        // The guide row opens WebActivity with dlsx passed as KEY_URL.
        assertEquals(RequestUrl.dlsx, next(main, WebActivity.class).getStringExtra("KEY_URL"));
    }

    /** The QR page loads the server's poster of the user's invite code; its JS bridge saves a picture and closes. */
    @Test
    public void qrPageShowsInviteCodeAndSavesPicture() throws Exception {
        login(USER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PushCodeActivity page = Robolectric.buildActivity(PushCodeActivity.class).setup().get();
        WebView web = page.findViewById(R.id.wvPushCode);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The poster must come from the same server as dlsx. The expected prefix is dlsx cut just
        // before its "/api/" segment, which leaves the scheme, host and port.
        assertTrue(url, url.startsWith(RequestUrl.dlsx.substring(0, RequestUrl.dlsx.indexOf("/api/"))));
        // The served page must contain the invite code built from the user's id, 10001.
        assertTrue(get(url).contains("RP10001"));
        js(web, "PushCodeShow", "SavePushCode");
        await(() -> page.getString(R.string.save_picture_success).equals(ShadowToast.getTextOfLatestToast()));
        // refresh reloads the WebView exactly once, and shutdown finishes the activity.
        js(web, "PushCodeShow", "refresh");
        assertEquals(1, shadowOf(web).getReloadInvocations());
        js(web, "PushCodeShow", "shutdown");
        assertTrue(page.isFinishing());
    }

    /** A plan order of 李娜 executes: 13800000001's balance and the profit she brought grow, in earnings and the team list. */
    @Test
    public void teamMembersPlanGivesInviterProfit() {
        login(USER);
        MyIncomeActivity before = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        awaitText(before.findViewById(R.id.tv_myincome), "9.58");
        before.findViewById(R.id.tv_all).performClick();
        // The intent that the all-earnings button started is reused to build the team screen, so
        // any extras it carries take effect.
        MySteamActivity team = Robolectric.buildActivity(MySteamActivity.class, next(before, MySteamActivity.class)).setup().get();
        SteamListFragment first = page(team, SteamListFragment.class);
        RecyclerView members = first.getView().findViewById(R.id.swipe_target);
        // The user has two level-one members. The one with the running plan sits at row 1 with
        // 6.80 profit.
        await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        View lina = row(members, 1);
        assertEquals("李娜", text(lina, R.id.tv_name));
        assertEquals("6.80", text(lina, R.id.tv_profitFee));

        // Advancing one day lets the running plan execute an order, and the pull-to-refresh then
        // reloads the members. The profit goes from 6.80 to 8.50 and the balance from 9.58 to
        // 11.28, so both grow by the same 1.70.
        server.advanceDays(1);
        ((SwipeToLoadLayout) first.getView().findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        await(() -> "8.50".equals(text(row(members, 1), R.id.tv_profitFee)));
        MyIncomeActivity after = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        awaitText(after.findViewById(R.id.tv_myincome), "11.28");
        RecyclerView list = after.findViewById(R.id.bv_income);
        // The new profit record is the fourth one and appears last, at position 3.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("李娜", text(row(list, 3), R.id.tv_name));
        assertEquals("8.50", text(row(list, 3), R.id.tv_profitFee));
    }

    /** An agent's earnings list the profit records; 全部收益 opens the tabs by type, which page to the end. */
    @Test
    public void agentEarningsByTypePageToTheEnd() {
        login(AGENT);
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        RecyclerView records = income.findViewById(R.id.bv_income);
        // The agent's earnings screen lists 18 profit records in all.
        await(() -> records.getAdapter().getItemCount() == 18);
        income.findViewById(R.id.tv_all).performClick();
        Intent all = next(income, AllIncomeActivity.class);

        AllIncomeActivity byType = Robolectric.buildActivity(AllIncomeActivity.class, all).setup().get();
        IncomeListFragment levelOne = page(byType, IncomeListFragment.class);
        RecyclerView rows = levelOne.getView().findViewById(R.id.swipe_target);
        // The first type tab shows 10 rows. A load-more then answers with the end toast and the
        // count stays 10, so nothing further is appended.
        await(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("张伟", text(row(rows, 0), R.id.tv_name));
        SwipeToLoadLayout swipe = levelOne.getView().findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        await(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    /** Withdrawing moves the whole balance to the settlement card; the 赚钱 tab hears of it and shows zero. */
    @Test
    public void withdrawalEmptiesBalance() {
        login(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView tabBalance = showMoneyTab(main).getView().findViewById(R.id.tv_allmoney);
        awaitText(tabBalance, "9.58");

        MyToInComeActivity out = Robolectric.buildActivity(MyToInComeActivity.class).setup().get();
        TextView balance = out.findViewById(R.id.tv_myincome);
        TextView card = out.findViewById(R.id.tv_card);
        awaitText(balance, "9.58元");
        // Waits until the settlement card is shown before pressing, so the withdrawal has a card
        // to go to.
        await(() -> card.getText().length() > 4);
        out.findViewById(R.id.bt_toincome).performClick();
        awaitText(balance, "0.00元");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("9.58元"));
        // The earnings tab hears of the withdrawal and shows zero. Its format is "00.00", unlike
        // the "0.00元" on the withdrawal screen.
        awaitText(tabBalance, "00.00");

        // A second press with nothing left is refused with a toast instead of sending another
        // request.
        out.findViewById(R.id.bt_toincome).performClick();
        await(() -> "暂无可转出的余额".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The team: counts per level in the titles, members page by page (past the last page a toast, an
     * empty first page a message); an agent gets direct sales and distribution.
     */
    @Test
    public void teamListsCountAndPage() {
        login(USER);
        MySteamActivity team = Robolectric.buildActivity(MySteamActivity.class).setup().get();
        RecyclerView titles = team.findViewById(R.id.brv_title);
        await(() -> titles.getAdapter() != null);
        // Each title shows the member count of one level, for example two at level one and one at
        // level three.
        assertEquals("一级团队共2人", text(row(titles, 0), R.id.tv_title));
        assertEquals("三级团队共1人", text(row(titles, 2), R.id.tv_title));
        SteamListFragment first = page(team, SteamListFragment.class);
        RecyclerView members = first.getView().findViewById(R.id.swipe_target);
        await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        assertEquals("未激活", text(row(members, 0), R.id.tv_status));
        SwipeToLoadLayout swipe = first.getView().findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        // Load-more past the last page answers with a toast and leaves the two rows in place.
        await(() -> "暂时没有查询到您的团队".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, members.getAdapter().getItemCount());

        login(AGENT);
        MySteamActivity agent = Robolectric.buildActivity(MySteamActivity.class).setup().get();
        RecyclerView agentTitles = agent.findViewById(R.id.brv_title);
        await(() -> agentTitles.getAdapter() != null);
        assertEquals("分销共3人", text(row(agentTitles, 1), R.id.tv_title));
        SteamArgensListFragment direct = page(agent, SteamArgensListFragment.class);
        RecyclerView sales = direct.getView().findViewById(R.id.swipe_target);
        await(() -> sales.getAdapter() != null && sales.getAdapter().getItemCount() == 2);
        assertEquals("张伟", text(row(sales, 1), R.id.tv_name));
        // Clicking title row 1 switches to the distribution page. page then returns that page's
        // own fragment, with a list of three.
        row(agentTitles, 1).performClick();
        SteamArgensListFragment distribution = page(agent, SteamArgensListFragment.class);
        RecyclerView resellers = distribution.getView().findViewById(R.id.swipe_target);
        await(() -> resellers.getAdapter() != null && resellers.getAdapter().getItemCount() == 3);

        login("13800000007");
        // A seeded account with no team gets the empty-state message on its first page instead of
        // a toast.
        View none = page(Robolectric.buildActivity(MySteamActivity.class).setup().get(), SteamListFragment.class).getView();
        await(() -> none.findViewById(R.id.tv_state_message) != null);
        assertEquals("暂时没有查询到您的团队", text(none, R.id.tv_state_message));
    }

    private static MakeMoneyFragment showMoneyTab(MainActivity main) {
        ((android.view.ViewGroup) main.findViewById(R.id.tg_tabview)).getChildAt(2).performClick();
        return page(main, MakeMoneyFragment.class);
    }

    private static void awaitText(TextView view, String expected) {
        try {
            // contentEquals compares the CharSequence from getText directly, so styled text needs
            // no toString. If the wait fails, the assertion below reports the expected and actual
            // text instead of a bare timeout.
            await(() -> expected.contentEquals(view.getText()));
        } catch (AssertionError e) {
            assertEquals(expected, view.getText().toString());
        }
    }

    /** 张伟 has an avatar; as the agent scrolls the earnings, rows of members without one show the default picture. */
    @Test
    public void earningsRowsWithoutAvatarShowDefault() throws Exception {
        SysUser zhang = login(USER);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a 20 by 20 PNG to the cache dir to serve as the avatar to upload.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClientUploadAvatar upload = new ClientUploadAvatar();
        upload.setUserId(zhang.getUserId());
        upload.setToken(zhang.getAccessToken());
        HashMap<String, String> files = new HashMap<>();
        files.put("filePath", picture.getAbsolutePath());
        // A one-element array lets the anonymous callback store the answer where the await lambda
        // can read it, since a captured local must be effectively final.
        String[] answer = {null};
        HttpHelper.post_file(RequestUrl.CLIENT_UPLOADAVATAR, EncryptUtil.changeValue(upload), files, new HttpResponseCallback() {
            public void onSuccess(String result) { answer[0] = result; }
            public void onFailed(int code, String message) { answer[0] = message; }
        });
        await(() -> answer[0] != null);
        // A success answer is the avatar's address on the stub server. A failure puts the message
        // in answer[0], and that message then becomes the assertion text.
        assertTrue(answer[0], answer[0].startsWith(server.baseUrl()));

        login(AGENT);
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        RecyclerView records = income.findViewById(R.id.bv_income);
        await(() -> records.getAdapter().getItemCount() == 18);
        // Eight scrolls of 200 pixels bind rows further down, so rows rebuilt from recycled views
        // are checked too. Each step first waits until every visible row of the member with an
        // avatar has a drawable, then checks that all other rows show the default picture.
        for (int step = 0; step < 8; step++) {
            records.scrollBy(0, 200);
            await(() -> {
                for (int i = 0; i < records.getChildCount(); i++) {
                    View row = records.getChildAt(i);
                    if ("张伟".equals(text(row, R.id.tv_name)) && ((ImageView) row.findViewById(R.id.iv_icon)).getDrawable() == null) return false;
                }
                return true;
            });
            for (int i = 0; i < records.getChildCount(); i++) {
                View row = records.getChildAt(i);
                if (!"张伟".equals(text(row, R.id.tv_name))) {
                    ImageView icon = row.findViewById(R.id.iv_icon);
                    // getCreatedFromResId names the resource the drawable was made from, so the
                    // default mipmap can be told apart from a loaded picture.
                    assertEquals(R.mipmap.wd_morentouxiang, shadowOf(icon.getDrawable()).getCreatedFromResId());
                }
            }
        }
    }

    /** The QR page's file input asks the picker for images; the page, which holds a bridge, takes no plain-HTTP parts. */
    @Test
    public void qrPageFileInputPicksImages() {
        PushCodeActivity page = openQrPage();
        WebView web = page.findViewById(R.id.wvPushCode);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, null);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    /** The page's script calls the bridge on a thread of its own; the reload and the picture wait for the main thread. */
    @Test
    public void qrPageBridgeWorksOnMainThread() throws Exception {
        PushCodeActivity page = openQrPage();
        WebView web = page.findViewById(R.id.wvPushCode);
        // The bridge calls run on a worker thread, as page script would, and bridge.get waits for
        // them and rethrows any failure.
        FutureTask<Void> bridge = new FutureTask<>(() -> {
            js(web, "PushCodeShow", "refresh");
            js(web, "PushCodeShow", "SavePushCode");
            return null;
        });
        new Thread(bridge).start();
        bridge.get();
        // Right after the worker finishes, no reload has happened and the drawing cache is not
        // enabled, so both calls were only posted to the main thread. The wait below lets the
        // posted work run: the picture is saved and the reload count reaches one.
        assertEquals(0, shadowOf(web).getReloadInvocations());
        assertFalse(web.getRootView().isDrawingCacheEnabled());
        await(() -> page.getString(R.string.save_picture_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    /** The QR page of the logged-in user, with storage allowed, once its address is loaded. */
    private static PushCodeActivity openQrPage() {
        login(USER);
        // Storage permissions are granted before the page is built, so saving a picture through
        // the bridge is not stopped for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PushCodeActivity page = Robolectric.buildActivity(PushCodeActivity.class).setup().get();
        await(() -> shadowOf((WebView) page.findViewById(R.id.wvPushCode)).getLastLoadedUrl() != null);
        return page;
    }

    /** A load-more that fails on the server offers a retry, which loads the earnings again from their first page. */
    @Test
    public void failedLoadMoreRetriesFromFirstPage() {
        login(AGENT);
        View levelOne = page(Robolectric.buildActivity(AllIncomeActivity.class).setup().get(), IncomeListFragment.class).getView();
        RecyclerView rows = levelOne.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() == 10);
        // Keeps the real profit-list address so it can be restored.
        String list = RequestUrl.SHAREPROFIT;
        try {
            // The changed address is used by the load-more that follows, so the list address is
            // read when each request starts. The finally block restores it even if the wait fails,
            // so later requests and tests use the real address.
            RequestUrl.SHAREPROFIT = list + "-gone";
            ((SwipeToLoadLayout) levelOne.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
            await(() -> levelOne.findViewById(R.id.bt_state_renovate) != null);
        } finally {
            RequestUrl.SHAREPROFIT = list;
        }
        levelOne.findViewById(R.id.bt_state_renovate).performClick();
        await(() -> levelOne.findViewById(R.id.tv_state_message) == null);
        // The retry reloads from the first page: there are again 10 rows, with the same first
        // member as before.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("张伟", text(row(rows, 0), R.id.tv_name));
    }
}
