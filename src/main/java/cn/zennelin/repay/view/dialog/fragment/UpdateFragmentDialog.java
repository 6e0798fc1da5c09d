/*
 * First page of the update dialog: it offers accept and decline buttons and keeps the download url
 * from its arguments. initListener wires the buttons that initview looks up, so it needs initview
 * to have run first. Both buttons act on the parent UpdateDialog: one closes it, the other moves
 * it on to the next page.
 */
package cn.zennelin.repay.view.dialog.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.zennelin.repay.R;
import cn.zennelin.repay.view.dialog.UpdateDialog;

/**
 * 更新下载
 *
 */

public class UpdateFragmentDialog extends BaseFragment implements View.OnClickListener {
    private Button bt_toupdate;
    private Button bt_notoupdate;
    private String url;

    /**
     * The url is stored under the same "url" key that initData reads back.
     */
    public static UpdateFragmentDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        UpdateFragmentDialog fragment = new UpdateFragmentDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_fg_update;
    }

    @Override
    public void initview(View v) {
        this.bt_toupdate = v.findViewById(R.id.bt_toupdate);
        this.bt_notoupdate = v.findViewById(R.id.bt_notoupdate);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the url placed by newInstance; a page created without it gets null here.
        url=getArguments().getString("url");
    }

    @Override
    protected void initListener() {
        bt_toupdate.setOnClickListener(this);
        bt_notoupdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Declining closes the surrounding UpdateDialog. Accepting calls shift(2) on it, so both
        // paths act on the dialog that shows this page.
        switch (v.getId()){
            case R.id.bt_notoupdate:
                ((UpdateDialog) getParentFragment()).dismiss();
                break;
            case R.id.bt_toupdate:
                ((UpdateDialog) getParentFragment()).shift(2);
                break;
        }
    }
}
