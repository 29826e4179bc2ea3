/*
 * Rewrites the channel page's own intent with the new channel's extras and then asks the page to
 * join, so the join reads the new channel from that intent.
 */
package ryxq;

import android.content.Intent;

import com.duowan.biz.game.model.Live;
import com.duowan.kiwitv.channelpage.ChannelPage;
import com.duowan.kiwitv.livingroom.tools.GameLiveHelper;

/**
 * Another channel on the same page: once the old one is left, the page's intent takes the new
 * channel and it is joined.
 */
public class ChangeChannelRunnable implements Runnable {
    private final ChannelPage mPage;
    private final Long mSid;
    private final Long mSubSid;
    private final String mSnapshot;
    private final Integer mGameId;
    private final Integer mOnlineCount;
    private final Live.Type mLiveType;

    public ChangeChannelRunnable(ChannelPage page, Long sid, Long subSid, String snapshot, Integer gameId, Integer onlineCount, Live.Type liveType) {
        mPage = page;
        mSid = sid;
        mSubSid = subSid;
        mSnapshot = snapshot;
        mGameId = gameId;
        mOnlineCount = onlineCount;
        mLiveType = liveType;
    }

    @Override
    public void run() {
        Intent intent = mPage.getIntent();
        // The sid and sub sid are unboxed, so a null for either throws before the join.
        intent.putExtra(GameLiveHelper.KEY_SID, mSid.longValue());
        intent.putExtra(GameLiveHelper.KEY_SUB_SID_V2, mSubSid.longValue());
        intent.putExtra(GameLiveHelper.KEY_SCREENSHOT, mSnapshot);
        // A missing game id is written as -1 and a missing online count as 0.
        intent.putExtra("game_id", null == mGameId ? -1 : mGameId.intValue());
        intent.putExtra(GameLiveHelper.KEY_ONLINE_COUNT, null == mOnlineCount ? 0 : mOnlineCount.intValue());
        // Without a live type the "live_type" extra isn't written, so a value already in the
        // page's intent stays.
        if (null != mLiveType) {
            intent.putExtra("live_type", mLiveType.name());
        }
        mPage.joinChannel(null);
    }
}
