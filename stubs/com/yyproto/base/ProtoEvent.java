// A stand-in for the YY protocol SDK's event base: an unmarshalled packet with its event type.
package com.yyproto.base;

public class ProtoEvent extends Marshallable {
    public int eventType() {
        return 0;
    }
}
