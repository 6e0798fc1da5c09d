package cn.zennelin.detection.faceid;

import android.content.Intent;
import android.os.Bundle;

import cn.obnodex.repaymodel.activity.BaseActivity;
import cn.zennelin.repay.R;

/**
 * Step after the hand-held photo: goes straight on to the scan of the ID card's front (side 0,
 * landscape) and closes itself.
 */
public class MainIninFacepp extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.ac_mainininfacepp;
    }

    @Override
    public void initview() {
        Intent intent = new Intent(this, IDCardScanActivity.class);
        intent.putExtra("side", 0);
        intent.putExtra("isvertical", false);
        startActivity(intent);
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
