package cn.zennelin.repay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.edittext.BandCardEditText;
import cn.zennelin.repay.R;
import cn.zennelin.repay.ServerTestBase;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.view.fragment.MyCreditCardFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Credit cards: add one with the bank's SMS code, list and unbind, details and delete. */
public class CardJobsTest extends ServerTestBase {
    /** A CCB card number (seed BIN 622700) and the reserved phone it is bound with. */
    private static final String CARD = "6227001234567890";
    private static final String PHONE = "13900000009";

    /** Plain host for the credit-card tab (its own card wallet screen is not part of this area). */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.frameLayout);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, MyCreditCardFragment.newInstance(), "credit").commitNow();
        }
    }

    private ActivityController<Host> host;

    @After
    public void closeHost() {
        if (host != null) host.pause().stop().destroy();
    }

    /** Name and ID from the stored user, bank from the number, days from the pickers; the bank SMS code binds the card and the list shows it. */
    @Test
    public void addCardWithSmsCodeThenListed() {
        SysUser user = login(USER);
        AddCreditActivity ac = Robolectric.buildActivity(AddCreditActivity.class, AddCreditActivity.newInitIntent(RuntimeEnvironment.getApplication(), 7)).setup().get();
        assertEquals(user.getRealName(), text(ac, R.id.tv_name));
        assertEquals(user.getIdCard(), text(ac, R.id.tv_id));
        fillCard(ac);
        await(() -> "中国建设银行".equals(text(ac, R.id.tv_cardtools)));
        assertEquals("15", text(ac, R.id.tv_moneytimer));
        assertEquals("3", text(ac, R.id.tv_repaytimer));

        ac.findViewById(R.id.tv_tocode).performClick();
        await(() -> !ac.findViewById(R.id.tv_tocode).isEnabled());
        assertEquals(7, shadowOf(ac).getResultCode());
        ((EditText) ac.findViewById(R.id.ed_code)).setText(server.lastSms(PHONE));
        ac.findViewById(R.id.bt_addcredit).performClick();
        await(ac::isFinishing);
        assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals("ADDCARDACTION", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        RecyclerView rv = showList();
        await(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(rowTexts(rv).contains("中国建设银行"));
    }

    /** Fills every field of the add-card screen; the days come from the two pickers. */
    private static void fillCard(AddCreditActivity ac) {
        ((BandCardEditText) ac.findViewById(R.id.ed_cardnumber)).setText(CARD);
        ((EditText) ac.findViewById(R.id.et_timer)).setText("1229");
        ((EditText) ac.findViewById(R.id.et_cvv)).setText("321");
        ((EditText) ac.findViewById(R.id.et_photo)).setText(PHONE);
        pickDay(ac, R.id.ll_moneytimer, "mo", 15);
        pickDay(ac, R.id.ll_repaytimer, "re", 3);
    }

    private static void pickDay(AddCreditActivity ac, int row, String tag, int day) {
        ac.findViewById(row).performClick();
        await(() -> ac.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) ac.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView rv = dialog.getDialog().findViewById(R.id.rv_time);
        await(() -> rv.findViewHolderForAdapterPosition(day - 1) != null);
        rv.findViewHolderForAdapterPosition(day - 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's own checks: no save before the code step, and no SMS request while a field is empty. */
    @Test
    public void addCardInputChecks() {
        login(USER);
        AddCreditActivity ac = Robolectric.buildActivity(AddCreditActivity.class).setup().get();
        ac.findViewById(R.id.bt_addcredit).performClick();
        assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());
        ac.findViewById(R.id.tv_tocode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) ac.findViewById(R.id.et_photo)).setText(PHONE);
        ac.findViewById(R.id.tv_tocode).performClick();
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        ((BandCardEditText) ac.findViewById(R.id.ed_cardnumber)).setText(CARD);
        ((EditText) ac.findViewById(R.id.et_timer)).setText("1229");
        ((EditText) ac.findViewById(R.id.et_cvv)).setText("321");
        ac.findViewById(R.id.tv_tocode).performClick();
        assertEquals("请输入还款日", ShadowToast.getTextOfLatestToast());
        assertTrue(ac.findViewById(R.id.tv_tocode).isEnabled());
        assertNull(server.lastSms(PHONE));
    }

    /** An empty code is stopped on the screen; a wrong one is refused by the server and binds nothing. */
    @Test
    public void wrongSmsCodeIsRefused() {
        login(USER);
        AddCreditActivity ac = Robolectric.buildActivity(AddCreditActivity.class).setup().get();
        fillCard(ac);
        ac.findViewById(R.id.tv_tocode).performClick();
        await(() -> !ac.findViewById(R.id.tv_tocode).isEnabled());
        // The toolbar's "保存" runs the same confirm step as the bottom button.
        ac.findViewById(R.id.btnRight).performClick();
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        String right = server.lastSms(PHONE);
        ((EditText) ac.findViewById(R.id.ed_code)).setText(right.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        ac.findViewById(R.id.bt_addcredit).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());

        RecyclerView rv = showList();
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertFalse(rowTexts(rv).contains("中国建设银行"));
    }

    /** Long press unbinds after the question; a card with a running plan is refused. */
    @Test
    public void listAndUnbindCards() {
        login(USER);
        RecyclerView rv = showList();
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("[中国工商银行, 招商银行]", rowTexts(rv).toString());

        // C1002 still has a running plan: the server refuses and the list stays.
        longPressAndConfirm(rv, 1);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("还款计划"));
        longPressAndConfirm(rv, 0);
        await(() -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("[招商银行]", rowTexts(rv).toString());
    }

    /** A user without cards sees the hint, with no retry button. */
    @Test
    public void noCardsShowsHint() {
        login("13800000006");
        showList();
        View root = host.get().getSupportFragmentManager().findFragmentByTag("credit").getView();
        await(() -> root.findViewById(R.id.tv_state_message) != null);
        assertEquals("您还未添加信用卡，点击右上角新增添加吧", text(root, R.id.tv_state_message));
        assertEquals(View.GONE, root.findViewById(R.id.bt_state_renovate).getVisibility());
    }

    private void longPressAndConfirm(RecyclerView rv, int row) {
        rv.findViewHolderForAdapterPosition(row).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("ta");
        assertEquals("是否解除此信用卡的绑定", ((TextView) dialog.getDialog().findViewById(R.id.main_message)).getText().toString());
        dialog.getDialog().findViewById(R.id.bt_confirm).performClick();
    }

    /** A row opens its details; deleting hands the result back and the list reloads without the card. */
    @Test
    public void openDetailsAndDelete() {
        SysUser user = login(USER);
        RecyclerView rv = showList();
        await(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(DetailsPlanInfoActivity.class.getName(), started.intent.getComponent().getClassName());

        DetailsPlanInfoActivity ac = Robolectric.buildActivity(DetailsPlanInfoActivity.class, started.intent).setup().get();
        await(() -> "中国工商银行".equals(text(ac, R.id.tv_bankname)));
        assertEquals(user.getRealName(), text(ac, R.id.tv_name));
        assertEquals("已绑定", text(ac, R.id.tv_card_state));
        assertEquals("12/28", text(ac, R.id.tv_validity));
        assertEquals("15", text(ac, R.id.tv_repayment_date));
        assertEquals("3", text(ac, R.id.tv_statement_date));

        ac.findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) ac.getSupportFragmentManager().findFragmentByTag("card");
        assertEquals("中国工商银行", ((TextView) dialog.getDialog().findViewById(R.id.tv_bankname)).getText().toString());
        dialog.getDialog().findViewById(R.id.bt_yes).performClick();
        await(ac::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("已删除"));

        // The result sends the list back to the server, which no longer has the card.
        shadowOf(host.get()).receiveResult(started.intent, shadowOf(ac).getResultCode(), null);
        await(() -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("[招商银行]", rowTexts(rv).toString());
    }

    private RecyclerView showList() {
        host = Robolectric.buildActivity(Host.class).setup();
        View root = host.get().getSupportFragmentManager().findFragmentByTag("credit").getView();
        assertNotNull(root);
        return root.findViewById(R.id.swipe_target);
    }

    private static List<String> rowTexts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null) out.add(text(h.itemView, R.id.tv_cardBank));
        }
        return out;
    }

    /** Leaving the add screen while the SMS code is being confirmed: the answer finds no screen; the card is bound. */
    @Test
    public void confirmAnswerAfterLeavingIsDropped() throws Exception {
        login(USER);
        ActivityController<AddCreditActivity> add = Robolectric.buildActivity(AddCreditActivity.class).setup();
        confirmWithSmsCode(add.get());
        add.pause().stop().destroy();
        finishCalls();
        RecyclerView rv = showList();
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
    }

    /** The wallet screen, rebuilt while the add screen was on top, shows the added card on its result. */
    @Test
    public void rebuiltWalletShowsAddedCard() {
        login(USER);
        ActivityController<MyCardManageActivity> wallet = Robolectric.buildActivity(MyCardManageActivity.class).setup();
        wallet.get().onItem(0);
        ShadowActivity.IntentForResult started = shadowOf(wallet.get()).getNextStartedActivityForResult();
        wallet.recreate();
        RecyclerView rv = page(wallet.get(), MyCreditCardFragment.class).getView().findViewById(R.id.swipe_target);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        AddCreditActivity ac = Robolectric.buildActivity(AddCreditActivity.class, started.intent).setup().get();
        confirmWithSmsCode(ac);
        await(ac::isFinishing);
        shadowOf(wallet.get()).receiveResult(started.intent, shadowOf(ac).getResultCode(), null);
        await(() -> rv.getAdapter().getItemCount() == 3);
        wallet.pause().stop().destroy();
    }

    /** Fills the card, asks for the bank's SMS code and confirms with it. */
    private static void confirmWithSmsCode(AddCreditActivity ac) {
        fillCard(ac);
        ac.findViewById(R.id.tv_tocode).performClick();
        await(() -> !ac.findViewById(R.id.tv_tocode).isEnabled());
        ((EditText) ac.findViewById(R.id.ed_code)).setText(server.lastSms(PHONE));
        ac.findViewById(R.id.bt_addcredit).performClick();
    }
}
