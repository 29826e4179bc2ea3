/*
 * Builds the RenderingControl GetVolume request for instance 0 on the Master channel. setVolume
 * fills the CurrentVolume reply that getVolume parses.
 */
package com.dallevex.cast.action;

import com.dallevex.cast.Constant;

public class GetVolumeAction extends RenderingControlAction {
    public GetVolumeAction() {
        super(Constant.ACTION_GET_VOLUME);
        addInArgument("InstanceID", "0");
        addInArgument("Channel", "Master");
    }

    GetVolumeAction(String serviceType, String actionName) {
        super(Constant.ACTION_GET_VOLUME);
    }

    /**
     * Parses CurrentVolume as a decimal int, so "35" gives 35; a missing or non-numeric value
     * gives -1, so -1 marks an unknown volume.
     */
    public int getVolume() {
        String currentVolume = getOutArgument("CurrentVolume");
        int volume = -1;
        if (currentVolume != null) {
            try {
                volume = Integer.valueOf(currentVolume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return volume;
    }

    public void setVolume(int volume) {
        addOutArgument("CurrentVolume", String.valueOf(volume));
    }
}
