// A stand-in for the YY protocol SDK's mic-queue events (a channel server is not rebuilt).
package com.yyproto.outlet;

import com.yyproto.base.ProtoEvent;

public class SessMicEvent {
    public static class ETSessMic extends ProtoEvent {
        public int channel_id;
        public int micType;

        public int micEvtType() {
            return micType;
        }

        @Override
        public int eventType() {
            return 10002;
        }
    }
}
