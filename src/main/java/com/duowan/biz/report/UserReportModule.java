/*
 * Reports the logged-in user to the service channel on login and when the channel becomes ready,
 * and sends a logout report for the same user on logout. The uid field links the two: reportUser
 * records the uid it reported, and the logout handler sends that stored uid and then clears it.
 */
package com.duowan.biz.report;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.biz.def.E_Interface_Game;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.sdk.YY;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.model.login.LoginBizModel;

import ryxq.AppAssert;
import ryxq.BaseModule;
import ryxq.Logger;
import ryxq.SvcState;
import ryxq.ProtoChannelFactory;
import ryxq.UserReportProto;
import ryxq.ProtoUtils;

public class UserReportModule extends BaseModule {

    private static final String TAG = "UserReportModule";
    /**
     * Zero means no user has been reported since the last logout.
     */
    int uid = 0;

    public static void initEvents(UserReportModule userReportModule) {
        userReportModule.registerEvents();
    }


    public UserReportModule() {
        channel = ProtoChannelFactory.create("yy.userreport") ;
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                registerEvents();
            }
        });
    }

    private void registerEvents() {
        EventNotifyCenter.add(LoginBizModel.class, new CallbackHandler() {
            @EventNotifyCenter.MessageHandler(message = 0)
            public void onLoginSuccess() {
                reportUser();
            }

            @EventNotifyCenter.MessageHandler(message = 2)
            public void onLogout() {
                Logger.info(TAG, "clean user info, uid: %d", uid);
                UserReportProto.UserLogoutReq request = new UserReportProto.UserLogoutReq();
                // The request is built from the stored uid before it is reset, so the logout names
                // the user last reported.
                request.userId = new ProtoUtils(uid);
                uid = 0;
                ModuleCenter.callInterface(E_Interface_Game.E_SendTransmitProto, 10201, 770659, request);
            }
        });

        Event_Biz.Transmit_State_Ready.register(this, "onTransmitStateReady");
    }


    final void reportUser() {


        // Only state 2 lets the report go out; otherwise it is dropped, and onTransmitStateReady
        // calls this again once the channel signals ready.
        if (SvcState.channelState.get().intValue() != 2) {
            Logger.warn(TAG, "svc channel state not ready");
            return;
        }


        UserReportProto.UserReportReq request = new UserReportProto.UserReportReq();
        int selfUid = YY.getUid();
        if (selfUid == 0) {
            Logger.warn(TAG, "uid == 0");
            AppAssert.check(false);
            return;
        }

        Logger.info(TAG, "doUserReport, uid: %d", selfUid);
        // Remembered so the logout handler can later report the same user.
        uid = selfUid;

        request.userId = new ProtoUtils(uid);
        ModuleCenter.callInterface(E_Interface_Game.E_SendTransmitProto, 10201, 768611, request);
    }

    //SVC连接状态
    public void onTransmitStateReady() {
        // Skips the report when nobody is logged in, so reportUser's uid == 0 assertion is not
        // reached from here.
        if (YY.getUid() > 0) {
            reportUser();
        }
    }
}
