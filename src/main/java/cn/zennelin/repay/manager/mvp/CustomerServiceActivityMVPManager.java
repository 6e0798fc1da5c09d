/*
 * Declares a support contacts contract: requestservice returns manager and service lists plus a QQ
 * string, or a code and a message. toQQ takes a key, and toPhone takes a phone number together
 * with a Context.
 */
package cn.zennelin.repay.manager.mvp;

import android.content.Context;

import cn.zennelin.repay.bean.receive.CustomerServiceBean;

import java.util.List;

public interface CustomerServiceActivityMVPManager {

    interface MainView extends BaseMVPManager.BaseViewInterface{

        /**加载列表信息 成功*/
        void requestservice_success(List<CustomerServiceBean> managers, List<CustomerServiceBean> services, String qq);
        /**加载列表信息 失败*/
        void requestservice_fail(int code, String message);

    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView>{

        /**加载客服列表*/
        public abstract void requestservice();
        /**tiao zhuan qq*/
        public abstract void toQQ(String key);
        /**tiao zhuan phone*/
        public abstract void toPhone(String phone, Context context);

    }
}
