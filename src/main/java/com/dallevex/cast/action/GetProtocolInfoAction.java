package com.dallevex.cast.action;

/**
 * Extends Action directly with the ConnectionManager:1 service type; no in-arguments are added,
 * and Source and Sink travel only as out-arguments.
 */
public class GetProtocolInfoAction extends Action {

    public GetProtocolInfoAction() {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "GetProtocolInfo");
    }

    GetProtocolInfoAction(String serviceType, String actionName) {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "GetProtocolInfo");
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
