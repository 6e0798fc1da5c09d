/*
 * Drives the repayment-plan screens end to end against the test server of ServerTestBase, building
 * each activity with Robolectric from the intent its caller started, so extras pass on as they
 * would in the app. Most tests log in, open the make-plan form through makePlanFor, then call
 * preview, which fills the amounts, picks both dates with pickDate and opens the preview list.
 * Results between screens are handed back by hand with receiveResult. Server answers arrive later,
 * so checks wait with await or run the main looper with idle before reading views. Rows are read
 * as the flat list of their text views' texts gathered by collect, so assertions that index into a
 * row depend on layout order.
 */
package cn.zennelin.repay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.zennelin.repay.R;
import cn.zennelin.repay.ServerTestBase;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Repayment plans, bills and coupons: make, preview and start a plan, list, cancel, bills, coupons. */
public class PlanJobsTest extends ServerTestBase {

    @Test
    public void planMadeForCardShowsInCurrentPlansAndBillsThenCancelledShowsInHistory() {
        login(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tg_tabview)).getChildAt(1).performClick();
        // Tab index 1 is the plan tab; idle runs the work the click queued so the pager's pages
        // exist before page looks them up.
        idle();
        // 我的计划 is page 0 and holds the running plan P1002; 制定计划 lists the card without one
        assertEquals("我的计划", text(main, R.id.tv_myplan));
        ViewPager plans = main.findViewById(R.id.vp_plan);
        RecyclerView mine = page(plans, 0).findViewById(R.id.rv_myplan);
        // One plan is already running before any plan is made here; the count becomes two once the
        // plan below starts and drops back to one after it is cancelled.
        await(() -> mine.getAdapter().getItemCount() == 1);
        main.findViewById(R.id.tv_makeplan).performClick();
        idle();
        // The 制定计划 header switches the pager to page 1, where cards needing a plan are listed.
        assertEquals(1, plans.getCurrentItem());
        RecyclerView need = page(plans, 1).findViewById(R.id.rv_makeplan);
        await(() -> need.getAdapter().getItemCount() == 1);
        click(need, 0);
        // Built from the intent the row click started, so the card extras the row put in reach the
        // form, as the card-number check shows.
        MakePlanActivity plan = Robolectric.buildActivity(MakePlanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("6253301234560011", text(plan, R.id.tv_cardno));

        // Repay 3000 using 1000 of recharge over the period from tomorrow to three days out.
        MakePlanListActivity list = preview(plan, "3000", "1000", 1, 3);
        RecyclerView orders = page(list.findViewById(R.id.vp_playpage), 0).findViewById(R.id.rv_playlist);
        // A non-null adapter means the preview orders have loaded, so the start button acts on a
        // loaded plan.
        await(() -> orders.getAdapter() != null);
        page(list.findViewById(R.id.vp_playpage), 0).findViewById(R.id.tv_startplan).performClick();
        await(list::isFinishing);
        assertEquals("计划制定成功", ShadowToast.getTextOfLatestToast());
        // Activities built apart get no results from each other, so the list's result code is fed
        // to the form by hand; the form finishes on it.
        shadowOf(plan).receiveResult(shadowOf(plan).getNextStartedActivityForResult().intent, shadowOf(list).getResultCode(), null);
        assertTrue(plan.isFinishing());

        // the broadcast reloads both lists: the card needs no plan now and its plan runs
        await(() -> mine.getAdapter().getItemCount() == 2);
        View needPage = page(plans, 1);
        // The state message view exists only once the emptied list has been reloaded, so waiting
        // for it orders the check below after the reload.
        await(() -> needPage.findViewById(R.id.tv_state_message) != null);
        assertEquals("您还未有需要制定的计划", text(needPage, R.id.tv_state_message));
        // The new plan's row: card number, its repayment date, which is the last picked day (three
        // days out) in yyyy-MM-dd form, and the plan type.
        assertEquals(Arrays.asList("6253301234560011", "还款日" + day(3), "计划1"), rowTexts(mine, 0));

        // its bill (fee 3000 × 0.75% + 3 × 1), and the bill's orders
        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        RecyclerView codeBills = page(bills.findViewById(R.id.vp_card), 0).findViewById(R.id.swipe_target);
        // Page 0 of the bill pager lists activation-code bills; the seeded one is already
        // approved.
        await(() -> codeBills.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("购买激活码", "审核通过"), rowTexts(codeBills, 0).subList(0, 2));
        bills.findViewById(R.id.tv_plan).performClick();
        idle();
        RecyclerView planBills = page(bills.findViewById(R.id.vp_card), 1).findViewById(R.id.swipe_target);
        await(() -> planBills.getAdapter().getItemCount() == 4);
        List<String> bill = rowTexts(planBills, 0);
        // Traced fee: 3000 × 0.75% = 22.50, plus 3 × 1 = 3, gives 25.50, the amount the plan bill
        // row must show.
        assertTrue(bill.toString(), bill.containsAll(Arrays.asList("6253301234560011", "进行中", "25.50")));
        click(planBills, 0);
        // The bill row starts its detail screen with a plain start, so the intent comes from the
        // ordinary queue.
        BillPlanItemActivity items = Robolectric.buildActivity(BillPlanItemActivity.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        assertEquals("交易详情", text(items, R.id.toolbar_tv_title));
        RecyclerView itemRows = items.findViewById(R.id.rv_planitem);
        await(() -> itemRows.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("还款金额:", "1000.00"), rowTexts(itemRows, 0).subList(0, 2));
        // Page 2 holds money bills; tapping its header moves the pager before page 2 is read.
        bills.findViewById(R.id.tv_money).performClick();
        idle();
        RecyclerView moneyBills = page(bills.findViewById(R.id.vp_card), 2).findViewById(R.id.swipe_target);
        await(() -> moneyBills.getAdapter().getItemCount() == 1);
        assertTrue(rowTexts(moneyBills, 0).contains("已通过"));

        // the plan's details, then cancel it
        click(mine, 0);
        // The plan list opens details for a result, so the intent is taken from the for-result
        // queue rather than the plain one.
        DetailsPlanActivity detail = Robolectric.buildActivity(DetailsPlanActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // The repayment total appears only after the detail has loaded, so the next assertions
        // read loaded fields.
        await(() -> "3000.00".equals(text(detail, R.id.tv_plan_repayment)));
        assertEquals("1000.00 25.50 计划1", text(detail, R.id.tv_plan_money) + " " + text(detail, R.id.tv_plan_makemoney) + " " + text(detail, R.id.tv_plan_type));
        detail.findViewById(R.id.tv_cancelplan).performClick();
        // Cancelling toasts and finishes the detail; the main list then reloads to the one plan it
        // had before.
        await(detail::isFinishing);
        assertEquals("计划已取消", ShadowToast.getTextOfLatestToast());
        await(() -> mine.getAdapter().getItemCount() == 1);

        // history: the cancelled plan first, opened by its id and with no cancel button
        main.findViewById(R.id.tv_planhistory).performClick();
        HistoryPlanActivity history = Robolectric.buildActivity(HistoryPlanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView past = history.findViewById(R.id.rv_plan);
        await(() -> past.getAdapter() != null);
        // The wait above only proves the adapter is set; the count is read right after, with the
        // cancelled plan at row 0 as its repayment date shows.
        assertEquals(3, past.getAdapter().getItemCount());
        assertEquals("还款日" + day(3), rowTexts(past, 0).get(1));
        click(past, 0);
        // History starts details with a plain start, unlike the main plan list.
        DetailsPlanActivity old = Robolectric.buildActivity(DetailsPlanActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        await(() -> "3000.00".equals(text(old, R.id.tv_plan_repayment)));
        // Opened from history, the detail screen hides its cancel button.
        assertEquals(View.GONE, old.findViewById(R.id.tv_cancelplan).getVisibility());
    }

    @Test
    public void plansRunOnTheServerClockThenMoveToHistory() {
        login(USER);
        // With the server clock five days ahead, 我的计划 shows its empty message and history lists
        // three plans, led by the other card's.
        server.advanceDays(5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tg_tabview)).getChildAt(1).performClick();
        View minePage = page(main.findViewById(R.id.vp_plan), 0);
        await(() -> minePage.findViewById(R.id.tv_state_message) != null);
        assertEquals("暂时没有进行中的计划", text(minePage, R.id.tv_state_message));
        // History is built with no caller intent here, which the screen accepts.
        HistoryPlanActivity history = Robolectric.buildActivity(HistoryPlanActivity.class).setup().get();
        RecyclerView past = history.findViewById(R.id.rv_plan);
        await(() -> past.getAdapter() != null);
        assertEquals(3, past.getAdapter().getItemCount());
        assertEquals("4392251234560028", rowTexts(past, 0).get(0));
    }

    @Test
    public void couponPickedReachesExcpay() {
        login(USER);
        MakePlanActivity plan = makePlanFor("C1001");
        plan.findViewById(R.id.ll_coupon).performClick();
        // The coupon row starts the wallet for a result; this intent puts the wallet in pick mode
        // and is reused below to reopen it that way.
        Intent pick = shadowOf(plan).getNextStartedActivityForResult().intent;
        MyTicketPackageActivity coupons = Robolectric.buildActivity(MyTicketPackageActivity.class, pick).setup().get();
        RecyclerView usable = coupons.findViewById(R.id.rv_ticketpackage);
        // In pick mode only the two coupons usable for this plan are listed; the coupon name is
        // the third text of a row.
        await(() -> usable.getAdapter().getItemCount() == 2);
        assertEquals("新人专享券", rowTexts(usable, 1).get(2));
        click(usable, 1);
        // Picking answers result code 6 and finishes; the form then reads the coupon name from the
        // result intent.
        assertEquals(6, shadowOf(coupons).getResultCode());
        assertTrue(coupons.isFinishing());
        shadowOf(plan).receiveResult(pick, 6, shadowOf(coupons).getResultIntent());
        assertEquals("新人专享券", text(plan, R.id.tv_coupn));

        MakePlanListActivity list = preview(plan, "3000", "1000", 1, 3);
        View page = page(list.findViewById(R.id.vp_playpage), 0);
        await(() -> ((RecyclerView) page.findViewById(R.id.rv_playlist)).getAdapter() != null);
        page.findViewById(R.id.tv_startplan).performClick();
        // Starting the plan spends the picked coupon on the server, which the wallet checks below
        // rely on.
        await(list::isFinishing);

        // the wallet of the My tab: CP02 is used now, and only CP01 is left to pick
        MyTicketPackageActivity wallet = Robolectric.buildActivity(MyTicketPackageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTicketPackageActivity.class)).setup().get();
        RecyclerView all = wallet.findViewById(R.id.rv_ticketpackage);
        // Opened with a bare intent the wallet lists all four coupons, used ones included, and its
        // fourth text marks CP02 as used.
        await(() -> all.getAdapter().getItemCount() == 4);
        assertEquals("制定还款计划时可用（已使用）", rowTexts(all, 1).get(3));
        click(all, 1);
        // Without a pick request a tap leaves the wallet open, unlike the pick-mode tap above.
        assertFalse(wallet.isFinishing());
        MyTicketPackageActivity again = Robolectric.buildActivity(MyTicketPackageActivity.class, pick).setup().get();
        RecyclerView left = again.findViewById(R.id.rv_ticketpackage);
        // Reopened with the pick intent, only the unused fee coupon remains.
        await(() -> left.getAdapter().getItemCount() == 1);
        assertEquals("手续费抵扣券", rowTexts(left, 0).get(2));
    }

    @Test
    public void makePlanChecks() {
        login(USER);
        MakePlanActivity plan = makePlanFor("C1001");
        ((EditText) plan.findViewById(R.id.ed_allmoney)).setText("3000");
        // Only the total filled: the form toasts and starts nothing.
        plan.findViewById(R.id.bt_startpreview).performClick();
        assertEquals("请填写充值金额或还款金额", ShadowToast.getTextOfLatestToast());
        ((EditText) plan.findViewById(R.id.ed_money)).setText("1000");
        plan.findViewById(R.id.bt_startpreview).performClick();
        // Both amounts are set but no start date yet, so the next missing field is named.
        assertEquals("请选择还款周期-启", ShadowToast.getTextOfLatestToast());
        // the picker starts tomorrow; the day is shown unpadded
        DatePickerDialog picker = pickDate(plan, R.id.ll_moneytimer, 1);
        Calendar today = Calendar.getInstance();
        // Today is out of the picker's range, so the earliest selectable day is tomorrow.
        assertTrue(picker.isOutOfRange(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months count from 0, hence the + 1; the text has no zero padding, so month
        // index 2 shows as 3 and day 5 as 5, not 03 or 05.
        assertEquals(tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-" + tomorrow.get(Calendar.DAY_OF_MONTH),
                text(plan, R.id.tv_moneytimer));
        plan.findViewById(R.id.bt_startpreview).performClick();
        assertEquals("请选择还款周期-末", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes what it returns, and nothing was started before, so null
        // proves none of the three refused clicks opened the preview.
        assertNull(shadowOf(plan).getNextStartedActivity());

        // a period ending before it starts: the server refuses the preview, the page says why
        MakePlanListActivity list = preview(plan, "3000", "1000", 3, 1);
        View page = page(list.findViewById(R.id.vp_playpage), 0);
        await(() -> page.findViewById(R.id.tv_state_message) != null);
        assertEquals("还款周期-末不能早于还款周期-启", text(page, R.id.tv_state_message));
    }

    @Test
    public void previewOrdersAddUpToTheRequestedAmounts() {
        login(USER);
        // Amounts with odd cents check that splitting them into orders neither loses nor adds a
        // cent.
        MakePlanListActivity list = preview(makePlanFor("C1001"), "1000.01", "333.33", 1, 3);
        ViewPager pager = list.findViewById(R.id.vp_playpage);
        assertEquals(2, pager.getAdapter().getCount());
        List<String> titles = new ArrayList<>();
        // The indicator's texts are its page titles, gathered in layout order.
        collect(list.findViewById(R.id.magic_indicator), titles);
        assertEquals(Arrays.asList("标准计划", "快速计划"), titles);
        for (int type = 0; type < 2; type++) {
            pager.setCurrentItem(type);
            RecyclerView rv = page(pager, type).findViewById(R.id.rv_playlist);
            await(() -> rv.getAdapter() != null);
            // For the three days picked, type 0 gives 3 × 1 × 2 = 6 orders and type 1 gives 3 × 2
            // × 2 = 12; row 0 is a summary, so the adapter holds 7 or 13 rows.
            int count = 3 * (type + 1) * 2;
            assertEquals(1 + count, rv.getAdapter().getItemCount());
            assertTrue(rowTexts(rv, 0).contains("共" + count + "笔"));
            BigDecimal repay = BigDecimal.ZERO, consume = BigDecimal.ZERO;
            for (int i = 1; i <= count; i++) {
                List<String> row = rowTexts(rv, i);
                // Rows are told apart by their first text; any row not labelled as repayment
                // counts as consumption.
                if (row.get(0).equals("还款金额:")) repay = repay.add(new BigDecimal(row.get(1)));
                else consume = consume.add(new BigDecimal(row.get(1)));
            }
            // BigDecimal equals compares scale as well as value, so every row must print exactly
            // two decimals for the sums to match.
            assertEquals(new BigDecimal("1000.01"), repay);
            assertEquals(new BigDecimal("333.33"), consume);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the make-plan screen of the user's card as the list of cards needing a plan does. */
    private static MakePlanActivity makePlanFor(String cardId) {
        // An empty Activity serves as the caller whose started intent is read back.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // newIntent starts the make-plan screen from caller itself, so the intent is taken from
        // the caller's started queue; the card fields match the card used in the first test.
        MakePlanActivity.newIntent(caller, cardId, "工商银行", "6253301234560011", "15", "3");
        return Robolectric.buildActivity(MakePlanActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Fills the make-plan form (dates as days from today, picked in the date picker) and opens the preview. */
    private static MakePlanListActivity preview(MakePlanActivity plan, String repayment, String recharge, int from, int to) {
        ((EditText) plan.findViewById(R.id.ed_allmoney)).setText(repayment);
        ((EditText) plan.findViewById(R.id.ed_money)).setText(recharge);
        // The start date is picked before the end date, each as days from today.
        pickDate(plan, R.id.ll_moneytimer, from);
        pickDate(plan, R.id.ll_repaytimer, to);
        plan.findViewById(R.id.bt_startpreview).performClick();
        // Built from the intent the preview button started, so the form's fields travel as extras.
        MakePlanListActivity list = Robolectric.buildActivity(MakePlanListActivity.class, shadowOf(plan).getNextStartedActivity()).setup().get();
        ViewPager pager = list.findViewById(R.id.vp_playpage);
        // Returns only once the pager has an adapter, so callers can look up its pages right away.
        await(() -> pager.getAdapter() != null);
        return list;
    }

    /** Opens the date picker of a row, selects the day so many days from today and confirms. */
    private static DatePickerDialog pickDate(MakePlanActivity plan, int row, int days) {
        plan.findViewById(row).performClick();
        idle();
        // The dialog is found in the platform fragment manager, not the support one, under the tag
        // the screen shows it with.
        DatePickerDialog dialog = (DatePickerDialog) plan.getFragmentManager().findFragmentByTag("Datepickerdialog");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Selecting a day only changes the dialog; the OK click is what hands the date back to the
        // form.
        dialog.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getDialog().findViewById(R.id.mdtp_ok).performClick();
        idle();
        return dialog;
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as work posted by clicks, before the
        // test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The view of a pager's page. */
    private static View page(ViewPager pager, int index) {
        // Relies on getItem returning the fragment instance the pager already shows; a newly made
        // fragment would have no view and this would return null.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static String day(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Zero-padded yyyy-MM-dd in the default locale, unlike the unpadded date the make-plan
        // form shows.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    private static void click(RecyclerView rv, int position) {
        // Idling after the click lets any activity it starts be queued before the caller reads it.
        row(rv, position).performClick();
        idle();
    }

    /** The texts of a row's text views, in layout order. */
    private static List<String> rowTexts(RecyclerView rv, int position) {
        List<String> out = new ArrayList<>();
        // Reads the row returned by row, the view at that adapter position.
        collect(row(rv, position), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Walks the tree depth first in child order; a TextView is added before any children are
        // visited, and subclasses such as EditText and Button count as text views too.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
