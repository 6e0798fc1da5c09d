/*
 * Stand-in for the app's backend (the real server can't be had): a small JDK HttpServer with
 * in-memory state seeded from seed.json. This file is the core: start/reset, routing, the
 * {code,msg,data} envelope, the server clock, SMS codes, captchas and notices.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The stub server. Tests and the app-start runner start it in-process; {@link #main} runs it alone. */
public final class StubServer {
    public static final int DEFAULT_PORT = 20700;
    static final long DAY = 24L * 3600 * 1000;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();

    private static StubServer running;

    private final HttpServer http;
    private final Map<String, Api> routes = new TreeMap<>();
    private final Map<String, Api> prefixes = new LinkedHashMap<>();
    private final Map<String, String> stubCalls = new LinkedHashMap<>();
    State state;
    private long clockOffset;
    private PayGateway gateway = new UnpaidGateway();
    private String lastCaptcha;

    /** One API call: answers the data of the envelope (String, Map, List, null) or a {@link Raw} body. */
    interface Api {
        Object call(Req q) throws Exception;
    }

    /** A refusal: answered as the envelope {code, msg}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A non-envelope answer: image, file, HTML page. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        stub("/api/stub/sms", "GET ?mobile=N  the last SMS code sent to N", q -> {
            String code = lastSms(q.need("mobile", "缺少mobile"));
            if (code == null) throw new Fail(258, "没有发给该号码的短信");
            return code;
        });
        stub("/api/stub/captcha", "GET  the last picture-captcha text issued", q -> {
            if (lastCaptcha == null) throw new Fail(258, "还没有生成过图形验证码");
            return lastCaptcha;
        });
        stub("/api/stub/advance", "GET ?days=N  moves the server clock N days forward; plans run", q -> {
            advanceDays(q.i("days", 1));
            return fmt(now());
        });
        reset();
        AccountApi.install(this);
        AuthApi.install(this);
        CardApi.install(this);
        PlanApi.install(this);
        MoneyApi.install(this);
        CodeApi.install(this);
        ContentApi.install(this);
    }

    /** Starts the server on 127.0.0.1:port, or answers the one already running. */
    public static synchronized StubServer start(int port) {
        if (running != null) return running;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            running = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not listen on port " + port, e);
        }
    }

    /** Reloads the seed state, puts the clock back to today's noon and the unpaid gateway back. */
    public synchronized void reset() {
        clockOffset = noonToday() - System.currentTimeMillis();
        gateway = new UnpaidGateway();
        lastCaptcha = null;
        state = State.load(now());
        PlanApi.runDue(this);
    }

    /** http://127.0.0.1:port (the API lives under /api). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last SMS code the server "sent" to this mobile, or null. */
    public synchronized String lastSms(String mobile) {
        return state.lastSms.get(mobile);
    }

    /** The text of the last picture captcha drawn, or null. */
    public synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    /** For tests: the version the server offers next (getInitData answers status 1, or 2 when forced, to older apps). */
    public synchronized void offerVersion(String version, boolean forced) {
        state.app.latestVersion = version;
        state.app.forced = forced;
    }

    /** Installs the payment gateway the pay page and SMS payments charge through (null: the unpaid one). */
    public synchronized void setPayGateway(PayGateway g) {
        gateway = g == null ? new UnpaidGateway() : g;
    }

    synchronized PayGateway gateway() {
        return gateway;
    }

    /**
     * The server clock starts at noon of the real day, so the seed's plans have run the same orders
     * whatever the hour the server starts at.
     */
    private static long noonToday() {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        noon.set(Calendar.MILLISECOND, 0);
        return noon.getTimeInMillis();
    }

    /** The server clock in epoch millis (from noon of the day it started, plus the advanced days). */
    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the server clock forward; plan orders now due execute. */
    public synchronized void advanceDays(int days) {
        clockOffset += days * DAY;
        PlanApi.runDue(this);
    }

    // ---------------------------------------------------------------- routing

    void route(String path, Api api) {
        routes.put(path, api);
    }

    void prefix(String prefix, Api api) {
        prefixes.put(prefix, api);
    }

    private void stub(String path, String what, Api api) {
        routes.put(path, api);
        stubCalls.put(path, what);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req q = Req.parse(ex);
            Raw out;
            synchronized (this) {
                PlanApi.runDue(this);
                Api api = routes.get(q.path);
                if (api == null) {
                    for (Map.Entry<String, Api> e : prefixes.entrySet()) {
                        if (q.path.startsWith(e.getKey())) {
                            api = e.getValue();
                            break;
                        }
                    }
                }
                if (api == null) {
                    out = new Raw(404, "text/plain; charset=utf-8", ("没有这个地址: " + q.path).getBytes(StandardCharsets.UTF_8));
                } else {
                    try {
                        out = envelope(0, api.call(q));
                    } catch (Fail f) {
                        out = envelope(f.code, f.getMessage());
                    }
                }
            }
            send(ex, out);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Raw(500, "text/plain; charset=utf-8", ("服务器内部错误: " + e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    /** Wraps a handler's answer: Raw as it is, anything else in {code,msg,data}. */
    private static Raw envelope(int code, Object data) {
        if (data instanceof Raw) return (Raw) data;
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (code != 0) {
            o.addProperty("msg", String.valueOf(data));
        } else if (data instanceof String) {
            o.addProperty("msg", (String) data);
            o.addProperty("data", (String) data);
        } else {
            o.addProperty("msg", "操作成功");
            if (data != null) o.add("data", GSON.toJsonTree(data));
        }
        return new Raw(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, Raw r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    // ---------------------------------------------------------------- shared helpers for the areas

    /** The user named by the request's userId; refuses when it is missing or unknown. */
    State.User user(Req q) {
        String id = q.s("userId");
        if (id == null) throw new Fail(1, "缺少用户信息，请重新登录");
        State.User u = state.users.get(id);
        if (u == null) throw new Fail(1, "用户不存在，请重新登录");
        return u;
    }

    /** The user of the request, who must have sent the real-name check (authStatus 1 under review or 2 passed). */
    State.User namedUser(Req q) {
        State.User u = user(q);
        if (u.authStatus != 1 && u.authStatus != 2) throw new Fail(1, "请先完成实名认证");
        return u;
    }

    /** Keeps an uploaded file, served under /files/up/; answers its name (prefix, a serial number, the file's extension). */
    String keepUpload(String prefix, Req.Upload up) {
        String name = prefix + state.next("-") + ext(up.fileName);
        state.uploads.put(name, up);
        return name;
    }

    private static String ext(String fileName) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0 && fileName.length() - dot <= 5) return fileName.substring(dot).toLowerCase();
        }
        return ".png";
    }

    /** Makes a 6-digit SMS code for a purpose key ("reg:mobile", "bind:orderId", ...) and "sends" it to mobile. */
    void sendSms(String key, String mobile) {
        String code = String.format("%06d", RND.nextInt(1000000));
        state.sms.put(key, new String[]{code, String.valueOf(now() + 5 * 60 * 1000)});
        state.lastSms.put(mobile, code);
        System.out.println("[stub-server] SMS to " + mobile + ": " + code + " (" + key + ")");
    }

    /** Checks and uses up the SMS code kept under key. */
    void checkSms(String key, String code) {
        String[] kept = state.sms.get(key);
        if (kept == null || Long.parseLong(kept[1]) < now()) throw new Fail(1, "短信验证码已失效，请重新获取");
        if (code == null || !kept[0].equals(code.trim())) throw new Fail(1, "短信验证码错误");
        state.sms.remove(key);
    }

    /** Keeps a new captcha text for a session. */
    void keepCaptcha(String session, String text) {
        state.captchas.put(session, text);
        lastCaptcha = text;
        System.out.println("[stub-server] captcha for session " + session + ": " + text);
    }

    /** Checks the picture code against the session's captcha (kept until the step it guards succeeds). */
    void checkCaptcha(Req q, String given) {
        String kept = q.session == null ? null : state.captchas.get(q.session);
        if (kept == null) throw new Fail(1, "图形验证码已失效，请点击图片刷新");
        if (given == null || !kept.equalsIgnoreCase(given.trim())) throw new Fail(1, "图形验证码错误");
    }

    /** Adds a notice: type "0" system, "1" from the upline; userId null = for everyone. */
    State.Notice notice(String userId, String type, String content) {
        State.Notice n = new State.Notice();
        n.noticeId = state.next("N");
        n.userId = userId;
        n.type = type;
        n.content = content;
        n.addTime = now();
        state.notices.add(n);
        return n;
    }

    /** Absolute base of URLs handed to the app, from the Host the request came to. */
    static String base(Req q) {
        return "http://" + q.host;
    }

    /** URL of a plain picture of colour RRGGBB that ContentApi draws under /files/pic/. */
    static String pic(Req q, String rrggbb, boolean circle) {
        return base(q) + "/files/pic/" + rrggbb + (circle ? "-circle" : "") + ".png";
    }

    /** The last four digits of a card number. */
    static String tail(String cardNo) {
        return cardNo.substring(Math.max(0, cardNo.length() - 4));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static String money(BigDecimal v) {
        return (v == null ? BigDecimal.ZERO : v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static <T> List<T> page(List<T> all, Req q, int defCount) {
        int count = Math.max(1, q.i("count", defCount));
        int from = Math.max(0, q.i("page", 0)) * count;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    // ---------------------------------------------------------------- running it alone

    /** Runs the server alone: {@code java -cp ... stubserver.StubServer [port]}. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = start(port);
        System.out.println("Stub server (stand-in backend) on " + s.baseUrl() + "  API: " + s.baseUrl() + "/api");
        System.out.println("Stub-only calls:");
        for (Map.Entry<String, String> e : s.stubCalls.entrySet()) System.out.println("  " + e.getKey() + "  " + e.getValue());
        System.out.println("Seeded accounts (mobile / password / userType / inviteCode / status):");
        for (State.User u : s.state.users.values()) {
            System.out.println("  " + u.mobile + " / " + u.seedPassword + " / " + u.userType + " / " + u.inviteCode
                    + (u.status == 1 ? " / locked" : "") + "  (userId " + u.userId + ")");
        }
        System.out.println(s.routes.size() + " routes; SMS codes and captchas are logged as they are made.");
    }
}
