/*
 * Sends a play report for each GameHobby event, which DataModule and LiveRoomModule post when a
 * game is selected or a live room is joined. Every report has weight fixed at "1" plus the event's
 * game id, channel and subchannel.
 */
package com.duowan.biz.game.module.report;

import com.duowan.ark.http.HttpClient;
import com.duowan.ark.module.ArkModule;

import ryxq.GameReportEvents;
import ryxq.HttpApi;
import ryxq.Subscribe;

public class GameReportModule extends ArkModule {
    public static final String ParamWeight = "weight";
    public static final String ParamGameid = "gameid";
    public static final String ParamChannel = "channel";
    public static final String ParamSubchannel = "subchannel";

    @Subscribe
    public void gameHobby(GameReportEvents.GameHobby event) {
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.add(ParamWeight, "1");
        params.add(ParamGameid, event.gameId);
        // Channel and subchannel go through String.valueOf, so unset values are sent as whatever
        // text their type prints.
        params.add(ParamChannel, String.valueOf(event.channel));
        params.add(ParamSubchannel, String.valueOf(event.subchannel));
        HttpApi.post("/report/play/", true, params);
    }
}
