/*
 * Declares one callback per live-room notice type, each taking the decoded notice object: begin,
 * setting and end notices for the stream, presenter-list changes, and multi-mic stream start and
 * end.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.HUYA.PresenterListChangeNotice;
import com.duowan.HUYA.StreamEndNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.dallevex.sdk.live.YCMessage;

/**
 * Receives the live-room notices pushed over the signal link and the player's flv link status.
 */
public interface IMultiLineListener {
    void onBeginLiveNotice(BeginLiveNotice beginLiveNotice);

    void onStreamSettingNotice(StreamSettingNotice settingNotice);

    void onEndLiveNotice(EndLiveNotice endLiveNotice);

    void onStreamEndNotice(StreamEndNotice streamEndNotice);

    /**
     * The one callback whose argument is a player SDK message rather than a notice struct.
     */
    void onFlvHttpStatusNotify(YCMessage.FlvOverHttpLinkStatus info);

    void onPresenterListChangeNotice(PresenterListChangeNotice notice);

    void onMultiMicStreamInfoNotice(LivingStreamInfoNotice notice);

    void onMultiMicStreamInfoEndNotice(LivingStreamEndNotice notice);
}
