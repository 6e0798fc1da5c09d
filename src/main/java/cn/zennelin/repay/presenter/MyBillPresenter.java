/*
 * Adds nothing to its MVP base presenter for the bill activity.
 */
package cn.zennelin.repay.presenter;

import cn.zennelin.repay.manager.mvp.MyBillActivityMVPManager;

public class MyBillPresenter extends MyBillActivityMVPManager.MainPresenter {

}
