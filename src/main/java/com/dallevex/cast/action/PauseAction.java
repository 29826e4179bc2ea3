package com.dallevex.cast.action;

/**
 * Pause on instance 0; the public constructor adds only InstanceID.
 */
public class PauseAction extends AVTransportAction {

    public PauseAction() {
        super("Pause");
        addInArgument("InstanceID", "0");
    }

    PauseAction(String serviceType, String actionName) {
        super("Pause");
    }
}
