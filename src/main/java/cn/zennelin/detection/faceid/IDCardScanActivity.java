package cn.zennelin.detection.faceid;

import android.content.Intent;
import android.os.Bundle;

import cn.obnodex.repaymodel.activity.BaseActivity;
import cn.obnodex.repaymodel.util.LocImageUtility;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.detection.util.FileUtility;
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

        cameraFile = FileUtility.takePicture(this, isvertical ? 90 : 0, TYPE_IDCARD);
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
