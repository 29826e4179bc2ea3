/*
 * Maps the liveHistory table to WatchHistoryEntity objects for AbstractDao, one row per uid
 * holding a UserHistoryData struct as JCE bytes plus an update time. readEntity and
 * toContentValues convert in each direction, and the two load methods ask for rows ordered by
 * updateTime descending, newest first, optionally with a limit.
 */
package com.duowan.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.HUYA.UserHistoryData;
import com.duowan.lang.db.AbstractDao;
import com.duowan.lang.db.ContentValuesWrapper;
import com.duowan.taf.jce.JceInputStream;

import java.util.List;
import java.util.Map;

public class WatchHistoryDao extends AbstractDao<WatchHistoryEntity> {

    public static final String TABLE_NAME = "liveHistory";

    /**
     * Stored in a column called uid, the same name the user table uses for its key.
     */
    public static final String COLUMN_PRESENTER_UID = "uid";
    public static final String COLUMN_HISTORY_DATA = "historyData";
    public static final String COLUMN_UPDATE_TIME = "updateTime";

    public static final String[] ALL_COLUMN_NAMES = {COLUMN_PRESENTER_UID, COLUMN_HISTORY_DATA, COLUMN_UPDATE_TIME};
    public static final String[] PRIMARY_KEYS = {COLUMN_PRESENTER_UID};

    public static void createTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append("[").append(TABLE_NAME).append("] ( ");
        // As the primary key, uid allows at most one history row per uid.
        builder.append("[").append(COLUMN_PRESENTER_UID).append("]").append(" INTEGER NOT NULL PRIMARY KEY, ");
        builder.append("[").append(COLUMN_HISTORY_DATA).append("]").append(" BLOB, ");
        builder.append("[").append(COLUMN_UPDATE_TIME).append("]").append(" INTEGER )");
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
        return TvDBHelper.getInstance().getWritableDatabase();
    }

    @Override
    protected WatchHistoryEntity readEntity(Cursor cursor, Map<String, Integer> indexs) {
        WatchHistoryEntity entity = new WatchHistoryEntity();
        // uid and updateTime are Long, so a column not accepted by isActiveColumn leaves them null
        // rather than 0.
        if (isActiveColumn(cursor, indexs, COLUMN_PRESENTER_UID)) {
            entity.uid = cursor.getLong(indexs.get(COLUMN_PRESENTER_UID));
        }

        if (isActiveColumn(cursor, indexs, COLUMN_HISTORY_DATA)) {
            byte[] historyDateBytes = cursor.getBlob(indexs.get(COLUMN_HISTORY_DATA));
            // Null or empty bytes leave historyData null; isLiving is never read from the table
            // and keeps its default false.
            if (historyDateBytes != null && historyDateBytes.length > 0) {
                UserHistoryData historyData = new UserHistoryData();
                historyData.readFrom(new JceInputStream(historyDateBytes));
                entity.historyData = historyData;
            }
        }

        if (isActiveColumn(cursor, indexs, COLUMN_UPDATE_TIME)) {
            entity.updateTime = cursor.getLong(indexs.get(COLUMN_UPDATE_TIME));
        }

        return entity;

    }

    @Override
    protected ContentValuesWrapper toContentValues(WatchHistoryEntity entity) {
        if (entity == null) {
            return null;
        }
        ContentValuesWrapper values = new ContentValuesWrapper();

        values.put(COLUMN_PRESENTER_UID, entity.uid);
        // Without historyData the column is omitted from the values, not written as null.
        if (entity.historyData != null) {
            values.put(COLUMN_HISTORY_DATA, entity.historyData.toByteArray());
        }
        values.put(COLUMN_UPDATE_TIME, entity.updateTime);
        return values;
    }

    @Override
    public List<WatchHistoryEntity> loadAll() {
        // Overrides the inherited loadAll to pass an ordering of updateTime DESC, so the most
        // recently updated history comes first.
        return load(null, null, null, COLUMN_UPDATE_TIME + " DESC", null);
    }

    /**
     * limit is passed as a string, e.g. "20" for the 20 newest rows under the same ordering.
     */
    public List<WatchHistoryEntity> loadByLimit(String limit) {
        return load(null, null, null, COLUMN_UPDATE_TIME + " DESC", limit);
    }

}
