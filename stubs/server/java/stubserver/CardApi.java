/*
 * Stand-in for the app's backend: credit cards: bank lookup
 * by card id or by number (seed BIN-prefix table), bind in two steps (pending card + bank SMS, then
 * confirm), list, details, delete.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CardApi {
    private CardApi() {
    }

    static void install(StubServer s) {
        // cardId or cardNo.
        s.route("/api/card/logo", q -> {
            State.Bank bank;
            if (q.s("cardId") != null) {
                State.Card c = s.state.card(q.s("cardId"));
                if (c == null) throw new StubServer.Fail(1, "卡片不存在");
                bank = s.state.bank(c.bankCode);
            } else {
                bank = s.state.bankOfNumber(q.need("cardNo", "请输入卡号").replace(" ", ""));
            }
            if (bank == null) throw new StubServer.Fail(1, "未能识别该卡所属银行");
            return StubServer.obj("bankLogo", StubServer.pic(q, bank.color, true), "bankName", bank.bankName, "bankCode", bank.bankCode);
        });
        // {listItems:[...]}; 258 while the user has no active card.
        s.route("/api/credit/list", q -> {
            State.User u = s.user(q);
            List<Object> items = new ArrayList<>();
            for (State.Card c : s.state.cards) if (c.userId.equals(u.userId) && c.state == 1) items.add(card(s, c));
            if (items.isEmpty()) throw new StubServer.Fail(258, "您还未添加信用卡，点击右上角新增添加吧");
            return StubServer.obj("listItems", items);
        });
        s.route("/api/credit/deleteCard", q -> {
            State.User u = s.user(q);
            State.Card c = own(s, u, q.need("cardId", "请选择要删除的卡"));
            if (PlanApi.running(s.state, c.cardId) != null) throw new StubServer.Fail(1, "该卡有进行中的还款计划，请先取消计划");
            c.state = 2;
            return "信用卡（尾号" + StubServer.tail(c.cardNo) + "）已删除";
        });
        // Step 1 — a pending card, a bind order and an SMS code to the reserved phone.
        s.route("/api/credit/addCard", q -> {
            State.User u = s.namedUser(q);
            String phone = q.need("phone", "请填写预留手机号");
            if (!phone.matches("1\\d{10}")) throw new StubServer.Fail(1, "预留手机号格式不正确");
            String cardNo = q.need("cardNo", "请填写信用卡号").replace(" ", "");
            if (!cardNo.matches("\\d{15,19}")) throw new StubServer.Fail(1, "信用卡号不正确");
            State.Bank bank = s.state.bankOfNumber(cardNo);
            if (bank == null) throw new StubServer.Fail(1, "暂不支持该银行的信用卡");
            String cvv = q.need("cvv", "请填写安全码");
            if (!cvv.matches("\\d{3}")) throw new StubServer.Fail(1, "安全码为卡背面的3位数字");
            String validity = q.need("validity", "请填写有效期");
            String repay = day(q.need("repayment_date", "请填写还款日"), "还款日");
            String statement = day(q.need("statement_date", "请填写账单日"), "账单日");
            for (State.Card c : s.state.cards) {
                if (c.userId.equals(u.userId) && c.state == 1 && c.cardNo.equals(cardNo)) throw new StubServer.Fail(1, "该卡已绑定");
            }
            State.Card c = new State.Card();
            c.cardId = s.state.next("C");
            c.userId = u.userId;
            c.phone = phone;
            c.cardNo = cardNo;
            c.validity = validity;
            c.cvv = cvv;
            c.email = q.s("email");
            c.userNum = q.s("user_num") != null ? q.s("user_num") : u.idCard;
            c.userName = q.s("user_name") != null ? q.s("user_name") : u.realName;
            c.repaymentDate = repay;
            c.statementDate = statement;
            c.bankCode = bank.bankCode;
            c.addTime = s.now();
            s.state.cards.add(c);
            State.BindOrder o = new State.BindOrder();
            o.orderId = s.state.next("BO");
            o.orderSn = "SN" + s.now() + o.orderId.substring(2);
            o.cardId = c.cardId;
            s.state.bindOrders.put(o.orderId, o);
            s.sendSms("bind:" + o.orderId, phone);
            return StubServer.obj("orderSn", o.orderSn, "orderId", o.orderId, "cardId", c.cardId);
        });
        // Step 2 — the SMS code of the order activates the card.
        s.route("/api/credit/conPay", q -> {
            State.BindOrder o = s.state.bindOrders.get(q.need("orderId", "请先获取验证码"));
            if (o == null || !o.orderSn.equals(q.s("orderSn"))) throw new StubServer.Fail(1, "绑卡订单不存在，请重新获取验证码");
            if (q.s("cardId") != null && !q.s("cardId").equals(o.cardId)) throw new StubServer.Fail(1, "绑卡订单与卡片不符");
            State.Card c = s.state.card(o.cardId);
            if (c == null) throw new StubServer.Fail(1, "卡片不存在");
            s.checkSms("bind:" + o.orderId, q.s("smsCode"));
            c.state = 1;
            s.state.bindOrders.remove(o.orderId);
            s.notice(c.userId, "0", "信用卡（" + s.state.bank(c.bankCode).bankName + " 尾号" + StubServer.tail(c.cardNo) + "）绑定成功");
            return "绑卡成功";
        });
        // By card id only (no userId is sent).
        s.route("/api/credit/selectCardDetails", q -> {
            State.Card c = s.state.card(q.need("id", "缺少卡片编号"));
            if (c == null || c.state != 1) throw new StubServer.Fail(258, "暂时没有详情");
            Map<String, Object> m = card(s, c);
            m.put("name", c.userName);
            m.put("validity", c.validity);
            m.put("cvv", c.cvv);
            m.put("email", c.email);
            m.put("phone", c.phone);
            return m;
        });
    }

    static Map<String, Object> card(StubServer s, State.Card c) {
        State.Bank bank = s.state.bank(c.bankCode);
        return StubServer.obj("id", c.cardId, "bankName", bank.bankName, "bankCode", bank.bankCode, "cardNo", c.cardNo,
                "repayment_date", c.repaymentDate, "statement_date", c.statementDate);
    }

    /** The user's active card; refuses another's or a missing one. */
    static State.Card own(StubServer s, State.User u, String cardId) {
        State.Card c = s.state.card(cardId);
        if (c == null || c.state != 1 || !c.userId.equals(u.userId)) throw new StubServer.Fail(1, "卡片不存在");
        return c;
    }

    private static String day(String v, String what) {
        try {
            int d = Integer.parseInt(v.trim());
            if (d >= 1 && d <= 31) return String.valueOf(d);
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new StubServer.Fail(1, what + "应为1到31之间的日期");
    }
}
