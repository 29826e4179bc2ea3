/*
 * Plain data holder for a user's nickname, avatar, id, gender and signature.
 */
package com.duowan.sdk.model;

public class UserInfo {

    public static enum Gender {
        Male,

        Female,
    }


    public String nickname;

    public String avatarUrl;

    public long userId;

    public Gender gender;

    public String signature;
}
