/*
 * Loads the details of one item by id, and deletes a card for the logged-in user. The detail reply
 * is parsed into DetailsBean and given the stored user's real name before the view sees it. The
 * delete request carries the user id, access token and card id. Callbacks reach the view only
 * while isLoad is set.
 */
package cn.zennelin.repay.presenter;

import android.text.TextUtils;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.receive.DetailsBean;
import cn.zennelin.repay.bean.request.CreditDeleteCard;
import cn.zennelin.repay.bean.request.DetailsPlanInfo;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.DetailsPlanInfoActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

public class DetailsPlanInfoActivityPresenter extends DetailsPlanInfoActivityMVPManager.MainPresenter {
    /**
     * getSysUser() is called on each use rather than cached, so the user id, token and name are
     * read at request time.
     */
    LoginActivityModel model = new LoginActivityModel();

    @Override
    public void loadDetails(String id) {
        // A null or empty id sends nothing, and no callback fires.
        if (!TextUtils.isEmpty(id)) {
            DetailsPlanInfo detailsPlanInfo = new DetailsPlanInfo();
            detailsPlanInfo.setId(id);
            HttpHelper.post(RequestUrl.Detail, detailsPlanInfo, new HttpResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    DetailsBean detailsBean = JsonUtil.convertJsonToObject(result, DetailsBean.class);
                    // Parsing happens before the isLoad check, but nothing reaches the view while
                    // isLoad is false. A null parse becomes failure 258 through onFailed.
                    if (isLoad) {
                        if (null != detailsBean) {
                            // The displayed name comes from the stored user and replaces whatever
                            // name the parsed reply held.
                            detailsBean.setName(model.getSysUser().getRealName());
                            ViewTAG.loadDetailsSuccess(detailsBean);
                        } else {
                            onFailed(258, "暂时没有详情");
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    if (isLoad) {
                        ViewTAG.loadDetailsFail(errorCode, message);
                    }
                }
            });
        }
    }

    @Override
    public void deadleCard(String cardid) {
        // The cardid is sent as given, with no empty check.
        CreditDeleteCard creditDeleteCard = new CreditDeleteCard();
        creditDeleteCard.setUserId(model.getSysUser().getUserId());
        creditDeleteCard.setToken(model.getSysUser().getAccessToken());
        creditDeleteCard.setCardId(cardid);
        HttpHelper.post(RequestUrl.CREDIT_DELETECARD, creditDeleteCard, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (isLoad) {
                    ViewTAG.deletecard_success(result);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (isLoad) {
                    ViewTAG.deletecard_fail(errorCode, message);
                }
            }
        });
    }
}
