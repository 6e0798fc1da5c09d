package cn.obnodex.repaymodel.net.okhttp3.callback;

/**
 * Answer of an outside call (no envelope), delivered on the main thread.
 */
public interface HttpCallback {

    /**
     * The whole response body.
     */
    void onSuccess(String result);

    /**
     * code is the HTTP status (400 and above) or -1 for a transport error.
     */
    void onFailed(int code, String message);
}
