package cn.obnodex.repaymodel.fragment.interface_fg;

import android.os.Bundle;
import android.view.View;

/**
 * Fragment setup callbacks: the layout id, view lookup on the inflated view, then data.
 */
public interface BasicFragment {
    /**
     * 设置布局文件
     */
    int getLayoutId();

    /**
     * 查找layout里面的控件
     * @param v
     */
    void initview(View v);

    /**
     * 逻辑操作
     * @param savedInstanceState
     */
    void initData(Bundle savedInstanceState);

}
