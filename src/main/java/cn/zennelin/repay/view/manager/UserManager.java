/*
 * Drives the real-name and bank-card checks from the SysUser that LoginActivityModel returns.
 * isRealName branches on the auth status: 1 (in progress) and 2 (passed) go on to the bank-card
 * check, and any other value opens the real-name dialog. isCard opens the settle-card screen only
 * when the card status is 0, passing the user's name and ID number. updateBank and updateuser set
 * the card or auth status to 1 and save it, which changes the branch these checks take next time.
 */
package cn.zennelin.repay.view.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.SysUserAuth;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.view.UserAliveSettleCardActivity;
import cn.zennelin.repay.view.dialog.DialogManager;

/**
 * 实名验证
 */
public class UserManager {


    /**
     * 判断是否是实名认证
     */
    public static void isRealName(Context context, FragmentManager manager,boolean isshow){
        LoginActivityModel loginActivityModel = new LoginActivityModel();
        SysUser sysUser = loginActivityModel.getSysUser();
        // With no stored user, nothing happens and no toast is shown.
        if(sysUser != null){
            int authStatus = sysUser.getAuthStatus();
            // Example: authStatus 0 builds the dialog for status 0 and shows it under tag "25".
            // Status 1 always shows a toast, but status 2 shows one only when isshow is true.
            switch (authStatus){
                case 1:
                    ToastUtility.showToast("正在认证中...");
                    isCard(context,sysUser);
                    break;
                case 2:
                    if(isshow){
                        ToastUtility.showToast("您已经通过实名认证.");
                    }
                    isCard(context,sysUser);
                    break;
                default:
                    DialogManager.getRealNameDialog(authStatus).show(manager, "25");
                    break;
            }
        }
    }


    /**
     * 是否有绑定卡 0未绑定
     */
    private static void isCard(Context context,SysUser sysUser){
        LoginActivityModel loginActivityModel = new LoginActivityModel();
        // The card status comes from a fresh read, while the name and ID number come from the
        // sysUser argument.
        SysUser sysUser2 = loginActivityModel.getSysUser();
        int bankCardStatus = sysUser2.getBankCardStatus();
        switch (bankCardStatus){
            // Only status 0 starts the activity; any other value does nothing.
            case 0:
                Intent userAliveSettleCardActivity = new Intent(context, UserAliveSettleCardActivity.class);
                SysUserAuth bean = new SysUserAuth();
                bean.setRealName(sysUser.getRealName());
                bean.setIdCard(sysUser.getIdCard());
                Bundle bundle = new Bundle();
                // The receiving activity has to read the bean under this same key.
                bundle.putSerializable("SettleCardActivity", bean);
                userAliveSettleCardActivity.putExtras(bundle);
                context.startActivity(userAliveSettleCardActivity);
                break;
        }
    }

    public static void updateBank(){
        LoginActivityModel loginActivityModel = new LoginActivityModel();
        SysUser sysUser2 = loginActivityModel.getSysUser();
        // After this, isCard sees a non-zero status and no longer opens the settle-card screen.
        sysUser2.setBankCardStatus(1);
        sysUser2.save();
    }

    public static void updateuser(){
        LoginActivityModel loginActivityModel = new LoginActivityModel();
        SysUser sysUser2 = loginActivityModel.getSysUser();
        // After this, isRealName shows the in-progress toast and goes on to the card check instead
        // of the dialog.
        sysUser2.setAuthStatus(1);
        sysUser2.save();
    }


}
