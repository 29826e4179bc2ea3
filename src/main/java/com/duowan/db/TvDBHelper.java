/*
 * Opens the SQLite database huya_tv.db through a lazily created singleton and, when the database
 * is first made, creates the user and watch-history tables in one transaction. The DAO classes
 * reach it through getInstance().
 */
package com.duowan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;

public class TvDBHelper extends SQLiteOpenHelper
{
    private static final String DB_NAME = "huya_tv.db";
    private static final int VERSION = 1;
    private static volatile TvDBHelper instance = null;

    public TvDBHelper(Context context)
    {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        try {

            db.beginTransaction();
            /**
             * 累加创建表的语句
             */
            UserDao.createTable(db);
            WatchHistoryDao.createTable(db);

            // If either createTable throws, this is skipped, the error is logged, and
            // endTransaction rolls back so neither table is half-created.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            KLog.error(this, e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {

    }

    public static TvDBHelper getInstance()
    {
        // The volatile field plus the second null test under the lock make concurrent first calls
        // build only one helper.
        if (instance == null)
        {
            synchronized (TvDBHelper.class)
            {
                if (instance == null)
                {
                    instance = new TvDBHelper(BaseApp.gContext);
                }
            }
        }
        return instance;
    }
}
