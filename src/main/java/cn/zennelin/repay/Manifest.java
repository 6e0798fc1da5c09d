/*
 * Mirrors the nesting of android.Manifest so that the app's JPush permission reads as
 * Manifest.permission.JPUSH_MESSAGE.
 */
package cn.zennelin.repay;

/**
 * 模拟{@link android.Manifest}
 */
public final class Manifest {

    public static final class permission {
        /**
         * 极光权限
         */
        public static final String JPUSH_MESSAGE = "cn.zennelin.repay.permission.JPUSH_MESSAGE";
    }
}
