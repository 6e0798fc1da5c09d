/*
 * Supplies the "my" screen: three fixed menu lists, the avatar, the nickname, the user-type label
 * and icon, avatar upload, and an update check. The user comes from one LoginActivityModel created
 * in the constructor and is read again on each call. The menu and local-data methods answer the
 * view right away, while the network methods answer later in HttpHelper callbacks. An update-check
 * response is stored in AnnouncementManager and then handed to isdownloadapk, which picks between
 * a toast, an optional download and a forced download.
 */
package cn.zennelin.repay.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.loadimage.ImageLoadHelper;
import cn.obnodex.repaymodel.net.okhttp3.EncryptUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.MyBean;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.InitDataAll;
import cn.zennelin.repay.bean.receive.UserTYpeNameReceive;
import cn.zennelin.repay.bean.request.ClientUploadAvatar;
import cn.zennelin.repay.bean.request.InitGetInitData;
import cn.zennelin.repay.bean.request.MyRequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MyFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.view.manager.AnnouncementManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFragentPresenter extends MyFragmentMVPManager.MainPresenter {

    //登陆相关Model
    private LoginActivityModel model ;

    public MyFragentPresenter() {
        model = new LoginActivityModel();
    }

    /**
     * 用户相关列表信息
     */
    @Override
    public void initUserList() {
        // Each entry carries an empty Intent, so the menu builds these rows without any navigation
        // target attached here. The view receives the list in insertion order.
        List<MyBean> ls = new ArrayList<MyBean>();
        ls.add(new MyBean(R.mipmap.wd_renzhengzhongxin, "认证中心", new Intent()));
        ls.add(new MyBean(R.mipmap.wd_zhanghaozhongxin, "帐号中心", new Intent()));
        ((MyFragmentMVPManager.MainView)ViewTAG).loadUserList(ls);
    }

    /**
     * 我的相关列表信息
     */
    @Override
    public void initMyList() {
        List<MyBean> ls = new ArrayList<MyBean>();
        ls.add(new MyBean(R.mipmap.wd_wodekabao, "我的卡包", new Intent()));
        ls.add(new MyBean(R.mipmap.wd_wodemabao, "我的码包", new Intent()));
        ls.add(new MyBean(R.mipmap.wd_wodequanbao, "我的券包", new Intent()));
        ls.add(new MyBean(R.mipmap.wd_wodeshouyi, "我的收益", new Intent()));
        ls.add(new MyBean(R.mipmap.wd_wodezhangdan, "我的账单", new Intent()));
        ((MyFragmentMVPManager.MainView)ViewTAG).loadMyList(ls);
    }

    /**
     * 系统管理
     */
    @Override
    public void initSystemList() {
        List<MyBean> ls = new ArrayList<MyBean>();
        ls.add(new MyBean(R.mipmap.wd_guanyuwomen, "关于我们", new Intent()));
        ls.add(new MyBean(R.mipmap.wd_xitongshezhi, "系统设置", new Intent()));
        ls.add(new MyBean(R.mipmap.wd_banbenshengji, "版本升级", new Intent()));
        ((MyFragmentMVPManager.MainView)ViewTAG).loadSystemList(ls);
    }

    /**
     * 加载显示头像
     */
    @Override
    public void loadHeadSculpture() {
        //获取SysUser
        SysUser sysUser = model.getSysUser();
        // With no stored user, neither view method is called and the avatar is left unchanged. A
        // user with an empty avatar URL gets the fail callback.
        if (sysUser != null) {
            String url = sysUser.getAvatar();
            if (!TextUtils.isEmpty(url)) {
                ViewTAG.loadHeadSculptureSuccess(url);
            } else {
                ViewTAG.loadHeadSculpturefail();
            }
        }
    }

    /**
     * 获取初始化数据 检测版本更新
     */
    @Override
    public void loadInitData(final String version) {
        InitGetInitData bean = new InitGetInitData();
        bean.setCurVersion(version);
        // The device type is sent as the fixed string "1" alongside the version the caller passes
        // in.
        bean.setDeviceType("1");
        HttpHelper.post(RequestUrl.INIT_GETINITDATA, bean, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                InitDataAll initDataAll = JsonUtil.convertJsonToObject(result, InitDataAll.class);
                if (isLoad) {
                    if (initDataAll != null) {
                        // The parsed data is stored before the status is acted on, so it is
                        // available to other screens even if no download follows.
                        AnnouncementManager.setInitDataAll(initDataAll);
                        isdownloadapk(initDataAll.getUrl(), initDataAll.getStatus());
                    }
                }
            }
            // Failures are ignored, so a failed update check leaves the screen unchanged.
            @Override
            public void onFailed(int status, String message) {
            }
        });
    }

    /**
     * 头像图片显示
     */
    @Override
    public void loadInitData(ImageView version) {
        SysUser sysUser = model.getSysUser();
        // Unlike loadHeadSculpture, this does not check for a null user before reading the avatar.
        String url = sysUser.getAvatar();
        if (!TextUtils.isEmpty(url)) {
            ImageLoadHelper.loadImage(version.getContext(), version, url);
        }
    }

    /**
     *  加载名称
     */
    @Override
    public void loadName() {
        SysUser sysUser = model.getSysUser();
        String name = sysUser.getNickName();
        if (TextUtils.isEmpty(name)) {
            // An empty or null nickname is shown as this placeholder rather than left blank.
            name = "未命名";
        }
        ViewTAG.setName(name);
    }

    /**
     * 获取用户身份类型
     */
    @Override
    public void setVersonName() {
        SysUser sysUser = model.getSysUser();
        MyRequest myRequest = new MyRequest();
        myRequest.setUserId(sysUser.getUserId());
        myRequest.setUserType(sysUser.getUserType());
        HttpHelper.post(RequestUrl.UTYPENAME, myRequest, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                UserTYpeNameReceive ls = JsonUtil.convertJsonToObject(result, UserTYpeNameReceive.class);
                // Guards on ViewTAG being non-null instead of isLoad. Failures in onFailed are
                // ignored.
                if (ls != null && ViewTAG!=null)
                    ViewTAG.setVersonName(ls.getUserTypeName());
            }

            @Override
            public void onFailed(int status, String message) {

            }
        });

    }

    @Override
    public void update(final String path) {
        SysUser sysUser = model.getSysUser();
        ClientUploadAvatar clientUploadAvatar=new ClientUploadAvatar();
        clientUploadAvatar.setUserId(sysUser.getUserId());
        clientUploadAvatar.setToken(sysUser.getAccessToken());
        // EncryptUtil.changeValue turns the request bean into a key/value map, because post_file
        // takes form fields as a map rather than a bean.
        HashMap<String, Object> data= EncryptUtil.changeValue(clientUploadAvatar);
        //用来存储图片文件的
        HashMap<String, String> mapFile = new HashMap<String, String>();

        // The file map holds only the local path under the key "filePath"; HttpHelper.post_file is
        // given both maps.
        mapFile.put("filePath",path);

        HttpHelper.post_file(RequestUrl.CLIENT_UPLOADAVATAR, data, mapFile, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The local path is echoed back with the server response, so the view can show the
                // chosen image without reloading it.
                if (ViewTAG!=null)
                    ViewTAG.update_Photo_success(path,result);
            }
            @Override
            public void onFailed(int status, String message) {
                if (ViewTAG!=null) {
                    ViewTAG.update_Photo_fail(message);
                }
            }
        });
    }

    /**
     *   设置所属等级置头像的icon
     */
    @Override
    public void userstatus(ImageView imageView){
        SysUser sysUser = model.getSysUser();
        String type = sysUser.getUserType();
        // Each known type string picks a dedicated icon. For example, "21" selects erjidailishang,
        // while "11" and any unlisted type both get putonghuiyuan.
        if (type.equals("11")) {
            imageView.setImageResource(R.mipmap.putonghuiyuan);
        } else if (type.equals("12")) {
            imageView.setImageResource(R.mipmap.tiyandaili);
        } else if (type.equals("20")) {
            imageView.setImageResource(R.mipmap.sanjidailishang);
        } else if (type.equals("21")) {
            imageView.setImageResource(R.mipmap.erjidailishang);
        } else if (type.equals("22")) {
            imageView.setImageResource(R.mipmap.yijidailishang);
        }else{
            imageView.setImageResource(R.mipmap.putonghuiyuan);
        }
    }

    //是否升级版本或者强制升级版本
    public void isdownloadapk(String url, int type) {
        // Status 0 shows a toast, 1 requests an optional download and 2 a forced one. Any other
        // status does nothing.
        switch (type) {
            case 0:
                ToastUtility.showToast("已是最新版本，不需要更新.");
                break;
            //可升级版本
            case 1:
                ViewTAG.downLoadApk(url, false);
                break;
            //强制升级版本
            case 2:
                ViewTAG.downLoadApk(url, true);
                break;
        }
    }
}
