/*
 * Builds the RenderingControl SetVolume request for instance 0 on the Master channel, writing the
 * level as the decimal DesiredVolume string.
 */
package com.dallevex.cast.action;

import android.support.annotation.IntRange;

import com.dallevex.cast.Constant;

public class SetVolumeAction extends RenderingControlAction {
    /**
     * The IntRange annotation only flags values outside 0 to 100 at lint time; the constructor
     * itself writes any int unchanged.
     */
    public SetVolumeAction(@IntRange(from = 0, to = 100) int volume) {
        super(Constant.ACTION_SET_VOLUME);
        addInArgument("InstanceID", "0");
        addInArgument("Channel", "Master");
        addInArgument("DesiredVolume", String.valueOf(volume));
    }

    SetVolumeAction(String serviceType, String actionName) {
        super(Constant.ACTION_SET_VOLUME);
    }

    /**
     * For example, "50" gives 50; a missing or non-numeric value gives -1.
     */
    public int getVolume() {
        String desiredVolume = getInArgument("DesiredVolume");
        int volume = -1;
        if (desiredVolume != null) {
            try {
                volume = Integer.valueOf(desiredVolume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return volume;
    }
}
