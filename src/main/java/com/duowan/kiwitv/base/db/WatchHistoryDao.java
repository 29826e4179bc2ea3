/*
 * Stores watch history in the liveHistory table, one row per uid, with the UserHistoryData struct
 * kept as a Jce-serialized blob and updateTime as an integer. It follows the same AbstractDao
 * pattern as UserDao, on the TvDBHelper database. Both loaders sort by updateTime descending, so
 * the most recent entries come first.
 */
package com.duowan.kiwitv.base.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.kiwitv.base.HUYA.UserHistoryData;
import com.duowan.lang.db.AbstractDao;
import com.duowan.lang.db.ContentValuesWrapper;
import com.duowan.taf.jce.JceInputStream;

import java.util.List;
import java.util.Map;

public class WatchHistoryDao extends AbstractDao<WatchHistoryEntity> {
    public static final String TABLE_NAME = "liveHistory";

    /**
     * The primary key rules out two rows with the same uid.
     */
    public static final String COLUMN_PRESENTER_UID = "uid";
    public static final String COLUMN_HISTORY_DATA = "historyData";
    public static final String COLUMN_UPDATE_TIME = "updateTime";

    public static final String[] ALL_COLUMN_NAMES = {COLUMN_PRESENTER_UID, COLUMN_HISTORY_DATA, COLUMN_UPDATE_TIME};
    public static final String[] PRIMARY_KEYS = {COLUMN_PRESENTER_UID};

    /**
     * Built the same way as UserDao.createTable, and called inside TvDBHelper.onCreate's
     * transaction.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append('[').append(TABLE_NAME).append(']');
        sb.append(" ( ");
        sb.append('[').append(COLUMN_PRESENTER_UID).append(']').append(" INTEGER NOT NULL PRIMARY KEY, ");
        sb.append('[').append(COLUMN_HISTORY_DATA).append(']').append(" BLOB, ");
        sb.append('[').append(COLUMN_UPDATE_TIME).append(']').append(" INTEGER )");
        db.execSQL(sb.toString());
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
        return TvDBHelper.getInstance().getWritableDatabase();
    }

    @Override
    protected WatchHistoryEntity readEntity(Cursor cursor, Map<String, Integer> indexs) {
        WatchHistoryEntity historyEntity = new WatchHistoryEntity();
        // Fields are set only when isActiveColumn passes for their column; the rest stay null.
        if (isActiveColumn(cursor, indexs, COLUMN_PRESENTER_UID)) {
            historyEntity.uid = cursor.getLong(indexs.get(COLUMN_PRESENTER_UID));
        }

        if (isActiveColumn(cursor, indexs, COLUMN_HISTORY_DATA)) {
            byte[] historyDateBytes = cursor.getBlob(indexs.get(COLUMN_HISTORY_DATA));
            // A null or empty blob leaves historyData null. Otherwise the bytes are decoded with
            // readFrom, which undoes the toByteArray in toContentValues.
            if (historyDateBytes != null && historyDateBytes.length > 0) {
                final UserHistoryData historyData = new UserHistoryData();
                historyData.readFrom(new JceInputStream(historyDateBytes));
                historyEntity.historyData = historyData;
            }
        }

        if (isActiveColumn(cursor, indexs, COLUMN_UPDATE_TIME)) {
            historyEntity.updateTime = cursor.getLong(indexs.get(COLUMN_UPDATE_TIME));
        }

        return historyEntity;
    }

    @Override
    protected ContentValuesWrapper toContentValues(WatchHistoryEntity o) {
        if (o == null) {
            return null;
        }

        ContentValuesWrapper cv = new ContentValuesWrapper();
        cv.put(COLUMN_PRESENTER_UID, o.uid);
        // historyData is left out of the values when the entity has none.
        if (o.historyData != null) {
            cv.put(COLUMN_HISTORY_DATA, o.historyData.toByteArray());
        }
        cv.put(COLUMN_UPDATE_TIME, o.updateTime);

        return cv;
    }

    @Override
    public List<WatchHistoryEntity> loadAll() {
        // Overrides the base loadAll so that results come back ordered by updateTime descending,
        // newest first.
        return load(null, null, null, COLUMN_UPDATE_TIME + " DESC", null);
    }

    /**
     * Uses the same descending order as loadAll and passes the limit string through to load. With
     * a limit such as "20", the rows returned are the twenty newest.
     */
    public List<WatchHistoryEntity> loadByLimit(final String limit) {
        return load(null, null, null, COLUMN_UPDATE_TIME + " DESC", limit);
    }
}
