/*
 * Declares the view callbacks and presenter operations for adding a credit card. The presenter
 * looks up a card number's bank and type, runs a verification-code countdown, loads the user,
 * calls conPay and submits a card. The view gets a success or fail callback for each request.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.AddCardCodeRecelive;

public interface AddCredActivityMVPManager {

    interface MainView extends BaseMVPManager.BaseViewInterface{
        /**获取到卡种类*/
        void cardNumber_success(String bankName,String cardType);
        /**获取卡类型失败*/
        void cardNumber_fail(int code, String message);
        /**开始验证码倒数*/
        void countStart(String text);
        /**结束验证码倒数*/
        void countFinish(String text);
        /**成功加载用户   (name , phone)*/
        void loadUser(String name, String phone);
        /**摧自己还款成功 , 自己还款计划的id*/
        void conPay_Success(String planId);
        /**摧自己还款失败*/
        void conPay_fail(int code, String message);

        /**添加信用卡成功*/
        void addCard_Success(AddCardCodeRecelive result);
        /**添加信用卡失败*/
        void addCard_fail(int code, String message);
    }

    /**
     * Extends the base presenter, so attr must attach the view before any call, and lose detaches
     * it.
     */
    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView>{

        public abstract void countdown();

        /**刷卡*/
        public abstract void cardNumber(String cardNumber);

        /**掌握用户信息*/
        public abstract void loadUser();

        /**摧自己还款*/
        public abstract void conPay(String cardId, String MoneyCeiling, String amount, String userCardNo);


        /**
         * Success hands the AddCardCodeRecelive result to the view; failure returns a numeric code
         * and a message.
         */
        public abstract void addCard(String cardId, String bankName,String bank ,String sbank , String cardNumber , String phone ,String verify,String userName ,String IdCard);


    }

}
