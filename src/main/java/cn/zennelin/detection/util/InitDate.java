package cn.zennelin.detection.util;

import android.content.Context;
import android.os.Handler;

import com.megvii.licensemanager.Manager;

/**
 * Asks the Face++ licence service for the liveness SDK licence before liveness detection.
 */
public class InitDate {

    /**
     * Runs the licence request off the main thread and answers through the handler: what 1 when a
     * licence is granted, what 2 when it is refused.
     *
     * @param uuid the id the licence is asked for
     */
    public void netWorkWarranty(Context context, final String uuid, final Handler handler) {
        final Manager manager = new Manager(context.getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The answer is the licence's expiry time; 0 (or a past time) is a refusal.
                long expiry = manager.takeLicenseFromNetwork(uuid);
                if (expiry > System.currentTimeMillis()) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }
}
