package com.dallevex.sdk.live.video.harddecode;

/**
 * One hardware decoding path of a stream. Device stand-in: it keeps the stream ids and the
 * reconfigure flag and drops the data it is given.
 */
public abstract class HardDecodeWay {
    protected long mUserGroupId;
    protected long mStreamId;
    private volatile boolean mNeedReconfig;

    public void SetVideoIds(long userGroupId, long streamId) {
        mUserGroupId = userGroupId;
        mStreamId = streamId;
    }

    public void OnVideoConfig(byte[] header, int width, int height, String mime) {
        mNeedReconfig = false;
    }

    public void OnVideoDataArrived(byte[] payload, long timeStamp) {
    }

    public void SetDecoderNeedReconfigFlag(boolean need) {
        mNeedReconfig = need;
    }

    public boolean IsDecoderNeedReconfig() {
        return mNeedReconfig;
    }

    public void OnStreamEnd() {
    }

    public void Quit() {
    }
}
