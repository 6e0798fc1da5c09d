/*
 * Defines two independent flows, each with its own success and fail callback. toPreview turns a
 * PreviewRequest into a MakePlanBean. excpayment sends the plan id, price and pay password as
 * strings and gets only a message string back.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.request.MakePlanBean;
import cn.zennelin.repay.bean.request.PreviewRequest;

public interface MakePlanListFragmentMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void toPreview_Success(MakePlanBean bean);

        void toPreview_fail(int code, String msg);

        void excpayment_success(String msg);

        void excpayment_fail(int code, String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void toPreview(PreviewRequest bean);

        public abstract void excpayment(String planId, String planPrice, String payPassword);
    }
}
