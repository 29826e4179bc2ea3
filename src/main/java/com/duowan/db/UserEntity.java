package com.duowan.db;

import com.duowan.HUYA.UserBase;

/**
 * One row of the "user" table; boxed fields stay null when their column is not read.
 */
public class UserEntity {
    public Long uid;
    public UserBase userBase;
    public String credit;
    public String passport;
    public Long loginTime;
}
