/*
 * Declares a code list contract: the presenter loads codes by status, copies one and submits one
 * for activation, and each action gets matching success and fail callbacks. The view extends
 * UserCodeFragmentMVPManager.MainView and re-declares its two list callbacks.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.CodeReceive;

import java.util.ArrayList;

public interface BrandnewFragmentMVPManager {

    interface MainView extends UserCodeFragmentMVPManager.MainView{

        /**复制失败*/
        void copy_fail(int code, String message);
        /**复制成功*/
        void copy_success(String result);

        /**加载激活码失败*/
        @Override
        void getCodeListFail(int code, String message);
        /**加载激活码成功*/
        @Override
        void getCodeListSuccess(ArrayList<CodeReceive> result);

        /**激活失败*/
        void setactivationcode_fail(int code, String message);
        /**激活成功*/
        void setactivationcode_success(String message);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView>{

        /**加载激活码列表*/
        protected abstract void getCodeList(int status);

        /**
        * 复制激活码
        * */
        public abstract void copy(String verifyCode);

        /**
         * 激活码充值
         * */
        public abstract void setactivationcode(String verifyCode);
    }
}
