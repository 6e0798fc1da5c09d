/*
 * Runs HttpHelper against an HTTP server on the JDK's built-in HttpServer, bound to a free
 * loopback port. The server records each request body and Cookie header, then answers according to
 * the path. The post helper idles the main looper until a callback has written its result as text,
 * which lets the tests compare the outcome as a string. Together the tests cover the code/msg/data
 * envelope and the error codes. They also check the form encoding of a bean's fields, a cookie
 * carried over to the next request, and a multipart upload whose body the server echoes back.
 */
package cn.obnodex.repaymodel.net.okhttp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.obnodex.repaymodel.net.okhttp3.callback.HttpCallback;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    private HttpServer server;
    private String base;
    /** Request bodies and Cookie headers the server saw, in order. */
    private final List<String> bodies = new ArrayList<>();
    private final List<String> cookies = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The handler runs on the server's own thread while the test reads the lists, so both
            // adds happen under one lock.
            synchronized (bodies) {
                bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // String.valueOf stores the text null when the request had no Cookie header.
                cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            }
            int status = 200;
            String body = switch (path) {
                case "/obj" -> "{\"code\":0,\"msg\":\"ok\",\"data\":{\"a\":1}}";
                case "/str" -> "{\"code\":0,\"msg\":\"ok\",\"data\":\"http://pay\"}";
                case "/null" -> "{\"code\":0,\"msg\":\"ok\",\"data\":null}";
                case "/nodata" -> "{\"code\":0,\"msg\":\"已发送\"}";
                case "/refuse" -> "{\"code\":258,\"msg\":\"暂无数据\"}";
                case "/html" -> "<html></html>";
                // Echoes the body just recorded, so the multipart test can inspect what was sent.
                case "/raw" -> bodies.get(bodies.size() - 1);
                case "/login" -> {
                    exchange.getResponseHeaders().add("Set-Cookie", "sid=s42; Path=/");
                    yield "{\"code\":0,\"msg\":\"ok\"}";
                }
                default -> {
                    // Any unknown path gets status 500 with an empty body.
                    status = 500;
                    yield "";
                }
            };
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, a length of -1 means that no body follows, and 0 would mean a
            // chunked body of unknown length.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Posts and idles the main looper until a callback arrives: "ok:<text>" or "<code>:<message>". */
    private String post(String url, Object bean) {
        String[] result = new String[1];
        HttpHelper.post(url, bean, new HttpResponseCallback() {
            @Override
            public void onSuccess(String text) {
                // Success must be delivered on the main thread, not on the network thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                result[0] = "ok:" + text;
            }

            @Override
            public void onFailed(int code, String message) {
                assertFalse(message.isEmpty());
                result[0] = code + ":" + message;
            }
        });
        return await(result);
    }

    private static String await(String[] result) {
        // The loop gives up after 10 seconds and then returns null. Each pass idles the main
        // looper, so callbacks posted there get to run.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return result[0];
    }

    @Test
    public void envelopeAndErrors() throws Exception {
        // With code 0, object data arrives as its raw JSON text, string data without quotes, null
        // data as the text null, and a missing data field as the msg.
        assertEquals("ok:{\"a\":1}", post(base + "/obj", null));
        assertEquals("ok:http://pay", post(base + "/str", null));
        assertEquals("ok:null", post(base + "/null", null));
        assertEquals("ok:已发送", post(base + "/nodata", null));
        // A nonzero code in the envelope reaches onFailed with that code and the msg.
        assertEquals("258:暂无数据", post(base + "/refuse", null));
        // A body that is not JSON gives -2, and an HTTP 500 status gives 500.
        assertTrue(post(base + "/html", null).startsWith("-2:"));
        assertTrue(post(base + "/missing", null).startsWith("500:"));
        int closedPort;
        // The port is taken and released at once, so nothing listens on it and the connection
        // fails, which gives -1.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertTrue(post("http://127.0.0.1:" + closedPort + "/api", null).startsWith("-1:"));
    }

    static class Base {
        String userId = "u1";
    }

    static class Bean extends Base {
        /**
         * A static field must not be sent.
         */
        static String ignored = "static";
        java.util.Date billDate = new GregorianCalendar(2024, 2, 5, 14, 30, 0).getTime();
        /**
         * 1E+3 must be sent in plain form, as 1000.
         */
        BigDecimal money = new BigDecimal("1E+3");
        /**
         * A null field is left out of the form, while the inherited userId is included and the
         * date is sent as yyyy-MM-dd HH:mm:ss.
         */
        String token = null;
        boolean agree = true;
        int falg = 1;
    }

    @Test
    public void formEncodesBeanFields() throws Exception {
        post(base + "/obj", new Bean());
        Map<String, String> form = new HashMap<>();
        // Splits the recorded form body on & and =, and URL-decodes each value.
        for (String pair : bodies.get(0).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("userId", "u1");
        expected.put("billDate", "2024-03-05 14:30:00");
        expected.put("money", "1000");
        expected.put("agree", "true");
        expected.put("falg", "1");
        assertEquals(expected, form);
    }

    @Test
    public void cookieOfOneAnswerGoesWithTheNext() {
        post(base + "/login", null);
        post(base + "/obj", null);
        // Index 1 is the second request, which must carry the cookie that the login answer set.
        assertTrue(cookies.get(1).contains("sid=s42"));
    }

    @Test
    public void postFileSendsPartsAndGivesRawBody() throws Exception {
        File image = File.createTempFile("card", ".png");
        Files.write(image.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        HashMap<String, Object> params = new HashMap<>();
        params.put("api_key", "k");
        // The null parameter, and the null file path below, must produce no part at all.
        params.put("skipped", null);
        // A stream value is sent as a part with the stream's contents.
        params.put("image_ref1", new ByteArrayInputStream("STREAM".getBytes(StandardCharsets.UTF_8)));
        HashMap<String, String> files = new HashMap<>();
        files.put("image", image.getPath());
        files.put("image_best", null);
        String[] result = new String[1];
        HttpHelper.post_file(base + "/raw", params, files, "html/image/png", new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                result[0] = body;
            }

            @Override
            public void onFailed(int code, String message) {
                result[0] = "failed " + code;
            }
        });
        String body = await(result);
        assertTrue(body, body.contains("name=\"api_key\"") && body.contains("name=\"image\"; filename=\"" + image.getName()));
        // The part is expected to carry the image/png content type, even though the type passed in
        // is html/image/png.
        assertTrue(body.contains("Content-Type: image/png") && body.contains("PNGDATA") && body.contains("STREAM"));
        assertFalse(body.contains("skipped") || body.contains("image_best"));
    }
}
