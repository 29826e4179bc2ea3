// A stand-in for the YY protocol SDK's packet base: packs and reads fields little-endian through HPMarshaller.
package com.yyproto.base;

import com.dallevex.sdk.live.yyproto.HPMarshaller;

public class Marshallable extends HPMarshaller {
    public void unmarshal(byte[] data) {
        unmarshall(data);
    }
}
