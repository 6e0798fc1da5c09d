/*
 * Stand-in for the app's backend: repayment plans, bills and coupons.
 * A preview splits the amounts over the days from billDate to repaymentDate into
 * repayment and spending orders and is kept as a draft; excpayment starts it; the server clock
 * executes the orders (runDue), crediting the inviters' profits, and completes the plan when all
 * are done.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class PlanApi {
    static final String REPAY = "REPAY";
    static final String CONSUME = "CONSUME";
    static final int MAX_DAYS = 60;

    private PlanApi() {
    }

    static void install(StubServer s) {
        // The user's active cards without a running plan.
        s.route("/api/plan/queryPlanState", q -> {
            State.User u = s.user(q);
            List<Object> items = new ArrayList<>();
            for (State.Card c : s.state.cards) {
                if (!c.userId.equals(u.userId) || c.state != 1 || running(s.state, c.cardId) != null) continue;
                Map<String, Object> m = CardApi.card(s, c);
                m.put("day", dueText(c.repaymentDate, s.now()));
                items.add(m);
            }
            return StubServer.obj("listItems", items);
        });
        // Every plan of the user that is not a draft, newest first (the app filters by status).
        s.route("/api/plan/queryall", q -> {
            State.User u = s.user(q);
            List<Object> out = new ArrayList<>();
            for (State.Plan p : plans(s.state, u.userId)) {
                out.add(StubServer.obj("id", p.planId, "cardId", p.cardId, "cardNo", cardNo(s.state, p.cardId),
                        "status", p.status, "repaymentDate", String.valueOf(p.repaymentDate), "billDate", String.valueOf(p.billDate),
                        "planType", p.planType, "planAmount", StubServer.money(p.repayment)));
            }
            return out;
        });
        s.route("/api/plantype/getAllTypes", q -> {
            List<Object> out = new ArrayList<>();
            for (State.PlanType t : s.state.planTypes) {
                out.add(StubServer.obj("id", t.id, "name", t.name, "description", t.description, "rate", t.rate,
                        "perOrderFee", StubServer.money(t.perOrderFee), "ordersPerDay", t.ordersPerDay));
            }
            return out;
        });
        // Computes a plan from the request and keeps it as a draft.
        s.route("/api/plan/preview", q -> {
            State.User u = s.user(q);
            State.Card card = CardApi.own(s, u, q.need("cardId", "请选择信用卡"));
            State.PlanType type = type(s.state, q.need("planType", "请选择计划类型"));
            BigDecimal repayment = q.dec("repayment", "请填写正确的还款金额");
            BigDecimal recharge = q.dec("recharge", "请填写正确的充值金额");
            long from = q.date("billDate", "请选择还款周期-启");
            long to = q.date("repaymentDate", "请选择还款周期-末");
            if (repayment.signum() <= 0 || recharge.signum() <= 0) throw new StubServer.Fail(1, "金额必须大于0");
            LocalDate first = date(from), last = date(to);
            if (last.isBefore(first)) throw new StubServer.Fail(1, "还款周期-末不能早于还款周期-启");
            if (ChronoUnit.DAYS.between(first, last) + 1 > MAX_DAYS) throw new StubServer.Fail(1, "还款周期不能超过" + MAX_DAYS + "天");
            State.Plan p = build(type, repayment, recharge, first, last);
            if (p.orders.get(0).time < s.now()) throw new StubServer.Fail(1, "还款周期-启已过，请选择明天或以后的日期");
            p.planId = s.state.next("P");
            p.userId = u.userId;
            p.cardId = card.cardId;
            p.status = "draft";
            p.addTime = s.now();
            // one draft per card and type: a new preview replaces the old one
            s.state.planMap.values().removeIf(o -> "draft".equals(o.status) && o.cardId.equals(card.cardId) && o.planType.equals(type.id));
            s.state.planMap.put(p.planId, p);
            return view(s, p);
        });
        // Starts a previewed draft, with an optional coupon.
        s.route("/api/plan/excpayment", q -> {
            State.User u = s.user(q);
            State.Plan p = s.state.planMap.get(q.need("planId", "请先生成计划"));
            if (p == null || !"draft".equals(p.status) || !p.userId.equals(u.userId)) throw new StubServer.Fail(1, "计划不存在或已启动，请重新生成");
            if (q.s("cardId") != null && !q.s("cardId").equals(p.cardId)) throw new StubServer.Fail(1, "计划与信用卡不符");
            State.Card card = CardApi.own(s, u, p.cardId);
            if (running(s.state, p.cardId) != null) throw new StubServer.Fail(1, "该卡已有进行中的还款计划");
            if (p.orders.get(0).time < s.now()) throw new StubServer.Fail(1, "计划的首笔时间已过，请重新生成");
            State.Coupon coupon = null;
            if ("true".equals(q.s("hasCoupon")) && q.s("couponCode") != null) {
                coupon = usableCoupon(s, u, q.s("couponCode"));
                if (coupon == null) throw new StubServer.Fail(1, "优惠券不可用");
            }
            if (coupon != null) use(coupon, p);
            p.status = "0";
            p.addTime = s.now();
            s.state.planMap.values().removeIf(o -> "draft".equals(o.status) && o.cardId.equals(p.cardId));
            s.notice(u.userId, "0", "还款计划已启动：尾号" + StubServer.tail(card.cardNo) + "，共" + p.orders.size() + "笔，计划还款"
                    + StubServer.money(p.repayment) + "元");
            return StubServer.obj("planId", p.planId, "status", p.status);
        });
        // The running plan of a card.
        s.route("/api/plan/queryplan", q -> {
            State.User u = s.user(q);
            State.Plan p = running(s.state, q.need("cardId", "缺少信用卡"));
            if (p == null || !p.userId.equals(u.userId)) throw new StubServer.Fail(1, "该卡暂无进行中的还款计划");
            return view(s, p);
        });
        // One plan by id, both field sets (QueryPlanResult and MakePlanBean{orders}).
        s.route("/api/plan/queryhistoryplan", q -> {
            State.Plan p = s.state.planMap.get(q.need("id", "缺少计划编号"));
            if (p == null || "draft".equals(p.status)) throw new StubServer.Fail(1, "计划不存在");
            return view(s, p);
        });
        s.route("/api/plan/abandon", q -> {
            State.Plan p = s.state.planMap.get(q.need("planId", "缺少计划编号"));
            if (p == null || "draft".equals(p.status)) throw new StubServer.Fail(1, "计划不存在");
            if (!"0".equals(p.status)) throw new StubServer.Fail(1, "该计划已结束，无法取消");
            p.status = "3";
            s.notice(p.userId, "0", "还款计划" + p.planId + "已取消，未执行的" + (p.orders.size() - done(p)) + "笔不再执行");
            return "计划已取消";
        });
        // The wallet (all of the user's coupons, the state told in couponInfo).
        s.route("/api/userCoupon/couponList", q -> {
            State.User u = s.user(q);
            List<Object> out = new ArrayList<>();
            for (State.Coupon c : s.state.coupons) if (c.userId.equals(u.userId)) out.add(coupon(s, c));
            return out;
        });
        // Unused coupons valid today.
        s.route("/api/userCoupon/couponMoneyNowDate", q -> {
            State.User u = s.user(q);
            List<Object> out = new ArrayList<>();
            for (State.Coupon c : s.state.coupons) if (usableCoupon(s, u, c.id) != null) out.add(coupon(s, c));
            return out;
        });
        // type "1" plan bills, "2" code records, "3" withdrawals.
        s.route("/api/bill/queryall", q -> {
            State.User u = s.user(q);
            String type = q.need("type", "缺少账单类型");
            List<Object> out = new ArrayList<>();
            if ("1".equals(type)) {
                for (State.Plan p : plans(s.state, u.userId)) out.add(planBill(s, p));
            } else {
                List<State.Bill> rows = new ArrayList<>();
                for (State.Bill b : s.state.bills) if (b.userId.equals(u.userId) && b.type.equals(type)) rows.add(b);
                rows.sort(Comparator.comparingLong((State.Bill b) -> b.addTime).reversed());
                for (State.Bill b : rows) {
                    out.add(StubServer.obj("id", b.id, "userId", b.userId, "status", b.status, "codeState", b.codeState,
                            "optype", b.optype, "codeNum", b.codeNum, "money", b.money, "fee", b.fee, "cardNo", b.cardNo,
                            "addTime", StubServer.fmt(b.addTime), "checkTime", b.checkTime == 0 ? null : String.valueOf(b.checkTime)));
                }
            }
            return out;
        });
        // The app never calls this: a plan bill by its id or the plan's id.
        s.route("/api/bill/getdetail", q -> {
            String id = q.need("billId", "缺少账单编号");
            State.Plan p = s.state.planMap.get(id.startsWith("B") ? id.substring(1) : id);
            if (p == null || "draft".equals(p.status)) throw new StubServer.Fail(1, "账单不存在");
            return planBill(s, p);
        });
    }

    // ---------------------------------------------------------------- plan making and running

    /** Splits repayment and recharge over the days into REPAY then CONSUME orders (9:00/11:00, 13:00/15:00, ...). */
    static State.Plan build(State.PlanType type, BigDecimal repayment, BigDecimal recharge, LocalDate first, LocalDate last) {
        int days = (int) ChronoUnit.DAYS.between(first, last) + 1;
        int n = days * type.ordersPerDay;
        List<BigDecimal> repays = split(repayment, n), consumes = split(recharge, n);
        State.Plan p = new State.Plan();
        p.planType = type.id;
        p.repayment = repayment.setScale(2, RoundingMode.HALF_UP);
        p.recharge = recharge.setScale(2, RoundingMode.HALF_UP);
        p.billDate = millis(first, 0);
        p.repaymentDate = millis(last, 0);
        p.fee = repayment.multiply(type.rate).add(type.perOrderFee.multiply(BigDecimal.valueOf(n))).setScale(2, RoundingMode.HALF_UP);
        int k = 0;
        for (int d = 0; d < days; d++) {
            for (int i = 0; i < type.ordersPerDay; i++, k++) {
                p.orders.add(order(REPAY, repays.get(k), millis(first.plusDays(d), 9 + 4 * i)));
                p.orders.add(order(CONSUME, consumes.get(k), millis(first.plusDays(d), 11 + 4 * i)));
            }
        }
        return p;
    }

    /** Amount in n parts of whole cents that add up to it exactly. */
    static List<BigDecimal> split(BigDecimal amount, int n) {
        long cents = amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        if (cents < n) throw new StubServer.Fail(1, "金额过小，无法拆分为" + n + "笔");
        List<BigDecimal> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(BigDecimal.valueOf(cents / n + (i < cents % n ? 1 : 0), 2));
        return out;
    }

    /** Builds a plan of the seed: it starts startDay days from now and runs days days. */
    static void seed(State st, State.SeedPlan sp, long now) {
        LocalDate first = date(now).plusDays(sp.startDay);
        State.Plan p = build(type(st, sp.planType), sp.repayment, sp.recharge, first, first.plusDays(sp.days - 1));
        p.planId = sp.planId;
        p.userId = sp.userId;
        p.cardId = sp.cardId;
        p.status = sp.status == null ? "0" : sp.status;
        p.addTime = p.billDate - StubServer.DAY / 2;
        for (State.Coupon c : st.coupons) if (c.id.equals(sp.couponId)) use(c, p);
        st.planMap.put(p.planId, p);
    }

    /** The coupon pays (part of) the plan's fee and is used up. */
    private static void use(State.Coupon c, State.Plan p) {
        c.used = true;
        p.couponId = c.id;
        p.saveAmount = c.couponMoney.min(p.fee);
    }

    /** Executes every due order of the running plans in time order; completes plans whose orders are all done. */
    static void runDue(StubServer s) {
        long now = s.now();
        List<Object[]> due = new ArrayList<>();
        for (State.Plan p : s.state.planMap.values()) {
            if (!"0".equals(p.status)) continue;
            for (State.Order o : p.orders) if (!o.done && o.time <= now) due.add(new Object[]{p, o});
        }
        due.sort(Comparator.comparingLong(x -> ((State.Order) x[1]).time));
        for (Object[] x : due) {
            State.Plan p = (State.Plan) x[0];
            State.Order o = (State.Order) x[1];
            o.done = true;
            if (REPAY.equals(o.orderType)) MoneyApi.credit(s, p, o);
            if (done(p) == p.orders.size()) {
                p.status = "1";
                s.notice(p.userId, "0", "还款计划" + p.planId + "已执行完成，共还款" + StubServer.money(p.repayment) + "元").addTime = o.time;
            }
        }
    }

    /** The number of a card, deleted ones included (old plans keep their card). */
    static String cardNo(State st, String cardId) {
        for (State.Card c : st.cards) if (c.cardId.equals(cardId)) return c.cardNo;
        return null;
    }

    static State.Plan running(State st, String cardId) {
        for (State.Plan p : st.planMap.values()) if ("0".equals(p.status) && p.cardId.equals(cardId)) return p;
        return null;
    }

    static int done(State.Plan p) {
        int n = 0;
        for (State.Order o : p.orders) if (o.done) n++;
        return n;
    }

    /** The user's plans that are not drafts, newest first. */
    static List<State.Plan> plans(State st, String userId) {
        List<State.Plan> out = new ArrayList<>();
        for (State.Plan p : st.planMap.values()) if (p.userId.equals(userId) && !"draft".equals(p.status)) out.add(p);
        out.sort(Comparator.comparingLong((State.Plan p) -> p.addTime).reversed());
        return out;
    }

    /** One plan with the fields of QueryPlanResult and MakePlanBean (id, realServiceFee, orders). */
    static Map<String, Object> view(StubServer s, State.Plan p) {
        State.PlanType t = type(s.state, p.planType);
        List<Object> orders = new ArrayList<>();
        for (State.Order o : p.orders) {
            orders.add(StubServer.obj("totalAmount", StubServer.money(o.amount), "rate", t.rate, "excuteTime", String.valueOf(o.time),
                    "orderType", o.orderType, "status", o.done ? "1" : "0"));
        }
        String cardNo = cardNo(s.state, p.cardId);
        return StubServer.obj("id", p.planId, "planId", p.planId, "cardId", p.cardId, "cardNo", cardNo, "status", p.status,
                "planType", p.planType, "planTypeName", t.name,
                "planAmount", StubServer.money(p.repayment), "rechargeAmount", StubServer.money(p.recharge),
                "serviceFee", StubServer.money(p.fee), "saveAmount", StubServer.money(p.saveAmount),
                "realServiceFee", StubServer.money(p.fee.subtract(p.saveAmount)),
                "planSchedule", p.orders.isEmpty() ? 0.0 : (double) done(p) / p.orders.size(),
                "addTime", String.valueOf(p.addTime), "billDate", String.valueOf(p.billDate),
                "repaymentDate", String.valueOf(p.repaymentDate), "orders", orders);
    }

    private static Map<String, Object> planBill(StubServer s, State.Plan p) {
        BigDecimal repaid = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        for (State.Order o : p.orders) {
            if (!o.done) continue;
            if (REPAY.equals(o.orderType)) repaid = repaid.add(o.amount);
            else paid = paid.add(o.amount);
        }
        String cardNo = cardNo(s.state, p.cardId);
        return StubServer.obj("id", "B" + p.planId, "userId", p.userId, "planId", p.planId, "cardId", p.cardId, "cardNo", cardNo,
                "status", p.status, "planAmount", StubServer.money(p.repayment), "realRepayAmount", StubServer.money(repaid),
                "realPayAmount", StubServer.money(paid), "realServiceFee", StubServer.money(p.fee.subtract(p.saveAmount)),
                "saveAmount", StubServer.money(p.saveAmount),
                "billDate", StubServer.fmt(p.billDate), "addTime", StubServer.fmt(p.addTime));
    }

    private static State.Coupon usableCoupon(StubServer s, State.User u, String id) {
        long now = s.now();
        for (State.Coupon c : s.state.coupons) {
            if (c.id.equals(id) && c.userId.equals(u.userId) && !c.used && c.addTime <= now && now <= c.closeTime) return c;
        }
        return null;
    }

    private static Map<String, Object> coupon(StubServer s, State.Coupon c) {
        String state = c.used ? "1" : s.now() > c.closeTime ? "2" : "0";
        String info = c.couponInfo + ("1".equals(state) ? "（已使用）" : "2".equals(state) ? "（已过期）" : "");
        return StubServer.obj("id", c.id, "couponName", c.couponName, "couponMoney", StubServer.money(c.couponMoney),
                "couponInfo", info, "addTime", StubServer.day(c.addTime), "closeTime", StubServer.day(c.closeTime), "state", state);
    }

    static State.PlanType type(State st, String id) {
        for (State.PlanType t : st.planTypes) if (t.id.equals(id)) return t;
        throw new StubServer.Fail(1, "计划类型不存在");
    }

    /** "N天后还款" from the card's repayment day of month. */
    private static String dueText(String repaymentDay, long now) {
        LocalDate today = date(now);
        int d = Integer.parseInt(repaymentDay);
        LocalDate due = today.withDayOfMonth(Math.min(d, today.lengthOfMonth()));
        if (due.isBefore(today)) {
            LocalDate next = today.plusMonths(1);
            due = next.withDayOfMonth(Math.min(d, next.lengthOfMonth()));
        }
        long n = ChronoUnit.DAYS.between(today, due);
        return n == 0 ? "今天还款" : n + "天后还款";
    }

    private static State.Order order(String type, BigDecimal amount, long time) {
        State.Order o = new State.Order();
        o.orderType = type;
        o.amount = amount;
        o.time = time;
        return o;
    }

    static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static long millis(LocalDate d, int hour) {
        return d.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
