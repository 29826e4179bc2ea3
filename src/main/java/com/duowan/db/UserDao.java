/*
 * Maps the user table to UserEntity objects for the generic AbstractDao: it supplies the table
 * name, column list, primary key and database, and converts between cursor rows, entities and
 * ContentValuesWrapper values. The UserBase struct is stored as JCE bytes in a BLOB column,
 * written with toByteArray and read back through JceInputStream.
 */
package com.duowan.db;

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
    public static final String COLUMN_USER_BASE = "userBase";
    public static final String COLUMN_CREDIT = "credit";
    public static final String COLUMN_PASSPORT = "passport";
    public static final String COLUMN_LOGIN_TIME = "loginTime";

    /**
     * Order matches the column order in createTable.
     */
    public static final String[] ALL_COLUMN_NAMES = {COLUMN_UID, COLUMN_PASSPORT, COLUMN_CREDIT, COLUMN_USER_BASE, COLUMN_LOGIN_TIME};
    public static final String[] PRIMARY_KEYS = {COLUMN_UID};

    public static void createTable(SQLiteDatabase db) {
        // Identifiers are bracket-quoted, giving CREATE TABLE IF NOT EXISTS [user] ( [uid] INTEGER
        // NOT NULL PRIMARY KEY, [passport] TEXT, [credit] TEXT, [userBase] BLOB, [loginTime]
        // INTEGER ); IF NOT EXISTS makes a repeat call harmless.
        StringBuilder  builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append("[").append(TABLE_NAME).append("] ( ");
        builder.append("[").append(COLUMN_UID).append("]").append(" INTEGER NOT NULL PRIMARY KEY, ");
        builder.append("[").append(COLUMN_PASSPORT).append("]").append(" TEXT, ");
        builder.append("[").append(COLUMN_CREDIT).append("]").append(" TEXT, ");
        builder.append("[").append(COLUMN_USER_BASE).append("]").append(" BLOB, ");
        builder.append("[").append(COLUMN_LOGIN_TIME).append("]").append(" INTEGER )");
        db.execSQL(builder.toString());
    }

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
        // Both DAOs get their database from the same TvDBHelper singleton.
        return TvDBHelper.getInstance().getWritableDatabase();
    }

    @Override
    protected UserEntity readEntity(Cursor cursor, Map<String, Integer> indexs) {
        UserEntity entity = new UserEntity();
        // Each field is set only when isActiveColumn accepts its column; otherwise it keeps the
        // value new UserEntity() gave it.
        if(isActiveColumn(cursor, indexs, COLUMN_UID)) {
            entity.uid = cursor.getLong(indexs.get(COLUMN_UID));
        }
        if(isActiveColumn(cursor, indexs, COLUMN_CREDIT)) {
            entity.credit = cursor.getString(indexs.get(COLUMN_CREDIT));
        }
        if(isActiveColumn(cursor, indexs, COLUMN_PASSPORT)) {
            entity.passport = cursor.getString(indexs.get(COLUMN_PASSPORT));
        }

        if(isActiveColumn(cursor, indexs, COLUMN_USER_BASE)) {
            byte[] useBaseBytes = cursor.getBlob(indexs.get(COLUMN_USER_BASE));
            // A null or zero-length blob leaves userBase unset instead of decoding an empty
            // stream.
            if(useBaseBytes != null && useBaseBytes.length > 0) {
                UserBase userBase = new UserBase();
                userBase.readFrom(new JceInputStream(useBaseBytes));
                entity.userBase = userBase;
            }
        }

        if(isActiveColumn(cursor, indexs, COLUMN_LOGIN_TIME)) {
            entity.loginTime = cursor.getLong(indexs.get(COLUMN_LOGIN_TIME));
        }


        return entity;

    }

    @Override
    protected ContentValuesWrapper toContentValues(UserEntity entity) {
        // A null entity yields null values.
        if(entity == null) {
            return null;
        }
        ContentValuesWrapper values = new ContentValuesWrapper();

        values.put(COLUMN_UID, entity.uid);
        values.put(COLUMN_CREDIT, entity.credit);
        values.put(COLUMN_PASSPORT, entity.passport);
        // With no userBase the column is left out of the values entirely rather than written as
        // null.
        if(entity.userBase != null) {
            values.put(COLUMN_USER_BASE, entity.userBase.toByteArray());
        }
        values.put(COLUMN_LOGIN_TIME, entity.loginTime);
        return values;
    }

}
