/*
 * Builds the AVTransport GetTransportInfo request for instance 0. Its reply carries state, status
 * and speed, which a receiver sets in one call and a sender reads back through the TransportState
 * and TransportStatus lookups.
 */
package com.dallevex.cast.action;

import com.dallevex.cast.Constant;
import com.dallevex.cast.TransportState;
import com.dallevex.cast.TransportStatus;

public class GetTransportInfoAction extends AVTransportAction {
    public GetTransportInfoAction() {
        super(Constant.ACTION_GET_TRANSPORT_INFO);
        addInArgument("InstanceID", "0");
    }

    GetTransportInfoAction(String serviceType, String actionName) {
        super(Constant.ACTION_GET_TRANSPORT_INFO);
    }

    public TransportState getTransportState() {
        String currTransportState = getOutArgument("CurrentTransportState");
        return TransportState.lookup(currTransportState);
    }

    public TransportStatus getTransportStatus() {
        String currTransportStatus = getOutArgument("CurrentTransportStatus");
        return TransportStatus.lookup(currTransportStatus);
    }

    public String getSpeed() {
        return getOutArgument("CurrentSpeed");
    }

    /**
     * Only the state varies: status is always written as TransportStatus.OK and speed as "1".
     */
    public void setTransportState(TransportState state) {
        addOutArgument("CurrentTransportStatus", TransportStatus.OK.toString());
        addOutArgument("CurrentTransportState", state.toString());
        addOutArgument("CurrentSpeed", "1");
    }

    @Override
    public boolean isNeedResponse() {
        return true;
    }
}
