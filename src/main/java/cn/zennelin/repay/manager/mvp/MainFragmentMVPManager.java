/*
 * Declares the contract between the main screen's view and its presenter. MainPresenter is typed
 * to this MainView, so an implementation reports results through its callbacks. Icons, photos,
 * plans to make, my plan and location each have a success callback. Photos, plans to make and my
 * plan also have a fail callback that carries a code and a message.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.adapter.MainIconBean;
import cn.zennelin.repay.bean.adapter.MainPhotoBean;
import cn.zennelin.repay.bean.adapter.MainWebUrl;
import cn.zennelin.repay.bean.adapter.PlanBean;
import cn.zennelin.repay.bean.receive.NeedMakePlanReceive;

import java.util.List;

public interface MainFragmentMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {
        void loadIcon(List<MainIconBean> list);

        void carousalPhoto();

        void loadPhoto(List<MainPhotoBean> list);

        void loadMakePlan(List<NeedMakePlanReceive> list);

        void loadMyPlan(PlanBean bean);

        void location_success(String content);

        void loadMyPlanfail(int code, String msg);

        void loadPhotofail(int code, String msg);

        void loadMakePlanfail(int code, String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {
        public abstract void initIcon(List<MainWebUrl> list);

        public abstract void carousalPhoto();

        public abstract void initPhoto();

        /**
         * carousalPhoto is paired with this stop request, so an implementation that starts a
         * repeating carousel needs both calls.
         */
        public abstract void stopcarousalPhoto();

        public abstract void initMakePlan();

        public abstract void location();

        public abstract void initMyPlan();
    }
}
