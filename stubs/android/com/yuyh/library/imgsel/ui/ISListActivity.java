/*
 * Stand-in for the yuyh image selector library (not the real library): a screen without views
 * that lets the user pick one picture with the system picker (ACTION_GET_CONTENT, else ACTION_PICK,
 * image/*), crops it with the system crop screen when asked and one exists, copies the result into
 * the app's cache and returns RESULT_OK with its local path in the string-list extra "result".
 * Back or a failure returns RESULT_CANCELED.
 */
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ISListActivity extends Activity {

    public static final String EXTRA_CONFIG = "config";

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;
    private static final String STATE_PICKED = "picked";

    private ISListConfig config;
    /** The picture sent to the crop screen. */
    private Uri picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) config = new ISListConfig.Builder().build();
        if (savedInstanceState != null) {
            picked = savedInstanceState.getParcelable(STATE_PICKED);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
            } catch (ActivityNotFoundException e2) {
                cancel();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PICKED, picked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            cancel();
            return;
        }
        try {
            if (requestCode == REQUEST_PICK) {
                onPicked(data.getData());
            } else if (requestCode == REQUEST_CROP) {
                Bitmap bitmap = data.getParcelableExtra("data");
                if (bitmap != null) {
                    File out = newFile("jpg");
                    OutputStream os = new FileOutputStream(out);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    } finally {
                        os.close();
                    }
                    deliver(out.getAbsolutePath());
                } else {
                    // Some crop screens write the picture to a uri instead of returning it.
                    deliver(copy(data.getData() != null ? data.getData() : picked));
                }
            }
        } catch (IOException e) {
            cancel();
        }
    }

    private void onPicked(Uri uri) throws IOException {
        if (uri == null) {
            cancel();
            return;
        }
        if (config.needCrop) {
            picked = uri;
            Intent crop = new Intent("com.android.camera.action.CROP");
            crop.setDataAndType(picked, "image/*");
            crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            crop.putExtra("crop", "true");
            crop.putExtra("aspectX", config.aspectX);
            crop.putExtra("aspectY", config.aspectY);
            crop.putExtra("outputX", config.outputX);
            crop.putExtra("outputY", config.outputY);
            crop.putExtra("return-data", true);
            try {
                startActivityForResult(crop, REQUEST_CROP);
                return;
            } catch (ActivityNotFoundException e) {
                // No crop screen on this device: the picture is returned as picked.
            }
        }
        deliver(copy(uri));
    }

    /** Copies a picked picture into the cache and returns its path. */
    private String copy(Uri uri) throws IOException {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File out = newFile(ext != null ? ext : "jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot read " + uri);
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) os.write(buffer, 0, n);
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
        return out.getAbsolutePath();
    }

    private File newFile(String ext) throws IOException {
        File dir = new File(getCacheDir(), "imgsel");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        return File.createTempFile("img_", "." + ext, dir);
    }

    private void deliver(String path) {
        ArrayList<String> result = new ArrayList<String>();
        result.add(path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
