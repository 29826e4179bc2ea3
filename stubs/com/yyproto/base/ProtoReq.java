// A stand-in for the YY protocol SDK's request base: a packet the app sends through a protocol channel.
package com.yyproto.base;

public class ProtoReq extends Marshallable {
}
