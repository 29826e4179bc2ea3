// A stand-in for the app-update SDK (its update server cannot be had): the end of an apk download; a code other than 200 is a failure.
package com.yy.yyappupdate.callback;

public interface IDownloadApkCallback {
    void onDownloadResult(int code);
}
