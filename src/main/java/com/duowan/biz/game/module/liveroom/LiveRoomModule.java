/*
 * Turns a live-room join into two events: a SelectGame that DataModule resolves to the top game,
 * and a GameHobby report that GameReportModule sends with the room's game, channel and subchannel.
 */
package com.duowan.biz.game.module.liveroom;

import com.duowan.ark.module.ArkModule;
import com.duowan.biz.game.module.report.GameReportModule;

import ryxq.ActivityTracker;
import ryxq.DataEvents;
import ryxq.GameReportEvents;
import ryxq.LiveRoomEvents;
import ryxq.ModuleBinding;
import ryxq.Subscribe;

@ModuleBinding(value = GameReportModule.class)
public class LiveRoomModule extends ArkModule {

    @Subscribe
    public void joinLiveRoom(LiveRoomEvents.JoinLiveRoom event) {
        ActivityTracker.post(new DataEvents.SelectGame(event.gameId));
        ActivityTracker.post(new GameReportEvents.GameHobby(
                event.gameId,
                event.channel,
                event.subchannel));
    }

}
