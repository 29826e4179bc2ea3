// A stand-in for the UDB sign-in SDK (a sign-in service is not rebuilt): events of the sign-in server; none ever arrives here.
package com.yy.udbauth;

public class AuthEvent {
    public static class AuthBaseEvent {
    }
}
