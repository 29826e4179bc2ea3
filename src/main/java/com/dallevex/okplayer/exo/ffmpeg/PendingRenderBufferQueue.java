/*
 * Keeps decoded video output buffers in a fixed-size ring between the code that adds them and the
 * code that takes them for rendering. When the ring is full, add overwrites the oldest entry and
 * releases it. Both methods are synchronized on the queue, so the producer and consumer threads
 * share the indices and count under one lock. Each call also times the gap since the previous call
 * of the same kind, and logs it with a running average when debug is on.
 */
package com.dallevex.okplayer.exo.ffmpeg;

import com.dallevex.okplayer.OkVideoView;
import com.dallevex.okplayer.PLog;

public class  PendingRenderBufferQueue {
    private int mCapacity;
    private int mCount;
    private int mReadIndex;
    private int mWriteIndex;
    private FfmpegVideoOutputBuffer[] mElements;

    /**
     * Timing state for add: starts at construction, so the first logged interval is measured from
     * when the queue was created.
     */
    private long mLastAddTime= System.currentTimeMillis();
    private long mAddTimeSum=0;
    private long mAddTimeCount=0;

    private long mLastPollTime=System.currentTimeMillis();
    private long mPollTimeSum=0;
    private long mPollTimeCount=0;


    public PendingRenderBufferQueue(int capacity) {
        if(capacity <= 0) {
            throw new IllegalArgumentException("元素个数必须大于0");
        }
        this.mCapacity = capacity;
        mElements = new FfmpegVideoOutputBuffer[capacity];
    }


    /**
     * Returns true only when the slot it writes to still held a buffer, which is released before
     * being replaced.
     */
    public synchronized boolean add(FfmpegVideoOutputBuffer element) {
        long currTime=System.currentTimeMillis();
        // The running average covers at most 1000 calls, then starts again, so the sum stays
        // bounded and recent timing dominates.
        if(mAddTimeCount>=1000){
            mAddTimeCount=0;
            mAddTimeSum=0;
        }
        mAddTimeCount++;
        mAddTimeSum+=(currTime-mLastAddTime);
        if(OkVideoView.isDebug()){
            PLog.e("PendingRenderBufferQueue","AddRenderBuffer="+(currTime-mLastAddTime)+" "+(mAddTimeSum/mAddTimeCount));
        }
        mLastAddTime=currTime;



        boolean res = false;
        // When the ring is full, the read index points at the slot about to be overwritten, which
        // holds the oldest buffer.
        boolean wasFull = mWriteIndex == mReadIndex && mCount > 0;
        if(mElements[mWriteIndex] != null) {
            res = true;
            mElements[mWriteIndex].release();
            if( OkVideoView.isDebug() ) {
                PLog.e( this, "setFrame over" );
            }
        }

        mElements[mWriteIndex] = element;
        mWriteIndex++;
        mWriteIndex = mWriteIndex%mCapacity;

        if(wasFull) {
            // After an overwrite the next-oldest buffer becomes the head. With capacity 3, after
            // three adds write=0, read=0 and count=3. A fourth add releases slot 0, moves write to
            // 1, and so read becomes 1 while count stays 3.
            mReadIndex = mWriteIndex;
        }
        mCount++;
        mCount = Math.min(mCount, mCapacity);
        return res;
    }

    public synchronized FfmpegVideoOutputBuffer poll() {
        FfmpegVideoOutputBuffer res = null;
        long currTime=System.currentTimeMillis();
        if(mPollTimeCount>=1000){
            mPollTimeCount=0;
            mPollTimeSum=0;
        }
        mPollTimeCount++;
        mPollTimeSum+=(currTime-mLastPollTime);
        if(OkVideoView.isDebug()){
            PLog.e("PendingRenderBufferQueue","PollRenderBuffer="+(currTime-mLastPollTime)+" "+(mPollTimeSum/mPollTimeCount));
        }
        mLastPollTime=currTime;

        // Returns null when empty; a taken slot is nulled so a later add does not release a buffer
        // already handed out.
        if(mCount > 0 ) {
            res = mElements[mReadIndex];
            if(res != null) {
                mElements[mReadIndex] = null;
                mCount--;
                mReadIndex++;
                mReadIndex = mReadIndex%mCapacity;
            }
        }
        return res;
    }

}
