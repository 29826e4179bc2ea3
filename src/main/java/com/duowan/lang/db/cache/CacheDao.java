/*
 * Maps cache rows between the SQLite table dbCache and CacheEntity objects for the generic
 * AbstractDao. The table keeps one row per key, holding a category, a numeric type tag, a raw byte
 * value and two millisecond timestamps. Each DAO call gets its database from CacheHelper's
 * writable database through getDatabase, and only one CacheDao instance is built, lazily.
 */
package com.duowan.lang.db.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.lang.db.AbstractDao;
import com.duowan.lang.db.ContentValuesWrapper;

import java.util.Map;

public class CacheDao extends AbstractDao<CacheEntity> {

    public static final String TABLE_NAME = "dbCache";

    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_DATD_TYPE = "dataType";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_UPDATE_TIME = "updateTime";
    public static final String COLUMN_EXPIRE_TIME = "expireTime";

    /**
     * Lists every table column; getColumnNames hands this array to the base class.
     */
    public static final String ALL_COLUMN_NAMES[] = new String[]{COLUMN_KEY, COLUMN_CATEGORY, COLUMN_DATD_TYPE, COLUMN_VALUE, COLUMN_UPDATE_TIME, COLUMN_EXPIRE_TIME};
    public static final String[] PRIMARY_KEYS = new String[]{COLUMN_KEY};

    public static void createTable(SQLiteDatabase database) {
        // Because key is the PRIMARY KEY, the table holds at most one row per key; dataType,
        // updateTime and expireTime default to 0 when an insert leaves them out.
        String sql = "CREATE TABLE IF NOT EXISTS [dbCache] ( [key] TEXT NOT NULL PRIMARY KEY, [category] TEXT NOT NULL, [dataType] INTEGER DEFAULT 0, [value] BLOB NOT NULL, [updateTime] INTEGER DEFAULT 0, [expireTime] INTEGER DEFAULT 0) ";
        database.execSQL(sql);
    }

    /**
     * volatile lets a thread that skips the lock in getInstance see a fully built instance, not
     * one still under construction.
     */
    private static volatile CacheDao instacne = null;

    private CacheDao() {
    }

    public static CacheDao getInstance() {
        // The first check skips the lock once the instance exists; the second, under the class
        // lock, stops two racing threads from each creating one.
        if (instacne == null) {
            synchronized (CacheDao.class) {
                if (instacne == null) {
                    instacne = new CacheDao();
                }
            }
        }
        return instacne;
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
    protected synchronized SQLiteDatabase getDatabase() {
        // synchronized on the CacheDao instance, so concurrent DAO calls on it ask CacheHelper for
        // the writable database one at a time.
        return CacheHelper.getInstance().getWritableDatabase();
    }

    @Override
    protected CacheEntity readEntity(Cursor cursor, Map<String, Integer> indexs) {
        CacheEntity entity = new CacheEntity();
        // A column is read only when isActiveColumn accepts it for this cursor; any other field
        // stays as new CacheEntity() left it, so a partial projection still yields an entity.
        if (isActiveColumn(cursor, indexs, COLUMN_KEY))
            entity.key = cursor.getString(indexs.get(COLUMN_KEY));
        if (isActiveColumn(cursor, indexs, COLUMN_CATEGORY))
            entity.category = cursor.getString(indexs.get(COLUMN_CATEGORY));
        if (isActiveColumn(cursor, indexs, COLUMN_DATD_TYPE))
            entity.dataType = cursor.getInt(indexs.get(COLUMN_DATD_TYPE));
        if (isActiveColumn(cursor, indexs, COLUMN_VALUE))
            entity.value = cursor.getBlob(indexs.get(COLUMN_VALUE));
        if (isActiveColumn(cursor, indexs, COLUMN_UPDATE_TIME))
            entity.updateTime = cursor.getLong(indexs.get(COLUMN_UPDATE_TIME));
        if (isActiveColumn(cursor, indexs, COLUMN_EXPIRE_TIME))
            entity.expireTime = cursor.getLong(indexs.get(COLUMN_EXPIRE_TIME));
        return entity;
    }

    @Override
    protected ContentValuesWrapper toContentValues(CacheEntity entity) {
        // A null entity produces null values rather than an exception; what the base class then
        // does with null is up to it.
        if (entity == null)
            return null;
        ContentValuesWrapper values = new ContentValuesWrapper();
        values.put(COLUMN_KEY, entity.key);
        values.put(COLUMN_VALUE, entity.value);
        values.put(COLUMN_CATEGORY, entity.category);
        values.put(COLUMN_DATD_TYPE, entity.dataType);
        values.put(COLUMN_UPDATE_TIME, entity.updateTime);
        values.put(COLUMN_EXPIRE_TIME, entity.expireTime);
        return values;
    }
}
