/*
 * Prompt to start identity verification. Its texts are set per type by callers such as
 * DialogManager.getRealNameDialog. Its single button dismisses the dialog and then starts the
 * ID-card scan screen from this fragment. The layout decides the size in both directions.
 */
package cn.zennelin.repay.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.detection.faceid.NewIDCardScanActivity;
import cn.zennelin.repay.R;

/**
 * Prompt that leads to NewIDCardScanActivity. Title and button text come from the arguments set in
 * newInstance, so other construction leaves them unset.
 */
public class RealNameDialog extends BasicDialog {
    private Button btConfirmNow;
    /**
     * Argument keys for the title text and the button text.
     */
    private static final String t_key = "tv_name";
    private static final String b_key = "buttonname";
    private TextView tv_title;


    public static RealNameDialog newInstance(String tv_name, String buttonname) {
        Bundle args = new Bundle();
        args.putString(RealNameDialog.t_key, tv_name);
        args.putString(RealNameDialog.b_key, buttonname);
        RealNameDialog fragment = new RealNameDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_real_name;
    }

    @Override
    public void initview(View v) {
        tv_title = v.findViewById(R.id.tv_title);
        btConfirmNow = v.findViewById(R.id.btConfirmNow);
        Bundle args = getArguments();
        // A null argument, such as DialogManager passes for types other than 0 and 3, leaves the
        // TextView empty.
        tv_title.setText(args.getString(RealNameDialog.t_key));
        btConfirmNow.setText(args.getString(RealNameDialog.b_key));
        btConfirmNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(getContext(), NewIDCardScanActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }


    @Override
    protected int getDialogWidth() {
        // Both dimensions wrap their content, so the dialog is exactly as large as its layout.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogHeght() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
