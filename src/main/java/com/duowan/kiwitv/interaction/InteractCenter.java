/*
 * Handles interaction commands delivered through IInteractionModule. Command type 2 tries to open
 * a live room for the presenter id parsed from info, then replies on the same session through the
 * interaction module with a status string. Command type 5 posts a LeaveRoomEvent carrying the
 * parsed id on the ArkUtils bus. The type 2 branch reads the current live info and the top
 * activity on BaseApp.gStack.
 */
package com.duowan.kiwitv.interaction;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.interaction.api.IInteractionModule;
import com.duowan.kiwitv.livingroom.LivingRoomActivity;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.ServiceRepository;

public class InteractCenter implements IInteractionModule.InteractHandler {

    private static final String TAG = "InteractCenter";

    @Override
    public void onInteract(int commendType, String info, String sSssionID) {
        KLog.debug(TAG, "[onInteract] " + info);
        if (commendType == 2) {
            if (ArkValue.debuggable())
                TvToast.text("进入直播间");
            long pid = DecimalUtils.safelyParseLong(info, 0);
            // Reply "2" without navigating when the requested id equals the non-zero presenter
            // already loaded and a LivingRoomActivity is on top; otherwise a positive id navigates
            // to that room and replies "1", and a zero or negative id replies "0".
            if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid() != 0L
                    && ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid() == pid &&
                    BaseApp.gStack.getTopActivity() != null && BaseApp.gStack.getTopActivity() instanceof LivingRoomActivity) {
                ServiceRepository.instance().getService(IInteractionModule.class).sendMsg(4, sSssionID, "2", null);
            } else if (pid > 0) {
                ActivityNavigation.toLiveRoom(pid);
                ServiceRepository.instance().getService(IInteractionModule.class).sendMsg(4, sSssionID, "1", null);
            } else {
                ServiceRepository.instance().getService(IInteractionModule.class).sendMsg(4, sSssionID, "0", null);
            }

        }
        else if (commendType == 5) {
            if (ArkValue.debuggable())
                TvToast.text("退出直播间");
            long pid = DecimalUtils.safelyParseLong(info, 0);
            ArkUtils.send(new LeaveRoomEvent(pid));
        }
    }

    public static class LeaveRoomEvent {
        public final long uid;

        LeaveRoomEvent(long uid) {
            this.uid = uid;
        }
    }

}
