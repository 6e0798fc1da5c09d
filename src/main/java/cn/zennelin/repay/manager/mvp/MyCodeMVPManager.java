/*
 * Defines a view with callbacks for card lists, money updates, code purchase and payment, and a
 * presenter whose five requests feed them. topay takes the amount as a string, and every fail
 * callback carries a code and a message.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.CodeBuyBean;
import cn.zennelin.repay.bean.receive.SysCreditCard;
import cn.zennelin.repay.bean.receive.UserUpdateMoneyBean;

import java.util.ArrayList;

public interface MyCodeMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void success(ArrayList<SysCreditCard> list);

        void fail(int code ,String msg);

        void updatemoney_success(UserUpdateMoneyBean bean);

        void updatemoney_fail(int code,String msg);

        void repaycode_success(CodeBuyBean bean);

        void repaycode_fail(int code,String msg);

        void purchase_success(String msg);

        void pay_success(String msg);

        void pay_fail(int code,String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void creditList();

        /**
         * Unlike the other requests, this one is protected, so only subclasses or code in this
         * package can call it. Its results arrive through repaycode_success or repaycode_fail.
         */
        protected abstract void repaycode();

        public abstract void topay(String money);

        public abstract void pay();

        public abstract void purchase();
    }
}
