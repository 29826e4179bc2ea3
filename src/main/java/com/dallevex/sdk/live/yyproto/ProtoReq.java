/*
 * Requests that marshal themselves through HPMarshaller; UnSubSvcType keeps SubSvcType's layout
 * and differs only in class.
 */
package com.dallevex.sdk.live.yyproto;

/**
 * Requests to the media engine's protocol layer.
 */
public class ProtoReq {
    /** Subscribes to a service type (1: unicast). */
    public static class SubSvcType extends HPMarshaller {
        public final int svcType;
        public String context;

        public SubSvcType(int svcType) {
            this.svcType = svcType;
        }

        @Override
        public byte[] marshall() {
            pushInt(svcType);
            // context is encoded in the platform default charset, and a null context writes a zero
            // length.
            pushBytes(context == null ? null : context.getBytes());
            return super.marshall();
        }
    }

    public static class UnSubSvcType extends SubSvcType {
        public UnSubSvcType(int svcType) {
            super(svcType);
        }
    }
}
