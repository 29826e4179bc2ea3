/*
 * Generic base for a single-table SQLite data access object: subclasses supply the database, table
 * name, column list, primary keys and the mapping between an entity and a ContentValuesWrapper or
 * a Cursor row, and the base builds primary-key WHERE clauses and runs counts, deletes, inserts,
 * updates and loads. Writes open their own transaction unless the calling thread already holds the
 * database, as inside runInTx, in which case they join the caller's work. Most failures are logged
 * and reported as return codes instead of thrown: -1 for no database or an error, -2 for a
 * constraint violation on insert, and an empty list or null for reads.
 */
package com.duowan.lang.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDao<T> {
    private static final String TAG = "AbstractDao";

    /**
     * May return null: insertWithOnConflict then inserts nothing and update(T) returns -1. Values
     * put as null through the wrapper are left out, so those columns are not written.
     */
    protected abstract ContentValuesWrapper toContentValues(T entity);

    /**
     * The map holds only the declared columns present in the query's projection, name to cursor
     * index; an exception thrown here skips just that row during load.
     */
    protected abstract T readEntity(Cursor cursor, Map<String, Integer> indexs);

    protected abstract String[] getColumnNames();

    /**
     * Must be a subset of getColumnNames, which is checked only in debuggable builds. Their order
     * fixes the order of values expected by delete(Object...) and loadUnique(Object...).
     */
    protected abstract String[] getPrimaryKeys();

    protected abstract SQLiteDatabase getDatabase();

    public abstract String getTableName();

    /**
     * These checks call the subclass's abstract methods before the subclass constructor has run,
     * so getColumnNames, getPrimaryKeys and getTableName must not depend on subclass instance
     * fields.
     */
    public AbstractDao() {
        if (ArkValue.debuggable()){
            assertColumnNames();
        }
    }

    /**
     * Throws RuntimeException when there are no columns, no primary keys, or a primary key that is
     * not one of the columns.
     */
    private void assertColumnNames(){
        String[] columList = getColumnNames();
        if ((columList == null || columList.length == 0)){
            throw new RuntimeException(getTableName() + " 字段不能为空 ");
        }

        String[] pks = getPrimaryKeys();
        if (pks == null || pks.length == 0){
            throw new RuntimeException(getTableName() + " 不能没有主键 ");
        }

        for (String pk : pks){
            boolean find = false;
            for (String colu : columList){
                if (colu.equals(pk)){
                    find = true;
                    break;
                }
            }

            if (!find){
                throw new RuntimeException(getTableName() + " 主键不在字段数组里面，请检查代码 ");
            }

        }

    }

    /**
     * Only logs when the database is null; each caller checks the result itself and returns -1,
     * null or an empty list.
     */
    protected SQLiteDatabase assertDatabase(){
        SQLiteDatabase db = getDatabase();
        if (db == null){
            KLog.warn(TAG, "当前数据库为null,相关操作无效");
        }

        return db;
    }

    /**
     * Runs SELECT count(*) with the optional filter; returns -1 when there is no database or the
     * query throws.
     */
    public int count(String whereClause, String[] whereArgs) {
        Cursor cursor = null;
        int count = -1;
        SQLiteDatabase db = assertDatabase();
        if (db == null){
            return -1;
        }

        try{
            cursor = db.query(getTableName(), new String[]{"count(*)"}, whereClause, whereArgs, null, null, null, null);
            // count(*) yields one row, and the guard keeps -1 if the cursor is empty.
            if (cursor.getCount() > 0){
                cursor.moveToNext();
                count = cursor.getInt(cursor.getColumnIndex("count(*)"));
            }
        }catch (Exception e){
            count = -1;
            KLog.error(TAG, getTableName() + " 获取个数异常", e);
        } finally{
            if (null != cursor) cursor.close();
        }

        return count;
    }

    public int count() {
        return count(null, null);
    }

    /**
     * Runs without a transaction of its own and turns any exception into -1, so callers'
     * transactions still commit after a failed delete.
     */
    private int deleteInside(String whereClause, String[] whereArgs){
        int count;
        SQLiteDatabase db = assertDatabase();
        if (db == null){
            return -1;
        }

        try {
            count = db.delete(getTableName(), whereClause, whereArgs);
        }catch (Exception e) {
            KLog.error(TAG, getTableName() +" 删除记录异常", e);
            count = -1;
        }

        return count;
    }
    public int delete(String whereClause, String[] whereArgs) {
        int count;
        SQLiteDatabase db = assertDatabase();
        if (db == null){
            return -1;
        }

        // True when this thread already holds the connection, for example inside runInTx; the
        // delete then joins that transaction rather than opening a nested one.
        if (db.isDbLockedByCurrentThread()){
            count = deleteInside(whereClause, whereArgs);
        }else{
            db.beginTransaction();
            try {
                count = deleteInside(whereClause, whereArgs);
                db.setTransactionSuccessful();
            }finally {
                db.endTransaction();
            }
        }

        return count;
    }


    /**
     * For keys {"id","type"} this yields "id=? and type=? ", so where arguments must follow
     * getPrimaryKeys order; the trailing space is harmless in SQL.
     */
    private String getPrimaryKeyWhereClause(){
        StringBuilder where = new StringBuilder();
        String[] pOperties = getPrimaryKeys();

        int length = pOperties.length;
        for (int i = 0; i < length; i++){
            if (i == 0){
                where.append(pOperties[i]).append("=? ");
            }else{
                where.append("and ").append(pOperties[i]).append("=? ");
            }
        }
        return where.toString();
    }

    /**
     * 获取主键的值，是否为空和类型的检查交给业务处理
     */
    public int delete(Object... pKeyValues) {

        // The count of values must equal the count of keys, otherwise nothing is deleted and -1 is
        // returned.
        String[] pOperties = getPrimaryKeys();

        if (pOperties.length != pKeyValues.length){
            KLog.error(TAG, "传入的值的个数与主键个数不一致");
            return -1;
        }

        int length = pOperties.length;
        String[] params = new String[length];
        for (int i = 0; i < length; i++){
            // Booleans become "1" or "0" to match how ContentValues stores them; delete(42L, true)
            // gives arguments {"42","1"}. A null element throws NullPointerException from
            // toString.
            if (pKeyValues[i] instanceof Boolean){
                params[i] = Boolean.TRUE.equals(pKeyValues[i]) ? "1" : "0";
            }else{
                params[i] = pKeyValues[i].toString();
            }
        }

        return delete(getPrimaryKeyWhereClause(), params);
    }

    /**
     * A null where clause removes every row; the result is the number deleted, or -1.
     */
    public int deleteAll() {
        return delete(null, null);
    }

    /**
     * Uses CONFLICT_REPLACE, so a row clashing on a unique key is replaced. The returned row id
     * comes from the insert itself; failures of setTransactionSuccessful or endTransaction, such
     * as a full disk on commit, are only logged.
     */
    public long insertOrReplace(T entity) {
        long affect = -1;
        SQLiteDatabase db = assertDatabase();
        if (db == null){
            return -1;
        }

        if (db.isDbLockedByCurrentThread()){
            affect = insertWithOnConflict(entity, SQLiteDatabase.CONFLICT_REPLACE);
        } else{
            db.beginTransaction();
            try {
                affect = insertWithOnConflict(entity, SQLiteDatabase.CONFLICT_REPLACE);
                db.setTransactionSuccessful();
            }catch (Exception e){
                KLog.error(TAG, "[insertOrReplace] error, %s", e);
            }finally {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e){
                    KLog.error(TAG, "[insertOrReplace] SQLiteFullException, %s", e);
                } catch (Exception e){
                    KLog.error(TAG, "[insertOrReplace] exception, %s", e);
                }
            }
        }

        return affect;
    }

    /**
     * Returns the new row id, -2 on SQLiteConstraintException, or -1 with no database, a null
     * wrapper or any other exception. Protected so subclasses can pass another conflict algorithm.
     */
    protected long insertWithOnConflict(T entity, int conflictAlgorithm) {
        SQLiteDatabase db = assertDatabase();
        if (db == null){
            return -1;
        }
        long rowId = -1;
        try {
            ContentValuesWrapper cvw = toContentValues(entity);
            if (null != cvw) {
                rowId = db.insertWithOnConflict(getTableName(), null, cvw.getContentValues(), conflictAlgorithm);
            }
        }catch (SQLiteConstraintException e){
            rowId = -2;
        } catch (Exception e) {
            rowId = -1;
            KLog.error(TAG, getTableName() + " 插入记录异常 ", e);
        }
        return rowId;
    }

    /**
     * Same transaction handling as delete; a SQLiteFullException from endTransaction is logged and
     * the count is still returned, while other exceptions propagate.
     */
    public int update(ContentValues values, String whereClause, String[] whereArgs) {
        int count;

        SQLiteDatabase db = assertDatabase();
        if (db == null){
            return -1;
        }

        if (db.isDbLockedByCurrentThread()){
            count = updateInside(values, whereClause, whereArgs);
        }else{
            db.beginTransaction();
            try {
                count = updateInside(values, whereClause, whereArgs);
                db.setTransactionSuccessful();
            }finally {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e) {
                    KLog.error(TAG, "[update] SQLiteFullException, %s", e);
                }
            }
        }

        return count;
    }


    /**
     * Takes the key values out of the converted entity and uses them as where arguments, so only
     * non-key columns are set: keys id=7 and flag=true with name "x" gives SET name=? WHERE id=?
     * and flag=? with {"7","1"}. If only key columns were put, the values end up empty, SQLite's
     * update throws, and updateInside returns -1.
     */
    public int update(T entity) {

        ContentValuesWrapper cvw = toContentValues(entity);
        if (null != cvw){
            ContentValues cv = cvw.getContentValues();

            String[] pOperties = getPrimaryKeys();
            String[] whereArgs = new String[pOperties.length];

            int length = pOperties.length;
            for (int i = 0; i < length; i++){
                // A key missing from the values, or put as null, aborts the whole update before
                // anything is written.
                if (!cv.containsKey(pOperties[i]) || cv.get(pOperties[i]) == null){
                    KLog.warn(TAG, "实体类主键值无效，更新失败");
                    return -1;
                }else{
                    Object tmp = cv.get(pOperties[i]);
                    if (tmp instanceof Boolean){
                        whereArgs[i] = Boolean.TRUE.equals(tmp) ? "1" : "0";
                    }else{
                        whereArgs[i] = tmp.toString();
                    }
                }

                // Removing the key after reading it keeps the primary key out of the SET clause.
                cv.remove(pOperties[i]);
            }

            return update(cv, getPrimaryKeyWhereClause(), whereArgs);
        }else{
            KLog.error(TAG, getTableName() + "实体不能转为有效的ContentValues，更新无效");
            return -1;
        }
    }

    private int updateInside(ContentValues values, String whereClause, String[] whereArgs){
        SQLiteDatabase db = assertDatabase();
        if (db == null){
            return -1;
        }

        int count;
        try {
            count = db.update(getTableName(), values, whereClause, whereArgs);
        } catch (Exception e) {
            KLog.error(TAG, getTableName() + "更新记录异常", e);
            count = -1;
        }

        return count;
    }

    /**
     * Columns the cursor lacks (index -1) are left out of the map, so loads with a narrowed
     * projection give readEntity an incomplete map.
     */
    private Map<String, Integer> getColumnIndexs(Cursor cursor){
        String[] columnNames = getColumnNames();

        Map<String, Integer> rs = new HashMap<String, Integer>();
        for (String colName : columnNames){
            int index = cursor.getColumnIndex(colName);
            if (index >= 0){
                rs.put(colName, cursor.getColumnIndex(colName));
            }
        }

        return rs;
    }

    /**
     * True only when the column is in the projection and its value in the current row is not NULL.
     */
    protected boolean isActiveColumn(Cursor cursor, Map<String, Integer> columnsMap, String columnName){
        Integer index = columnsMap.get(columnName);

        return (null != index) && (!cursor.isNull(index));
    }

    /**
     * Returns null without a database; the caller owns the returned cursor and must close it.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs){
        SQLiteDatabase db = assertDatabase();
        return (null == db) ? null : db.rawQuery(sql, selectionArgs);
    }

    /**
     * Limits the query to "1", returning the first row in the given order or null when nothing
     * matches or loading failed.
     */
    public T loadUnique(String[] columns, String whereClause, String[] whereArgs) {
        List<T> list = load(columns, whereClause, whereArgs,null, "1");
        return  (list == null || list.size() <= 0) ? null : list.get(0);
    }

    public T loadUnique(String[] columns, String whereClause, String[] whereArgs, String sortOrder) {
        List<T> list = load(columns, whereClause, whereArgs, sortOrder, "1");
        return  (list == null || list.size() <= 0) ? null : list.get(0);
    }

    /**
     * Converts values like delete(Object...) does; a count mismatch logs and returns null.
     */
    public T loadUnique(Object... pKeyValues) {

        String[] ps = getPrimaryKeys();
        if (ps.length != pKeyValues.length){
            KLog.error(TAG, "传入的值的个数与主键个数不一致");
            return null;
        }
        int length = ps.length;
        String[] params = new String[length];
        for (int i = 0; i < length; i++){
            if (pKeyValues[i] instanceof Boolean){
                params[i] = Boolean.TRUE.equals(pKeyValues[i]) ? "1" : "0";
            }else{
                params[i] = pKeyValues[i].toString();
            }
        }

        List<T> list = load(null, getPrimaryKeyWhereClause(),
                params,
                null,  "1");

        return  (list == null || list.size() <= 0) ? null : list.get(0);
    }

    public T loadUnique(String whereClause, String[] whereArgs) {
        return loadUnique(null, whereClause, whereArgs);
    }

    /**
     * Never returns null: rows whose readEntity throws are skipped, and if the query or iteration
     * fails the rows read so far are returned.
     */
    public List<T> load(String[] columns, String whereClause, String[] whereArgs, String sortOrder, String limit) {
        List<T> rs = new ArrayList<T>();

        Cursor cursor = null;
        SQLiteDatabase db = assertDatabase();
        if (db == null){
            return rs;
        }

        try {
            cursor = db.query(getTableName(), columns, whereClause, whereArgs, null, null, sortOrder, limit);
            Map<String, Integer> columnsMap = getColumnIndexs(cursor);
            while (cursor.moveToNext()){

                try {
                    T t = readEntity(cursor, columnsMap);
                    rs.add(t);
                }catch (Exception e){
                    KLog.error(TAG, getTableName() + " 读取记录异常 ", e);
                }
            }
        }catch (Exception e){
            KLog.error(TAG, getTableName() + " 加载记录异常 ", e);
        }finally {
            if (null != cursor) cursor.close();
        }

        return rs;
    }

   /**
    * 倒序加载
    */
   public List<T> reverseLoad(String[] columns, String whereClause, String[] whereArgs, String sortOrder, String limit) {
       List<T> rs = new ArrayList<T>();

       Cursor cursor = null;
       SQLiteDatabase db = assertDatabase();
       if (db == null){
           return rs;
       }

       try {
           cursor = db.query(getTableName(), columns, whereClause, whereArgs, null, null, sortOrder, limit);
           Map<String, Integer> columnsMap = getColumnIndexs(cursor);
           // moveToLast is false on an empty cursor, leaving the list empty.
           if (cursor.moveToLast()){
               try {
                   T t = readEntity(cursor, columnsMap);
                   rs.add(t);
               }catch (Exception e){
                   KLog.error(TAG, getTableName() + " 读取记录异常 ", e);
               }

               while (cursor.moveToPrevious()){
                   try {
                       T t = readEntity(cursor, columnsMap);
                       rs.add(t);
                   }catch (Exception e){
                       KLog.error(TAG, getTableName() + " 读取记录异常 ", e);
                   }
               }
           }
       }catch (Exception e){
           KLog.error(TAG, getTableName() + " 加载记录异常 ", e);
       }finally {
           if (null != cursor) cursor.close();
       }

       return rs;
   }
    /**
     * Null columns selects every column of the table.
     */
    public List<T> load(String whereClause, String[] whereArgs, String sortOrder, String limit) {
        return load(null, whereClause, whereArgs, sortOrder, limit);
    }

    public List<T> load(String whereClause, String[] whereArgs, String sortOrder) {
        return load(null, whereClause, whereArgs, sortOrder, null);
    }

    public List<T> load(String whereClause, String[] whereArgs) {
        return load(null, whereClause, whereArgs, null, null);
    }

    public List<T> loadAll() {
        return load(null, null, null, null, null);
    }

    /**
     * Runs the runnable in one transaction, which the write methods above join instead of opening
     * their own. If the runnable throws, setTransactionSuccessful is skipped, the work rolls back
     * and the exception propagates; a write that failed and only returned -1 does not roll
     * anything back. Errors from endTransaction are logged, not thrown.
     */
    public void runInTx(Runnable runnable) {
        SQLiteDatabase db = assertDatabase();
        if (db != null) {
            db.beginTransaction();
            try {
                runnable.run();
                db.setTransactionSuccessful();
            }
            finally {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e) {
                    KLog.error(TAG, "[runInTx] SQLiteFullException, %s", e);
                }catch (SQLiteException e){
                    KLog.error(TAG, "[runInTx] SQLiteException, %s", e);
                }
            }
        }
    }
}
