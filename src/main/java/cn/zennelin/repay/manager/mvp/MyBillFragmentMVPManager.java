/*
 * Defines the bill screen contract with two flows, each with its own fail callback. queryall pages
 * through bills by an int page and returns a BillQueryReceive list. detail looks up one order by
 * its number string and returns a DetailReceive.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.BillQueryReceive;
import cn.zennelin.repay.bean.receive.DetailReceive;

import java.util.List;

public interface MyBillFragmentMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void queryall_success(List<BillQueryReceive> list);

        void queryall_fail(int code, String msg);

        void detail_success(DetailReceive bean);

        void detail_fail(int code, String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void queryall(int page);

        public abstract void detail(String orderNum);
    }
}
