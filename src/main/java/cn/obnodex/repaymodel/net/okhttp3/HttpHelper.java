/*
 * Sends asynchronous HTTP requests through one shared OkHttp client and hands the results to app
 * callbacks. Form and multipart posts go through enqueueEnvelope. It reads the body, checks the
 * HTTP status and then the JSON code, and gives the callback either the data text or a code and
 * message. The HttpCallback multipart form skips that envelope and passes the raw body. Downloads
 * either decode a bitmap or stream to a file with progress. OkHttp calls back on its worker
 * threads, so every result is posted through main(). The cookie jar is the only state shared
 * between calls.
 */
package cn.obnodex.repaymodel.net.okhttp3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.obnodex.repaymodel.net.okhttp3.callback.DownLoadFileCallBack;
import cn.obnodex.repaymodel.net.okhttp3.callback.DownloadBitmapCallback;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpCallback;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asynchronous HTTP calls over one OkHttp client. The client keeps cookies in memory, so calls
 * share the server's session (the picture captcha is bound to it). Every callback runs on the
 * main thread.
 */
public class HttpHelper {

    /** Transport error: no connection, timeout, broken stream. */
    private static final int ERROR_NETWORK = -1;
    /** The answer is not the {"code","msg","data"} envelope, or the image can't be decoded. */
    private static final int ERROR_FORMAT = -2;

    /**
     * Fallback type for file parts when post_file gets no mediaType, or one that MediaType.parse
     * rejects.
     */
    private static final MediaType DEFAULT_FILE_TYPE = MediaType.parse("image/png");

    /**
     * One static client for the process, so all calls share its connection pool and the cookie jar
     * below.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .cookieJar(new MemoryCookieJar())
            .build();

    /**
     * POST as application/x-www-form-urlencoded; the fields come from EncryptUtil.changeValue.
     */
    public static void post(String url, Object bean, final HttpResponseCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        // changeValue has already dropped null fields and turned values into text. Example: a bean
        // with name "a" and a null age sends only name=a.
        for (Map.Entry<String, Object> entry : EncryptUtil.changeValue(bean).entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueueEnvelope(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    /**
     * POST as multipart/form-data, files sent as image/png.
     */
    public static void post_file(String url, HashMap<String, Object> params, HashMap<String, String> files,
                                 HttpResponseCallback callback) {
        // A null mediaType makes multipartRequest fall back to DEFAULT_FILE_TYPE.
        post_file(url, params, files, null, callback);
    }

    /**
     * POST as multipart/form-data. params: text parts, InputStream values as file parts under their
     * key; files: part name to local path. Null values are skipped. mediaType is the type of the
     * file parts; image/png when it is no valid type.
     */
    public static void post_file(String url, HashMap<String, Object> params, HashMap<String, String> files,
                                 String mediaType, final HttpResponseCallback callback) {
        Request request;
        try {
            // Built on the caller's thread, so InputStream params are read in full before anything
            // is queued.
            request = multipartRequest(url, params, files, mediaType);
        } catch (IOException e) {
            // Even this early failure is posted through main, so the callback never runs inside
            // the caller's own call.
            failed(callback, ERROR_NETWORK, "读取上传数据失败");
            return;
        }
        enqueueEnvelope(request, callback);
    }

    /**
     * As the HttpResponseCallback form, for outside services: the callback gets the raw body.
     */
    public static void post_file(String url, HashMap<String, Object> params, HashMap<String, String> files,
                                 String mediaType, final HttpCallback callback) {
        Request request;
        try {
            request = multipartRequest(url, params, files, mediaType);
        } catch (final IOException e) {
            main(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(ERROR_NETWORK, "读取上传数据失败");
                }
            });
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(ERROR_NETWORK, "网络连接失败，请检查网络后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Status is read before the finally below closes the response.
                final int status = response.code();
                final String body;
                try {
                    // string() reads the whole body into memory. A read error is passed to this
                    // callback's own onFailure, so it gets the network message.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    // Runs on every path, including a failed read, so the response is always
                    // released.
                    response.close();
                }
                main(new Runnable() {
                    @Override
                    public void run() {
                        // No envelope here: any status below 400 counts as success and the raw
                        // body is passed on. For example, 204 gives onSuccess("").
                        if (status >= 400) {
                            // The server's error body is used as the message when there is one.
                            // Example: 404 with an empty body gives the generic message ending in
                            // (404).
                            callback.onFailed(status, body.isEmpty() ? "请求失败，请稍后重试(" + status + ")" : body);
                        } else {
                            callback.onSuccess(body);
                        }
                    }
                });
            }
        });
    }

