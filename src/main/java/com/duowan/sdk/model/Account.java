package com.duowan.sdk.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An account that signed in on this device, kept in the accounts table (AccountStore).
 */
@DatabaseTable(tableName = "account")
public class Account {
    @DatabaseField(id = true)
    public String account;
    @DatabaseField
    public String username;
    @DatabaseField
    public String password;
    @DatabaseField
    public String token;
    @DatabaseField
    public int type;
    @DatabaseField
    public long lastLoginTime;
}
