// A stand-in for the YY protocol SDK's service-channel events (a channel server is not rebuilt).
package com.yyproto.outlet;

import com.yyproto.base.ProtoEvent;

public class SvcEvent {
    public static class ETSvcChannelState extends ProtoEvent {
        public int state;

        @Override
        public int eventType() {
            return 4;
        }
    }

    /** Data that arrived on a service channel (svcType) for this app. */
    public static class ETSvcData extends ProtoEvent {
        public int svcType;
        public byte[] data = new byte[0];

        @Override
        public int eventType() {
            return 5;
        }
    }
}
