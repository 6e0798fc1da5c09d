/*
 * Defines a single flow. getCodeList takes an int type and is protected, so only subclasses or
 * code in this package can call it. Results arrive as a CodeReceive list or a failure code and
 * message.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.CodeReceive;

import java.util.ArrayList;

public interface UserCodeFragmentMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void getCodeListSuccess(ArrayList<CodeReceive> list);

        void getCodeListFail(int code,String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        protected abstract void getCodeList(int type);
    }
}
