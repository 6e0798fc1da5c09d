/*
 * Stand-in for the app's backend: the in-memory state, read from the plain seed file
 * stubserver/seed.json (class path, or the file under stubs/server/resources, or -Dstub.seed=PATH).
 * Seed times are given in days relative to the server clock at load.
 */
package stubserver;

import com.google.gson.annotations.SerializedName;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Everything the server knows. Field names of the seed part match the keys of seed.json. */
final class State {
    // ---- seed: reference data
    App app;
    Map<String, String> shareKeys = new LinkedHashMap<>();
    List<BigDecimal> profitRates = new ArrayList<>();
    Map<String, String> userTypes = new LinkedHashMap<>();
    List<Region> regions = new ArrayList<>();
    List<Bank> banks = new ArrayList<>();
    List<Branch> branches = new ArrayList<>();
    List<PlanType> planTypes = new ArrayList<>();
    Map<String, Offer> codeOffers = new LinkedHashMap<>();
    List<Upgrade> upgrades = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Link> links = new ArrayList<>();
    List<Service> services = new ArrayList<>();
    Share share;
    Map<String, Page> pages = new LinkedHashMap<>();
    // ---- seed: starting records (then changed by the calls)
    @SerializedName("users")
    List<User> seedUsers = new ArrayList<>();
    List<SettleCard> settleCards = new ArrayList<>();
    List<Card> cards = new ArrayList<>();
    List<SeedPlan> plans = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<Code> codes = new ArrayList<>();
    List<Bill> bills = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();

    // ---- runtime
    transient Map<String, User> users = new LinkedHashMap<>();
    transient Map<String, Identity> identities = new HashMap<>();
    transient Map<String, BindOrder> bindOrders = new HashMap<>();
    transient Map<String, Plan> planMap = new LinkedHashMap<>();
    transient List<Profit> profits = new ArrayList<>();
    transient Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    transient Map<String, Req.Upload> uploads = new HashMap<>();
    transient Map<String, String[]> sms = new HashMap<>();
    transient Map<String, String> lastSms = new HashMap<>();
    transient Map<String, String> captchas = new HashMap<>();
    transient int seq = 5000;

    // ---------------------------------------------------------------- records

    static final class App {
        String latestVersion, apkFile, popStatus, scrollStatus, content;
        boolean forced;
    }

    static final class User {
        String userId, mobile, passwordHash, accessToken, userType = "11", realName, idCard, nickName, avatar, inviteCode, parentId;
        @SerializedName("password")
        String seedPassword;
        int status, authStatus, bankCardStatus, regDaysAgo;
        boolean activated;
        long registerTime;
        BigDecimal balance = BigDecimal.ZERO;
    }

    static final class Identity {
        String userId, name, idcardNum, address, validity, faceJson;
        Map<String, String> photos = new HashMap<>();
    }

    static final class SettleCard {
        String userId, bankCard, bankName, cardtype, provinceName, cityName, bankSonName, bankSonNum, photo;
    }

    static final class Region {
        String id, parentId, name;
    }

    static final class Bank {
        String bankCode, bankName, color;
        List<String> bins = new ArrayList<>();
    }

    static final class Branch {
        String bankCode, bankSonNum, bankSonName;
    }

    /** A credit card: state 0 pending (waiting for the bind SMS), 1 active, 2 deleted. */
    static final class Card {
        String cardId, userId, phone, cardNo, validity, cvv, email, userNum, userName, repaymentDate, statementDate, bankCode;
        int state;
        long addTime;
    }

    static final class BindOrder {
        String orderId, orderSn, cardId;
    }

    static final class PlanType {
        String id, name, description;
        BigDecimal rate, perOrderFee = BigDecimal.ZERO;
        int ordersPerDay = 1;
    }

    /** A plan: status "draft" (previewed), "0" running, "1" done, "2" paused, "3" ended. */
    static final class Plan {
        String planId, userId, cardId, planType, status, couponId;
        BigDecimal repayment, recharge, fee, saveAmount = BigDecimal.ZERO;
        long billDate, repaymentDate, addTime;
        List<Order> orders = new ArrayList<>();
    }

    static final class Order {
        String orderType;
        BigDecimal amount;
        long time;
        boolean done;
    }

    /** A plan in the seed: starts startDay days from load and runs for days days. */
    static final class SeedPlan {
        String planId, userId, cardId, planType, status, couponId;
        BigDecimal repayment, recharge;
        int startDay, days;
    }

    static final class Coupon {
        String id, userId, couponName, couponInfo;
        BigDecimal couponMoney;
        int fromDay, toDay;
        long addTime, closeTime;
        boolean used;
    }

    /** An activation code: state 0 unused, 1 used. */
    static final class Code {
        String code, ownerId, usedBy;
        int state, daysAgo;
        long addTime;
    }

    static final class Offer {
        String buyNumber, name, money;
    }

    static final class Upgrade {
        String optype, name, money, details, color;
        int isState, upgrade;
    }

