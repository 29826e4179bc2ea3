/*
 * Stores Java-serialized objects as bytes in DBCache under string keys and reads them back. Writes
 * go through CommonUtils.objectToByte and reads through CommonUtils.byteToObject, so a read only
 * works on bytes these helpers wrote. Every method catches Throwable, so failures show up as null
 * or false, never as an exception.
 */
package com.duowan.base.utils;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.lang.db.cache.DBCache;

import java.util.List;

public class DBCacheUtils {

    public static final String KEY_CUSTOM_NAV = "CustomNav";

    /**
     * Any failure, such as a list element that cannot be serialized, is only printed, and the
     * caller gets no signal.
     */
    public static void setCustomNavList(List<GameFixInfo> showList) {
        try {
            DBCache.getInstance().setBytes(KEY_CUSTOM_NAV, CommonUtils.objectToByte(showList));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static List<GameFixInfo> getCustomNavList() {
        try {
            byte[] cache = DBCache.getInstance().getBytes(KEY_CUSTOM_NAV);
            // A missing or empty entry means nothing was saved, so null is returned without
            // deserializing.
            if (cache == null || cache.length == 0) {
                return null;
            }
            // The unchecked cast only checks that the object is a List. A non-List throws and
            // reads as null, but the element types are not checked here.
            List<GameFixInfo> listData = (List<GameFixInfo>) CommonUtils.byteToObject(cache);
            return listData;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 存储一个object对象, 请确保object是可序列化的
     */
    public static boolean saveSerializable(String key, Object object) {
        boolean ret = false;
        try {
            // The result is whatever setBytes reports. Any exception forces false.
            ret = DBCache.getInstance().setBytes(key, CommonUtils.objectToByte(object));
        } catch (Throwable e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * 取出一个object对象, 请确保object是可序列化的
     */
    public static Object getSerializable(String key) {
        Object object = null;
        try {
            byte[] cache = DBCache.getInstance().getBytes(key);
            if (cache != null && cache.length != 0) {
                object = CommonUtils.byteToObject(cache);
            }
        } catch (Throwable e) {
        }
        // Errors are swallowed without printing, so a corrupt entry reads as null, the same as a
        // missing one.
        return object;
    }

}
