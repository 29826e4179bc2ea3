// A stand-in for the app-update SDK (its update server cannot be had): the result of installing the downloaded apk.
package com.yy.yyappupdate.callback;

public interface IApkInstallCallback {
    void onInstallResult(boolean success);
}
