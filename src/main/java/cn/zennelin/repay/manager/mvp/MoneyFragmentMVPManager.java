/*
 * Defines the money screen contract with three request flows. initMoney yields a MoneyItemBean
 * list. getnotDrawMoney yields a ToInComeBean or a failure, and share yields a SoftShareResult or
 * a failure.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.adapter.MoneyItemBean;
import cn.zennelin.repay.bean.receive.SoftShareResult;
import cn.zennelin.repay.bean.receive.ToInComeBean;

import java.util.List;

public interface  MoneyFragmentMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void loadMoney(List<MoneyItemBean> list);

        /**
         * userMySteam and dlMySteam carry no data, so which of the two is called is the whole
         * result of toMySteam as far as this contract shows.
         */
        void userMySteam();

        void getnotDrawMoneySuccess(ToInComeBean bean);

        void dlMySteam();

        void getnotDrawMoney_fail(int code, String msg);

        void share_success(SoftShareResult bean);

        void share_fail(int code, String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void initMoney();

        public  abstract  void toMySteam();

        public abstract void share();

        public abstract void getnotDrawMoney();
    }
}
