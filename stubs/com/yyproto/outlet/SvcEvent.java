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
}
