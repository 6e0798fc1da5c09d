/*
 * Declares what a dialog supplies: its layout resource id, view setup, and data setup from saved
 * state.
 */
package cn.obnodex.repaymodel.widget.view.dialog.interface_dl;

import android.os.Bundle;
import android.view.View;

/**
 * @describe dialog的基本要素
 */

public interface BasicDialogView {

    int getLayoutId();

    void initview(View view);

    void initData(Bundle savedInstanceState);
}
