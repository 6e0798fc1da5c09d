/*
 * Stand-in for the UMeng WeChat callback screen (not the real library): WeChat would return
 * share and login results here; there is no WeChat link in this build, so it closes at once.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
