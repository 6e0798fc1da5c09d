package cn.obnodex.repaymodel.net.okhttp3.callback;

/**
 * Answer of an API call made through HttpHelper, delivered on the main thread.
 */
public interface HttpResponseCallback {

    /**
     * The envelope's data part as text: object or array JSON, a plain string, "null", or the
     * envelope's msg when there is no data part.
     */
    void onSuccess(String result);

    /**
     * code is the server's code when it is not 0; -1 for a transport error, the HTTP status from
     * 400 on, -2 for an answer that is not the envelope. message is readable.
     */
    void onFailed(int code, String message);
}
