/*
 * Looks up a bank card's logo on the server by card id or by card number, draws it into an
 * optional ImageView and passes the parsed reply or an error to an optional listener. A helper
 * comes from one of the static factories, is optionally given a view and a listener, and is then
 * started with cardNOLoad or cardIDLoad. Both entry points funnel into the private loadCardIcon,
 * which posts one request and handles the reply in an anonymous callback. The view and listener
 * fields are read only when the reply arrives, not when the request is sent.
 */
package cn.zennelin.repay.util;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.loadimage.ImageLoadHelper;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.CardIconRecelive;
import cn.zennelin.repay.bean.request.CardIconRequest;
import cn.zennelin.repay.configure.RequestUrl;

public class LoadCardIconHelper {

    private ImageView imageView;
    private OnCardICON onCardICON;

    /**
     * Returns a new helper bound to the given view.
     */
    public static LoadCardIconHelper loadCardIcon(ImageView imview) {
        LoadCardIconHelper helper = new LoadCardIconHelper();
        helper.setImageView(imview);
        return helper;
    }

    /**
     * Builds a helper with no view, so the logo is not drawn anywhere and only the listener sees
     * the result.
     */
    public static LoadCardIconHelper loadCardIcon() {
        return new LoadCardIconHelper();
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Sends the number with a null id, so the request carries only one of the two keys.
     */
    public void cardNOLoad(String cardNO) {
        loadCardIcon(null, cardNO);
    }

    public void cardIDLoad(String cardId) {
        loadCardIcon(cardId, null);
    }

    /**
     * Returns this helper, so chained calls go to the same instance.
     */
    public LoadCardIconHelper setOnCardICON(OnCardICON onCardICON) {
        this.onCardICON = onCardICON;
        return this;
    }

    /**
     * Fills exactly one of cardId or cardNo, depending on which public entry called it, and locks
     * on this helper while building and posting the request.
     */
    private void loadCardIcon(String cardId, String cardNo) {
        synchronized (LoadCardIconHelper.this) {
            CardIconRequest request = new CardIconRequest();
            request.setCardId(cardId);
            request.setCardNo(cardNo);

            HttpHelper.post(RequestUrl.CARDLOGO, request, new HttpResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    CardIconRecelive cardIconRecelive = JsonUtil.convertJsonToObject(result, CardIconRecelive.class);
                    // A reply that cannot be parsed is routed to onFailed with code 6, so the
                    // listener sees it the same way as a network error.
                    if (cardIconRecelive != null) {

                        String url = cardIconRecelive.getBankLogo();
                        // The image is loaded only when the reply has a non-empty logo URL and a
                        // view was set; the same resource id is passed for both drawable
                        // arguments.
                        if (!TextUtils.isEmpty(url) && imageView != null) {
                            ImageLoadHelper.loadImage(imageView.getContext(),imageView, url, R.mipmap.jiaoyijilu_sss, R.mipmap.jiaoyijilu_sss);
                        }

                        // The listener still gets the reply when the logo URL is empty.
                        if (onCardICON != null) {
                            onCardICON.loacicon_success(cardIconRecelive);
                        }
                    } else {
                        onFailed(6, "加载失败");
                    }
                }

                @Override
                public void onFailed(int code, String error) {
                    // With no listener set, failures are dropped without any report.
                    if (onCardICON != null) {
                        onCardICON.loadicon_fail(code, error);
                    }
                }
            });
        }
    }


    public interface OnCardICON {
        void loacicon_success(CardIconRecelive cardIcon);

        void loadicon_fail(int cerror, String message);
    }
}
