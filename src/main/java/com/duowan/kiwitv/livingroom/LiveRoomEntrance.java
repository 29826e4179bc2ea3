/*
 * Routes entry into the live room and keeps a weak handle on the single live-room screen that is
 * open. enterInSecond flags the intent and closes any registered screen. It then hands the intent
 * and ticket to the LivingSession singleton, pushes the line list unless the room is FM, asks the
 * channel module for live info, and updates the media strategy off-thread. Screens register and
 * unregister through onCreateInstance and onDestroyInstance, which share sActivityRef.
 * tryJoinChannel is a separate path that turns an intent into a ticket and joins the channel.
 */
package com.duowan.kiwitv.livingroom;

import android.content.Intent;

import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.SystemUtils;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.livingroom.tools.ChannelHelper;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.livechannel.data.LiveTicket;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 【直播间二开】入口类
 */
public class LiveRoomEntrance {
    /**
     * Intent extra key that enterInSecond sets to true.
     */
    public static final String KEY = "FromLiveRoomEntrance";
    public static final String TAG = "opensecond";

    /**
     * Screen last registered by onCreateInstance; the weak reference does not keep a finished
     * screen alive, and the field is null when none is registered.
     */
    private static WeakReference<LivingInterface> sActivityRef;
    /**
     * Never reassigned here, so tryCloseOtherLiveRoom always passes false as reportExit.
     */
    private static boolean sIsFromFloating = true;

    /**
     * 以 ILiveTicket 统一入参，并附带线路信息进入直播间
     *
     * @return 总是返回 true
     */
    public static boolean enterInSecond(final Intent intent, final ILiveTicket liveTicket, ArrayList<SimpleStreamInfo> streamInfo) {
        intent.putExtra(KEY, true);//标示从这里打开的直播间
        // The old room is closed before the session switches to the new ticket.
        tryCloseOtherLiveRoom();
        LiveRoomEntrance.gotoActivity(intent, liveTicket, false, streamInfo);
        return true;
    }

    /**
     * 【跳转Activity】
     */
    private static void gotoActivity(Intent intent, ILiveTicket liveTicket, boolean isFloatingAbout, ArrayList<SimpleStreamInfo> streamInfo) {
        KLog.pause();
        LivingSession.getInstance().updateIntent(intent, liveTicket);
        // Later steps use the ticket the session now holds, not the argument.
        final ILiveTicket ticket = LivingSession.getInstance().getTicket();
        LivingSession.getInstance().initChannel(true, ticket);

        setStreamInfoList(intent, ticket, streamInfo);
        ILiveChannelModule module = ServiceRepository.instance().getService(ILiveChannelModule.class);
        // If the channel module is absent, live info is neither filled nor queried.
        if (module != null) {
            module.fillLiveInfo(ticket);
            module.queryLiveInfo(ticket);
        }
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                LivingSession.getInstance().updateMediaStrategy(ticket.isMobileLiveRoom(), false, ticket.getVideoStyle());
            }
        });
    }

    /**
     * 【设置多线路信息】FM直播间不设置
     *
     * @param intent           intent
     * @param ticket           ticket
     * @param simpleStreamInfo simpleStreamInfo
     */
    private static void setStreamInfoList(Intent intent, ILiveTicket ticket, ArrayList<SimpleStreamInfo> simpleStreamInfo) {
        // FM rooms only log, and an empty line list leaves the multi-line module untouched.
        if (ticket.isFMLiveRoom()) {
            KLog.info(TAG, "setStreamInfoList isFMLiveRoom=true");
        } else if (!FP.empty(simpleStreamInfo)) {
            KLog.info(TAG, "setStreamInfoList streamInfo=%s", simpleStreamInfo.toString());
            ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().setFromList(true);
            ServiceRepository.instance().getService(IMultiLineModule.class).setStreamInfoList(simpleStreamInfo, ticket.getPresenterUid(), ticket.getSid(), ticket.getSubSid());
        }
    }

    /**
     * 【加入频道：二开可用】
     * 二开入口：intent转换ticket，并提交给LivingSession
     *
     * @return 是否加入了频道
     */
    public static boolean tryJoinChannel(Intent intent, boolean fromOutSide) {
        KLog.debug(TAG, "enter tryJoinChannel");
        LiveTicket liveTicket = ChannelHelper.exchangeTicket(intent);
        // Returns false before the monitor or the session is touched.
        if (SystemUtils.IsSystemSDKLessthanKit() && liveTicket.getVideoStyle().is360() && liveTicket.isLiving()) {
            //系统版本过低时不加入360直播
            return false;
        }
        ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onVideoJoinChannel();
        if (!fromOutSide) {//非外部入口时更新Intent
            LivingSession.getInstance().updateIntent(intent);
        }
        LivingSession.getInstance().joinChannel(fromOutSide);
        return true;
    }


    /**
     * 关闭已有直播间, 检测到新入口进入直播间时退出之前的Activity。
     */
    public static void tryCloseOtherLiveRoom() {
        // Does nothing when no screen is registered or the referenced screen has been collected.
        if (sActivityRef != null) {
            LivingInterface oldActivity = sActivityRef.get();
            if (oldActivity != null) {
                KLog.debug(TAG, "close other live room !");
                oldActivity.leaveChannelAndFinish(false, !sIsFromFloating);
            }
        }
    }

    /**
     * An earlier registered screen is closed first, then the new one replaces it in sActivityRef.
     */
    public static void onCreateInstance(LivingInterface activityRef) {
        tryCloseOtherLiveRoom();
        sActivityRef = new WeakReference<>(activityRef);
    }

    /**
     * Clears only if the handle still points at this screen, so a late destroy of an older screen
     * cannot unregister a newer one.
     */
    public static void onDestroyInstance(LivingInterface activityRef) {
        if ((sActivityRef != null) && (sActivityRef.get() == activityRef)) {
            sActivityRef.clear();
            sActivityRef = null;
        }
    }
}
