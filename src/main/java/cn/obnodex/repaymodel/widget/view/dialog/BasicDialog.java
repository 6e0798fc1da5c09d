package cn.obnodex.repaymodel.widget.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.obnodex.repaymodel.widget.view.dialog.interface_dl.BasicDialogView;

/**
 * @describe dialog基类：onCreateView 依次调用 initview、initData、initListener；
 * 窗口的宽高和位置在 onStart 中设置。
 */
public abstract class BasicDialog extends DialogFragment implements BasicDialogView {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initview(view);
        initData(savedInstanceState);
        initListener();
        return view;
    }

    protected void initListener() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = getDialogWidth();
            attributes.height = getDialogHeght();
            initLayoutParams(attributes);
            window.setAttributes(attributes);
        }
    }

    /**
     * Window position; centred unless a subclass says otherwise. Width and height are already set.
     */
    protected void initLayoutParams(WindowManager.LayoutParams attributes) {
        attributes.gravity = Gravity.CENTER;
    }

    /**
     * Window height in px, or a ViewGroup.LayoutParams constant.
     */
    protected abstract int getDialogHeght();

    /**
     * Window width in px, or a ViewGroup.LayoutParams constant.
     */
    protected abstract int getDialogWidth();

    /**
     * Does nothing on an instance that was never shown (it has no FragmentManager).
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }
}
