/*
 * Plays through the LivingSession singleton rather than through a player it owns. initMediaPlayer
 * creates a container with MediaModule and hands it to the session's video player; startMedia
 * joins the channel, and stopMedia stops the session's media and removes that container. Decode
 * switching recomputes the media strategy from the session ticket before changing decoders.
 */
package com.duowan.kiwitv.playercontainer;

import android.content.Context;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.media.media.MediaModule;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;

public class HYPlayer extends AbsPlayer {

    private static final String TAG = "HYPlayer";

    @Override
    public ViewGroup initMediaPlayer(final Context context) {
        KLog.info(AbsPlayer.TAG, "initHYMedia");

        ViewGroup playerContainer = MediaModule.getInstance().createPlayerContainer(context, false);
        LivingSession.getInstance().getVideoPlayer().setPlayerContainer(playerContainer);
        return playerContainer;
    }

    @Override
    public synchronized void removeAllView() {

    }

    @Override
    public void changeDecode(boolean isHardcode) {
        KLog.info(AbsPlayer.TAG, "HYPlayer changeDecode =%b", isHardcode);

        // The strategy is updated from the ticket's mobile live flag and video style before the
        // decoder is switched.
        boolean isMobileLive = LivingSession.getInstance().getTicket().isMobileLive();
        KLog.info(TAG, "isMobileLive =%b", isMobileLive);
        LivingSession.getInstance().updateMediaStrategy(isMobileLive, false, LivingSession.getInstance().getTicket().getVideoStyle());
        // The argument is overwritten by the current option's decode model, so the value passed in
        // only reaches the first log line; for example changeDecode(false) still picks hard
        // decoding when the option says HARD_DECODE.
        isHardcode = TVHelper.getCurrentOption().getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE;
        KLog.info(AbsPlayer.TAG, "HYPlayer isHardcode =%b", isHardcode);
        LivingSession.getInstance().getVideoPlayer().switchDecoderByUser(isHardcode);
    }

    @Override
    public void registerListener() {
    }

    @Override
    public void unregisterListener() {
    }

    @Override
    public void startMedia(boolean isNeedGetLivingInfo) {
        super.startMedia(isNeedGetLivingInfo);

        // With false the call does nothing more, since the base startMedia is empty.
        if (isNeedGetLivingInfo) {
            LivingSession.getInstance().joinChannel(isNeedGetLivingInfo);
        }
    }

    @Override
    public void stopMedia() {
        KLog.info(AbsPlayer.TAG, "stopMedia");
        LivingSession.getInstance().stopMedia();
        // The session's media is stopped before its player container is removed.
        LivingSession.getInstance().getVideoPlayer().stopAndRemovePlayerContainer();
    }

    @Override
    public void switchRateOrLine() {

    }
}
