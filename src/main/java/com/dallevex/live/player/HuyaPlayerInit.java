/*
 * Sets up the media library once for the app. init sets the debug flag, routes FlvLog output into
 * the app logger L with a matching level and log directory, plugs an OkHttp-based HTTP
 * implementation into FlvHttp, resolves the log cache directory, and calls HyMediaPlayer.init
 * last, after logging and HTTP are in place. The debuggable flag selects DEBUG rather than INFO
 * logging for both FlvSdk and L. All state is static, so a single call configures the whole
 * process.
 */
package com.dallevex.live.player;

import android.app.Application;
import android.util.Log;

import com.duowan.ark.util.L;
import com.duowan.ark.util.LogToES;
import com.duowan.kiwitv.base.TvBase;
import com.duowan.kiwitv.base.utils.FileUtils;
import com.duowan.lang.Lang;
import com.dallevex.media.FlvSdk;
import com.dallevex.media.misc.FlvHttp;
import com.dallevex.media.misc.FlvLog;
import com.dallevex.media.misc.FlvValue;
import com.dallevex.media.player.HyMediaPlayer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class HuyaPlayerInit {

    private static final String LOG_PATH = "/logs";

    public static void init(Application application, boolean debuggable) {
        FlvValue.setDebuggable(debuggable);
        initLog(debuggable);
        setHttpImp();

        // The returned path is discarded; this call is made only for its side effects.
        FileUtils.getCacheDirPath(FileUtils.CacheType.LOG);
        HyMediaPlayer.init(application);
    }

    private static void initLog(boolean debuggable) {
        // Log files go under the app cache root, in the /logs path.
        LogToES.sRootDir = FileUtils.getCacheRootDir(Lang.getAppContext());
        LogToES.sLogPath = LOG_PATH;
        FlvSdk.setLogLevel(debuggable ? Log.DEBUG : Log.INFO);
        L.LOG_LEVEL = (debuggable ? Log.DEBUG : Log.INFO);

        // Each FlvLog level forwards to the L method of the same name, with the arguments
        // unchanged.
        FlvLog.registerLogger(new FlvLog.ILog() {
            @Override
            public void verbose(String tag, String message) {
                L.verbose(tag, message);
            }

            @Override
            public void debug(String tag, String message) {
                L.debug(tag, message);
            }

            @Override
            public void info(String tag, String message) {
                L.info(tag, message);
            }

            @Override
            public void warn(String tag, String message) {
                L.warn(tag, message);
            }

            @Override
            public void error(String tag, String message) {
                L.error(tag, message);
            }

            @Override
            public void error(String tag, String message, Throwable throwable) {
                L.error(tag, message, throwable);
            }
        });
    }

    private static void setHttpImp() {
        FlvHttp.setImp(new FlvHttp.Http() {
            @Override
            public void get(String url, final FlvHttp.Handler handler) {
                final Request.Builder builder = new Request.Builder();
                builder.url(url);
                final Request request = builder.build();
                // The request runs asynchronously on the shared client from TvBase, so the handler
                // is called on OkHttp's callback thread, not the UI thread.
                TvBase.getHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network failures are reported with status 408, no body and the
                        // IOException.
                        handler.onFailure(408, null, null, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            int statusCode = response.code();
                            // The body is read in full before the success check, even for error
                            // responses; bytes() also closes it.
                            byte[] ret = response.body().bytes();
                            // 2xx responses pass the status and bytes to onSuccess; any other code
                            // calls onFailure with the status and no body or exception.
                            if (response.isSuccessful()) {
                                handler.onSuccess(statusCode, null, ret);
                            } else {
                                handler.onFailure(statusCode, null, null, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.onFailure(response.code(), null, null, e);
                        }

                    }
                });
            }
        });
    }
}
