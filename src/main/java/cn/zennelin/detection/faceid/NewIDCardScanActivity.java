/*
 * Opens the system camera as soon as the screen sets up, compresses the photo it takes, and moves
 * on to MainIninFacepp. initview picks the target file, wraps it in a Uri and starts the capture
 * for a result. onActivityResult then checks that the file exists, shows a progress dialog while
 * LocImageUtility compresses it, and in the callback passes the compressed path to
 * PhotoManager.saveman, dismisses the dialog, starts the next screen and finishes. cameraFile is
 * the state carried between the two steps, so initview must run before any result arrives.
 */
package cn.zennelin.detection.faceid;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.obnodex.repaymodel.activity.BaseActivity;
import cn.obnodex.repaymodel.util.LocImageUtility;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.detection.util.FileUtility;
import cn.zennelin.detection.util.PhotoManager;
import cn.zennelin.repay.R;
import cn.zennelin.repay.view.dialog.DialogManager;

import java.io.File;

public class NewIDCardScanActivity extends BaseActivity {

    /**
     * Request code that ties the camera result back to this capture in onActivityResult.
     */
    private int TYPE_SETTLE = 244;

    /**
     * Path of the last compressed image; it is deleted before the next compression replaces it.
     */
    private String settlePicture;

    private File cameraFile;

    private String settlePicturePath;
    @Override
    public int getLayoutId() {
        return R.layout.ac_newidcard ;
    }

    @Override
    public void initview() {
        // 设置跳转到系统照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE );
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        cameraFile = LocImageUtility.getCameraLocalPath();
        // 将File对象转换为Uri并启动照相程序

        Uri u;
        // From API 23 on, the file is shared through FileProvider as a content Uri. The authority
        // is the package name plus ".provider", which must match a provider declared in the
        // manifest or getUriForFile throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String authority = getPackageName() + ".provider";
            u = FileProvider.getUriForFile(this, authority, cameraFile);
        } else {
            // Before API 23, a plain file Uri is handed to the camera.
            u = Uri.fromFile(cameraFile);
        }
        intent.putExtra("orientation", 0);
        // With EXTRA_OUTPUT set, the camera writes the full image to cameraFile instead of
        // returning a thumbnail in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT , u );// 将拍摄的照片保存到指定URI

        startActivityForResult(intent, TYPE_SETTLE );
    }

    @Override
    public void initData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data );
        // Only the request code is matched. Whether a photo was taken is judged by the file
        // existing, so if no file exists the method returns and nothing more happens.
        if (requestCode == TYPE_SETTLE ) {
            String picturePath = cameraFile.getPath();
            File f = new File(picturePath);
            if (!f.exists())
                return;
            settlePicturePath = picturePath;

            if (!TextUtils.isEmpty(settlePicture))
                FileUtility.deleteFile(settlePicture);

            // The dialog stays up until the compression callback dismisses it.
            final BasicDialog dialog = DialogManager.getDialog("正在压缩图片..", true );
            dialog.show(getSupportFragmentManager(), "ds" );
            LocImageUtility.getCompressBitmapPath(settlePicturePath, 1, new LocImageUtility.PictureCompress() {
                @Override
                public void CompressPath(String path) {
                    // The new path is kept in settlePicture so the next capture can delete it.
                    // Finishing after startActivity keeps the back button from returning to this
                    // screen.
                    settlePicture=path;
                    PhotoManager.saveman(path);
                    dialog.dismiss();
                    Intent intent=new Intent(NewIDCardScanActivity.this, MainIninFacepp.class);
                    startActivity(intent);
                    NewIDCardScanActivity.this.finish();
                }
            });
        }

    }
}
