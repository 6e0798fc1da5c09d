/*
 * Supplies shared MVP plumbing: a marker view interface, a presenter base that holds one view
 * between attr and lose, and a model base that reads and writes the logged-in SysUser through
 * LitePal. The login save sets the phone and the encrypted password, then replaces the stored
 * users with this one.
 */
package cn.zennelin.repay.manager.mvp;

import android.content.ContentValues;

import cn.obnodex.repaymodel.util.AESUtil;
import cn.zennelin.repay.MyApplication;
import cn.zennelin.repay.bean.db.SysUser;

import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public interface BaseMVPManager {

    interface BaseViewInterface{}

    abstract class BasePresenterAbstractClass<T extends BaseViewInterface>{

        /**
         * Null until attr runs and null again after lose, so callbacks must check it before use.
         */
        public T ViewTAG;
        protected boolean isLoad = true;

        public void attr(T ViewTAG){
            this.ViewTAG = ViewTAG;
        }

        public void lose(){
            isLoad = false;
            ViewTAG = null;
        }
    }

    abstract class BaseModelAbstract{

        /**
         * Returns the last saved row, or null when none exists or the query throws, since the
         * exception is swallowed.
         */
        public SysUser getSysUser(){
            SysUser sysUser = null;
            try{
                sysUser = DataSupport.findLast(SysUser.class);
            }catch (Exception e){}
            return sysUser;
        }

        /**保存用户信息*/
        public void setSysUser( SysUser sysUser) {
            try {
                List<SysUser> ls = DataSupport.findAll(SysUser.class);
                // Existing rows are removed first so the save leaves one row; if the lookup or
                // delete throws, the user is saved anyway.
                if (ls != null && ls.size() > 0) DataSupport.deleteAll(SysUser.class);
                sysUser.save();
            } catch (Exception e) {
                sysUser.save();
            }
        }

        /**更新用户数据*/
        public void updateUser(Map<String,String> map){
            if (map!=null&&map.size()>0){
                ContentValues values = new ContentValues();
                for (Map.Entry<String,String>  entry : map.entrySet()){
                    values.put(entry.getKey(),entry.getValue());
                }
                // Runs without a condition, so every SysUser row receives these values; the map
                // keys must be column names.
                DataSupport.updateAll(SysUser.class,values);
            }
        }

        /**保存用户信息*/
        public void setSysUser( String UserName, String UserPassword , SysUser sysUser) {
            if (sysUser == null) throw new RuntimeException("SysUser is Null!");
            /**初始化推送*/
            ((MyApplication)MyApplication.getContext()).initJpush(sysUser.getUserId(),sysUser.getMsgTags());

            /**登录手机号*/
            sysUser.setExpressPhone(UserName);
            // A failed encryption leaves the password null, so the user is saved with no stored
            // password.
            String expressPassword = null;
            try {
                /**对密码加密*/
                expressPassword = AESUtil.EncryptAES("IV_PLACEHOLDER__".getBytes("UTF-8"),"KEY_PLACEHOLDER_KEY_PLACEHOLDER_".getBytes("UTF-8"), UserPassword.getBytes("UTF-8"));
            }catch (Exception e){
                // 加密失败时不保存密码
                expressPassword = null;
            }
            /**登录密码*/
            sysUser.setExpressPassword(expressPassword);
            setSysUser(sysUser);
        }


    }
}
