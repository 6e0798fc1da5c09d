/*
 * Base application that wraps third-party SDK setup for subclasses to call. It provides JPush
 * alias and tag registration followed by init, the share SDK's QQ, WeChat and Weibo keys, and
 * Bugly crash reporting with the app's version and package name. onCreate here adds nothing beyond
 * BasicApplication, so no SDK starts until a subclass invokes these protected methods.
 */
package cn.zennelin.repay;

import android.text.TextUtils;

import cn.obnodex.repaymodel.util.CustomUtility;
import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * 加载第三方服务
 */
public class ThirdPartyApplication extends BasicApplication {

    /**
     * bugly id
     */
    private final String bugly = "YOUR_BUGLY_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /***
     * 初始化极光
     *
     * @param alins   别名
     * @param isDebug isDebug
     * @param tag     标签
     */
    protected void initJpush(String alins, boolean isDebug, String... tag) {
        Set<String> set_String = null;
        // Alias and tag calls each draw their own sequence number in the range [0, 300000).
        Random random = new Random();
        // An empty or null alias skips alias registration; tags are still handled.
        if (!TextUtils.isEmpty(alins)) {
            JPushInterface.setAlias(getContext(), random.nextInt(300000), alins);
        }
        if (tag != null && tag.length > 0) {
            // The HashSet drops duplicate tags, e.g. {"a", "a", "b"} is sent as {"a", "b"}.
            set_String = new HashSet<String>();
            for (String s : tag) {
                set_String.add(s);
            }
        }
        if (set_String != null && set_String.size() > 0) {
            JPushInterface.setTags(getContext(), random.nextInt(300000), set_String);
        }
        // Debug mode and init run after the alias and tag calls, whether or not either call was
        // made.
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(getContext());
    }

    /**
     * 初始化微信，qq
     */
    protected void initShare(String QQId, String QQkey, String WXID, String WXSE, boolean isDeBug) {
        // The share API is obtained before the platform keys are set, and the debug flag applies
        // to the whole share SDK.
        UMShareAPI.get(this);
        Config.DEBUG = isDeBug;

        PlatformConfig.setWeixin(WXID, WXSE);
        PlatformConfig.setQQZone(QQId, QQkey);

    }

    /***
     * 初始化微博
     *
     * @param WBKEY sinakey
     * @param WBSE  sinase
     * @param WBR   sinaR
     */
    protected void initShare(String WBKEY, String WBSE, String WBR) {
        PlatformConfig.setSinaWeibo(WBKEY, WBSE, WBR);
    }

    /**
     * 初始化bugly
     *
     * @param isbug isbug
     */
    protected void initCrash(boolean isbug) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getContext());
        // The crash reports carry the installed package version read by CustomUtility.
        strategy.setAppVersion(CustomUtility.getPackageVersion(getApplicationContext()));
        strategy.setAppPackageName(getPackageName());
        // isbug is passed as Bugly's debug flag alongside the fixed app id field.
        CrashReport.initCrashReport(getApplicationContext(), bugly, isbug, strategy);

    }

    protected void setBuglyTAG(String tag) {
        // Whatever string is given, null included, goes to the crash reporter as the user id.
        CrashReport.setUserId(tag);
    }
}
