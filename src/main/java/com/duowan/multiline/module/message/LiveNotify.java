/*
 * Receives push messages from the ark event bus, picks a handler by the message's packet type and
 * forwards the cast notice to the listener given to init. Each handler logs the notice and then
 * calls the listener method of the same name. The listener is only called if it is non-null. init
 * must run before any push can arrive, because it is what registers this object on the bus; unInit
 * clears the listener and unregisters it. For the end-of-live notice, an OnEndLiving event is also
 * posted when the current player is not the HY type.
 */
package com.duowan.multiline.module.message;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.HUYA.PresenterListChangeNotice;
import com.duowan.HUYA.StreamEndNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.event.ReceivePushMessageEvent;
import com.duowan.multiline.api.LiveNotifyEvent;
import com.duowan.multiline.module.lineinfo.IMultiLineListener;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;

import de.greenrobot.event.Subscribe;

public class LiveNotify {

    private static final String TAG = "[KWMultiLineModule]MESSAGE";

    /**
     * Set by init and cleared by unInit. Each handler checks it for null, so a notice delivered
     * while it is null is only logged.
     */
    private IMultiLineListener mListener;

    /**
     * 在模块初始化的时候调用，否则收不到广播
     */
    public void init(IMultiLineListener listener) {
        mListener = listener;
        // The listener is assigned before registering, so a push that arrives right after
        // registration already finds it set.
        ArkUtils.register(this);
    }

    public void unInit() {
        // Clearing the listener first means a push that slips in before unregistering is logged
        // and dropped instead of forwarded.
        mListener = null;
        ArkUtils.unregister(this);
    }

    @Subscribe
    public void onTransmit(ReceivePushMessageEvent receivePushMessageEvent) {
        // The packet type is narrowed to int so it can drive the switch.
        final int packetType = (int) receivePushMessageEvent.packetType;
        // Each case casts the packet to the notice class paired with that type. Any type not
        // listed reaches default and is ignored without logging.
        switch (packetType) {
            case 8000:
                onBeginLiveNotice((BeginLiveNotice) receivePushMessageEvent.packet);
                break;
            case 8001:
                onEndLiveNotice((EndLiveNotice) receivePushMessageEvent.packet);
                break;
            case 8002:
                onStreamSettingNotice((StreamSettingNotice) receivePushMessageEvent.packet);
                break;
            case 8003:
                onStreamEndNotice((StreamEndNotice) receivePushMessageEvent.packet);
                break;
            case 8102:
                // Logged under a separate tag before the handler logs again under TAG, so these
                // two notices show up in both log streams.
                KLog.info("MultiMicHelper", "case _kSecPackTypeLivingStreamInfoNotice");
                onMultiMicStreamInfoNotice((LivingStreamInfoNotice) receivePushMessageEvent.packet);
                break;
            case 8103:
                KLog.info("MultiMicHelper", "case _kSecPackTypeLivingStreamEndNotice");
                onMultiMicStreamInfoEndNotice((LivingStreamEndNotice) receivePushMessageEvent.packet);
                break;
            default:
                break;
        }
    }

    //开播
    private void onBeginLiveNotice(BeginLiveNotice beginLiveNotice) {
        KLog.info(TAG, "onBeginLiveNotice beginLiveNotice=%s", beginLiveNotice);
        if (mListener != null) {
            mListener.onBeginLiveNotice(beginLiveNotice);
        }
    }

    //下播
    private void onEndLiveNotice(EndLiveNotice endLiveNotice) {
        KLog.info(TAG, "onEndLiveNotice endLiveNotice=%s", endLiveNotice);
        // The current option comes from the TVHelper ranking and is only set once
        // updatePlayOptions or setCurrentOption has run.
        TVPlayOption currentOption = TVHelper.getCurrentOption();
        // OnEndLiving is posted only when the current player is not HY. The listener receives the
        // notice in every case, as long as one is set.
        if (currentOption.getPlayerType() != TVPlayOption.PLAYER_TYPE.HY) {
            ArkUtils.send(new LiveNotifyEvent.OnEndLiving());
        }
        if (mListener != null) {
            mListener.onEndLiveNotice(endLiveNotice);
        }
    }

    /**
     * 帧频配置变更通知
     *
     * @param settingNotice 内容见 {@link StreamSettingNotice}
     */
    private void onStreamSettingNotice(StreamSettingNotice settingNotice) {
        KLog.info(TAG, "onStreamSettingNotice settingNotice=%s", settingNotice);
        if (mListener != null) {
            mListener.onStreamSettingNotice(settingNotice);
        }
    }

    /**
     * 推流线路结束通知
     *
     * @param streamEndNotice 内容见 {@link StreamEndNotice}
     */
    private void onStreamEndNotice(StreamEndNotice streamEndNotice) {
        KLog.info(TAG, "onStreamEndNotice, streamEndNotice=%s", streamEndNotice);
        if (mListener != null) {
            mListener.onStreamEndNotice(streamEndNotice);
        }
    }

    /**
     * 房间主播列表变更通知
     *
     * @param notice 内容见 {@link PresenterListChangeNotice}
     */
    private void onPresenterListChangeNotice(PresenterListChangeNotice notice) {
        KLog.info(TAG, "onPresenterListChangeNotice, notice=%s", notice);
        if (mListener != null) {
            mListener.onPresenterListChangeNotice(notice);
        }
    }

    /**
     * 开播多路流列表（比如连麦状态下）
     *
     * @param notice 内容见 {@link LivingStreamInfoNotice}
     */
    private void onMultiMicStreamInfoNotice(LivingStreamInfoNotice notice) {
        KLog.info(TAG, "onMultiMicStreamInfoNotice, notice=%s", notice);
        if (mListener != null) {
            mListener.onMultiMicStreamInfoNotice(notice);
        }
    }

    /**
     * 多路流下播推送
     *
     * @param notice 内容见 {@link LivingStreamEndNotice}
     */
    private void onMultiMicStreamInfoEndNotice(LivingStreamEndNotice notice) {
        KLog.info(TAG, "onMultiMicStreamInfoEndNotice, notice=%s", notice);
        if (mListener != null) {
            mListener.onMultiMicStreamInfoEndNotice(notice);
        }
    }
}
