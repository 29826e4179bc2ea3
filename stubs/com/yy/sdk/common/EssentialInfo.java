// A stand-in for the report SDK's basic app info: channel, product, source and game code.
package com.yy.sdk.common;

public class EssentialInfo {
    public String channel;
    public String product;
    public String rso;
    public String gamecode;
}
