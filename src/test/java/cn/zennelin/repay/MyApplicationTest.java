/*
 * Starts the app inside Robolectric and, once the server's answer has been applied, checks the
 * share keys PlatformConfig holds for three platforms.
 */
package cn.zennelin.repay;

import static org.junit.Assert.assertEquals;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyApplicationTest extends ServerTestBase {

    /** The application starts and hands the share keys it fetched from the server to the share service. */
    @Test
    public void startFetchesShareKeys() {
        assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
        // The keys arrive only after an HTTP answer is posted to the main looper, so the test
        // waits for Weibo's entry before reading any of them.
        await(() -> PlatformConfig.getKeys(SHARE_MEDIA.SINA) != null);
        assertEquals(Arrays.asList("stub-wx-appid", "stub-wx-secret"), PlatformConfig.getKeys(SHARE_MEDIA.WEIXIN));
        assertEquals(Arrays.asList("stub-qq-appid", "stub-qq-appkey"), PlatformConfig.getKeys(SHARE_MEDIA.QQ));
        assertEquals("stub-weibo-appkey", PlatformConfig.getKeys(SHARE_MEDIA.SINA).get(0));
    }
}
