/*
 * Fetches the logged-in user's credit card list and deletes a card by id. Each request carries the
 * user id and access token read from the LoginActivityModel built in the constructor, and is
 * posted through HttpHelper with an asynchronous callback. Results reach the view only while the
 * inherited isLoad flag is true. A missing or empty card list is turned into a failure with status
 * 258 and a prompt, so the view shows "no cards" through its fail path.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.receive.SysCreditCard;
import cn.zennelin.repay.bean.request.CardListResult;
import cn.zennelin.repay.bean.request.CreditDeleteCard;
import cn.zennelin.repay.bean.request.CreditList;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MyCreditCardFragmrntMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.ArrayList;

/**
 * 信用卡列表
 */
public class MyCreditCardFragmentPresenter extends MyCreditCardFragmrntMVPManager.MainPresenter {

    /**
     * Created once per presenter and read again on every request, so each call sends the user id
     * and token current at that moment.
     */
    private LoginActivityModel model;

    public MyCreditCardFragmentPresenter() {
        model = new LoginActivityModel();
    }

    /**
     * 信用卡列表
     */
    @Override
    public void creditList() {
        CreditList creditList = new CreditList();
        creditList.setUserId(model.getSysUser().getUserId());
        creditList.setToken(model.getSysUser().getAccessToken());
        HttpHelper.post(RequestUrl.CREDIT_LIST, creditList, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                CardListResult resultBean = JsonUtil.convertJsonToObject(result, CardListResult.class);
                // The response is parsed before this check, but the view is touched only while
                // isLoad holds.
                if (isLoad) {
                    if (resultBean != null) {
                        ArrayList<SysCreditCard> list = resultBean.getListItems();
                        // A null list and an empty list are handled the same way as a missing
                        // bean, for example a response whose list has zero items.
                        if (list != null && list.size() > 0) {
                            ViewTAG.success(resultBean.getListItems());
                        } else {
                            // Calling this callback's own onFailed reuses its isLoad check and the
                            // view's fail method, so an empty result looks like any other failure
                            // to the view.
                            onFailed(258, "您还未添加信用卡，点击右上角新增添加吧");
                        }
                    } else {
                        onFailed(258, "您还未添加信用卡，点击右上角新增添加吧");
                    }
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (isLoad) {
                    ViewTAG.fail(status, message);
                }
            }
        });
    }

    /**
     * 删除信用卡
     */
    @Override
    public void deadleCard(String cardid) {
        CreditDeleteCard creditDeleteCard = new CreditDeleteCard();
        creditDeleteCard.setUserId(model.getSysUser().getUserId());
        creditDeleteCard.setToken(model.getSysUser().getAccessToken());
        creditDeleteCard.setCardId(cardid);

        HttpHelper.post(RequestUrl.CREDIT_DELETECARD, creditDeleteCard, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (isLoad) {
                    // The raw response string is passed to the view unparsed, so the view decides
                    // what a successful delete body means.
                    ViewTAG.deletecard_success(result);
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (isLoad) {
                    ViewTAG.deletecard_fail(status, message);
                }
            }
        });
    }
}
