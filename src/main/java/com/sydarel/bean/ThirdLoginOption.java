package com.sydarel.bean;

/**
 * The third-party account a sign-in uses.
 */
public class ThirdLoginOption {
    public String partnerUid;
    public String thirdAppkey;
    public String oauthType;
}
