/*
 * Wires app events to a statistics reporter. Setup initializes the statistics manager with the app
 * key, package, channel name and version, then subscribes to login, uid changes, channel join and
 * leave, subscription results, text sending, item sending and activity events. Each handler
 * forwards to the reporter, some only under a condition.
 */
package com.duowan.biz.report.hiido;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.def.Event_Game;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.sdk.yyprotocol.game.GamePacket;

import ryxq.ActivityTracker;
import ryxq.AppContextHolder;
import ryxq.BaseModule;
import ryxq.EventSubscribe;
import ryxq.MetaDataUtil;
import ryxq.TextUtil;
import ryxq.VersionUtil;
import ryxq.ReportUidListener;
import ryxq.StatisticsManager;
import ryxq.ProtoChannelFactory;
import ryxq.LoginState;
import ryxq.ReportEvents;

@EventSubscribe(mode = 2)
public class HuyaReportModule extends BaseModule {

    public static final String REPORT_NAME = "yy.report.huya";
    private static final String TAG = "HuyaReportModule";

    /**
     * Runs setup directly on the caller's thread, whereas the constructor hands it to
     * BaseApp.runAsync.
     */
    public static void init(HuyaReportModule module) {
        module.setupReport();
    }

    public HuyaReportModule() {
        channel = ProtoChannelFactory.create(REPORT_NAME);
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                setupReport();
            }
        });

    }

    private void setupReport() {
        String appKey = MetaDataUtil.getString(AppContextHolder.context, "HIIDO_APPKEY");
        String channelName = AppContextHolder.getChannelName();
        // A missing key or channel name is only reported as an error; initialization still
        // proceeds with the empty value.
        if (TextUtil.isEmpty(appKey) || TextUtil.isEmpty(channelName)) {
            ActivityTracker.reportError("key channelname not exist!");
        }
        StatisticsManager.getInstance().init(AppContextHolder.context, appKey, AppContextHolder.context.getPackageName(), channelName, VersionUtil.getVersionName(AppContextHolder.context));

        EventNotifyCenter.add(LoginBizModel.class, new CallbackHandler() {
            @EventNotifyCenter.MessageHandler(message = 0)
            public void onLoginSuccess() {
                StatisticsManager.getInstance().getReporter().reportLogin();
            }
        });

        LoginState.uid.bind(new ReportUidListener(this));

        // Handlers are registered by method name string, so these strings must match the method
        // names below exactly.
        Event_Biz.JoinChannel.register(this, "onJoinChannel");
        Event_Biz.LeaveChannel.register(this, "onLeaveChannel");
        Event_Game.GameLiveSubscribeResp.register(this, "onGameLiveSubscribeResp");
        Event_Biz.TextAboutToSend.register(this, "onTextAboutToSend");
        Event_Game.SendGameItemSuccess.register(this, "onSendGameItemSuccess");
        ActivityTracker.register(this);
    }

    @EventSubscribe
    public void onReportEvent(ReportEvents.ReportEvent event) {
        // Only ids beginning with "Click/" are forwarded; other report events are ignored here.
        if (event.eventId.startsWith("Click/")) {//点击动作
            StatisticsManager.getInstance().getReporter().reportEvent(event.eventId);
        }
    }

    public void onJoinChannel() {
        StatisticsManager.getInstance().onJoinChannel();
    }

    public void onLeaveChannel() {
        StatisticsManager.getInstance().onLeaveChannel();
        StatisticsManager.getInstance().getReporter().updateChannel(null);
    }

    public void onGameLiveSubscribeResp(Integer type, Boolean success) {
        // Failed operations report nothing; on success, type 1 reports a subscribe, 2 an
        // unsubscribe, and any other value is reported as an error.
        if (success) {
            if (type == 1) {
                StatisticsManager.getInstance().getReporter().reportSubscribe();
            } else if (type == 2) {
                StatisticsManager.getInstance().getReporter().reportUnsubscribe();
            } else {
                ActivityTracker.reportError("invalid subscribe operation!");
            }

        }
    }

    /**
     * Both arguments are ignored; every send counts as one text event regardless of type or
     * length.
     */
    public void onTextAboutToSend(String type, Integer length) {
        StatisticsManager.getInstance().getReporter().reportSendText();
    }


    public void onSendGameItemSuccess(GamePacket.SendItemResult packet) {
        // Only items whose sender uid equals the logged-in uid are reported, with their type and
        // count.
        if (packet.uid == LoginState.uid.get().intValue()) {
            StatisticsManager.getInstance().getReporter().reportSendItem(packet.itemType, packet.itemCount);
        }
    }
}
