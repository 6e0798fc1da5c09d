package cn.zennelin.detection.live;

import android.content.Intent;
import android.os.Bundle;

import cn.obnodex.repaymodel.activity.BaseActivity;
import cn.obnodex.repaymodel.util.LocImageUtility;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.detection.util.FileUtility;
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
        cameraFile = FileUtility.takePicture(this, 0, TYPE_LIVE);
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
