// A stand-in for the YY protocol SDK's native query call (a channel server is not rebuilt): no channel, so no data.
package com.yyproto.jni;

public class YYSdk {
    public static byte[] queryInfo(int module, int type, int key) {
        return new byte[0];
    }
}
