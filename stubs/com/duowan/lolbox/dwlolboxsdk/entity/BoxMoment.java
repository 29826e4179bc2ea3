// A stand-in for the box SDK (an outside video-community SDK whose server cannot be had): a moment as the list shows it.
package com.duowan.lolbox.dwlolboxsdk.entity;

public class BoxMoment {
    private final long mMomId;
    private final String mContent;
    private final String mVideoUrl;

    public BoxMoment(long momId, String content, String videoUrl) {
        mMomId = momId;
        mContent = content;
        mVideoUrl = videoUrl;
    }

    public long getMomId() {
        return mMomId;
    }

    public String getContent() {
        return mContent;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }
}
