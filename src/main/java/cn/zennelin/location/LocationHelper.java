package cn.zennelin.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位工具: one location client for the app. init sets the listener, start asks for the position,
 * stop ends locating.
 */
public class LocationHelper {
    private static LocationClient client;
    private static BDAbstractLocationListener listener;

    /**
     * Creates the client on the first call; a later call replaces the listener, so results go only
     * to the newest one. Results carry the address (the city).
     */
    public static void init(Context context, BDAbstractLocationListener locationListener) {
        if (client == null) {
            client = new LocationClient(context.getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            client.setLocOption(option);
        }
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
        listener = locationListener;
        client.registerLocationListener(listener);
    }

    /**
     * Starts locating; does nothing before init.
     */
    public static void start() {
        if (client != null) {
            client.start();
        }
    }

    /**
     * Stops locating; does nothing before init.
     */
    public static void stop() {
        if (client != null) {
            client.stop();
        }
    }
}
