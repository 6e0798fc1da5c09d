/*
 * Turns the stored user's authentication status into a display label and passes it, with the
 * user's phone and real name, to the view. When no user is stored, the view gets nothing.
 */
package cn.zennelin.repay.presenter;

import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.manager.mvp.MyUserActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

public class MyUserActivityPresenter extends MyUserActivityMVPManager.MainPresenter {

    @Override
    public void countdown() {
        LoginActivityModel loginActivityModel = new LoginActivityModel();
        SysUser sysUser = loginActivityModel.getSysUser();
        if (sysUser != null) {
            int authStatus = loginActivityModel.getSysUser().getAuthStatus();
            String isValidate = "";
            // Status 1 gives "正在认证中", status 2 gives "已通过", and any other value, 0 included, gives
            // "未通过".
            switch (authStatus) {
                case 1:
                    isValidate = "正在认证中";
                    break;
                case 2:
                    isValidate = "已通过";
                    break;
                default:
                    isValidate = "未通过";
                    break;
            }
            ViewTAG.loadCodeBitmap(sysUser.getExpressPhone(), sysUser.getRealName(), isValidate);
        }
    }
}
