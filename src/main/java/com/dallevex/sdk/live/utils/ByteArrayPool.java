/*
 * Keeps a thread-safe queue of preallocated byte arrays that callers borrow and hand back, so
 * buffers are reused instead of reallocated.
 */
package com.dallevex.sdk.live.utils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ByteArrayPool {
    ConcurrentLinkedQueue<byte[]> mUnused = new ConcurrentLinkedQueue<byte[]>();
    int mCapacity;
    int mBufSize;

    public ByteArrayPool(int capacity, int bufSize){
        for(int i=0;i<capacity;i++){
            mUnused.offer(new byte[bufSize]);
        }
        mCapacity = capacity;
        mBufSize = bufSize;
    }

    /**
     * Returns null once every buffer is out.
     */
    public byte[] BorrowByteArray(){
        return mUnused.poll();
    }

    public void ReturnByteArray(byte[] buf){
        mUnused.offer(buf);
    }

    public int getBufSize(){
        return mBufSize;
    }


}
