package com.dallevex.sdk.live.yyproto;

/**
 * Events of the media engine's protocol layer.
 */
public class ProtoEvent {
    /** The login result: res (200 is success), then the inner uid. */
    public static class ProtoEvtLoginRes extends HPMarshaller {
        public int res;
        public long uid;

        public void unmarshal(byte[] data) {
            unmarshall(data);
            res = popInt();
            uid = popInt64();
        }
    }
}
