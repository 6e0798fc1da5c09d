package cn.zennelin.repay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.zennelin.repay.R;
import cn.zennelin.repay.ServerTestBase;
import cn.zennelin.repay.bean.receive.SysCreditCard;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.view.dialog.NumberInputView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayGateway;

/**
 * Activation codes: the code wallet, copy and share, buying codes, upgrading the account and the
 * card payment confirmed by SMS. Payments stay unpaid except where a test installs a paying gateway.
 */
public class CodeJobsTest extends ServerTestBase {

    /** The wallet lists the unused codes masked and the used ones in the other tab, with counts. */
    @Test
    public void codeWalletListsUnusedAndUsedCodes() {
        MyCodeActivity a = codeWallet(AGENT, "未使用(3)");
        TextView used = a.findViewById(R.id.tv_used);
        assertEquals("J******M", rowText(a, 0, 0));

        used.performClick();
        await(() -> used.getText().toString().equals("已使用(1)"));
        assertEquals("JH2D8F1R", rowText(a, 1, 0));
    }

    /** Copy puts the real code on the clipboard; share hands it to the share service (absent here). */
    @Test
    public void copyAndShareCode() {
        MyCodeActivity a = codeWallet(USER, "未使用(1)");

        row(a, 0, 0).findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功，快去剪贴把", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JH5T8K2P", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(a, 0, 0).findViewById(R.id.tv_share).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /** Buying shows the offer, opens the pay page, which answers unpaid; closing it reloads the same codes. */
    @Test
    public void buyingCodesEndsUnpaid() throws Exception {
        MyCodeActivity a = codeWallet(AGENT, "未使用(3)");
        TextView unused = a.findViewById(R.id.tv_brandnew);

        a.findViewById(R.id.btnRight).performClick();
        await(() -> dialogView(a, "buy") != null);
        View buy = dialogView(a, "buy");
        assertEquals("您当前的等级是一级代理，可购买50个激活码", text(buy, R.id.tv_payexplain));
        assertEquals("3000.00元", text(buy, R.id.tv_money));
        buy.findViewById(R.id.tv_explain).performClick();
        assertEquals(RequestUrl.PURCHASE, next(a, WebActivity.class).getStringExtra("KEY_URL"));

        buy.findViewById(R.id.tv_cardlist).performClick();
        Intent payIntent = next(a, PayWebActivity.class);
        String url = payIntent.getStringExtra("KEY_PAYURL");
        String page = get(url);
        assertTrue(page, page.contains("支付未完成") && page.contains("PayConsole.payfail()"));

        ActivityController<PayWebActivity> pay = Robolectric.buildActivity(PayWebActivity.class, payIntent).setup();
        WebView web = pay.get().findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        unused.setText("");
        js(web, "PayConsole", "payfail");
        js(web, "PayConsole", "finishthisActivity");
        assertTrue(pay.get().isFinishing());
        pay.pause().stop().destroy();
        await(() -> unused.getText().toString().equals("未使用(3)"));
        assertTrue(get(url).contains("支付未完成"));
    }

    /** An unused seed code upgrades the user; the code moves to 已使用. */
    @Test
    public void activationCodeUpgradesUser() {
        login(USER);
        MyUpdateActivity a = Robolectric.buildActivity(MyUpdateActivity.class).setup().get();
        View upgrade = openUpgradeDialog(a, 0);
        assertEquals("体验代理", text(upgrade, R.id.tv_type));
        upgrade.findViewById(R.id.tv_nice).performClick();
        assertEquals(RequestUrl.UPGRADEBENEFIT, next(a, WebActivity.class).getStringExtra("KEY_URL"));

        ((EditText) upgrade.findViewById(R.id.et_statecode)).setText(" JH5T8K2P ");
        upgrade.findViewById(R.id.tv_yes).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("升级成功"));
        assertEquals("12", login(USER).getUserType());

        MyCodeActivity codes = Robolectric.buildActivity(MyCodeActivity.class).setup().get();
        TextView used = codes.findViewById(R.id.tv_used);
        used.performClick();
        await(() -> used.getText().toString().equals("已使用(1)"));
        assertEquals("JH5T8K2P", rowText(codes, 1, 0));
    }

