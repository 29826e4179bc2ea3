/*
 * Builds the AVTransport GetPositionInfo request for instance 0. A receiver fills the reply with
 * setPostionInfo, and a sender reads position and duration back as milliseconds through TimeUtil.
 */
package com.dallevex.cast.action;

import com.dallevex.cast.Constant;
import com.dallevex.cast.util.TimeUtil;

public class GetPositionInfoAction extends AVTransportAction {
    public GetPositionInfoAction() {
        super(Constant.ACTION_GET_POSITION_INFO);
        addInArgument("InstanceID", "0");
    }

    GetPositionInfoAction(String serviceType, String actionName) {
        super(Constant.ACTION_GET_POSITION_INFO);
    }

    /**
     * RelTime and AbsTime share one formatted position, the track fields are fixed placeholders,
     * and both counts hold the largest int value.
     */
    public void setPostionInfo(long durationMs, long positionMs, String url) {
        addOutArgument("Track", "0");
        addOutArgument("TrackDuration", TimeUtil.getStringForTime(durationMs));
        addOutArgument("TrackMetaData", "0");
        addOutArgument("TrackURI", url);
        String time = TimeUtil.getStringForTime(positionMs);
        addOutArgument("RelTime", time);
        addOutArgument("AbsTime", time);
        addOutArgument("RelCount", "2147483647");
        addOutArgument("AbsCount", "2147483647");
    }

    /**
     * Reads RelTime, not AbsTime, though setPostionInfo writes the same value to both.
     */
    public long getPosition() {
        return TimeUtil.getTimeFromString(getOutArgument("RelTime"));
    }

    public long getDuration() {
        return TimeUtil.getTimeFromString(getOutArgument("TrackDuration"));
    }

    @Override
    public boolean isNeedResponse() {
        return true;
    }
}
