/*
 * Defines a contract where countdown takes no arguments and the view's loadCodeBitmap receives
 * three strings: content, penalty and value.
 */
package cn.zennelin.repay.manager.mvp;

public interface MyUserActivityMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {
        void loadCodeBitmap(String content,String penalty,String value);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract  void countdown();
    }
}