    /** An empty code is refused by the dialog, a used one by the server with its reason; the level stays. */
    @Test
    public void emptyOrUsedCodeIsRefused() {
        login(USER);
        MyUpdateActivity a = Robolectric.buildActivity(MyUpdateActivity.class).setup().get();
        View upgrade = openUpgradeDialog(a, 1);
        upgrade.findViewById(R.id.tv_yes).performClick();
        assertEquals("激活码长度不正确！", ShadowToast.getTextOfLatestToast());
        ((EditText) upgrade.findViewById(R.id.et_statecode)).setText("JH2D8F1R");
        upgrade.findViewById(R.id.tv_yes).performClick();
        await(() -> "该激活码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("11", login(USER).getUserType());
    }

    /** Paying for an upgrade: unpaid gives no result; a paid order raises the level and its result starts the refresh. */
    @Test
    public void upgradePaymentUnpaidThenPaid() throws Exception {
        MyUpdateActivity a = upgradeList();
        RecyclerView list = a.findViewById(R.id.br_user);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_ondetails).performClick();
        assertEquals(RequestUrl.UPGRADEINGO + "?type=21", next(a, WebActivity.class).getStringExtra("KEY_URL"));

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bt_upgrade).performClick();
        Intent payIntent = next(a, PayWebActivity.class);
        String url = payIntent.getStringExtra("KEY_PAYURL");
        assertTrue(get(url).contains("支付未完成"));
        PayWebActivity unpaid = Robolectric.buildActivity(PayWebActivity.class, payIntent).setup().get();
        js(unpaid.findViewById(R.id.webView), "PayConsole", "payfail");
        js(unpaid.findViewById(R.id.webView), "PayConsole", "finishActivity");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unpaid).getResultCode());

        server.setPayGateway((id, u, amount, subject) -> PayGateway.Result.PAID);
        assertTrue(get(url).contains("支付成功"));
        PayWebActivity paid = Robolectric.buildActivity(PayWebActivity.class, payIntent).setup().get();
        js(paid.findViewById(R.id.webView), "PayConsole", "paysuccess");
        js(paid.findViewById(R.id.webView), "PayConsole", "finishActivity");
        assertEquals(0x65, shadowOf(paid).getResultCode());

        // The screen then logs in again to refresh the user. That login sends no password: the
        // stored one cannot be decrypted with the key placeholders UpdataUtil holds.
        shadowOf(a).receiveResult(payIntent, shadowOf(paid).getResultCode(), null);
        a.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(dialogView(a, "update"));
        await(() -> dialogView(a, "update") == null);
        assertEquals("21", login(USER).getUserType());
    }

    /** A card payment confirmed by SMS: the code is sent to the card's phone, but the payment stays unpaid. */
    @Test
    public void smsCardPaymentEndsUnpaid() {
        login(USER);
        MyCodeActivity a = Robolectric.buildActivity(MyCodeActivity.class).setup().get();
        // the card list dialog's choice (the screen never opens that dialog itself)
        a.onConfirm(JsonUtil.convertJsonToObject("{\"id\":\"C1001\"}", SysCreditCard.class));
        Intent intent = next(a, UpdateCodeActivity.class);

        UpdateCodeActivity sms = Robolectric.buildActivity(UpdateCodeActivity.class, intent).setup().get();
        assertEquals("短信验证码将发送至13800000001", text(sms, R.id.tv_text));
        sms.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        sms.findViewById(R.id.bt_tocode).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sms.findViewById(R.id.bt_tocode).isEnabled());

        ((NumberInputView) sms.findViewById(R.id.num_smscode)).setText(server.lastSms("13800000001"));
        sms.findViewById(R.id.bt_confirm).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付未成功"));
        assertFalse(sms.isFinishing());
    }

    private static View openUpgradeDialog(MyUpdateActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.br_user);
        await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bt_upgrade).performClick();
        await(() -> dialogView(a, "uplist") != null);
        return dialogView(a, "uplist");
    }

    /** The view of the shown dialog fragment with this tag, or null. */
    private static View dialogView(FragmentActivity a, String tag) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null || !f.isAdded() ? null : f.getView();
    }

    /** Row view of the wallet page (0 unused, 1 used). */
    private static View row(MyCodeActivity a, int page, int position) {
        return row(a.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.swipe_target), position);
    }

    /** The seeded user's upgrade screen once its third level's row is bound. */
    private static MyUpdateActivity upgradeList() {
        login(USER);
        MyUpdateActivity a = Robolectric.buildActivity(MyUpdateActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.br_user);
        await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null);
        return a;
    }

    /** The user's code wallet once its unused tab reads the given label. */
    private static MyCodeActivity codeWallet(String user, String unusedLabel) {
        login(user);
        MyCodeActivity a = Robolectric.buildActivity(MyCodeActivity.class).setup().get();
        TextView unused = a.findViewById(R.id.tv_brandnew);
        await(() -> unused.getText().toString().equals(unusedLabel));
        return a;
    }

    private static String rowText(MyCodeActivity a, int page, int position) {
        return text(row(a, page, position), R.id.tv_code);
    }

    /** The pay page holds the PayConsole bridge, so a secure page loads no plain-HTTP parts into it. */
    @Test
    public void payPageBlocksMixedContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWebActivity.class).putExtra("KEY_PAYURL", RequestUrl.PURCHASE);
        WebView web = Robolectric.buildActivity(PayWebActivity.class, intent).setup().get().findViewById(R.id.webView);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    /** A paid page left by its plain close or by back still hands its result to the caller. */
    @Test
    public void paidResultSurvivesPlainCloseAndBack() throws Exception {
        MyUpdateActivity a = upgradeList();
        ((RecyclerView) a.findViewById(R.id.br_user)).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bt_upgrade).performClick();
        Intent payIntent = next(a, PayWebActivity.class);
        server.setPayGateway((id, u, amount, subject) -> PayGateway.Result.PAID);
        assertTrue(get(payIntent.getStringExtra("KEY_PAYURL")).contains("支付成功"));

        PayWebActivity closed = Robolectric.buildActivity(PayWebActivity.class, payIntent).setup().get();
        js(closed.findViewById(R.id.webView), "PayConsole", "paysuccess");
        js(closed.findViewById(R.id.webView), "PayConsole", "finishthisActivity");
        assertEquals(0x65, shadowOf(closed).getResultCode());
        PayWebActivity back = Robolectric.buildActivity(PayWebActivity.class, payIntent).setup().get();
        js(back.findViewById(R.id.webView), "PayConsole", "paysuccess");
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(0x65, shadowOf(back).getResultCode());
    }

    /** Leaving the wallet while the pay address is on its way: the answer finds no screen and opens nothing. */
    @Test
    public void payAnswerAfterLeavingIsDropped() throws Exception {
        login(AGENT);
        ActivityController<MyCodeActivity> wallet = Robolectric.buildActivity(MyCodeActivity.class).setup();
        MyCodeActivity a = wallet.get();
        await(() -> text(a, R.id.tv_brandnew).equals("未使用(3)"));
        a.findViewById(R.id.btnRight).performClick();
        await(() -> dialogView(a, "buy") != null);
        dialogView(a, "buy").findViewById(R.id.tv_cardlist).performClick();
        wallet.pause().stop().destroy();
        finishCalls();
        assertNull(next(a));
    }

    /** The wallet is recreated on 已使用; a code reload heard before 未使用 is shown leaves it to load when shown. */
    @Test
    public void reloadBeforeUnusedTabIsShown() {
        login(AGENT);
        ActivityController<MyCodeActivity> wallet = Robolectric.buildActivity(MyCodeActivity.class).setup();
        wallet.get().findViewById(R.id.tv_used).performClick();
        wallet.recreate();
        MyCodeActivity a = wallet.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_card)).getCurrentItem());
        a.sendBroadcast(new Intent("LOADCODE"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView unused = a.findViewById(R.id.tv_brandnew);
        unused.performClick();
        await(() -> unused.getText().toString().equals("未使用(3)"));
    }
}
