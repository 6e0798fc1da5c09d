package cn.zennelin.detection.faceid;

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

import com.megvii.idcardquality.bean.IDCardAttr;

import java.io.File;

/**
 * Takes a photo of one side of the ID card with the system camera (extra "side": 0 the front,
 * 1 the back; "isvertical": portrait rather than landscape), compresses and saves it, then opens
 * the screen that shows that side. Without a photo it just closes.
 */
public class IDCardScanActivity extends BaseActivity {

    private int TYPE_IDCARD = 247;

    private int side;

    private File cameraFile;

    @Override
    public int getLayoutId() {
        return R.layout.ac_idcardscan;
    }

    @Override
    public void initview() {
        side = getIntent().getIntExtra("side", 0);
        boolean isvertical = getIntent().getBooleanExtra("isvertical", false);

        // 设置跳转到系统照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置系统相机拍摄照片完成后图片文件的存放地址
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
        intent.putExtra("orientation", isvertical ? 90 : 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);// 将拍摄的照片保存到指定URI

        startActivityForResult(intent, TYPE_IDCARD);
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
        // As on the hand-held step, whether the camera wrote the file decides if processing goes
        // on.
        if (requestCode == TYPE_IDCARD) {
            if (cameraFile == null || !cameraFile.exists()) {
                finish();
                return;
            }

            final BasicDialog dialog = DialogManager.getDialog("正在压缩图片..", true);
            dialog.show(getSupportFragmentManager(), "ds");
            LocImageUtility.getCompressBitmapPath(cameraFile.getPath(), 1, new LocImageUtility.PictureCompress() {
                @Override
                public void CompressPath(String path) {
                    dialog.dismiss();
                    Intent intent;
                    if (side == 0) {
                        PhotoManager.save(IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT, path);
                        intent = new Intent(IDCardScanActivity.this, ShowIDCardFaceActivity.class);
                    } else {
                        PhotoManager.save(IDCardAttr.IDCardSide.IDCARD_SIDE_BACK, path);
                        intent = new Intent(IDCardScanActivity.this, ShowIDCardOppositeActivity.class);
                    }
                    startActivity(intent);
                    IDCardScanActivity.this.finish();
                }
            });
        }
    }
}
