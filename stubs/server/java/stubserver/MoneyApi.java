/*
 * Stand-in for the app's backend: balance, withdrawal, profit and team. The
 * team is the referral tree of registration (parentId). When a repayment order of a team member's
 * plan executes, the inviters up to three levels up are credited a share of the order's service
 * fee at the level's rate (seed "profitRates"); that is the withdrawable balance.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MoneyApi {
    static final String[] LEVEL_NAMES = {"一级团队分润", "二级团队分润", "三级团队分润"};

    private MoneyApi() {
    }

    static void install(StubServer s) {
        // Amounts travel as strings: the app's envelope parsing would drop the trailing zeros of a number.
        s.route("/api/credit/getnotDrawMoney", q -> StubServer.obj("fee", StubServer.money(s.user(q).balance)));
        // The app sends no amount: the whole balance goes to the settlement card.
        s.route("/api/credit/saveDeposit", q -> {
            State.User u = s.user(q);
            State.SettleCard card = s.state.settleCard(u.userId);
            if (card == null) throw new StubServer.Fail(1, "请先绑定结算卡");
            BigDecimal amount = u.balance.setScale(2, RoundingMode.HALF_UP);
            if (amount.signum() <= 0) throw new StubServer.Fail(1, "暂无可转出的余额");
            State.Bill b = new State.Bill();
            b.id = s.state.next("W");
            b.userId = u.userId;
            b.type = "3";
            b.status = "0";
            b.fee = StubServer.money(amount);
            b.cardNo = card.bankCard;
            b.addTime = s.now();
            s.state.bills.add(b);
            u.balance = BigDecimal.ZERO;
            s.notice(u.userId, "0", "转出申请已提交：" + b.fee + "元转入结算卡尾号" + StubServer.tail(card.bankCard) + "，等待审核");
            return "转出申请已提交，" + b.fee + "元将转入您的结算卡（尾号" + StubServer.tail(card.bankCard) + "）";
        });
        // Summary and one category per level (profitType = level).
        s.route("/api/my/profit", q -> {
            State.User u = s.user(q);
            long today = PlanApi.date(s.now()).toEpochDay();
            BigDecimal t = BigDecimal.ZERO, y = BigDecimal.ZERO, all = BigDecimal.ZERO;
            BigDecimal[] levels = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            for (State.Profit p : s.state.profits) {
                if (!p.userId.equals(u.userId)) continue;
                long d = PlanApi.date(p.addTime).toEpochDay();
                if (d == today) t = t.add(p.fee);
                if (d == today - 1) y = y.add(p.fee);
                all = all.add(p.fee);
                levels[p.level - 1] = levels[p.level - 1].add(p.fee);
            }
            int rank = 1;
            for (State.User other : s.state.users.values()) if (gross(s.state, other.userId).compareTo(all) > 0) rank++;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < 3; i++) list.add(StubServer.obj("profitName", LEVEL_NAMES[i], "profitFee", levels[i].doubleValue(), "profitType", i + 1));
            return StubServer.obj("todayProfit", StubServer.money(t), "yesterdayProfit", StubServer.money(y),
                    "grossProfit", StubServer.money(all), "ranking", String.valueOf(rank), "profitList", list);
        });
        // Profit records, newest first; style -1 = all, else the level; 258 for an empty page.
        s.route("/api/my/profit/list", q -> {
            State.User u = s.user(q);
            int style = q.i("style", -1);
            List<State.Profit> rows = new ArrayList<>();
            for (State.Profit p : s.state.profits) if (p.userId.equals(u.userId) && (style == -1 || p.level == style)) rows.add(p);
            rows.sort(Comparator.comparingLong((State.Profit p) -> p.addTime).reversed());
            List<Object> out = new ArrayList<>();
            for (State.Profit p : StubServer.page(rows, q, 20)) {
                State.User from = s.state.users.get(p.fromUserId);
                out.add(StubServer.obj("avatar", from.avatar, "nickName", from.nickName, "profitFee", StubServer.money(p.fee),
                        "profitType", p.level, "addTime", String.valueOf(p.addTime)));
            }
            if (out.isEmpty()) throw new StubServer.Fail(258, q.i("page", 0) > 0 ? "已经到底了" : "您暂时还没有分润");
            return StubServer.obj("profitList", out);
        });
        // teamType -1 = all, 0/1/2 = level 1/2/3; with the profit each member brought.
        s.route("/api/my/profitTeam", q -> members(s, q, teamLevels(q.i("teamType", -1), 0)));
        // teamType 3/4/5 = level 1/2/3 (-1 all).
        s.route("/api/my/myTeam", q -> members(s, q, teamLevels(q.i("teamType", -1), 3)));
        s.route("/api/my/getTeamCount", q -> {
            State.User u = s.user(q);
            return StubServer.obj("oneCount", s.state.team(u.userId, 1).size(), "twoCount", s.state.team(u.userId, 2).size(),
                    "threeCount", s.state.team(u.userId, 3).size());
        });
        // Agents: one = direct sales (level 1), two = distribution (levels 2 and 3), three = the whole team.
        s.route("/api/my/getAgReCount", q -> {
            State.User u = s.user(q);
            int one = s.state.team(u.userId, 1).size();
            int two = s.state.team(u.userId, 2).size() + s.state.team(u.userId, 3).size();
            return StubServer.obj("oneCount", one, "twoCount", two, "threeCount", one + two);
        });
        // type 4 = direct sales (level 1), 5 = distribution (levels 2 and 3).
        s.route("/api/my/profitAgentRef", q -> {
            int type = q.i("type", 4);
            if (type != 4 && type != 5) throw new StubServer.Fail(1, "类型应为4（直销）或5（分销）");
            return members(s, q, type == 4 ? new int[]{1} : new int[]{2, 3});
        });
    }

    /** Credits the inviters of the plan's owner for one executed repayment order. */
    static void credit(StubServer s, State.Plan p, State.Order o) {
        BigDecimal share = p.fee.subtract(p.saveAmount).multiply(o.amount).divide(p.repayment, 6, RoundingMode.HALF_UP);
        State.User member = s.state.users.get(p.userId);
        String parent = member == null ? null : member.parentId;
        for (int level = 1; level <= 3 && parent != null && level <= s.state.profitRates.size(); level++) {
            State.User up = s.state.users.get(parent);
            if (up == null) break;
            BigDecimal fee = share.multiply(s.state.profitRates.get(level - 1)).setScale(2, RoundingMode.HALF_UP);
            if (fee.signum() > 0) {
                State.Profit pr = new State.Profit();
                pr.userId = up.userId;
                pr.fromUserId = p.userId;
                pr.planId = p.planId;
                pr.level = level;
                pr.fee = fee;
                pr.addTime = o.time;
                s.state.profits.add(pr);
                up.balance = up.balance.add(fee);
            }
            parent = up.parentId;
        }
    }

    private static int[] teamLevels(int teamType, int first) {
        if (teamType == -1) return new int[]{1, 2, 3};
        int level = teamType - first + 1;
        if (level < 1 || level > 3) throw new StubServer.Fail(1, "团队类型不正确");
        return new int[]{level};
    }

    /**
     * Team members at the levels, newest first, one page; each with registration, activation and
     * profit. A page past the end is an empty array: the lists tell an empty first page ("no team")
     * from an empty next page (keep the rows) themselves.
     */
    private static List<Object> members(StubServer s, Req q, int[] levels) {
        State.User u = s.user(q);
        List<State.User> team = new ArrayList<>();
        for (int l : levels) team.addAll(s.state.team(u.userId, l));
        team.sort(Comparator.comparingLong((State.User m) -> m.registerTime).reversed());
        List<Object> out = new ArrayList<>();
        for (State.User m : StubServer.page(team, q, 10)) {
            BigDecimal fee = BigDecimal.ZERO;
            long last = m.registerTime;
            for (State.Profit p : s.state.profits) {
                if (p.userId.equals(u.userId) && p.fromUserId.equals(m.userId)) {
                    fee = fee.add(p.fee);
                    last = Math.max(last, p.addTime);
                }
            }
            Map<String, Object> row = StubServer.obj("userId", m.userId, "nickName", m.nickName, "real_name", m.realName,
                    "profitFee", StubServer.money(fee), "registerTime", String.valueOf(m.registerTime),
                    "addTime", String.valueOf(last), "activationState", m.activated ? "已激活" : "未激活");
            out.add(row);
        }
        return out;
    }

    private static BigDecimal gross(State st, String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (State.Profit p : st.profits) if (p.userId.equals(userId)) sum = sum.add(p.fee);
        return sum;
    }
}
