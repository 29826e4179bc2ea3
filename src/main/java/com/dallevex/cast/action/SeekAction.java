/*
 * Builds an AVTransport Seek request for instance 0 that targets a relative time position.
 * getPosition converts the Target string back to milliseconds through TimeUtil.
 */
package com.dallevex.cast.action;

import com.dallevex.cast.Constant;
import com.dallevex.cast.util.TimeUtil;

public class SeekAction extends AVTransportAction {
    public SeekAction(long positionMs) {
        super(Constant.ACTION_SEEK);
        addInArgument("InstanceID", "0");
        addInArgument("Unit", "REL_TIME");
        addInArgument("Target", TimeUtil.getStringForTime(positionMs));
    }

    SeekAction(String serviceType, String actionName) {
        super(Constant.ACTION_SEEK);
    }

    public long getPosition() {
        return TimeUtil.getTimeFromString(getInArgument("Target"));
    }

    /**
     * True only when Unit is exactly "REL_TIME", which the public constructor always sets.
     */
    public boolean isRealTime() {
        String unit = getInArgument("Unit");
        return "REL_TIME".equals(unit);
    }
}
