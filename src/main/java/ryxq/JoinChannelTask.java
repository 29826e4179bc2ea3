/*
 * Holds the channel, sub channel, game id, extra data and video rate fixed at construction; run
 * passes them unchanged to joinMultiRate, so a task joins with the values of the moment it was
 * made.
 */
package ryxq;

import com.duowan.sdk.channel.ChannelModule;

/**
 * Joins a channel on the model thread.
 */
public class JoinChannelTask implements Runnable {
    private final ChannelModule mModule;
    private final long mSid;
    private final long mSubSid;
    private final int mGameId;
    private final String mBinaryExtData;
    private final int mVideoRate;

    public JoinChannelTask(ChannelModule module, long sid, long subSid, int gameId, String binaryExtData, int videoRate) {
        mModule = module;
        mSid = sid;
        mSubSid = subSid;
        mGameId = gameId;
        mBinaryExtData = binaryExtData;
        mVideoRate = videoRate;
    }

    @Override
    public void run() {
        mModule.joinMultiRate(mSid, mSubSid, mGameId, mBinaryExtData, mVideoRate);
    }
}
