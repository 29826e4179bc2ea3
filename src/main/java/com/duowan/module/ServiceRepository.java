/*
 * Keeps one process-wide registry that maps class keys to module instances. Modules are registered
 * first. The static init then walks them in registration order, initialising each and passing it
 * to ArkUtils.register. Lookups try the exact key first, then fall back to the first registered
 * module that is an instance of the requested type.
 */
package com.duowan.module;

import android.app.Application;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ServiceRepository {

    private static final String TAG = "ServiceRepository";

    /**
     * LinkedHashMap keeps insertion order, so init and the type fallback both follow registration
     * order.
     */
    private Map<Class<?>, BaseModule> mModelMap = new LinkedHashMap<Class<?>, BaseModule>();

    private ServiceRepository() {
    }

    public static ServiceRepository instance() {
        return Holder.INSTANCE;
    }

    public synchronized void registerService(Class<?> key, BaseModule module) {
        KLog.info(TAG, "[registerService] key:%s", key);
        // Registering an existing key replaces its module but keeps that key's original position
        // in the order.
        mModelMap.put(key, module);
    }

    public static synchronized void init(Application application, boolean isTesting, boolean isMainThread) {
        Set<Class<?>> keys = instance().mModelMap.keySet();
        for (Class<?> key : keys) {
            KLog.info(TAG, "[init] key:" + key);
            // Each module is initialised before it is passed to ArkUtils.register.
            instance().mModelMap.get(key).init(application, isTesting, isMainThread);
            ArkUtils.register(instance().mModelMap.get(key));
        }
    }

    /** Whether getService finds a module for the type. */
    public synchronized boolean hasService(Class<?> modelClass) {
        // Same two-step match as getService: exact key, then any instance.
        if (mModelMap.containsKey(modelClass)) {
            return true;
        }
        for (BaseModule module : mModelMap.values()) {
            if (modelClass.isInstance(module)) {
                return true;
            }
        }
        return false;
    }

    public synchronized <T> T getService(Class<T> modelClass) {
        BaseModule baseModule = mModelMap.get(modelClass);
        if (baseModule == null) {
            KLog.info(TAG, "[getService] error, can't find Module match " + modelClass);

            // fall back to the first registered module that is an instance of the requested type
            for (BaseModule module : mModelMap.values()) {
                if (modelClass.isInstance(module)) {
                    baseModule = module;
                    break;
                }
            }
        }

        if (baseModule == null) {
            KLog.error(TAG, "[getService] error, can't find " + modelClass + " in " + mModelMap);
        }

        // Unchecked cast; the result is null when nothing matched.
        return (T) baseModule;
    }

    private static class Holder {
        /**
         * Holder loads on the first instance() call, so the singleton is created lazily.
         */
        private static ServiceRepository INSTANCE = new ServiceRepository();
    }

}
