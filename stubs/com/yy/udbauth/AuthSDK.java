// A stand-in for the UDB sign-in SDK (a sign-in service is not rebuilt): no one is signed in, so there are no credits, tokens or cookies; contexts and password hashes are made for real.
package com.yy.udbauth;

import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AuthSDK {
    private static final Set<String> sVerifyAppids = new HashSet<String>();

    public static String generateContext() {
        return UUID.randomUUID().toString();
    }

    public static String getPasswdSha1(String passwd) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(passwd.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getQRLoginURL(String appid, String safeCtx, String tokenUrl, boolean simpleCqrPage) {
        return "";
    }

    public static String getDeviceData() {
        return "";
    }

    public static String decodeQRLoginData(String data) {
        return "";
    }

    public static String getCredit(String ctx) {
        return "";
    }

    public static void clearCredit(String ctx) {
    }

    public static String getTokenByPassport(String passport, String signctx) {
        return "";
    }

    public static byte[] getTokenByPassportB(String passport, String signctx) {
        return new byte[0];
    }

    public static String getToken(String signctx) {
        return "";
    }

    public static byte[] getTokenB(String signctx) {
        return new byte[0];
    }

    public static String getToken2(String signctx, String appKey) {
        return "";
    }

    public static byte[] getTokenB2(String signctx, String appKey) {
        return new byte[0];
    }

    public static String getWebToken() {
        return "";
    }

    public static String getOTP(String signctx) {
        return "";
    }

    public static String getOTP(String signctx, String otpKey) {
        return "";
    }

    public static byte[] getYYCookies() {
        return new byte[0];
    }

    public static synchronized void insertVerifyAppid(String vid) {
        sVerifyAppids.add(vid);
    }

    public static AuthEvent.AuthBaseEvent toAuthEvent(byte[] data) {
        return null;
    }
}
