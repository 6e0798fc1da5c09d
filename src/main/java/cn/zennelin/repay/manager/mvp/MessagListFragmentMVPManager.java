/*
 * Adds a model to the view and presenter pair. requestMessage takes an id and a page number, and
 * the view receives a MessageResult list or a failure. MainModel extends BaseModelAbstract and
 * returns MessageResult lists directly from getnoticeId.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.db.MessageResult;

import java.util.List;

public interface MessagListFragmentMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void message_success(List<MessageResult> list);

        void message_fail(int code,String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void requestMessage(String id,int page);
    }

    abstract class MainModel extends BaseMVPManager.BaseModelAbstract {

        public abstract List<MessageResult> getnoticeId(String type, String ids ,String isClick);
    }
}
