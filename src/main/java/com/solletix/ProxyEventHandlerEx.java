package com.solletix;

import com.solletix.proxydata.AuthEvent;

/**
 * Event forms that LoginProxy produces.
 */
public class ProxyEventHandlerEx {
    /** A sign-in result carrying the auth event. */
    public static class ProxyLoginResNGEvent extends LoginEvent.LoginResNGEvent {
        public final AuthEvent.AuthBaseEvent event;

        public ProxyLoginResNGEvent(AuthEvent.AuthBaseEvent event) {
            this.event = event;
        }
    }
}
