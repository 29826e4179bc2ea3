/*
 * Holds one user row; all fields are objects, so unread columns stay null.
 */
package com.duowan.kiwitv.base.db;

import com.duowan.HUYA.UserBase;

public class UserEntity {
    public Long uid;
    public UserBase userBase;
    public String credit;
    public String passport;
    public Long loginTime;
}
