/*
 * Lazily created singleton that starts and binds the download service and holds the bound service
 * object for callers. connect starts the service if it is not running and then binds it. When the
 * binding drops unexpectedly, or connect throws, a new connect is posted 500 ms later unless
 * release has been called. release marks the manager released, unbinds if a bind was requested and
 * clears the service reference, so getDownloadService returns null until the next connection.
 */
package com.duowan.kiwi.services.downloadservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.Utils;

public class DownloadServiceManager {


    private static DownloadServiceManager sSingleton = null;

    public static DownloadServiceManager instance() {
        if (sSingleton == null) {
            sSingleton = new DownloadServiceManager(BaseApp.gContext);
        }
        return sSingleton;
    }

    private DownloadService mDownloadService = null;
    private Context mContext = null;
    private boolean mBound = false;
    private boolean mReleased = false;

    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            KLog.info(this ,"service connected");
            if (service instanceof DownloadService.ServiceBinder) {
                mDownloadService = ((DownloadService.ServiceBinder) service).getService();
                // A successful connection resets the retry budget, so a later failure gets a fresh
                // set of attempts.
                mReconnectCount = 0;
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            KLog.info(this, "Service has unexpectedly disconnected");
            mDownloadService = null;
            reconnectKiwiService();
        }
    };

    private DownloadServiceManager(Context context) {
        mContext = context;
    }

    private static final int MAX_RECONNECT_COUNT = 3;
    private int mReconnectCount;

    private void reconnectKiwiService() {
        // The Handler uses the calling thread's looper, so the delayed retry runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the retry if release was called during the delay.
                if (!mReleased) {
                    connect();
                }
            }
        }, 500);
    }

    public void connect() {
        // Clearing the flag here lets retries resume after an earlier release.
        mReleased = false;
        try {
            Intent service = new Intent(mContext, DownloadService.class);

            if (!Utils.isServiceRunning(mContext, DownloadService.class.getName()))
                mContext.startService(service);

            mContext.bindService(service, mConnection, Context.BIND_AUTO_CREATE);
            mBound = true;
        } catch (Exception e) {
            // Only exceptions count toward the limit. Counts 0, 1 and 2 each schedule a retry, and
            // a failure at count 3 is only logged.
            if (mReconnectCount < MAX_RECONNECT_COUNT) {
                KLog.error("connect service fail, retry count = " + mReconnectCount);
                mReconnectCount++;
                reconnectKiwiService();
            } else {
                KLog.error("connect service failed after retry " + MAX_RECONNECT_COUNT + " times, DownloadService connect fail");
            }
        }
    }

    public DownloadService getDownloadService() {
        return mDownloadService;
    }

    public void release() {
        // Unbinds whenever a bind has been requested, connected or not.
        mReleased = true;
        if (mBound) {
            mContext.unbindService(mConnection);
            mBound = false;
        }
        mDownloadService = null;
    }
}
