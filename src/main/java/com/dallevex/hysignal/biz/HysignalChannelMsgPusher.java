/*
 * Implements the channel-push interface by passing joinChannel and leaveChannel on to the
 * HySignalProxy singleton, where joining registers the pid's push groups (with extra password
 * groups when a password is given) and leaving unregisters every group whose id carries that pid.
 */
package com.dallevex.hysignal.biz;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.livechannel.transimit.api.IChannelMsgPusher;
import com.duowan.livechannel.transimit.api.JoinChannelListener;

public class HysignalChannelMsgPusher implements IChannelMsgPusher {
    private static final String TAG = "HysignalChannelMsgPusher";

    public HysignalChannelMsgPusher() {
        ArkUtils.register(this);
    }

    @Override
    public void joinChannel(long pid, String password, JoinChannelListener joinChannelListener) {
        // Only whether a password exists is logged, never its value.
        KLog.info(TAG, "joinChannel, pid:%d, hasPassword:%b", pid, password != null && !password.isEmpty());
        registerGroup(pid, password, joinChannelListener);
    }

    private void registerGroup(long pid, String password, JoinChannelListener joinChannelListener) {
        HySignalProxy.getInstance().registerGroup(pid, password, joinChannelListener);
    }

    @Override
    public void leaveChannel(long presenterUid) {
        KLog.info(TAG, "leaveChannel, pid:%d", presenterUid);
        HySignalProxy.getInstance().unRegisterGroup(presenterUid);
    }
}
