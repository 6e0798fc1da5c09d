/*
 * Defines a contract in which every success callback of the view is paired with a fail callback
 * taking a code and a message. update, details, pay and nice report success with an id string.
 * loadUpdateList returns UpdateRBean entries, and creditList and updatemoney feed the older list
 * and money callbacks.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.SysCreditCard;
import cn.zennelin.repay.bean.receive.UpdateRBean;
import cn.zennelin.repay.bean.receive.UserUpdateMoneyBean;

import java.util.ArrayList;

public interface MyUpdateActivityMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        /**
         * Deprecated, like the two updatemoney callbacks below. Yet creditList and updatemoney
         * remain abstract in the presenter, so every implementation still has to declare them.
         */
        @Deprecated
        void success(ArrayList<SysCreditCard> list);

        void fail(int code ,String msg);

        @Deprecated
        void updatemoney_success(UserUpdateMoneyBean bean);

        @Deprecated
        void updatemoney_fail(int code,String msg);

        void update_success(String id);

        void update_fail(int code,String msg);

        void details_success(String id);

        void details_fail(int code,String msg);

        void pay_success(String id);

        void pay_fail(int code,String msg);

        void nice_success(String id);

        void nice_fail(int code,String msg);

        void loadUpdateList_success(ArrayList<UpdateRBean> list);

        void loadUpdateList_fail(int code,String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void creditList();

        public abstract void updatemoney(String money,String password);

        public abstract void update(String money,String content);

        public abstract void details(String id);

        public abstract void pay(String id);

        /**
         * Takes no arguments, unlike details and pay, which each take an id string.
         */
        public abstract void nice();

        public abstract void loadUpdateList();
    }
}
