// A stand-in for the YY protocol SDK's service-channel requests (a channel server is not rebuilt).
package com.yyproto.outlet;

import com.yyproto.base.ProtoReq;

public class SvcRequest {
    public static class SvcSubscribeReq extends ProtoReq {
        public int[] mAppIds;

        public SvcSubscribeReq(int[] appIds) {
            mAppIds = appIds;
        }
    }

    public static class SvcCancelSubscribeReq extends ProtoReq {
        public final int[] mAppIds;

        public SvcCancelSubscribeReq(int[] appIds) {
            mAppIds = appIds;
        }
    }

    public static class SvcDataReq extends ProtoReq {
        public final int svcType;
        public final int appId;
        public final byte[] data;

        public SvcDataReq(int svcType, int appId, byte[] data) {
            this.svcType = svcType;
            this.appId = appId;
            this.data = data;
        }
    }

    public static class SvcTextChatReq extends ProtoReq {
        public final int svcType;
        public final long topSid;
        public final long subSid;
        public final int length;
        public final String text;

        public SvcTextChatReq(int svcType, long topSid, long subSid, int length, String text) {
            this.svcType = svcType;
            this.topSid = topSid;
            this.subSid = subSid;
            this.length = length;
            this.text = text;
        }
    }
}
