/*
 * Refreshes the stored user's data in two ways: renovate logs in again with the stored phone and
 * decrypted password and hands the server's user record to LoginActivityModel, and
 * renovateUserType rewrites the user type in the local SQLite table. The stored user is read once
 * in the constructor, so both methods act on the user as it was when this object was created.
 * Results of renovate go to a RenvateInterface listener, which must be set before the reply
 * arrives to be called.
 */
package cn.zennelin.repay.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.AESUtil;
import cn.obnodex.repaymodel.util.LogUtil;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.request.ClientLogin;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.model.LoginActivityModel;

/**
 * TODO<更新先关信息>
 */
public class UpdataUtil {

    private RenvateInterface renvateInterface;
    private LoginActivityModel model;
    /**
     * Snapshot taken in the constructor; when it is null, both public methods do nothing.
     */
    private SysUser sysUser;

    public UpdataUtil() {
        this.model = new LoginActivityModel();
        this.sysUser = model.getSysUser();
    }

    public void setRenvateInterface(RenvateInterface renvateInterface) {
        this.renvateInterface = renvateInterface;
    }

    /**
     * 用户信息
     */
    public void renovate() {

        // With no stored user, nothing is sent and the listener is not called.
        if (sysUser != null) {
            final String name = sysUser.getExpressPhone();
            // Can be null when the stored password is empty or decryption throws; the request is
            // still sent with that value.
            final String passwords = getPassWord(sysUser.getExpressPassword());

            ClientLogin bean = new ClientLogin();
            bean.setMobile(name);
            bean.setPassword(passwords);
            HttpHelper.post(RequestUrl.CLIENT_LOGIN, bean, new HttpResponseCallback() {
                @Override
                public void onSuccess(String result) {

                    // This local shadows the field, so the field keeps the old snapshot even after
                    // the model is updated below.
                    SysUser sysUser = JsonUtil.convertJsonToObject(result, SysUser.class);

                    if (sysUser != null) {

                        // Passes the phone and decrypted password that were just used for the
                        // login, together with the server's record.
                        model.setSysUser(name,passwords,sysUser);

                        if (renvateInterface != null) {
                            renvateInterface.renvate_Success("更新成功！");
                        }
                    } else {
                        // A reply that cannot be parsed is reported as failure code 6.
                        onFailed(6, "更新用户信息失败");
                    }
                }

                @Override
                public void onFailed(int code, String error) {
                    if (renvateInterface != null) {
                        renvateInterface.renvate_fail(code, error);
                    }
                }
            });
        }
    }

    /**
     * 独特属性
     * @param context
     */
    public void renovateUserType(Context context,String userId,String userType){
        // Writes only when the id matches the stored user and the type differs. The in-memory
        // snapshot is not changed afterwards, so a repeated call with the same new type writes
        // again.
        if (sysUser != null && sysUser.getUserId().equals(userId) && !sysUser.getUserType().equals(userType)) {
            // Opens message.db at version 2 and sets the usertype column of the sysuser row whose
            // userid matches; the helper is closed straight after the update.
            MySQLiteHelper helper = new MySQLiteHelper(context, "message.db", null, 2);
            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("usertype", userType);
            db.update("sysuser", values, "userid = ?", new String[]{userId});
            helper.close();
        }
    }

    /**
     * 解密
     *
     * @param m_pw
     * @return
     */
    private final String getPassWord(String m_pw) {
        // Returns null for empty input or when AESUtil throws, and the error is only logged; the
        // first two arguments are fixed strings encoded as UTF-8.
        String password = null;
        if (!TextUtils.isEmpty(m_pw)) {
            try {
                password = AESUtil.DecryptAES("AES_SECRET_PLACEHOLDER_1".getBytes("UTF-8"), "AES_SECRET_PLACEHOLDER_2".getBytes("UTF-8"), m_pw.getBytes("UTF-8"));
            } catch (Exception e) {
                LogUtil.e("test-error", e.toString());
            }
        }
        return password;
    }

    public interface RenvateInterface {
        void renvate_Success(String timer);

        void renvate_fail(int cerror, String message);
    }
}
