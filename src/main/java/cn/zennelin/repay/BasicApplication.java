package cn.zennelin.repay;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

/**
 * 应用基类：保存全局Context，初始化数据库
 */
public class BasicApplication extends Application {

    private static Context context;

    /**
     * The Application itself, set at the start of onCreate.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LitePal.initialize(this);
    }
}
