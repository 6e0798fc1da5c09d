/*
 * Adds nothing to MainModel; presenters create it only to call inherited methods such as
 * getSysUser.
 */
package cn.zennelin.repay.model;

import cn.zennelin.repay.manager.mvp.LoginActivityMVPManager;

public class LoginActivityModel extends LoginActivityMVPManager.MainModel {



}
