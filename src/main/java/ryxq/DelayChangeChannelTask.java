/*
 * A Runnable run once a live-list tap has settled: it clears the list's pending change, logs the
 * target, and sends a ChangeChannel event with the tapped live's sid, sub-sid, game id, snapshot,
 * users and type.
 */
package ryxq;

import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.supernatant.livelist.LiveList;

/**
 * The channel tapped in the live list, switched to once the tap has settled.
 */
public class DelayChangeChannelTask implements Runnable {
    private final LiveList mList;
    private final Model.Live mLive;

    public DelayChangeChannelTask(LiveList list, Model.Live live) {
        mList = list;
        mLive = live;
    }

    @Override
    public void run() {
        // Clears the list's pending-change reference before sending, so the list no longer holds
        // this task.
        LiveList.setDelayChangeChannel(null);
        Logger.info("LiveList", "change channel to " + mLive.sid + "/" + mLive.subSid + " from " + mList);
        Event_Axn.ChangeChannel.send(mLive.sid, mLive.subSid, mLive.gameId, mLive.snapshot, mLive.users, mLive.type);
    }
}
