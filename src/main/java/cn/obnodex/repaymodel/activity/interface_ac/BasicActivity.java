/*
 * Hooks that the base screens call in order: the layout id, view binding, then the two initData
 * steps.
 */
package cn.obnodex.repaymodel.activity.interface_ac;

import android.os.Bundle;

public interface BasicActivity {
    /**
     * 设置layout前，可以为窗口设置一些特性
     * 设置布局文件
     */
    int getLayoutId();

    /**
     * 查找layout里面的控件
     */
    void initview();

    /**
     * 逻辑操作
     *
     * @param savedInstanceState
     */
    void initData(Bundle savedInstanceState);

    /**
     * 调用逻辑
     */
    void initData();
}
