/*
 * Holds a uid paired with an integer login type and maps that integer to the LoginType enum. Two
 * mappings exist: a static one on LoginInfo and a fuller one on the enum itself.
 */
package com.duowan.kiwi.base.login.data;

import com.duowan.ark.NoProguard;

public class LoginInfo implements NoProguard {

    public long uid;
    public int login_type;

    public LoginInfo(long uid, int login_type) {
        this.uid = uid;
        this.login_type = login_type;
    }

    /**
     * Recognizes only TYPE_HY, and every other value maps to NO_LOGIN. For example,
     * getLoginType(2) here gives NO_LOGIN, while LoginType.getLoginType(2) gives TYPE_WE_CHAT.
     */
    public static LoginType getLoginType(int loginType){
        LoginType type = LoginType.NO_LOGIN;
        if(loginType == LoginType.TYPE_HY.value){
            type = LoginType.TYPE_HY;
        }
        return type;
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "uid=" + uid +
                ", login_type=" + login_type +
                '}';
    }

    /**
     * value is the integer kept in login_type. Only the four-argument constant sets appKey,
     * sourceType and secret, so these stay null for NO_LOGIN and TYPE_HY.
     */
    public enum LoginType {
        NO_LOGIN(-1),
        TYPE_HY(1),
        TYPE_WE_CHAT(2, "YOUR_WECHAT_APP_ID", "qq", "YOUR_WECHAT_APP_SECRET");

        public int value;
        public String appKey;
        public String sourceType;
        public String secret;

        LoginType(int value) {
            this.value = value;
        }

        LoginType(int value, String appKey, String sourceType, String secret) {
            this.value = value;
            this.appKey = appKey;
            this.sourceType = sourceType;
            this.secret = secret;
        }

        /**
         * Maps 1 to TYPE_HY and 2 to TYPE_WE_CHAT. Any other value, including -1, maps to
         * NO_LOGIN.
         */
        public static LoginType getLoginType(int loginType){
            LoginType type = NO_LOGIN;
            if(loginType == TYPE_HY.value){
                type = TYPE_HY;
            } else if (loginType == TYPE_WE_CHAT.value) {
                type = TYPE_WE_CHAT;
            }
            return type;
        }
    }

}
