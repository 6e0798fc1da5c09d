/*
 * Defines a plan-making contract in which LoadPlanType takes all form values as strings. The view
 * receives either a PreviewRequest with a message, or a code and a message on failure.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.request.PreviewRequest;

public interface MakePlanActivityMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void LoadPlanTypeSuccess(PreviewRequest bean, String msg);

        void LoadPlanTypefail(int code, String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {
        public abstract void LoadPlanType(String type, String money, String thedayfor, String chenagefor, String remark);
    }
}
