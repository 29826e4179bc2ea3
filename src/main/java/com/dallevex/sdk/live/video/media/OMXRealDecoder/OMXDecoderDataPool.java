/*
 * Buffers encoded video frames for a decoder in a reusable list of OMXDecoderData entries, and
 * keeps SEI payloads in a side list matched by pts. Each addToPool call first records the frame in
 * a fixed 120-entry GOP copy that restarts at every GOP head frame. Unless the pool is waiting for
 * the next head frame, it then places the frame in the work queue by refilling a dirty entry, by
 * growing up to mPoolMaxSize, or by evicting frames when the queue is full. The consumer calls
 * getOMXDecoderData to read the first non-dirty entry and moveOMXDecoderData to recycle it to the
 * tail, while DataPoolStrategy counts fills and returns and periodically prunes spare entries.
 * beginUseGopQueue and swapGopQueueToWorkQueue replay the saved GOP into a cleared work queue, and
 * OMXAgent's optimization flag picks between two variants of several paths.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.OMXConstant;

import java.util.Iterator;
import java.util.LinkedList;

public class OMXDecoderDataPool {
    private static String TAG = "OMXDecoderDataPool";
    private static int    POOL_INIT_SIZE = 16;
    /**
     * Number of GOP entries allocated up front; also the default work-queue ceiling.
     */
    private static int    GOP_MAX_SIZE   = 120;
    /**
     * Frames that must be added since the last clear (600) before a forced drop reports
     * onRiskThrowData.
     */
    private static int    REPORT_RISK_SIZE = GOP_MAX_SIZE * 5;
    /**
     * Floor that shirkCapacity checks before pruning.
     */
    private static int    POOL_MIN_SIZE = 2;

    /**
     * onRiskThrowData fires at most once per risk episode; onRiskRelieve fires once the work queue
     * is back to 16 entries or fewer.
     */
    public interface ISwitchWorkQueueListener {
        public void switchWorkQueue();
        public void onRiskThrowData();
        public void onRiskRelieve();
    }

    /**
     * Tracks, over windows of 16 updates, the net fills (+1) and returns (-1) against the spare
     * count mMaxDirty, and prunes dirty entries when the window's peak usage leaves more than one
     * spare.
     */
    class DataPoolStrategy {
        /**
         * Spare-entry count the pruning is measured against.
         */
        private int mMaxDirty;
        /**
         * Running net of fills minus returns in the current window.
         */
        private int mUsed;
        private int UPDATE_INTERVAL = POOL_INIT_SIZE;
        private int mTime = 0;
        /**
         * Highest mUsed seen in the current window.
         */
        private int mMaxUsedInterval = 0;

        public DataPoolStrategy(int init) {
            mMaxDirty = init;
            mUsed = 0;
        }

        public void reset(int init) {
            mMaxDirty = init;
            mUsed = 0;
            mTime = 0;
            mMaxUsedInterval = 0;
        }

        /**
         * Called after an entry is appended because no dirty one existed; jumps straight to 16
         * entries, or else straight to mPoolMaxSize. Example: size 5 adds 11 (mMaxDirty 11); size
         * 40 with a maximum of 120 adds 80.
         */
        public void expandCapacity() {
            int size = mQueue.size();
            if (size < POOL_INIT_SIZE) {
                expandPool(POOL_INIT_SIZE - size);
                mMaxDirty = POOL_INIT_SIZE - size;
                mUsed = 0;
                mMaxUsedInterval = 0;
            }
            else if (size < mPoolMaxSize){
                expandPool(mPoolMaxSize - size);
                mMaxDirty = mPoolMaxSize - size;
                mUsed = 0;
                mMaxUsedInterval = 0;
            }
            mTime = 0;
        }

        /**
         * Example: mMaxDirty 16 and a peak mUsed of 3 over 16 calls gives shirkCapacity(13).
         */
        public void updateDirty(int dirty) {
            mTime++;
            mUsed += dirty;
            mMaxUsedInterval = mMaxUsedInterval > mUsed ? mMaxUsedInterval : mUsed;
            if (mTime >= UPDATE_INTERVAL) {
                shirkCapacity(mMaxDirty - mMaxUsedInterval);
                mTime = 0;
            }
        }

        /**
         * A spare of 1 or less only restarts the window; the guard returns only when the pool
         * holds 2 or fewer entries. Past it, every dirty entry is removed, whatever the shirk
         * amount, and mMaxDirty drops by the removed count.
         */
        public void shirkCapacity(int shirk) {
            if (shirk <= 1) {
                mUsed = 0;
                mMaxUsedInterval = 0;
                return;
            }

            int size = mQueue.size();
            if (size - shirk < POOL_MIN_SIZE && size - POOL_MIN_SIZE <= 0) { return; }

            Iterator<OMXDecoderData> it = mQueue.iterator();
            int    del = 0;
            while (it.hasNext()) {
                OMXDecoderData data = it.next();
                if (data.mDirty) {
                    it.remove();
                    ++del;
                }
            }

            mMaxDirty -= del;
            mUsed = 0;
            mMaxUsedInterval = 0;
        }

        /**
         * Same window arithmetic as updateDirty, but pruning goes through shirkCapacityEx.
         */
        public void updateDirtyEx(int dirty) {
            mTime++;
            mUsed += dirty;
            mMaxUsedInterval = mMaxUsedInterval > mUsed ? mMaxUsedInterval : mUsed;
            if (mTime >= UPDATE_INTERVAL) {
                shirkCapacityEx(mMaxDirty - mMaxUsedInterval);
                mTime = 0;
            }
        }

        /**
         * Same pruning rules as shirkCapacity.
         */
        public void shirkCapacityEx(int shirk) {
            if (shirk <= 1) {
                mUsed = 0;
                mMaxUsedInterval = 0;
                return;
            }

            int size = mQueue.size();
            if (size - shirk < POOL_MIN_SIZE && size - POOL_MIN_SIZE <= 0) { return; }

            Iterator<OMXDecoderData> it = mQueue.iterator();
            int                      del = 0;
            while (it.hasNext()) {
                OMXDecoderData data = it.next();
                if (data.mDirty) {
                    it.remove();
                    ++del;
                }
            }

            mMaxDirty -= del;
            mUsed = 0;
            mMaxUsedInterval = 0;
        }
    }

    private ISwitchWorkQueueListener mListener;

    private int              mPoolMaxSize;
    /**
     * Set when beginUseGopQueue replays a non-empty saved GOP; a later head frame then resets the
     * work queue.
     */
    private boolean          mDataFromGop = false;
    /**
     * Set when a frame is dropped with the pool at its ceiling; the work queue rejects frames
     * until the next head frame or a clear.
     */
    private boolean          mQueueFull = false;
    /**
     * True once a GOP head frame is seen; reset by clearGopQueue.
     */
    private boolean          mHasIDRFrame = false;
    /**
     * While set, addToPool keeps frames out of the work queue; clearGopQueue on the next head
     * frame clears it before that frame reaches the check.
     */
    private boolean          mBeginNextIdr = false;
    private DataPoolStrategy mDataPoolStrategy;
    /**
     * Frames offered since the last clear; gates the risk report.
     */
    private long             mDataCnt = 0;
    /**
     * After a reset triggered by a head frame, H.265 frames for which isHevcRASL is true are
     * skipped until the first frame that is not skipped.
     */
    private boolean          mShouldSkipRASL = false;
    private boolean          mHasReportRisk = false;

    private LinkedList<OMXDecoderData>		mQueue;
    private LinkedList<OMXDecoderData>		mGopQueue;
    private LinkedList<OMXOpenSeiData>      mSeiQueue;

    /**
     * Frame count of the current GOP; static, so shared by every pool instance.
     */
    private static int mGOPSize = 0;

    /**
     * Starts with 16 work entries, 120 GOP entries and a ceiling of 120.
     */
    public OMXDecoderDataPool() {
        mQueue = new LinkedList<OMXDecoderData>();
        mGopQueue = new LinkedList<OMXDecoderData>();
        mSeiQueue = new LinkedList<OMXOpenSeiData>();
        mPoolMaxSize = GOP_MAX_SIZE;
        expandPool(POOL_INIT_SIZE);
        initGopQueue();
        mDataPoolStrategy = new DataPoolStrategy(POOL_INIT_SIZE);
    }

    /**
     * Not synchronized; read at the next growth check.
     */
    public void setPoolMaxSize(int maxSize) {
        mPoolMaxSize = maxSize;
    }

    public void setListener(ISwitchWorkQueueListener listener) {
        mListener = listener;
    }

    public synchronized int getPoolSize() {
        return mQueue.size();
    }

    /**
     * Counts non-dirty entries, the ones getOMXDecoderData would hand out.
     */
    public synchronized int getRealPoolSize() {
        int ret = 0;
        int size = mQueue.size();
        for (int i = 0; i < size; ++i) {
            OMXDecoderData data = mQueue.get(i);
            if (!data.mDirty) {
                ++ret;
            }
        }
        return ret;
    }

    private void initGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; ++i) {
            OMXDecoderData data = new OMXDecoderData();
            mGopQueue.add(data);
        }
    }

    /**
     * Resets the GOP entries in place, keeping all 120, and clears every head-frame flag,
     * including mBeginNextIdr.
     */
    private void clearGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; ++i) {
            OMXDecoderData data = mGopQueue.get(i);
            data.reset();
        }

        mDataFromGop = false;
        mHasIDRFrame = false;
        mBeginNextIdr = false;
        mGOPSize = 0;
    }

    /**
     * Checks index 0 only; swaps move used entries to the tail, so this holds only before any
     * replay has started.
     */
    private boolean isGopQueueBeginWithIdr() {
        OMXDecoderData data = mGopQueue.get(0);
        if ((data.mDataToDecode != null)
           && (OMXConstant.isGopHeadFrame(data.mDataToDecode, data.mFrameType))) {
            return true;
        }

        return false;
    }

    private boolean isEmptyGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; ++i) {
            OMXDecoderData data = mGopQueue.get(i);
            if (data != null && data.mDataToDecode != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * First empty slot; returns null once all 120 are filled, so later frames of a longer GOP are
     * not recorded, although mGOPSize still grows.
     */
    private OMXDecoderData findInvalidDataFromGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; ++i) {
            OMXDecoderData data = mGopQueue.get(i);
            if (data != null && data.mDataToDecode == null) {
                return data;
            }
        }

        return null;
    }

    /**
     * Because each swap sends the used entry to the tail, repeated calls walk the saved GOP in
     * arrival order.
     */
    private OMXDecoderData findValiableDataFromGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; ++i) {
            OMXDecoderData data = mGopQueue.get(i);
            if (data != null && data.mDataToDecode != null) {
                return data;
            }
        }

        return null;
    }

	private void expandPool(int size) {
		for (int i = 0; i < size; ++i) {
			OMXDecoderData data = new OMXDecoderData();
			mQueue.add(data);
		}
	}

	/**
	 * Keeps every entry but resets it, and tells the strategy the whole size is spare.
	 */
	private void clearWorkQueue() {
		int size = mQueue.size();
		for (int i = 0; i < size; ++i) {
			OMXDecoderData data = mQueue.get(i);
			data.reset();
		}
		mQueueFull = false;
        mDataPoolStrategy.reset(size);
	}

    public synchronized void clearSeiQueue() {
        mSeiQueue.clear();
    }

	/**
	 * Entries with mDirty set are treated as free slots for refilling.
	 */
	private OMXDecoderData findDirtyData() {
	    int size = mQueue.size();
        for (int i = 0; i < size; ++i) {
            OMXDecoderData data = mQueue.get(i);
            if (data.mDirty) {
                return data;
            }
        }

        return null;
    }

    /**
     * The GOP copy and the SEI list are updated before the work-queue decision, so they see frames
     * the work queue drops. Returns false while waiting for the next head frame; otherwise returns
     * the work queue's result.
     */
    public synchronized boolean addToPool(byte[] dataToDecode, int len, long pts, int frameType, int codec, long userGroupId, long streamId, byte[] sei) {
        addToGopQueue(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
        addSeiDataPool(sei, pts, userGroupId, streamId);
        if (mBeginNextIdr) {
            //drop old
            YCLog.info(TAG, "Do not add to work queue, because mDataFromGop = " + mDataFromGop + " mBeginNextIdr=" + mBeginNextIdr);
            return false;
        }

        return addToWorkQueue(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
    }

    /**
     * Ignores null or empty payloads; entries are appended in arrival order.
     */
    private void addSeiDataPool(byte[] sei, long pts, long streamId, long userGroupId) {
        if (sei == null || sei.length <= 0) {
            return;
        }

        OMXOpenSeiData data = new OMXOpenSeiData(sei, pts, streamId, userGroupId);
        mSeiQueue.add(data);
    }

    public synchronized byte[] getSei(long streamId, long userGroupId, long pts) {
        if (OMXAgent.getInstance().isOptimizationEnable()) {
            return getSeiInternalEx(streamId, userGroupId, pts);
        }
        else {
            return getSeiInternal(streamId, userGroupId, pts);
        }
    }

    /**
     * Walks from the tail, removes the entry whose pts matches and every entry with an older pts.
     * Example: pts 10, 20 and 30 with a query of 20 keep 30, return 20's payload and drop 10.
     * Returns null if nothing matches, though older entries are still pruned.
     */
    public synchronized byte[] getSeiInternal(long streamId, long userGroupId, long pts) {
        byte[] sei = null;
        int    size = mSeiQueue.size();
        for (int i = size - 1; i >= 0; --i) {
            OMXOpenSeiData data = mSeiQueue.get(i);
            if (data.mPts == pts) {
                sei = data.mSei;
                mSeiQueue.remove(data);
            }

            if (data.mPts < pts) {
                mSeiQueue.remove(data);
            }
        }
        return sei;
    }

    /**
     * A head frame resets the work queue if the queue had filled or a GOP was being replayed, then
     * restarts the GOP copy with this frame as its only entry.
     */
    private void addToGopQueue(byte[] dataToDecode, int len, long pts, int frameType, int codec, long userGroupId, long streamId) {
        mDataCnt++;
        if (OMXConstant.isGopHeadFrame(dataToDecode, frameType)) {
            if (mDataFromGop || mQueueFull) {
                mShouldSkipRASL = true;
                clearWorkQueue();
            }
            clearGopQueue();
            mHasIDRFrame = true;
            mQueueFull = false;
            OMXDecoderData data = findInvalidDataFromGopQueue();
            if (data != null){
                data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
            }

            mGOPSize = 1;
            return;
        }

        // Non-head frames are recorded only after a head frame and not while waiting for the next
        // one.
        if (mHasIDRFrame && !mBeginNextIdr) {
            ++mGOPSize;
            OMXDecoderData data = findInvalidDataFromGopQueue();
            if (data != null){
                data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
            }
        }
    }

    private boolean addToWorkQueue(byte[] dataToDecode, int len, long pts, int frameType, int codec, long userGroupId, long streamId) {
        if (OMXAgent.getInstance().isOptimizationEnable()) {
            return addToWorkQueueInternalEx(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
        }
        else {
            return addToWorkQueueInternal(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
        }
    }

    /**
     * Returns false when the frame is rejected or dropped, true once it is stored.
     */
    private boolean addToWorkQueueInternal(byte[] dataToDecode, int len, long pts, int frameType, int codec, long userGroupId, long streamId) {
        if (mQueueFull) {
            YCLog.info(TAG, "add to work queue failed queue size:" + mQueue.size());
            return false;
        }

        if (mShouldSkipRASL && codec == OMXConstant.MEDIA_CODEC_H265) {
            if (OMXConstant.isHevcRASL(dataToDecode)) {
                YCLog.info(TAG, "this frame is RASL from hevc, this frame should skip " );
                return false;
            }

        }
        // Any frame that gets this far ends RASL skipping.
        mShouldSkipRASL = false;

        OMXDecoderData data = findDirtyData();
        if (data != null) {
            // get it and then move end of queue
            mQueue.remove(data);
            data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
            mQueue.add(data);
            mDataPoolStrategy.updateDirty(1);
        } else {
            int size = mQueue.size();
            if (size < mPoolMaxSize) {
                data = new OMXDecoderData();
                data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
                mQueue.add(data);
                mDataPoolStrategy.expandCapacity();
            } else {
                YCLog.info(TAG, "pool full:" + mQueue.size());
                // throwAwayBFrame removes the entries it frees, so a dirty entry may not remain
                // and a new one is made.
                int throwAway = throwAwayBFrame();
                if (throwAway > 0) {
                    data = findDirtyData();
                    if (data == null) {
                        data = new OMXDecoderData();
                    } else {
                        mQueue.remove(data);
                    }
                    data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
                    mQueue.add(data);
                    // One freed slot was just used. Example: 3 thrown away gives a spare count of
                    // 2.
                    mDataPoolStrategy.reset(throwAway - 1);
                }
                else if (throwAwayFrameBeforeIFrame() > 0) {
                    // the freed entry is already at the end of the queue
                    data = mQueue.get(mQueue.size() - 1);
                    data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
                }
                else {
                    if (mListener != null && mDataCnt > REPORT_RISK_SIZE && !mHasReportRisk) {
                        mHasReportRisk = true;
                        mListener.onRiskThrowData();
                    }
                    if (mHasIDRFrame) {
                        YCLog.info(TAG, "real throw away data");
                        mQueueFull = true;
                    } else {
                        YCLog.info(TAG, "real throw away data, because not find IDR");
                    }
                    return false;
                }
            }
        }

        // Relief is checked on every successful add, not only after drops.
        if (mHasReportRisk && mQueue.size() <= POOL_INIT_SIZE && mListener != null) {
            mHasReportRisk = false;
            mListener.onRiskRelieve();
        }

        return true;
	}

	/**
	 * Only after a head frame, resets and removes every entry for which isNoReferenceFrame is
	 * true, which shrinks the pool. Scanning backward keeps the remaining indices valid after each
	 * removal.
	 */
	private int throwAwayBFrame() {
        int size = mQueue.size();
        int throwAwayBFrameCnt = 0;
        for (int i = size - 1; i >= 0; --i) {
	        OMXDecoderData data = mQueue.get(i);
	        if (mHasIDRFrame && data != null && OMXConstant.isNoReferenceFrame(data.mDataToDecode, data.mCodec)) {
	            data.reset();
	            mQueue.remove(data);
                throwAwayBFrameCnt++;
            }
        }

        YCLog.info(TAG, "Throw away B Frame = %d", throwAwayBFrameCnt);
	    return throwAwayBFrameCnt;
    }

    private int throwAwayFrameBeforeIFrame() {
        int size = mQueue.size();
        int throwAwayCnt = 0;
        for (int i = 0; i < size; ++i) {
            OMXDecoderData data = mQueue.get(i);
            if (data == null) {
                continue;
            }

            if ((data.mFrameType == OMXConstant.kVideoIFrame || data.mFrameType == OMXConstant.kVideoIDRFrame)
                    && (i > 0)){
                OMXDecoderData delData = mQueue.get(i - 1);
                if (delData != null) {
                    delData.reset();
                    mQueue.remove(delData);
                    mQueue.add(delData);
                }
                throwAwayCnt++;
                break;
            }
        }
        return throwAwayCnt;
    }

	/**
	 * Replays the saved GOP only if it still starts with a head frame; otherwise everything is
	 * dropped until the next one arrives.
	 */
	public synchronized void beginUseGopQueue() {
        if (isGopQueueBeginWithIdr()) {
            YCLog.info(TAG, "begin use gop");
            clearWorkQueue();
            if (!isEmptyGopQueue()) {
                YCLog.info(TAG, "has gop and size = %d", mGOPSize);
                mDataFromGop = true;
            }
            swapGopQueueToWorkQueue();
        }
        else {
            YCLog.info(TAG, "GOP has used by other, the GOP is dirty");
            beginToNextIdr();
        }
    }

    /**
     * Moves one frame per call: the first filled GOP entry goes through addToWorkQueue, whose
     * result is ignored, then is reset and sent to the GOP tail.
     */
    public synchronized void swapGopQueueToWorkQueue() {
        OMXDecoderData data = findValiableDataFromGopQueue();
        if (data == null || data.mDataToDecode == null) {
            return;
        }

        YCLog.info(TAG, "swap Gop queue to work queue");
        addToWorkQueue(data.mDataToDecode, data.mLen, data.mPts, data.mFrameType, data.mCodec, data.mUserGroupId, data.mStreamId);
        mGopQueue.remove(data);
        data.reset();
        mGopQueue.add(data);
    }

	/**
	 * Does not remove or mark the entry, so the same one comes back until moveOMXDecoderData is
	 * called with it; returns null when no entry is waiting.
	 */
	public synchronized OMXDecoderData getOMXDecoderData() {
	    if (OMXAgent.getInstance().isOptimizationEnable()) {
            return getOMXDecoderDataInternalEx();
        }
        else {
            return getOMXDecoderDataInternal();
        }
    }

    private OMXDecoderData getOMXDecoderDataInternal() {
        int size = mQueue.size();
        for (int i = 0; i < size; ++i) {
            OMXDecoderData data = mQueue.get(i);
            if (!data.mDirty) {
                return data;
            }
        }
        return null;
    }

	/**
	 * Sends the consumed entry to the tail as a free slot and counts one return in the strategy
	 * window.
	 */
	public synchronized void moveOMXDecoderData(OMXDecoderData data) {
		mQueue.remove(data);
		mQueue.add(data);
		data.reset();
        if (OMXAgent.getInstance().isOptimizationEnable()) {
            mDataPoolStrategy.updateDirty(-1);
        }
        else {
            mDataPoolStrategy.updateDirtyEx(-1);
        }
	}

	/**
	 * Keeps the SEI list, the listener and the pool ceiling.
	 */
	public synchronized void clear() {
        YCLog.info(TAG, "clear omx decoder data pool");
	    clearGopQueue();
		clearWorkQueue();
		mShouldSkipRASL = false;
        mHasReportRisk = false;
        mDataCnt = 0;
	}

    /**
     * Always false before a head frame is seen.
     */
    public boolean isThrowableFrame(byte[] dataToDecode, int codec) {
        return mHasIDRFrame && OMXConstant.isNoReferenceFrame(dataToDecode, codec);
    }

    /**
     * True when frames have arrived since the last clear but no head frame is held; beginToNextIdr
     * also makes it true until the next head frame.
     */
    public boolean isPlayingNoGopStream() {
        return !mHasIDRFrame && mDataCnt > 0;
    }

    /**
     * Does nothing if no head frame is held; otherwise empties both queues and blocks the work
     * queue until the next head frame.
     */
    public synchronized void beginToNextIdr() {
        YCLog.info(TAG, "begin to next IDR");
        if (mHasIDRFrame) {
            clearGopQueue();
            clearWorkQueue();
            mBeginNextIdr = true;
        }
    }

    /**
     * The iterator walks the list once; LinkedList.get(i) inside an index loop is linear per call.
     */
    OMXDecoderData findDirtyDataEx() {
        Iterator<OMXDecoderData> it = mQueue.iterator();
        while (it.hasNext()) {
            OMXDecoderData data = it.next();
            if (data.mDirty) {
                return data;
            }
        }

        return null;
    }

    /**
     * Same pruning as getSeiInternal, walking forward; with duplicate pts the last match in list
     * order wins.
     */
    public synchronized byte[] getSeiInternalEx(long streamId, long userGroupId, long pts) {
        byte[] sei = null;
        Iterator<OMXOpenSeiData> it = mSeiQueue.iterator();
        while (it.hasNext()) {
            OMXOpenSeiData data = it.next();
            if (data.mPts == pts) {
                sei = data.mSei;
                it.remove();
            }

            if (data.mPts < pts) {
                it.remove();
            }
        }
        return sei;
    }

    boolean addToWorkQueueInternalEx(byte[] dataToDecode, int len, long pts, int frameType, int codec, long userGroupId, long streamId) {
        if (mQueueFull) {
            YCLog.info(TAG, "add to work queue ex failed queue size:" + mQueue.size());
            return true;
        }

        if (mShouldSkipRASL && codec == OMXConstant.MEDIA_CODEC_H265) {
            if (OMXConstant.isHevcRASL(dataToDecode)) {
                YCLog.info(TAG, "this frame is RASL from hevc, this frame should skip " );
                return true;
            }

        }
        mShouldSkipRASL = false;

        OMXDecoderData data = findDirtyDataEx();
        if (data != null) {
            // get it and then move end of queue
            mQueue.remove(data);
            data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
            mQueue.add(data);
            mDataPoolStrategy.updateDirtyEx(1);
        } else {
            int size = mQueue.size();
            if (size < mPoolMaxSize) {
                data = new OMXDecoderData();
                data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
                mQueue.add(data);
                mDataPoolStrategy.expandCapacity();
            } else {
                YCLog.info(TAG, "pool full ex:" + mQueue.size());
                int throwAway = throwAwayBFrameEx();
                if (throwAway > 0) {
                    data = findDirtyDataEx();
                    if (data == null) {
                        data = new OMXDecoderData();
                    } else {
                        mQueue.remove(data);
                    }
                    data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
                    mQueue.add(data);
                    // The thrown-away entries stay in the queue as dirty slots. Example: 4 freed
                    // and 1 refilled gives a net of -3.
                    mDataPoolStrategy.updateDirtyEx(1 - throwAway);
                }
                else {
                    if (mListener != null && mDataCnt > REPORT_RISK_SIZE && !mHasReportRisk) {
                        mHasReportRisk = true;
                        mListener.onRiskThrowData();
                    }
                    YCLog.info(TAG, "real throw away data ex");
                    mQueueFull = true;
                }
            }
        }

        if (mHasReportRisk && mQueue.size() <= POOL_INIT_SIZE && mListener != null) {
            mHasReportRisk = false;
            mListener.onRiskRelieve();
        }

        return true;
    }

    private OMXDecoderData getOMXDecoderDataInternalEx() {
        Iterator<OMXDecoderData> it = mQueue.iterator();
        while (it.hasNext()) {
            OMXDecoderData data = it.next();
            if (!data.mDirty) {
                return data;
            }
        }
        return null;
    }

    /**
     * Resets matching entries in place without removing them, so the pool size stays the same.
     */
    private int throwAwayBFrameEx() {
        Iterator<OMXDecoderData> it = mQueue.iterator();
        int  throwAwayNum = 0;
        while (it.hasNext()) {
            OMXDecoderData data = it.next();
            if (mHasIDRFrame && data != null && OMXConstant.isNoReferenceFrame(data.mDataToDecode, data.mCodec)) {
                data.reset();
                throwAwayNum++;
            }
        }
        YCLog.info(TAG, "Throw away B Frame ex = %d", throwAwayNum);
        return throwAwayNum;
    }
}
