/*
 * A Runnable that clears the player's pending join task, then sends JoinChannelIfAble, leaving
 * that event's handler to decide whether joining can happen.
 */
package ryxq;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.mediaarea.VideoPlayer;

/**
 * Rejoins the channel after the player changed its decoder.
 */
public class DelayJoinTask implements Runnable {
    private final VideoPlayer mPlayer;

    public DelayJoinTask(VideoPlayer player) {
        mPlayer = player;
    }

    @Override
    public void run() {
        VideoPlayer.setDelayJoinChannel(mPlayer, null);
        Event_Axn.JoinChannelIfAble.send();
    }
}
