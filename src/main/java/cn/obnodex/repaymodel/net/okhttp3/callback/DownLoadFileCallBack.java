package cn.obnodex.repaymodel.net.okhttp3.callback;

import java.io.File;

/**
 * Answer of HttpHelper.downloadFile, delivered on the main thread. The file is written to
 * savePath/fileName.
 */
public abstract class DownLoadFileCallBack {

    private final String savePath;
    private final String fileName;

    public DownLoadFileCallBack(String savePath, String fileName) {
        this.savePath = savePath;
        this.fileName = fileName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getFileName() {
        return fileName;
    }

    public abstract void onComplete(File file);

    /**
     * progress: 0 to 100.
     */
    public abstract void onDownloading(int progress);

    /**
     * errorMsg: -1 transport or write error, else the HTTP status.
     */
    public abstract void onDownloadFail(int errorMsg);
}
