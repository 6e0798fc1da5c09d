/*
 * Defines a single flow in which loadurl takes no arguments and the view gets either a url string
 * or a failure code and result string.
 */
package cn.zennelin.repay.manager.mvp;

public interface PushCodeActivityMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void urlLoad(String url);
        void urlLoad_fail(int code, String result);

    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void loadurl();
    }
}
