// A stand-in for the app-update SDK (its update server cannot be had): told of an apk install; with nothing downloaded, none starts.
package com.yy.yyappupdate.callback;

public interface IInstallApkCallback {
}
