/*
 * Saves and reloads the custom navigation list in DBCache under one key, converting it with the
 * Java serialization helpers in CommonUtils. Both directions swallow failures, so a save can do
 * nothing and a load then returns null.
 */
package com.duowan.kiwitv.base.utils;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.lang.db.cache.DBCache;

import java.util.List;

public class DBCacheUtils {

    public static final String KEY_CUSTOM_NAV = "CustomNav";

    public static void setCustomNavList(List<GameFixInfo> list) {
        try {
            DBCache.getInstance().setBytes(KEY_CUSTOM_NAV, CommonUtils.objectToByte(list));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static List<GameFixInfo> getCustomNavList(){
        List<GameFixInfo> ret = null;
        try{
            byte[] cache = DBCache.getInstance().getBytes(KEY_CUSTOM_NAV);
            ret = (List<GameFixInfo>) CommonUtils.byteToObject(cache);
        }catch (Throwable e){
            //do nothing;
        }
        return ret;
    }
}
