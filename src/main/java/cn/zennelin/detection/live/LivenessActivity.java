package cn.zennelin.detection.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.obnodex.repaymodel.activity.BaseActivity;
import cn.obnodex.repaymodel.util.LocImageUtility;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.detection.util.PhotoManager;
import cn.zennelin.repay.R;
import cn.zennelin.repay.view.dialog.DialogManager;

import com.google.gson.JsonObject;
import com.megvii.livenessdetection.Detector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 活体检测: takes the face picture with the system camera and runs the liveness detector on it.
 * The detector's data (ProvActivity.setStruct) and the best image (PhotoManager.saveLive) go to
 * ProvActivity, started with the outcome as "result" ({"result":"验证成功"} or a failure text);
 * leaving the camera without a picture starts it with PRO_TYPE 1 instead.
 */
public class LivenessActivity extends BaseActivity {

    private int TYPE_LIVE = 248;

    private File cameraFile;

    @Override
    public int getLayoutId() {
        return R.layout.ac_liveness;
    }

    @Override
    public void initview() {
        // 设置跳转到系统照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFile = LocImageUtility.getCameraLocalPath();
        Uri u;
        // From API 23 a content URI is used; the authority must match the FileProvider declared as
        // packageName + ".provider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String authority = getPackageName() + ".provider";
            u = FileProvider.getUriForFile(this, authority, cameraFile);
        } else {
            u = Uri.fromFile(cameraFile);
        }
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);// 将拍摄的照片保存到指定URI

        startActivityForResult(intent, TYPE_LIVE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TYPE_LIVE) {
            return;
        }
        // No picture means the user left the liveness step.
        if (cameraFile == null || !cameraFile.exists()) {
            Intent intent = new Intent(this, ProvActivity.class);
            intent.putExtra(ProvActivity.PRO_TYPE, 1);
            startActivity(intent);
            finish();
            return;
        }

        final BasicDialog dialog = DialogManager.getDialog("正在压缩图片..", true);
        dialog.show(getSupportFragmentManager(), "ds");
        LocImageUtility.getCompressBitmapPath(cameraFile.getPath(), 1, new LocImageUtility.PictureCompress() {
            @Override
            public void CompressPath(String path) {
                dialog.dismiss();
                Detector detector = new Detector(LivenessActivity.this);
                String result;
                if (detector.doDetection(readFile(path))) {
                    ProvActivity.setStruct(detector.getFaceIDDataStruct());
                    PhotoManager.saveLive(path);
                    result = "验证成功";
                } else {
                    result = "验证失败";
                }
                JsonObject json = new JsonObject();
                json.addProperty("result", result);
                Intent intent = new Intent(LivenessActivity.this, ProvActivity.class);
                intent.putExtra("result", json.toString());
                startActivity(intent);
                LivenessActivity.this.finish();
            }
        });
    }

    /**
     * The file's bytes, or null when it can't be read.
     */
    private static byte[] readFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }
}
