// A stand-in for the YY protocol SDK's login events (a sign-in service is not rebuilt): only the dynamic-token type.
package com.yyproto.outlet;

public class LoginEvent {
    public static class DynamicToken {
    }
}
