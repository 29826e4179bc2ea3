package com.dallevex.cast.action;

public class PlayAction extends AVTransportAction {

    /**
     * Speed is fixed at "1"; this constructor offers no other rate.
     */
    public PlayAction() {
        super("Play");
        addInArgument("InstanceID", "0");
        addInArgument("Speed", "1");
    }

    PlayAction(String serviceType, String actionName) {
        super("Play");
    }
}
