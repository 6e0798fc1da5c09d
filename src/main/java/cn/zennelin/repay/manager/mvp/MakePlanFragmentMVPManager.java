/*
 * Defines a fragment contract where initMakePlan is the only request. Its outcome arrives through
 * loadMakePlan with a NeedMakePlanReceive list, or through loadMakePlanfail with a code and a
 * message.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.NeedMakePlanReceive;

import java.util.List;

public interface MakePlanFragmentMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void loadMakePlan(List<NeedMakePlanReceive> list);

        void loadMakePlanfail(int code, String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void initMakePlan();
    }
}
