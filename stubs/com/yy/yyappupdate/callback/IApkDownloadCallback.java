// A stand-in for the app-update SDK (its update server cannot be had): the progress and end of an apk download.
package com.yy.yyappupdate.callback;

public interface IApkDownloadCallback {
    void onDownloadStart();

    void onDownloadProgress(long read, long total);

    void onDownloadFinish();

    void onDownloadFailed(int code);
}
