package com.sydarel.bean;

/**
 * The third-party account a sign-in uses; a non-empty field overrides the request's own.
 */
public class ThirdLoginOption {
    public String channel;
    public String partnerUid;
    public String thirdAppkey;
    public String oauthUrl;
    public String tokenSecret;
    public String oauthType;
}
