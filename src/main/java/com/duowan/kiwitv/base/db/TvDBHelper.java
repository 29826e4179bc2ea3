/*
 * Opens the one SQLite database that holds the user and watch-history tables, and creates both
 * tables together the first time it is opened. Callers reach it through getInstance, which builds
 * it lazily on the application context.
 */
package com.duowan.kiwitv.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duowan.ark.util.KLog;
import com.duowan.lang.Lang;

public class TvDBHelper extends SQLiteOpenHelper {

    private static TvDBHelper instance;
    private static final String DB_NAME = "huya_tv.db";
    private static final int VERSION = 1;

    public TvDBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            UserDao.createTable(db);
            WatchHistoryDao.createTable(db);
            // If either createTable call throws, this line is skipped, so endTransaction rolls
            // back and neither table is left half-created; the exception is only logged.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            KLog.error(this, e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static TvDBHelper getInstance() {
        if (instance == null) {
            synchronized (TvDBHelper.class) {
                if (instance == null) {
                    instance = new TvDBHelper(Lang.getAppContext());
                }
            }
        }
        return instance;
    }
}
