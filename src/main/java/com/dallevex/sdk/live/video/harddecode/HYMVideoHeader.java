/*
 * Holds a video stream's header bytes together with the width, height and mime they go with. The
 * mime is picked from a numeric codec type, and the size defaults to 1280 by 720 when the caller
 * gives none. Size and mime can still be changed after creation, and equality and hashing cover
 * only width, height and mime, never the header bytes.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.Arrays;

class HYMVideoHeader {

    int mWidth;
    int mHeight;
    String mMime;
    byte[] mData;

    static HYMVideoHeader create(byte[] data, String mime) {
        //默认的宽高
        return new HYMVideoHeader(data, mime, 1280, 720);
    }

    /**
     * Logs and returns null for any codec type other than the H.264 and H.265 constants, so
     * callers must check the result before use.
     */
    static HYMVideoHeader create(String TAG, byte[] data, int codecType, int width, int height) {
        String mime;
        if (codecType == HYMConstant.MEDIA_CODEC_H264) {
            mime = HYMConstant.CODEC_H264_MIME;
        } else if (codecType == HYMConstant.MEDIA_CODEC_H265) {
            mime = HYMConstant.CODEC_H265_MIME;
        } else {
            YCLog.error("HYMediaPlayer", "VideoHeader codecType error type:" + codecType + TAG);
            return null;
        }

        return new HYMVideoHeader(data, mime, width, height);
    }

    private HYMVideoHeader(byte[] data, String mime, int width, int height) {
        mData = data;
        mWidth = width;
        mHeight = height;
        mMime = mime;
    }

    void changeVideoSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    void changeMime(String mime) {
        mMime = mime;
    }

    boolean equalSize(HYMVideoHeader videoHeader) {
        return videoHeader.mWidth == mWidth && videoHeader.mHeight == mHeight;
    }

    /**
     * Calls equals on the argument's mime, so the header passed in must have a non-null mime.
     */
    boolean equalsMine(HYMVideoHeader videoHeader) {
        return videoHeader.mMime.equals(mMime);
    }

    @Override
    public String toString() {
        return "HYMVideoHeader{" +
                "mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mMime='" + mMime + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HYMVideoHeader that = (HYMVideoHeader) o;

        if (mWidth != that.mWidth) return false;
        if (mHeight != that.mHeight) return false;
        return mMime != null ? mMime.equals(that.mMime) : that.mMime == null;
    }

    /**
     * Starts from 0 and folds in width, height, then the mime hash with factor 31, matching the
     * fields that equals compares.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + mWidth;
        result = 31 * result + mHeight;
        result = 31 * result + (mMime != null ? mMime.hashCode() : 0);
        return result;
    }
}
