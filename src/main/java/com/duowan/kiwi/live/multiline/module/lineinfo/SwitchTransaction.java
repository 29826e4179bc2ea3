/*
 * Tracks a line and bitrate switch in two steps. switchTo records a pending target and commit
 * confirms it as current. rollback undoes a pending target by passing the last committed pair to
 * the registered watcher, but only after a commit since the last reset.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;

public class SwitchTransaction {
    public static final String TAG = "[KWMultiLineModule]RETRY";
    private RollbackWatcher mRollbackWatcher;
    private SwitchInfo mCurrent = new SwitchInfo();
    private SwitchInfo mNext = new SwitchInfo();
    private boolean mHasLinkSuccess = false;

    private static class Instance {
        public static SwitchTransaction instance = new SwitchTransaction();
    }

    public static SwitchTransaction getInstance() {
        return Instance.instance;
    }

    /**
     * Only one watcher is kept; a later call replaces the earlier one.
     */
    public void watch(RollbackWatcher rollbackWatcher) {
        mRollbackWatcher = rollbackWatcher;
    }

    public void rollback(int lineId, int bitrates, boolean exception) {
        KLog.info(TAG, "rollback id %d rate %d , current Id %d current bitrates %d, Next id %d Next bitrates %d",
                lineId, bitrates, mCurrent.lineId, mCurrent.bitrates, mNext.lineId, mNext.bitrates);

        // Example: commit(1,500), switchTo(2,1000), then rollback(2,1000,false) restores mNext to
        // (1,500) and calls onRollback(1,500,false); repeating that rollback no longer matches
        // mNext and does nothing.
        if (mHasLinkSuccess && lineId == mNext.lineId && bitrates == mNext.bitrates) {
            // mNext is restored even when no watcher is set.
            mNext.lineId = mCurrent.lineId;
            mNext.bitrates = mCurrent.bitrates;
            if (mRollbackWatcher != null) {
                KLog.info(TAG, "rollback TO id %d rate %d ", mCurrent.lineId, mCurrent.bitrates);
                mRollbackWatcher.onRollback(mCurrent.lineId, mCurrent.bitrates, exception);
            }
        }
    }

    public void switchTo(int lineId, int bitrates) {
        KLog.info(TAG, "switchTo id %d rate %d ", lineId, bitrates);
        mNext.lineId = lineId;
        mNext.bitrates = bitrates;
    }

    public void commit(int lineId, int bitrates) {
        KLog.info(TAG, "commit id %d rate %d ", lineId, bitrates);
        // Sets both slots, so a rollback naming an older target no longer matches mNext.
        mCurrent.bitrates = mNext.bitrates = bitrates;
        mCurrent.lineId = mNext.lineId = lineId;
        mHasLinkSuccess = true;
    }

    public void reset() {
        // Only the flag is cleared; the stored line ids and bitrates remain.
        mHasLinkSuccess = false;
    }

    private static class SwitchInfo {
        int lineId;
        int bitrates;
    }

    public interface RollbackWatcher {
        void onRollback(int lineId, int bitrates, boolean exception);
    }
}
