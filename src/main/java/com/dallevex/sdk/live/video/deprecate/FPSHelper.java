/*
 * Keeps a frame tally per enum constant, gated by the shared static isOpen flag, and publishes it
 * as the fps once more than a second has passed.
 */
package com.dallevex.sdk.live.video.deprecate;

public enum  FPSHelper {

    OMX,
    SOFT,
    BARRAGE;

    public static boolean isOpen = false;
	private int mFps = 0 ;
	private int mCount = 0;
	private long mLastTime = 0;

	/**
	 * 获得fps
	 * @return fps
	 */
	public int getFps(){
		return mFps;
	}

	/**
	 * 每刷新一次屏幕需要调用一次这个方法
	 * 计算出fps
	 */
	public  void countFps() {

	    if (!isOpen) {
	        return;
        }

		mCount++;

		long current = System.currentTimeMillis();

		// mLastTime starts at 0, so the first counted call publishes 1 at once.
		if (current - mLastTime > 1000) {
			mFps = mCount;
			mCount = 0;
			mLastTime = current;
		}
	}

}
