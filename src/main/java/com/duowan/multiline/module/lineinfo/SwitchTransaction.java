/*
 * Tracks a line switch as a small transaction. switchTo records the target line and bitrate,
 * commit makes that target the current line after a link succeeds, and rollback points the target
 * back at the last committed line. A single RollbackWatcher, set through watch, is given the
 * restored values. One shared instance is reached through getInstance.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;

public class SwitchTransaction {
    public static final String TAG = "[KWMultiLineModule]RETRY";
    private SwitchInfo mCurrent;
    private SwitchInfo mNext;

    private RollbackWatcher mRollbackWatcher;
    private boolean mHasLinkSuccess;//切流是否成功，用来区分是链接中切流还是已经成功链接切流

    public static SwitchTransaction getInstance() {
        return Instance.instance;
    }

    private static class Instance {
        public static SwitchTransaction instance = new SwitchTransaction();
    }

    public SwitchTransaction() {
        mCurrent = new SwitchInfo();
        mNext = new SwitchInfo();
    }

    public void watch(RollbackWatcher watcher) {
        mRollbackWatcher = watcher;
    }

    public void rollback(int id, int rates,boolean isAuto) {
        KLog.info(TAG, "rollback id %d rate %d , current Id %d current bitrates %d, Next id %d Next bitrates %d",
                id, rates,//切流失败以后id，bitrate
                mCurrent.lineId,mCurrent.bitrates, //当前正在使用的id ，bitrates
                mNext.lineId,mNext.bitrates);//记录将要切的id,bitrates
        //判断是否已经连接成功，并且是否是目标切流的id，rate
        if (mHasLinkSuccess && id == mNext.lineId && rates == mNext.bitrates) {

            mNext.lineId = mCurrent.lineId;
            mNext.bitrates = mCurrent.bitrates;
            if (mRollbackWatcher != null) {
                KLog.info(TAG, "rollback TO id %d rate %d ", mCurrent.lineId, mCurrent.bitrates);
                mRollbackWatcher.onRollback(mCurrent.lineId, mCurrent.bitrates,isAuto);
            }
        }
    }

    public void switchTo(int id, int rates) {
        KLog.info(TAG, "switchTo id %d rate %d ", id, rates);
        //rec 当前所切的线路号,切流结构
        mNext.lineId = id;
        mNext.bitrates = rates;
    }

    public void commit(int id, int rates) {
        KLog.info(TAG, "commit id %d rate %d ", id, rates);
        //rec 上次切流成功的线路,
        mNext.bitrates = mCurrent.bitrates = rates;
        mNext.lineId = mCurrent.lineId = id;
        mHasLinkSuccess = true;
    }

    public void reset() {
        // Only the success flag is cleared and the stored line and bitrate values stay, so
        // rollback does nothing until the next commit.
        mHasLinkSuccess = false;
    }

    private static class SwitchInfo {
        int lineId;
        int bitrates;
    }

    public interface RollbackWatcher {
        void onRollback(int id, int rates,boolean isAuto);
    }
}
