package com.dallevex.cast.action;

/**
 * Stop on instance 0; the public constructor adds only InstanceID.
 */
public class StopAction extends AVTransportAction {

    public StopAction() {
        super("Stop");
        addInArgument("InstanceID", "0");
    }

    StopAction(String serviceType, String actionName) {
        super("Stop");
    }
}
