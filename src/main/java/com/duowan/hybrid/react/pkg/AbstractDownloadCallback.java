/*
 * Gives every download listener callback an empty body, so subclasses override only the success,
 * failure or progress events they need.
 */
package com.duowan.hybrid.react.pkg;

import com.duowan.ark.util.http.downloader.DownLoader;

import java.io.File;

public abstract class AbstractDownloadCallback implements DownLoader.DownLoaderListener {

    @Override
    public void onSuccess(File file) {

    }

    @Override
    public void onFailed(int errorCode, File file) {

    }

    @Override
    public void onProgress(int progress, int total) {

    }

}
