/*
 * Fetches the launch configuration and prepares its splash screens in the background. handle hands
 * a non-null response to a pool thread, and preDealSplashes drops expired or imageless splashes
 * and makes sure each kept image is downloaded, storing its local path in DBCache. It then
 * serialises the filtered response into DBCache, and getSplashes decodes it from there on a later
 * launch.
 */
package com.duowan.kiwitv.base.proto;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.duowan.kiwitv.base.HUYA.MLuanchConfigReq;
import com.duowan.kiwitv.base.HUYA.MLuanchConfigRsp;
import com.duowan.kiwitv.base.HUYA.MSplash;
import com.duowan.lang.Lang;
import com.duowan.lang.db.cache.DBCache;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.SimpleWupConfig;
import com.duowan.taf.jce.JceInputStream;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProGetMLuanchConfig extends SimpleHuyaWupProtocol<MLuanchConfigReq, MLuanchConfigRsp> {

    private static final String KEY_LAUNCH_CONFIG = "getMLuanchConfig_launch_config";

    @Override
    protected void handle(DataFrom from, int code, final MLuanchConfigRsp rsp) {
        if (null != rsp) {
            // The work goes to a pool thread because downFileFuture.get() blocks until each image
            // has been downloaded.
            TaskExecutor.runInPoolThread(new Runnable() {
                @Override
                public void run() {
                    preDealSplashes(rsp);
                }
            });
        }
    }

    @Override
    public void wupConfig(SimpleWupConfig config, MLuanchConfigReq req) {
        config.funcName = "getMLuanchConfig";
        req.tId = getUserId();
    }

    private void preDealSplashes(MLuanchConfigRsp rsp) {
        if (null != rsp && null != rsp.vSplash) {
            long currTime = System.currentTimeMillis();
            ArrayList<MSplash> splashes = new ArrayList<>();
            for (MSplash splash : rsp.vSplash) {
                // lEndDate is in seconds, so it is scaled to milliseconds. A splash that ends
                // exactly now is dropped.
                if (splash.lEndDate * 1000L > currTime && !TextUtils.isEmpty(splash.sImage)) {
                    String cacheFilePath = DBCache.getInstance().getString("splash_key_" + splash.sImage);
                    boolean isCacheInDisk;
                    try {
                        // If the stored path is null, the File constructor throws, and the catch
                        // treats that as not cached.
                        isCacheInDisk = new File(cacheFilePath).exists();
                    } catch (Exception e) {
                        isCacheInDisk = false;
                    }

                    if (!isCacheInDisk) {
                        try {
	                        FutureTarget<File> downFileFuture = Glide.with(Lang.getAppContext()).load(splash.sImage).downloadOnly(1920, 1080);
	                        File downedFile = downFileFuture.get();
                            if (null != downedFile && downedFile.exists()) {
                                DBCache.getInstance().setString("splash_key_" + splash.sImage, downedFile.getAbsolutePath());
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    // The splash is kept even if its download failed, because download errors are
                    // swallowed above.
                    splashes.add(splash);
                }
            }
            // The response is narrowed to the kept splashes before it is serialised, so the cache
            // holds only the filtered list.
            rsp.vSplash = splashes;
            //preload success, cached data
            DBCache.getInstance().setBytes(KEY_LAUNCH_CONFIG, rsp.toByteArray());
        }
    }

    public static List<MSplash> getSplashes() {
        byte[] launchConfigBytes = DBCache.getInstance().getBytes(KEY_LAUNCH_CONFIG);
        // Returns null when nothing is cached, when the bytes are empty, or when the decoded
        // splash list is missing or empty.
        if (null != launchConfigBytes && launchConfigBytes.length != 0) {
            MLuanchConfigRsp rsp = new MLuanchConfigRsp();
            rsp.readFrom(new JceInputStream(launchConfigBytes));
            if (null != rsp.vSplash && rsp.vSplash.size() != 0) {
                return rsp.vSplash;
            }
        }
        return null;
    }
}
