/*
 * Stand-in for the app's backend: request parsing (query string, x-www-form-urlencoded,
 * multipart/form-data) and the session cookie that binds the picture captcha.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** One parsed request: fields from the query and the body, uploaded files, the session cookie. */
final class Req {
    static final String COOKIE = "STUBSID";

    final String path;
    final String host;
    final String session;
    final Map<String, String> f = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>();

    /** An uploaded file part. */
    static final class Upload {
        String fileName;
        String type;
        byte[] bytes;
    }

    private Req(String path, String host, String session) {
        this.path = path;
        this.host = host;
        this.session = session;
    }

    static Req parse(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        String session = null;
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) session = kv[1];
            }
        }
        Req q = new Req(path, host, session);
        q.form(ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            q.multipart(body, ct);
        } else {
            q.form(new String(body, StandardCharsets.UTF_8));
        }
        return q;
    }

    private void form(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private void multipart(byte[] body, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int end = indexOf(body, next, headEnd + 4);
            if (end < 0) end = body.length;
            String name = null, fileName = null, type = null;
            for (String h : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = h.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(h, "name");
                    fileName = attr(h, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = h.substring(13).trim();
                }
            }
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
            if (name != null) {
                if (fileName != null) {
                    Upload u = new Upload();
                    u.fileName = fileName;
                    u.type = type;
                    u.bytes = data;
                    files.put(name, u);
                } else {
                    f.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
            if (end >= body.length) break;
        }
    }

    private static String attr(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- field access

    /** The field, or null when absent or blank. */
    String s(String key) {
        String v = f.get(key);
        return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
    }

    String need(String key, String msg) {
        String v = s(key);
        if (v == null) throw new StubServer.Fail(1, msg);
        return v;
    }

    int i(String key, int def) {
        String v = s(key);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(1, "参数格式不正确: " + key);
        }
    }

    BigDecimal dec(String key, String msg) {
        try {
            return new BigDecimal(need(key, msg));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(1, msg);
        }
    }

    /** A date field in the app's format "yyyy-MM-dd HH:mm:ss". */
    long date(String key, String msg) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(need(key, msg)).getTime();
        } catch (ParseException e) {
            throw new StubServer.Fail(1, msg);
        }
    }
}
