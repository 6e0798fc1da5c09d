/*
 * Stand-in for the app's backend: activation codes, member upgrades and payments.
 * Payments are billing: every pay order is charged through the PayGateway; the server's
 * own gateway answers UNPAID, so nothing completes unless a test installs another gateway. A paid
 * order mints codes into the buyer's list or raises the user's level, and writes a type-2 bill.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CodeApi {
    private CodeApi() {
    }

    static void install(StubServer s) {
        // State 0 unused, 1 used; 258 when there is none.
        s.route("/api/userCode/myCodeList", q -> {
            State.User u = s.user(q);
            int state = q.i("state", 0);
            List<State.Code> rows = new ArrayList<>();
            for (State.Code c : s.state.codes) if (c.ownerId.equals(u.userId) && c.state == state) rows.add(c);
            rows.sort(Comparator.comparingLong((State.Code c) -> c.addTime).reversed());
            List<Object> out = new ArrayList<>();
            for (State.Code c : rows) {
                State.User by = c.usedBy == null ? null : s.state.users.get(c.usedBy);
                out.add(StubServer.obj("activationcode", c.code, "state", c.state, "addTime", String.valueOf(c.addTime),
                        "usedBy", by == null ? null : by.nickName));
            }
            if (out.isEmpty()) throw new StubServer.Fail(258, "暂无数据");
            return out;
        });
        // The app never calls this: the owner uses one of their codes on their own account.
        s.route("/api/userCode/updateState", q -> {
            State.User u = s.user(q);
            State.Code c = unused(s, u, q.need("activationcode", "请输入激活码"));
            c.state = 1;
            c.usedBy = u.userId;
            u.activated = true;
            bill(s, u.userId, "使用激活码激活账户", "1", "0.00");
            return "激活成功";
        });
        s.route("/api/userCode/buyCode", q -> {
            String type = q.need("userType", "缺少会员类型");
            State.Offer o = s.state.codeOffers.get(type);
            if (o == null) throw new StubServer.Fail(1, "该会员等级暂不能购买激活码");
            // BuyDialog shows name as the buyer's level ("您当前的等级是…").
            return StubServer.obj("buyNumber", o.buyNumber, "name", s.state.userTypes.get(type), "money", o.money, "userType", type);
        });
        // optype present = upgrade to that level; otherwise userType = buy activation codes.
        s.route("/api/userCode/paymode", q -> {
            State.User u = s.user(q);
            State.PayOrder o = order(s, u, q.s("optype"), q.s("userType"));
            o.channel = "web";
            return StubServer.base(q) + "/pay/" + o.orderId;
        });
        // Not reached in the app: an order paid by card with an SMS code to the card's phone.
        s.route("/api/userCode/buy", q -> smsOrder(s, q, null, q.need("userType", "缺少会员类型")));
        s.route("/api/userCode/upgrade", q -> smsOrder(s, q, q.need("optype", "请选择升级等级"), null));
        s.route("/api/userUpgrade/myList", q -> {
            List<Object> out = new ArrayList<>();
            for (State.Upgrade g : s.state.upgrades) {
                out.add(StubServer.obj("name", g.name, "money", g.money, "details", g.details,
                        "iconUrl", StubServer.pic(q, g.color, true),
                        "optype", g.optype, "isState", g.isState, "upgrade", g.upgrade));
            }
            return out;
        });
        // Upgrade with an unused code, the user's own or one shared by its owner.
        s.route("/api/userCode/selectUsercodeInfo", q -> {
            State.User u = s.user(q);
            State.Upgrade g = upgrade(s, q.need("optype", "请选择升级等级"));
            if (g.isState != 1) throw new StubServer.Fail(1, g.name + "不支持激活码升级，请选择支付升级");
            checkHigher(s, u, g);
            State.Code c = unused(s, null, q.need("activationcode", "请输入激活码"));
            c.state = 1;
            c.usedBy = u.userId;
            u.userType = g.optype;
            u.activated = true;
            bill(s, u.userId, "激活码升级为" + g.name, "1", "0.00");
            s.notice(u.userId, "0", "您已使用激活码升级为" + g.name);
            return "升级成功，您已成为" + g.name + "，重新登录后生效";
        });
        s.route("/api/userCode/getCode", q -> {
            String phone = q.need("phone", "缺少手机号");
            State.PayOrder last = null;
            for (State.PayOrder o : s.state.payOrders.values()) if ("sms".equals(o.channel) && !o.paid && phone.equals(o.phone)) last = o;
            if (last == null) throw new StubServer.Fail(1, "没有待支付的订单");
            s.sendSms("pay:" + last.orderId, phone);
            return "验证码已发送";
        });
        s.route("/api/userCode/conPay", q -> confirm(s, q, "upgrade"));
        s.route("/api/userCode/conPayBuy", q -> confirm(s, q, "code"));
        // The pay page the paymode URL opens (PayWebActivity, JS bridge window.PayConsole).
        s.prefix("/pay/", q -> {
            State.PayOrder o = s.state.payOrders.get(q.path.substring("/pay/".length()));
            if (o == null) {
                return Media.html(404, "支付", "<div class=\"box\">订单不存在</div>"
                        + "<button onclick=\"window.PayConsole&&PayConsole.finishthisActivity()\">返回</button>"
                        + "<script>if(window.PayConsole){PayConsole.payfail();}</script>");
            }
            String summary = "<div class=\"box\">订单号：" + o.orderId + "<br>商品：" + Media.esc(o.subject)
                    + "<br>金额：￥" + StubServer.money(o.amount) + "</div>";
            if (o.paid || charge(s, o)) {
                return Media.html(200, "支付成功", summary + "<p>支付成功，" + (o.kind.equals("code") ? "激活码已放入「我的激活码」" : "会员等级已提升")
                        + "。</p><script>if(window.PayConsole){PayConsole.paysuccess();PayConsole.finishActivity();}</script>");
            }
            return Media.html(200, "支付未完成", summary + "<p>支付没有完成：支付通道未确认收款，订单仍为未支付。</p>"
                    + "<p><a href=\"/pay/" + o.orderId + "\">重新支付</a></p>"
                    + "<button onclick=\"window.PayConsole&&PayConsole.finishthisActivity()\">返回</button>"
                    + "<script>if(window.PayConsole){PayConsole.payfail();}</script>");
        });
    }

    /** A new unpaid order: an upgrade to optype, or the code offer of the user's level. */
    private static State.PayOrder order(StubServer s, State.User u, String optype, String userType) {
        State.PayOrder o = new State.PayOrder();
        o.orderId = s.state.next("PO");
        o.userId = u.userId;
        o.addTime = s.now();
        if (optype != null) {
            State.Upgrade g = upgrade(s, optype);
            checkHigher(s, u, g);
            o.kind = "upgrade";
            o.optype = g.optype;
            o.amount = new BigDecimal(g.money);
            o.subject = "升级为" + g.name;
        } else if (userType != null) {
            State.Offer offer = s.state.codeOffers.get(u.userType);
            if (offer == null) throw new StubServer.Fail(1, "该会员等级暂不能购买激活码");
            o.kind = "code";
            o.count = Integer.parseInt(offer.buyNumber);
            o.amount = new BigDecimal(offer.money);
            o.subject = offer.name + " × " + offer.buyNumber;
        } else {
            throw new StubServer.Fail(1, "请选择购买激活码或升级");
        }
        s.state.payOrders.put(o.orderId, o);
        return o;
    }

    private static Object smsOrder(StubServer s, Req q, String optype, String userType) {
        State.User u = s.user(q);
        State.Card card = CardApi.own(s, u, q.need("cardId", "请选择支付的信用卡"));
        State.PayOrder o = order(s, u, optype, userType);
        o.channel = "sms";
        o.cardId = card.cardId;
        o.phone = card.phone;
        s.sendSms("pay:" + o.orderId, o.phone);
        return StubServer.obj("phone", o.phone, "orderId", o.orderId, "channelId", "CARD-" + card.bankCode);
    }

    private static Object confirm(StubServer s, Req q, String kind) {
        State.PayOrder o = s.state.payOrders.get(q.need("orderId", "缺少订单号"));
        if (o == null || !kind.equals(o.kind) || !"sms".equals(o.channel)) throw new StubServer.Fail(1, "订单不存在");
        if (o.paid) return "订单已支付";
        s.checkSms("pay:" + o.orderId, q.s("smsCode"));
        if (!charge(s, o)) throw new StubServer.Fail(1, "支付未成功：支付通道未确认收款，订单仍为未支付");
        return "支付成功";
    }

    /** Charges the order through the gateway; a paid order completes at once. */
    private static boolean charge(StubServer s, State.PayOrder o) {
        if (s.gateway().charge(o.orderId, o.userId, o.amount, o.subject) != PayGateway.Result.PAID) return false;
        o.paid = true;
        State.User u = s.state.users.get(o.userId);
        if ("code".equals(o.kind)) {
            for (int i = 0; i < o.count; i++) {
                State.Code c = new State.Code();
                c.code = newCode(s);
                c.ownerId = u.userId;
                c.addTime = s.now();
                s.state.codes.add(c);
            }
            bill(s, u.userId, "购买激活码", String.valueOf(o.count), StubServer.money(o.amount));
            s.notice(u.userId, "0", "购买成功：" + o.count + "个激活码已放入「我的激活码」");
        } else {
            State.Upgrade g = upgrade(s, o.optype);
            u.userType = g.optype;
            u.activated = true;
            bill(s, u.userId, "支付升级为" + g.name, "0", StubServer.money(o.amount));
            s.notice(u.userId, "0", "升级成功，您已成为" + g.name);
        }
        return true;
    }

    private static void bill(StubServer s, String userId, String optype, String codeNum, String money) {
        State.Bill b = new State.Bill();
        b.id = s.state.next("CB");
        b.userId = userId;
        b.type = "2";
        b.codeState = "1";
        b.optype = optype;
        b.codeNum = codeNum;
        b.money = money;
        b.addTime = s.now();
        s.state.bills.add(b);
    }

    /** An unused code; owned by owner when owner is not null. */
    private static State.Code unused(StubServer s, State.User owner, String code) {
        State.Code c = s.state.code(code);
        if (c == null || owner != null && !c.ownerId.equals(owner.userId)) throw new StubServer.Fail(1, "激活码不存在，请核对后重新输入");
        if (c.state != 0) throw new StubServer.Fail(1, "该激活码已被使用");
        return c;
    }

    private static State.Upgrade upgrade(StubServer s, String optype) {
        for (State.Upgrade g : s.state.upgrades) if (g.optype.equals(optype)) return g;
        throw new StubServer.Fail(1, "没有这个会员等级");
    }

    /** Levels rank in the order of the seed's userTypes; an upgrade must go higher. */
    private static void checkHigher(StubServer s, State.User u, State.Upgrade g) {
        List<String> order = new ArrayList<>(s.state.userTypes.keySet());
        if (order.indexOf(g.optype) <= order.indexOf(u.userType)) throw new StubServer.Fail(1, "您已是" + g.name + "或更高等级，无需升级");
    }

    private static String newCode(StubServer s) {
        String code;
        do {
            StringBuilder sb = new StringBuilder("JH");
            for (int i = 0; i < 6; i++) sb.append(Media.CAPTCHA_CHARS.charAt(StubServer.RND.nextInt(Media.CAPTCHA_CHARS.length())));
            code = sb.toString();
        } while (s.state.code(code) != null);
        return code;
    }
}
