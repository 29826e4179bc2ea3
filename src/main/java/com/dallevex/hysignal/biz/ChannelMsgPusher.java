/*
 * Adapts the channel push interface onto the HySignalPushManager singleton: joining registers the
 * presenter's push groups, leaving unregisters them, and dispatcher subscriptions are passed
 * straight through. When the transmit service reports subscription disabled, a join is reported as
 * successful at once and nothing is registered.
 */
package com.dallevex.hysignal.biz;

import com.duowan.ark.framework.service.AbsXService;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.base.transmit.api.IChannelMsgPusher;
import com.duowan.kiwi.base.transmit.api.IDispatcher;
import com.duowan.kiwi.base.transmit.api.ITransmitService;
import com.duowan.kiwi.base.transmit.api.JoinChannelListener;

public class ChannelMsgPusher extends AbsXService implements IChannelMsgPusher {
    private static final String TAG = "ChannelMsgPusher";

    @Override
    public void joinChannel(long pid, String password, JoinChannelListener joinChannelListener) {
        // Both join callbacks fire here, so a caller waiting on either the plain or the password
        // join is released even though no group was registered.
        if(ServiceCenter.getService(ITransmitService.class).isDisableSubscribe()){
            joinChannelListener.onJoinSucceed();
            joinChannelListener.onJoinPasswordSucceed();
            return;
        }

        // Only whether a password is present is logged, never its value.
        KLog.info(ChannelMsgPusher.TAG,"joinChannel, pid:%d, hasPassword:%b", pid, password != null && !password.isEmpty());
        // The password becomes the sub id that adds the extra password-scoped groups.
        HySignalPushManager.getInstance().registerGroup(pid, password, joinChannelListener);
    }

    @Override
    public void subscribe(IDispatcher dispatcher) {
        HySignalPushManager.getInstance().subscribe(dispatcher);
    }

    @Override
    public void unSubscribe(IDispatcher dispatcher) {
        HySignalPushManager.getInstance().unSubscribe(dispatcher);
    }

    @Override
    public void leaveChannel(long presenterUid) {
        KLog.info(ChannelMsgPusher.TAG,"leaveChannel, pid:%d", presenterUid);
        HySignalPushManager.getInstance().unRegisterGroup(presenterUid);
    }
}
