/*
 * Defines the credit card list contract. creditList fills the view with SysCreditCard entries or
 * reports a failure. deadleCard removes a card by its string id and reports through
 * deletecard_success or deletecard_fail.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.SysCreditCard;

import java.util.ArrayList;

public interface MyCreditCardFragmrntMVPManager {

    interface MainView extends BaseMVPManager.BaseViewInterface {

        void success(ArrayList<SysCreditCard> list);

        void fail(int code ,String msg);

        void deletecard_success(String msg);

        void deletecard_fail(int code,String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void deadleCard(String id);

        public abstract void creditList();
    }
}
