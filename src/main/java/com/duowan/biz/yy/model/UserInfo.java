package com.duowan.biz.yy.model;

/**
 * A YY user's profile, as the sign-in SDK's user info answer gives it.
 */
public class UserInfo {
    public enum Gender {
        Male, Female
    }

    public String nickname;
    public String nickName;
    public String signature;
    public String portrait;
    public long yyno;
    public Gender gender;
}
