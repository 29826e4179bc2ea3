// A stand-in for the YY protocol SDK's session requests (a channel server is not rebuilt).
package com.yyproto.outlet;

import com.yyproto.base.ProtoReq;

public class SessRequest {
    public static class SessGetSubChInfoReq extends ProtoReq {
        public final int topSid;
        public final int[] subSids;
        public final boolean all;

        public SessGetSubChInfoReq(int topSid, int[] subSids, boolean all) {
            this.topSid = topSid;
            this.subSids = subSids;
            this.all = all;
        }
    }
}
