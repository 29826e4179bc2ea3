/*
 * Builds the RenderingControl GetMute request for instance 0 on the Master channel. setMute fills
 * the CurrentMute reply that getMute reads.
 */
package com.dallevex.cast.action;

import com.dallevex.cast.Constant;

public class GetMuteAction extends RenderingControlAction {
    public GetMuteAction() {
        super(Constant.ACTION_GET_MUTE);
        addInArgument("InstanceID", "0");
        addInArgument("Channel", "Master");
    }

    GetMuteAction(String serviceType, String actionName) {
        super(Constant.ACTION_GET_MUTE);
    }

    /**
     * "1" gives 1 and "0" gives 0; a missing or non-numeric value such as "true" gives -1.
     */
    public int getMute() {
        String currentMute = getOutArgument("CurrentMute");
        int mute = -1;
        if (currentMute != null) {
            try {
                mute = Integer.valueOf(currentMute);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mute;
    }

    public void setMute(boolean mute) {
        addOutArgument("CurrentMute", mute ? "1" : "0");
    }
}
