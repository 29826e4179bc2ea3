/*
 * Builds the RenderingControl SetMute request for instance 0 on the Master channel, encoding the
 * flag as DesiredMute "1" or "0".
 */
package com.dallevex.cast.action;

import com.dallevex.cast.Constant;

public class SetMuteAction extends RenderingControlAction {
    public SetMuteAction(boolean mute) {
        super(Constant.ACTION_SET_MUTE);
        addInArgument("InstanceID", "0");
        addInArgument("Channel", "Master");
        addInArgument("DesiredMute", mute ? "1" : "0");
    }

    SetMuteAction(String serviceType, String actionName) {
        super(Constant.ACTION_SET_MUTE);
    }

    /**
     * Reads DesiredMute back as 1 for muted, 0 for unmuted, and -1 if it is missing or not a
     * number.
     */
    public int getMute() {
        String desiredMute = getInArgument("DesiredMute");
        int mute = -1;
        if (desiredMute != null) {
            try {
                mute = Integer.valueOf(desiredMute);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mute;
    }
}
