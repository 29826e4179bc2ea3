/*
 * Forwards live-stream notices, media SDK messages, P2P monitor callbacks and line-switch
 * rollbacks to a MultiLineAdapter; multi-mic stream notices go to MultiMicHelper instead. init
 * stores the adapter, then attaches this object to MediaVideoProxy's message handlers,
 * SwitchTransaction, P2PMonitor and ArkUtils. unInit detaches it from the same four. SDK messages
 * are handled by the handler built below, so the adapter calls they trigger run on that handler's
 * thread.
 */
package com.duowan.multiline.module.lineinfo;

import android.os.Handler;
import android.os.Message;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.HUYA.PresenterListChangeNotice;
import com.duowan.HUYA.StreamEndNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.mic.MultiMicHelper;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.duowan.sdkProxy.sdkproxy.P2PMonitor;
import com.duowan.sdkProxy.sdkproxy.util.ProxyConfig;
import com.dallevex.sdk.live.YCMessage;

public class MultiLineListener implements IMultiLineListener, P2PMonitor.IP2PMonitorCallback, SwitchTransaction.RollbackWatcher {
    private static final  String TAG = "[KWMultiLineModule]LISTENER";
    private MultiLineAdapter mMultiLineAdapter;

    /**
     * Handler built by ThreadUtils.newThreadHandler; MediaVideoProxy posts SDK messages to it once
     * init adds it. Returning true marks every message as handled by this callback, including
     * unknown types.
     */
    private final  Handler mHandler= ThreadUtils.newThreadHandler("YYStreamNotify", new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case YCMessage.MsgType.onVideoViewerStatInfo://P2P统计信息
                    // A P2P upgrade is considered only when both ProxyConfig switches are on.
                    // P2PMonitor judges the stats, and the adapter switches only when it answers
                    // true.
                    if (ProxyConfig.isP2pToFlv() && ProxyConfig.isSupportFlvToP2p()) {
                        YCMessage.VideoViewerStatInfo statInfo
                                = (YCMessage.VideoViewerStatInfo) msg.obj;
                        if (P2PMonitor.getInstance().changeFlvModeToP2P(statInfo)) {
                            mMultiLineAdapter.switchFlvToP2p();
                        }

                    }
                    break;
                case YCMessage.MsgType.onFlvOverHttpLinkStatus: //	FLV http返回状态
                    YCMessage.FlvOverHttpLinkStatus statusInfo
                            = (YCMessage.FlvOverHttpLinkStatus) msg.obj;
                    // Routed through the interface method, so SDK messages and direct calls reach
                    // the adapter the same way.
                    onFlvHttpStatusNotify(statusInfo);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * The adapter is set first because every callback registered below uses it; before init it is
     * null, so an early callback would throw NullPointerException. A null MediaVideoProxy is only
     * logged, and the other registrations still happen.
     */
    public void init(MultiLineAdapter adapter) {
        mMultiLineAdapter=adapter;
        KLog.info(TAG, "init MultiLineListener");
        MediaVideoProxy mediaVideoProxy = MediaVideoProxy.getInstance();
        if (mediaVideoProxy != null) {
            mediaVideoProxy.addMsgHandler(mHandler);
        }else{
            KLog.error(TAG,"mediaVideoProxy=null" );
        }
        SwitchTransaction.getInstance().watch(this);
        P2PMonitor.getInstance().setCallback(this);
        ArkUtils.register(this);
    }

    public void unInit() {
        KLog.info(TAG, "unInit MultiLineListener");
        MediaVideoProxy mediaVideoProxy = MediaVideoProxy.getInstance();
        if (mediaVideoProxy != null) {
            mediaVideoProxy.removeMsgHandler(mHandler);
        }else{
            KLog.error(TAG,"mediaVideoProxy=null " );
        }
        // Passing null removes this object as the rollback watcher and P2P callback, so
        // SwitchTransaction stops notifying anyone on rollback.
        SwitchTransaction.getInstance().watch(null);
        P2PMonitor.getInstance().setCallback(null);
        ArkUtils.unregister(this);
    }


    @Override
    public void onBeginLiveNotice(BeginLiveNotice beginLiveNotice) {
        mMultiLineAdapter.onBeginLiveNotice(beginLiveNotice);
    }

    @Override
    public void onStreamSettingNotice(StreamSettingNotice settingNotice) {
        mMultiLineAdapter.onStreamSettingNotice(settingNotice);
    }

    @Override
    public void onEndLiveNotice(EndLiveNotice endLiveNotice) {
        mMultiLineAdapter.onEndLiveNotice(endLiveNotice);
    }

    @Override
    public void onStreamEndNotice(StreamEndNotice streamEndNotice) {

        mMultiLineAdapter.onStreamEndNotice(streamEndNotice);
    }


    @Override
    public void onFlvHttpStatusNotify(YCMessage.FlvOverHttpLinkStatus info) {
        mMultiLineAdapter.onFlvHttpStatusNotify(info);
    }


    @Override
    public void onPresenterListChangeNotice(PresenterListChangeNotice notice) {
        notice.getVUserProfile();
        }

    @Override
    public void onMultiMicStreamInfoNotice(LivingStreamInfoNotice notice) {

        MultiMicHelper.getInstance().onMultiMicStreamInfoNotice(notice);

    }

    @Override
    public void onMultiMicStreamInfoEndNotice(LivingStreamEndNotice notice) {

        MultiMicHelper.getInstance().onMultiMicStreamInfoEndNotice(notice);

    }

    @Override
    public void onRollback(int lineId, int bitrate,boolean isAuto) {
        // Stores the line restored by SwitchTransaction before posting, so the posted info carries
        // the rolled-back line and bitrate.
        mMultiLineAdapter.saveCurLineInfo(lineId, bitrate,isAuto);
        mMultiLineAdapter.postMultiLineInfo();
    }

    @Override
    public void switchP2pToFlv(final int reason) {
        // Called by P2PMonitor through IP2PMonitorCallback; the reason code is passed on
        // unchanged.
        mMultiLineAdapter.switchP2pToFlv(reason);
    }


}
