/*
 * Shares one ORMLite helper on "accounts.db" and hands out a DAO per record class, creating that
 * class's table on first use. queryAll reads on the calling thread. query and load run that read
 * through BaseApp.runAsync and post the list back with runOnMainThread. save and delete take a
 * typed array and log SQL failures rather than throwing them.
 */
package ryxq;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The older screens' store of signed-in accounts and other records: one ORMLite table per
 * record class in the app's "accounts.db"; reads for a callback run off the main thread and
 * answer on it.
 */
public class AccountStore {
    private static final String TAG = "AccountStore";
    private static final String DB_NAME = "accounts.db";
    /**
     * Created lazily under the class lock by helper(); later calls reuse it. It is built from the
     * application context, so it holds no Activity.
     */
    private static Helper sHelper;

    /** Receives the records read for load/query (empty when there are none or the read fails). */
    public interface QueryCallback<T> {
        void onQueryResult(List<T> items);
    }

    private static class Helper extends OrmLiteSqliteOpenHelper {
        Helper(Context context) {
            // Database version 1, no cursor factory; tables are made by getDao rather than in
            // onCreate.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }

    private static synchronized Helper helper(Context context) {
        if (sHelper == null) {
            sHelper = new Helper(context.getApplicationContext());
        }
        return sHelper;
    }

    /**
     * Synchronized so that table creation and DAO lookup for a class do not interleave across
     * threads; createTableIfNotExists leaves an existing table as it is.
     */
    public static synchronized <T> Dao<T, Object> getDao(Context context, Class<T> cls) throws SQLException {
        ConnectionSource source = helper(context).getConnectionSource();
        TableUtils.createTableIfNotExists(source, cls);
        return DaoManager.createDao(source, cls);
    }

    public static <T> List<T> queryAll(Context context, Class<T> cls) {
        try {
            return getDao(context, cls).queryForAll();
        } catch (SQLException e) {
            KLog.error(TAG, "query " + cls.getSimpleName(), e);
            return new ArrayList<T>();
        }
    }

    public static <T> void query(final Context context, final Class<T> cls, final QueryCallback<T> callback) {
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread; only the callback is moved to the main thread.
                final List<T> items = queryAll(context, cls);
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onQueryResult(items);
                    }
                });
            }
        });
    }

    public static <T> void load(Context context, Class<T> cls, QueryCallback<T> callback) {
        query(context, cls, callback);
    }

    @SuppressWarnings("unchecked")
    public static <T> void save(Context context, T[] items) {
        // A null or empty array does nothing. Otherwise the first element's runtime class picks
        // the table and DAO used for every element.
        if (items == null || items.length == 0) {
            return;
        }
        try {
            Dao<T, Object> dao = getDao(context, (Class<T>) items[0].getClass());
            for (T item : items) {
                // createOrUpdate inserts a new row, or overwrites the row with the same id.
                dao.createOrUpdate(item);
            }
        } catch (SQLException e) {
            KLog.error(TAG, "save", e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> void delete(Context context, T[] items) {
        if (items == null || items.length == 0) {
            return;
        }
        try {
            // Every item goes to the DAO in a single delete call.
            getDao(context, (Class<T>) items[0].getClass()).delete(Arrays.asList(items));
        } catch (SQLException e) {
            KLog.error(TAG, "delete", e);
        }
    }
}
