/*
 * Defines a plan-list contract in which LoadPlanType takes a PreviewRequest plus a type string.
 * The view gets either a MakePlanTypeBean list or a failure code and message.
 */
package cn.zennelin.repay.manager.mvp;

import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.zennelin.repay.bean.receive.MakePlanTypeBean;
import cn.zennelin.repay.bean.request.PreviewRequest;

import java.util.ArrayList;
import java.util.List;

public interface MakePlanListActivityMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        /**
         * Hands the view a list of BaseFragment instances built elsewhere; no presenter method
         * declared here returns them directly.
         */
        void addPreviewFragment(ArrayList<BaseFragment> mtitleViews);

        void LoadPlanTypeSuccess(List<MakePlanTypeBean> list);

        void LoadPlanTypefail(int code, String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {
        public abstract void LoadPlanType(PreviewRequest bean, String type);
    }

}
