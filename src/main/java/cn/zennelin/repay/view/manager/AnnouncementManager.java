/*
 * Decides whether to show a popup announcement and a scrolling top banner, using init data cached
 * in the static MyApplication.initDataAll field. If that cache is set, the listener is called at
 * once. Otherwise the manager posts a request carrying the app version and device type "1", caches
 * the parsed reply, and calls the listener from the HTTP callback. Each status flag is handled on
 * its own: an empty flag skips its callback, "1" means show, and any other value calls back with
 * show false. Both callbacks receive the same content text.
 */
package cn.zennelin.repay.view.manager;

import android.text.TextUtils;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.CustomUtility;
import cn.zennelin.repay.MyApplication;
import cn.zennelin.repay.bean.receive.InitDataAll;
import cn.zennelin.repay.bean.request.InitGetInitData;
import cn.zennelin.repay.configure.RequestUrl;

/**
 * 公告
 */
public class AnnouncementManager {

    public interface AnnouncementListener {
        /**
         *
         * @param show 是否显示
         * @param conStr 公告内容文字
         */
        public void showDialog(boolean show, String conStr);

        /**
         * Same arguments as showDialog, for the scrolling top text.
         */
        public void showTopTV(boolean show, String conStr);
    }

    /**
     * 保存init下数据
     * @param initData
     */
    public static void setInitDataAll(InitDataAll initData){
        // Writes the shared cache that showAnnouncement checks, so once it is set, later calls
        // skip the network request.
        MyApplication.initDataAll = initData;
    }

    /**
     * 获取init下数据
     */
    private static InitDataAll getInDateAll(){
        return MyApplication.initDataAll;
    }

    /**
     * 公告内容
     */
    public static void showAnnouncement(final AnnouncementListener listener) {
        InitDataAll inData =  getInDateAll();
        if (inData != null) {
            String popstatus = inData.getPopStatus();
            String ScrollStatus = inData.getScrollStatus();
            // Example: popStatus "0" gives showDialog(false, content), while a null or empty
            // popStatus gives no showDialog call at all.
            if (!TextUtils.isEmpty(popstatus)) {
                listener.showDialog(popstatus.equals("1"), inData.getContent());
            }
            if (!TextUtils.isEmpty(ScrollStatus)) {
                listener.showTopTV(ScrollStatus.equals("1"), inData.getContent());
            }
        } else {
            InitGetInitData bean = new InitGetInitData();
            bean.setCurVersion(CustomUtility.getPackageVersion(MyApplication.getContext()));
            bean.setDeviceType("1");
            HttpHelper.post(RequestUrl.INIT_GETINITDATA, bean, new HttpResponseCallback() {
                @Override
                public void onSuccess(String s) {
                    // If parsing yields null, nothing is cached and no callback fires, so the next
                    // call sends the request again.
                    InitDataAll resInit = JsonUtil.convertJsonToObject(s, InitDataAll.class);
                    if(resInit != null){
                        // The cache is filled before the listener is told, so a listener that
                        // calls showAnnouncement again reads the cache.
                        setInitDataAll(resInit);
                        String popstatus = resInit.getPopStatus();
                        String ScrollStatus = resInit.getScrollStatus();
                        if (!TextUtils.isEmpty(popstatus)) {
                            listener.showDialog(popstatus.equals("1"), resInit.getContent());
                        }
                        if (!TextUtils.isEmpty(ScrollStatus)) {
                            listener.showTopTV(ScrollStatus.equals("1"), resInit.getContent());
                        }
                    }
                }

                @Override
                public void onFailed(int i, String s) {

                }
            });
        }

    }


}
