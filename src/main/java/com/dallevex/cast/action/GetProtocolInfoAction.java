/*
 * Builds a ConnectionManager GetProtocolInfo request with no in arguments. A receiver stores its
 * Source and Sink strings with the setters, and a sender reads them with the getters.
 */
package com.dallevex.cast.action;

import com.dallevex.cast.Constant;

public class GetProtocolInfoAction extends Action {

    public GetProtocolInfoAction() {
        super(Constant.SERVICE_TYPE_CONNECTION_MANAGER, Constant.ACTION_GET_PROTOCOL_INFO);
    }

    GetProtocolInfoAction(String serviceType, String actionName) {
        super(Constant.SERVICE_TYPE_CONNECTION_MANAGER, Constant.ACTION_GET_PROTOCOL_INFO);
    }

    public String getSource() {
        return getOutArgument("Source");
    }

    public String getSink() {
        return getOutArgument("Sink");
    }

    public void setSource(String source) {
        addOutArgument("Source", source);
    }

    public void setSink(String sink) {
        addOutArgument("Sink", sink);
    }

}
