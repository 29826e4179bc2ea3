/*
 * Forwards rollback and P2P monitor events to a MultiLineAdapter. init stores the adapter and
 * registers this object with SwitchTransaction and P2PMonitor. It must run before any callback,
 * since both callbacks use the stored adapter.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.sdkproxy.huya.P2PMonitor;

public class MultiLineListener implements IMultiLineListener, P2PMonitor.IP2PMonitorCallback, SwitchTransaction.RollbackWatcher {

    private static final String TAG = "[KWMultiLineModule]LISTENER";
    private MultiLineAdapter mMultiLineAdapter;

    public void init(MultiLineAdapter multiLineAdapter) {
        mMultiLineAdapter = multiLineAdapter;
        KLog.info(TAG, "init MultiLineListener");
        SwitchTransaction.getInstance().watch(MultiLineListener.this);
        P2PMonitor.getInstance().setCallback(MultiLineListener.this);
    }

    /**
     * Clears the rollback watcher and the P2P monitor callback.
     */
    public void unInit() {
        KLog.info(TAG, "unInit MultiLineListener");
        SwitchTransaction.getInstance().watch(null);
        P2PMonitor.getInstance().setCallback(null);
    }


    @Override
    public void onRollback(int lineId, int bitrate, boolean isAutoSwitch) {
        // Order matters: the rolled-back line, bitrate and auto-switch flag are stored first, and
        // only then is the stream switch notified.
        mMultiLineAdapter.saveCurLineInfo(lineId, bitrate, isAutoSwitch);
        mMultiLineAdapter.notifySwitchStream();
    }

    @Override
    public void switchP2pToFlv(int reason) {
        mMultiLineAdapter.switchP2pToFlv(reason);
    }
}
