/*
 * Hosts one update page as a child fragment inside a full-width dialog that cannot be cancelled,
 * and can swap that page later. newInstance keeps a single static instance until dismiss clears
 * it. initData picks the page from the stored type: UpdateFragmentDialog for CHOICE or any unknown
 * value, and LoadingFragmentDialog for FORCE. It adds that page to fg_group unless a restored page
 * is already there. shift replaces the current page with the page for another type.
 */
package cn.zennelin.repay.view.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.repay.R;
import cn.zennelin.repay.view.dialog.fragment.LoadingFragmentDialog;
import cn.zennelin.repay.view.dialog.fragment.UpdateFragmentDialog;

public class UpdateDialog extends BasicDialog {
    public static final int CHOICE = 1;
    public static final int FORCE = 2;
    private static final String KEY = "type";
    public static final String URL = "url";
    /**
     * Shared across callers: while it is non-null, newInstance ignores its arguments and returns
     * this same instance with its first style and url.
     */
    private static UpdateDialog fragment;
    private String url;
    private Fragment mfragment;

    public static UpdateDialog newInstance(int style, String url) {
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putInt(KEY, style);
            args.putString(URL, url);
            fragment = new UpdateDialog();
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Set here so that back presses and taps outside the dialog cannot close it.
        setCancelable(false);
        return R.layout.dialog_group;
    }

    @Override
    public void initview(View v) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getInt returns 0 when no type was stored, and 0 falls to the default page.
        int type = getArguments().getInt(KEY);
        url = getArguments().getString(URL);
        switch (type) {
            case CHOICE:
                mfragment = UpdateFragmentDialog.newInstance(url);
                break;
            case FORCE:
                mfragment = LoadingFragmentDialog.newInstance(url);
                break;
            default:
                mfragment = UpdateFragmentDialog.newInstance(url);
                break;
        }
        if (savedInstanceState != null) {
            // A restored dialog already holds its restored page; it becomes the one shift() swaps.
            mfragment = getChildFragmentManager().findFragmentById(R.id.fg_group);
        } else if (mfragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fg_group, mfragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Uses the url read in initData, so it must be called after that. After one swap mfragment is
     * null, so a later call finds no page to remove and changes nothing until initData runs again.
     */
    public void shift(int type) {
        Fragment nfragment;
        switch (type) {
            case CHOICE:
                nfragment = UpdateFragmentDialog.newInstance(url);
                break;
            case FORCE:
                nfragment = LoadingFragmentDialog.newInstance(url);
                break;
            default:
                nfragment = UpdateFragmentDialog.newInstance(url);
                break;
        }
        if (nfragment != null && mfragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(mfragment);
            transaction.add(R.id.fg_group, nfragment);
            transaction.commit();
            mfragment = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static reference lets the next newInstance build a fresh dialog with a new
        // style and url.
        fragment = null;
    }

    @Override
    protected int getDialogHeght() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

}
