/*
 * Exposes the parent's properties under further names; each alias refers to the same Property
 * object, so a write through either name is seen through both.
 */
package common;

import ryxq.Property;

/**
 * ryxq.AppDataHolder under the older package, with the values only its callers use.
 */
public class AppDataHolder extends ryxq.AppDataHolder {
    public static final Property<Integer> SID = sid;
    public static final Property<Integer> SUB_SID = new Property<Integer>(0);
    public static final Property<String> userAccount = account;
    public static final Property<Long> yyId = yyNumber;
    public static final Property<String> signature = sign;
    public static final Property<String> subscribeNickName = new Property<String>("");
    /**
     * Must stay below subscribeNickName, since static fields initialise in order and would
     * otherwise copy null.
     */
    public static final Property<String> presenterName = subscribeNickName;
    public static final Property<String> channelName = channelTitle;
    public static final Property<Object> loginMode = new Property<Object>(null);
}
