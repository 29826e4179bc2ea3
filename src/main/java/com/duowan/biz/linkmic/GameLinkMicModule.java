/*
 * Tracks the current link-mic session for the game client. Once started, it subscribes to two
 * transmitted protocol notices and to channel leave. A presenter-info notice stores its sid,
 * subSid and notice text in the shared LinkMicState values. An end notice or leaving the channel
 * resets all three, so readers of LinkMicState see either the last announced session or the reset
 * state.
 */
package com.duowan.biz.linkmic;

import com.duowan.ark.module.ArkModule;
import com.duowan.biz.def.E_Interface_Game;
import com.duowan.sdk.def.Event_Biz;

import ryxq.AppLogger;
import ryxq.LinkMicProto;
import ryxq.LinkMicState;
import ryxq.ProtoRouter;

public class GameLinkMicModule extends ArkModule {
    private static final String TAG = "GameLinkMicModule";

    @Override
    public void onStart() {
        super.onStart();
        // The strings name the public handler methods below, so renaming a handler means changing
        // its string here too.
        ProtoRouter.call(E_Interface_Game.E_RegTransmitProto, Integer.valueOf(1822040),
                LinkMicProto.PresenterInfoNotice.class, this, "onLinkMicPresenterInfoNoticePacket");
        ProtoRouter.call(E_Interface_Game.E_RegTransmitProto, Integer.valueOf(1821784),
                LinkMicProto.EndNotice.class, this, "onLinkMicEndNoticePacket");
        Event_Biz.LeaveChannel.register(this, "onLeaveChannel");
    }

    public void onLeaveChannel() {
        resetProperty();
    }

    private void resetProperty() {
        LinkMicState.sid.reset();
        LinkMicState.subSid.reset();
        LinkMicState.notice.reset();
    }

    public void onLinkMicPresenterInfoNoticePacket(LinkMicProto.PresenterInfoNotice rsp) {
        AppLogger.info(TAG, "notice, (uid, sid, subsid) = (%d, %d, %d), %s, %s",
                rsp.uid.longValue(), rsp.sid.longValue(), rsp.subSid.longValue(), rsp.presenterName, rsp.notice);
        LinkMicState.sid.set(rsp.sid.longValue());
        LinkMicState.subSid.set(rsp.subSid.longValue());
        LinkMicState.notice.set(rsp.notice);
    }

    public void onLinkMicEndNoticePacket(LinkMicProto.EndNotice rsp) {
        AppLogger.debug(TAG, "onLinkMicEndNoticePacket, %d", rsp.resultCode.intValue());
        resetProperty();
    }
}
