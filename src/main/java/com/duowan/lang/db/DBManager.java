/*
 * Static registry from DAO class to a shared DAO instance; getDao returns null for a class never
 * added or since removed.
 */
package com.duowan.lang.db;

import java.util.HashMap;
import java.util.Map;

public class DBManager {

    /**
     * Plain HashMap without locking; adding the same class again replaces the earlier instance.
     */
    private static Map<Class<? extends AbstractDao<?>>, AbstractDao<?>> daoMap = new HashMap<Class<? extends AbstractDao<?>>, AbstractDao<?>>();

    public static void addDao(Class<? extends AbstractDao<?>> cls, AbstractDao<?> dao){
        daoMap.put(cls, dao);
    }

    public static void removeDao(Class<? extends AbstractDao<?>> cls){
        daoMap.remove(cls);
    }

    public static <T extends AbstractDao<?>> T getDao(Class<T> cls){

       return (T)daoMap.get(cls);
    }



}
