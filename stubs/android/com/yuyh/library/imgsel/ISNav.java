/*
 * Stand-in for the yuyh image selector library (not the real library): opens the picker
 * (ui.ISListActivity). The result comes back to the caller's onActivityResult with RESULT_OK and
 * the local file path of the picture in the string-list extra "result".
 */
package com.yuyh.library.imgsel;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {

    private static ISNav instance;

    public static synchronized ISNav getInstance() {
        if (instance == null) instance = new ISNav();
        return instance;
    }

    /** No effect: the system picker shows the pictures itself, so no loader is needed. */
    public void init(ImageLoader imageLoader) {
    }

    public void toListActivity(Fragment source, ISListConfig config, int requestCode) {
        Intent intent = new Intent(source.getContext(), ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
        source.startActivityForResult(intent, requestCode);
    }
}
