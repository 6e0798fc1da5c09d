/*
 * Downloads an update package into the app's file directory while a progress bar fills, then
 * checks the package and hands it to the system installer. newInstance puts the url into the
 * arguments. initview reads it and starts the download at once. The download callback drives the
 * bar, and on completion compares the archive's package name and signatures with the installed app
 * before firing an install intent. An empty url, a failed download or a failed check closes the
 * parent UpdateDialog, and the last two also show an error toast.
 */
package cn.zennelin.repay.view.dialog.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.DownLoadFileCallBack;
import cn.obnodex.repaymodel.util.ScreenUtil;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.util.permission.PermissionHelper;
import cn.zennelin.detection.util.FileUtility;
import cn.zennelin.repay.R;
import cn.zennelin.repay.view.dialog.UpdateDialog;

import java.io.File;
import java.util.Arrays;

/**
 * 更新进度条
 *
 */

public class LoadingFragmentDialog extends BaseFragment {
    /**
     * Filled by onDownloading with the callback's progress value as given; the bar's range comes
     * from the layout.
     */
    private ProgressBar pb;
    private String url;

    /**
     * The url goes under the "url" argument key, which initview reads back, so instances must come
     * from here.
     */
    public static LoadingFragmentDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        LoadingFragmentDialog fragment = new LoadingFragmentDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        PermissionHelper hepler = new PermissionHelper();
        hepler.isHavePM(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        return R.layout.dialog_fg_load;
    }

    @Override
    public void initview(View v) {
        this.pb = v.findViewById(R.id.pbDownload);
        url=getArguments().getString("url");
        toDownLoad();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 开始检测下载
     */
    private void toDownLoad() {
        // A null or empty url closes the whole parent dialog without any request.
        if (TextUtils.isEmpty(url)) {
            dismiss();
        } else {
            final String savePath = FileUtility.getFileDir(getContext());
            // For an app name of "Foo" the target is "<files dir>/Foo_apk.apk"; the same name is
            // reused on every update.
            final String filename = ScreenUtil.getAppName(getContext()) + "_apk.apk";
            // Any earlier package with that name is removed first, so the callback writes a new
            // file rather than finding an old one.
            FileUtility.deleteFile(savePath + "/" + filename);
            HttpHelper.downloadFile(url, new DownLoadFileCallBack(savePath, filename) {
                @Override
                public void onComplete(File file) {
                    // A page left behind by a recreated screen has no context; its restored page
                    // downloads again.
                    if (!isAdded()) {
                        return;
                    }
                    // The parent dialog is closed before the check, so it closes whether the
                    // package is accepted or rejected.
                    LoadingFragmentDialog.this.dismiss();
                    // A package that fails the name and signature comparison is deleted and never
                    // offered to the installer.
                    if (!isSignedAsThisApp(LoadingFragmentDialog.this.getContext(), file)) {
                        FileUtility.deleteFile(file.getPath());
                        ToastUtility.showToast("更新错误!");
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri u;
                    // From API 23 the file is exposed through FileProvider under the authority
                    // packageName + ".provider", which the manifest must declare, and read access
                    // is granted to the installer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String authority = LoadingFragmentDialog.this.getContext().getPackageName() + ".provider";
                        u = FileProvider.getUriForFile(LoadingFragmentDialog.this.getContext(), authority,file);
                        // setFlags replaces all flags, so it has to come before addFlags; the
                        // other order would drop the read grant.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }else{
                        u = Uri.fromFile(file);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The APK MIME type routes the intent to the package installer.
                    intent.setDataAndType(u, "application/vnd.android.package-archive");
                    LoadingFragmentDialog.this.getContext().startActivity(intent);
                }

                @Override
                public void onDownloading(int progress) {
                    pb.setProgress(progress);
                }

                @Override
                public void onDownloadFail(int errorMsg) {
                    LoadingFragmentDialog.this.dismiss();
                    ToastUtility.showToast("更新错误!");
                }
            });
        }
    }

    /**
     * Casts the parent fragment to UpdateDialog, so this page must be hosted inside one; any other
     * parent throws ClassCastException.
     */
    private void dismiss(){
        ((UpdateDialog) getParentFragment()).dismiss();
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private static boolean isSignedAsThisApp(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null for a file it can't parse, which counts as a
            // mismatch.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Looking up the app's own package should succeed; a NameNotFoundException is still
            // turned into false below.
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so both sides must list the same
            // signatures in the same order; an archive with one signature equal to the single
            // installed one passes, while an unsigned archive fails.
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
