package com.dallevex.cast.action;

/**
 * Base for the volume and mute actions; fixes the RenderingControl:1 service type.
 */
public class RenderingControlAction extends Action {

    public RenderingControlAction(String actionName) {
        super("urn:schemas-upnp-org:service:RenderingControl:1", actionName);
    }

}
