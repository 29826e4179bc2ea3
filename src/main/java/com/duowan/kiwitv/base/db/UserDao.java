/*
 * Maps UserEntity objects to and from rows of the user table, keyed by uid, for the generic
 * AbstractDao base. readEntity rebuilds an entity from a cursor row and toContentValues does the
 * reverse, storing the UserBase struct as a Jce-serialized blob. Both work on the writable
 * database of the TvDBHelper singleton. createTable is run from TvDBHelper.onCreate, and its
 * column names must match ALL_COLUMN_NAMES.
 */
package com.duowan.kiwitv.base.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.HUYA.UserBase;
import com.duowan.lang.db.AbstractDao;
import com.duowan.lang.db.ContentValuesWrapper;
import com.duowan.taf.jce.JceInputStream;

import java.util.Map;

public class UserDao extends AbstractDao<UserEntity> {
    public static final String TABLE_NAME = "user";

    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_PASSPORT = "passport";
    public static final String COLUMN_CREDIT = "credit";
    public static final String COLUMN_USER_BASE = "userBase";
    public static final String COLUMN_LOGIN_TIME = "loginTime";

    public static final String[] ALL_COLUMN_NAMES = {COLUMN_UID, COLUMN_PASSPORT,
            COLUMN_CREDIT, COLUMN_USER_BASE, COLUMN_LOGIN_TIME};
    /**
     * uid is the only key, matching the INTEGER NOT NULL PRIMARY KEY column declared in
     * createTable.
     */
    public static final String[] PRIMARY_KEYS = {COLUMN_UID};

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected String[] getColumnNames() {
        return ALL_COLUMN_NAMES;
    }

    @Override
    protected String[] getPrimaryKeys() {
        return PRIMARY_KEYS;
    }

    @Override
    protected SQLiteDatabase getDatabase() {
        return TvDBHelper.getInstance().getWritableDatabase();
    }

    @Override
    protected UserEntity readEntity(Cursor cursor, Map<String, Integer> indexs) {
        UserEntity userEntity = new UserEntity();
        // Each field is filled only when isActiveColumn passes for its column. Otherwise it stays
        // null, since every UserEntity field is an object type.
        if (isActiveColumn(cursor, indexs, COLUMN_UID)) {
            userEntity.uid = cursor.getLong(indexs.get(COLUMN_UID));
        }
        if (isActiveColumn(cursor, indexs, COLUMN_CREDIT)) {
            userEntity.credit = cursor.getString(indexs.get(COLUMN_CREDIT));
        }
        if (isActiveColumn(cursor, indexs, COLUMN_PASSPORT)) {
            userEntity.passport = cursor.getString(indexs.get(COLUMN_PASSPORT));
        }
        if (isActiveColumn(cursor, indexs, COLUMN_USER_BASE)) {
            byte[] useBaseBytes = cursor.getBlob(indexs.get(COLUMN_USER_BASE));
            // A null or empty blob leaves userBase null instead of decoding an empty struct.
            // Otherwise readFrom undoes the toByteArray done in toContentValues.
            if (useBaseBytes != null && useBaseBytes.length > 0) {
                final UserBase userBase = new UserBase();
                userBase.readFrom(new JceInputStream(useBaseBytes));
                userEntity.userBase = userBase;
            }
        }
        if (isActiveColumn(cursor, indexs, COLUMN_LOGIN_TIME)) {
            userEntity.loginTime = cursor.getLong(indexs.get(COLUMN_LOGIN_TIME));
        }
        return userEntity;
    }

    @Override
    protected ContentValuesWrapper toContentValues(UserEntity o) {
        // A null entity gives null values rather than an exception.
        if (o == null) {
            return null;
        }

        ContentValuesWrapper cv = new ContentValuesWrapper();
        cv.put(COLUMN_UID, o.uid);
        cv.put(COLUMN_CREDIT, o.credit);
        cv.put(COLUMN_PASSPORT, o.passport);
        // The userBase column is left out of the values entirely when the entity has no UserBase.
        if (o.userBase != null) {
            cv.put(COLUMN_USER_BASE, o.userBase.toByteArray());
        }
        cv.put(COLUMN_LOGIN_TIME, o.loginTime);

        return cv;
    }

    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // IF NOT EXISTS lets this run on a database that already has the table without failing.
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append('[').append(TABLE_NAME).append(']');
        sb.append(" ( ");
        // Every name is wrapped in square brackets, which SQLite accepts as identifier quoting.
        sb.append('[').append(COLUMN_UID).append(']').append(" INTEGER NOT NULL PRIMARY KEY, ");
        sb.append('[').append(COLUMN_PASSPORT).append(']').append(" TEXT, ");
        sb.append('[').append(COLUMN_CREDIT).append(']').append(" TEXT, ");
        sb.append('[').append(COLUMN_USER_BASE).append(']').append(" BLOB, ");
        sb.append('[').append(COLUMN_LOGIN_TIME).append(']').append(" INTEGER )");
        db.execSQL(sb.toString());
    }
}
