/*
 * Opens the SQLite file that holds the cache table through one lazily built, process-wide helper
 * made with the app's global context. onCreate makes the table through CacheDao the first time the
 * file is opened.
 */
package com.duowan.lang.db.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duowan.ark.app.BaseApp;

/** The database that holds DBCache's table. */
public class CacheHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "db_cache.db";
    private static final int VERSION = 1;
    /**
     * Declared volatile so that the double-checked lock in getInstance hands other threads a fully
     * built helper and not a half-made one.
     */
    private static volatile CacheHelper instance = null;

    private CacheHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    public static CacheHelper getInstance() {
        if (instance == null) {
            synchronized (CacheHelper.class) {
                if (instance == null) {
                    instance = new CacheHelper(BaseApp.gContext);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CacheDao.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