    /** A pay order: kind "code" (buy activation codes) or "upgrade"; channel "web" or "sms". */
    static final class PayOrder {
        String orderId, userId, kind, optype, channel, phone, cardId, subject;
        int count;
        BigDecimal amount;
        boolean paid;
        long addTime;
    }

    /** A bill row of type "2" (code records) or "3" (withdrawals); type "1" rows are made from plans. */
    static final class Bill {
        String id, userId, type, status, codeState, optype, codeNum, money, fee, cardNo;
        int daysAgo;
        long addTime, checkTime;
    }

    static final class Profit {
        String userId, fromUserId, planId;
        int level;
        BigDecimal fee;
        long addTime;
    }

    static final class Notice {
        String noticeId, type, userId, content;
        int daysAgo;
        long addTime;
    }

    static final class Banner {
        String title, color, link;
    }

    static final class Link {
        String title, url;
    }

    static final class Service {
        int type;
        String account;
    }

    static final class Share {
        String title, content, color;
    }

    static final class Page {
        String title, body;
    }

    // ---------------------------------------------------------------- loading

    static State load(long now) {
        State s;
        try (Reader r = new InputStreamReader(open(), StandardCharsets.UTF_8)) {
            s = StubServer.GSON.fromJson(r, State.class);
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot read seed.json", e);
        }
        s.init(now);
        return s;
    }

    private static InputStream open() throws Exception {
        String prop = System.getProperty("stub.seed");
        if (prop != null) return Files.newInputStream(Paths.get(prop));
        InputStream in = State.class.getResourceAsStream("/stubserver/seed.json");
        if (in != null) return in;
        Path p = Paths.get("stubs/server/resources/stubserver/seed.json");
        return Files.newInputStream(p);
    }

    private void init(long now) {
        for (User u : seedUsers) {
            u.passwordHash = hash(u.seedPassword);
            u.accessToken = token();
            u.registerTime = now - u.regDaysAgo * StubServer.DAY;
            if (u.inviteCode == null) u.inviteCode = "RP" + u.userId;
            users.put(u.userId, u);
        }
        for (Card c : cards) c.addTime = now - 30 * StubServer.DAY;
        for (Coupon c : coupons) {
            c.addTime = now + c.fromDay * StubServer.DAY;
            c.closeTime = now + c.toDay * StubServer.DAY;
        }
        for (Code c : codes) c.addTime = now - c.daysAgo * StubServer.DAY;
        for (Notice n : notices) n.addTime = now - n.daysAgo * StubServer.DAY;
        for (Bill b : bills) {
            b.addTime = now - b.daysAgo * StubServer.DAY;
            if (!"0".equals(b.status) && "3".equals(b.type)) b.checkTime = b.addTime + 3600 * 1000;
            // seeded withdrawals were paid out of the profits the seeded plans credit when they run
            if ("3".equals(b.type)) users.get(b.userId).balance = users.get(b.userId).balance.subtract(new BigDecimal(b.fee));
        }
        for (SeedPlan sp : plans) PlanApi.seed(this, sp, now);
    }

    // ---------------------------------------------------------------- lookups

    String next(String prefix) {
        return prefix + (++seq);
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User byInvite(String code) {
        for (User u : users.values()) if (u.inviteCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    Code code(String code) {
        for (Code c : codes) if (c.code.equalsIgnoreCase(code)) return c;
        return null;
    }

    Card card(String cardId) {
        for (Card c : cards) if (c.cardId.equals(cardId) && c.state != 2) return c;
        return null;
    }

    Bank bank(String code) {
        for (Bank b : banks) if (b.bankCode.equals(code)) return b;
        return null;
    }

    /** The bank of a card number by the longest matching BIN prefix, or null. */
    Bank bankOfNumber(String cardNo) {
        Bank best = null;
        int len = 0;
        if (cardNo == null) return null;
        for (Bank b : banks) {
            for (String bin : b.bins) {
                if (cardNo.startsWith(bin) && bin.length() > len) {
                    best = b;
                    len = bin.length();
                }
            }
        }
        return best;
    }

    SettleCard settleCard(String userId) {
        for (SettleCard c : settleCards) if (c.userId.equals(userId)) return c;
        return null;
    }

    /** The user's team at one level (1 = invited directly, 2, 3), in registration order. */
    List<User> team(String userId, int level) {
        List<String> ids = new ArrayList<>();
        ids.add(userId);
        for (int l = 0; l < level; l++) {
            List<String> nextIds = new ArrayList<>();
            for (User u : users.values()) if (u.parentId != null && ids.contains(u.parentId)) nextIds.add(u.userId);
            ids = nextIds;
        }
        List<User> out = new ArrayList<>();
        for (String id : ids) out.add(users.get(id));
        return out;
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("stub:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Integer.toHexString(StubServer.RND.nextInt(16)));
        return sb.toString();
    }

    static String mask(String mobile) {
        return mobile != null && mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }
}
