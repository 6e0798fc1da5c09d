/*
 * Notice dialog whose text arrives through the fragment arguments set in newInstance. It shows the
 * text and can be closed only with its button. It is half the window height and three quarters of
 * its width.
 */
package cn.zennelin.repay.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.ScreenUtil;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.repay.R;

public class NoticeDialog extends BasicDialog {

    private Button btKnowNotice;

    private static final String content = "content";
    private TextView tvContentShow;

    public static NoticeDialog newInstance(String text) {
        Bundle args = new Bundle();
        args.putString(NoticeDialog.content, text);
        NoticeDialog fragment = new NoticeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_public_notice;
    }

    @Override
    public void initview(View v) {
        tvContentShow = v.findViewById(R.id.tvContentShow);
        btKnowNotice = v.findViewById(R.id.btKnowNotice);
        // Requires construction through newInstance; otherwise getArguments returns null and this
        // line throws.
        tvContentShow.setText(getArguments().getString(NoticeDialog.content));
        btKnowNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDialog.this.dismiss();
            }
        });
        // The back key and taps outside the dialog no longer close it, so the button is the only
        // way out.
        setCancelable(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getDialogHeght() {
        // Half of the window height; for example, 1920 pixels gives 960. The width is three
        // quarters, so 1080 pixels gives 810.
        return ScreenUtil.getWindowHeight(getContext()) * 1 / 2;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.getWindowWidth(getContext()) * 3 / 4;
    }
}