    /**
     * GET an image (the picture captcha) and decode it.
     */
    public static void downloadCodeBitmap(String url, final DownloadBitmapCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                bitmapFailed(callback, ERROR_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // For the bitmap and file callbacks, a positive failure code is the HTTP
                    // status; ERROR_NETWORK and ERROR_FORMAT are negative, so the two cannot
                    // clash.
                    if (response.code() >= 400) {
                        bitmapFailed(callback, response.code());
                        return;
                    }
                    byte[] bytes = response.body().bytes();
                    // decodeByteArray returns null for bytes that are no supported image, for
                    // example an HTML page sent with status 200.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        bitmapFailed(callback, ERROR_FORMAT);
                        return;
                    }
                    main(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(bitmap);
                        }
                    });
                } catch (IOException e) {
                    bitmapFailed(callback, ERROR_NETWORK);
                } finally {
                    // Also closes the response after the early returns above.
                    response.close();
                }
            }
        });
    }

    /**
     * GET a file into callback's savePath/fileName, reporting progress 0 to 100.
     */
    public static void downloadFile(String url, final DownLoadFileCallBack callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fileFailed(callback, ERROR_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Built before any I/O so the catch below can delete a partial file.
                final File file = new File(callback.getSavePath(), callback.getFileName());
                try {
                    if (response.code() >= 400) {
                        fileFailed(callback, response.code());
                        return;
                    }
                    ResponseBody body = response.body();
                    // contentLength is -1 when the server sends no length. Progress then stays at
                    // 0 until the final 100.
                    long length = body.contentLength();
                    // If the folders can't be made, opening the FileOutputStream throws, and the
                    // catch below handles that.
                    file.getParentFile().mkdirs();
                    InputStream in = body.byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int last = -1;
                        int n;
                        progress(callback, 0);
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Example: length 2000 and done 1500 give 75. Multiplying before
                            // dividing keeps the integer percent right, and long keeps done*100
                            // from overflowing.
                            int percent = length > 0 ? (int) (done * 100 / length) : 0;
                            // Posts only changed values and holds back 100, so that 100 is sent
                            // once, after the file is closed.
                            if (percent != last && percent < 100) {
                                last = percent;
                                progress(callback, percent);
                            }
                        }
                    } finally {
                        // Closed before progress 100 and onComplete, so the file is fully written
                        // when the callback sees it.
                        out.close();
                    }
                    progress(callback, 100);
                    main(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(file);
                        }
                    });
                } catch (IOException e) {
                    // Deletes the partial file. Failures to open, read or write all end here as
                    // ERROR_NETWORK.
                    file.delete();
                    fileFailed(callback, ERROR_NETWORK);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static Request multipartRequest(String url, HashMap<String, Object> params,
                                            HashMap<String, String> files, String mediaType) throws IOException {
        // MediaType.parse returns null for a malformed type, so both null cases fall back to
        // DEFAULT_FILE_TYPE.
        MediaType type = mediaType == null ? null : MediaType.parse(mediaType);
        if (type == null) {
            type = DEFAULT_FILE_TYPE;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                // A stream value becomes a file part whose file name is its key. It is read to the
                // end and left open for the caller.
                if (value instanceof InputStream) {
                    builder.addFormDataPart(entry.getKey(), entry.getKey(),
                            RequestBody.create(type, readAll((InputStream) value)));
                } else if (value != null) {
                    // Any other value is sent as its String.valueOf text.
                    builder.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
        }
        if (files != null) {
            for (Map.Entry<String, String> entry : files.entrySet()) {
                if (entry.getValue() != null) {
                    File file = new File(entry.getValue());
                    // The part's file name is the last segment of the path. A File body is read
                    // only when the request is written, so an unreadable path shows up in
                    // onFailure, not here.
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(type, file));
                }
            }
        }
        return new Request.Builder().url(url).post(builder.build()).build();
    }

    /**
     * Drains the stream into memory in 8 KB reads.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Sends the request and unwraps the envelope {"code":0,"msg":"...","data":...}.
     */
    private static void enqueueEnvelope(Request request, final HttpResponseCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(callback, ERROR_NETWORK, "网络连接失败，请检查网络后重试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                // HTTP errors are checked first, so an error page never reaches the JSON parse.
                if (response.code() >= 400) {
                    failed(callback, response.code(), "请求失败，请稍后重试(" + response.code() + ")");
                    return;
                }
                final int code;
                final String text;
                try {
                    JSONObject json = new JSONObject(body);
                    // getInt throws JSONException when code is missing or not a number, and that
                    // is reported as ERROR_FORMAT.
                    code = json.getInt("code");
                    // On success the data text is passed; optString turns an object or array into
                    // JSON text. Otherwise msg is used. Example: {"code":0,"msg":"ok"} without
                    // data gives onSuccess("ok"), and {"code":3,"msg":"x"} gives onFailed(3,"x").
                    text = code == 0 && json.has("data") ? json.optString("data") : json.optString("msg");
                } catch (JSONException e) {
                    failed(callback, ERROR_FORMAT, "服务器返回的数据有误");
                    return;
                }
                if (code != 0) {
                    failed(callback, code, text);
                    return;
                }
                main(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(text);
                    }
                });
            }
        });
    }

    private static void failed(final HttpResponseCallback callback, final int code, final String message) {
        main(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, message);
            }
        });
    }

    private static void bitmapFailed(final DownloadBitmapCallback callback, final int code) {
        main(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadFail(code);
            }
        });
    }

    private static void fileFailed(final DownLoadFileCallBack callback, final int code) {
        main(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadFail(code);
            }
        });
    }

    private static void progress(final DownLoadFileCallBack callback, final int percent) {
        main(new Runnable() {
            @Override
            public void run() {
                callback.onDownloading(percent);
            }
        });
    }

    /**
     * Each Handler is bound to the main looper, so callbacks run on the main thread in the order
     * they were posted. Progress updates therefore arrive before onComplete.
     */
    private static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Keeps the cookies of this process run; a newer cookie replaces one with the same name,
     * domain and path.
     */
    private static class MemoryCookieJar implements CookieJar {
        /**
         * Used from every OkHttp worker thread. Both methods synchronize on the jar to guard this
         * list.
         */
        private final List<Cookie> cookies = new ArrayList<Cookie>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                // Removal goes through the iterator, so the list is not changed under its own
                // loop.
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<Cookie>();
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                // Expired cookies are dropped from the store the next time any request loads
                // cookies.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }
}
