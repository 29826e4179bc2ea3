/*
 * Keeps one instance per module class in a synchronized static map. get creates a missing module
 * by reflection, and it also initialises the module when init has already run. init stores the
 * application and initialises every module created before it, so modules are initialised wherever
 * they are created.
 */
package com.duowan.kiwitv.base.module;

import android.app.Application;

import com.duowan.ark.util.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance of each module, created and initialised on first use
 */
public class ModuleManager {
    private static final String TAG = "ModuleManager";
    /**
     * Keyed by the class passed to get, so asking for a subclass and for its parent gives two
     * instances.
     */
    private static final Map<Class<?>, BaseModule> sModules = new HashMap<>();
    private static Application sApplication;
    private static boolean sTestMode;

    public static synchronized void init(Application application, boolean testMode) {
        sApplication = application;
        sTestMode = testMode;
        // Modules created before the first init call are initialised here, and each later init
        // call initialises them again.
        for (BaseModule module : sModules.values()) {
            module.init(application, testMode);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends BaseModule> T get(Class<T> clazz) {
        BaseModule module = sModules.get(clazz);
        if (module == null) {
            try {
                // Needs a public no-argument constructor; any failure is logged and rethrown as
                // IllegalStateException, and nothing is stored.
                module = clazz.newInstance();
            } catch (Exception e) {
                KLog.error(TAG, e);
                throw new IllegalStateException("can not create module " + clazz.getName(), e);
            }
            sModules.put(clazz, module);
            // Before init has run, the module is stored uninitialised and waits for init.
            if (sApplication != null) {
                module.init(sApplication, sTestMode);
            }
        }
        return (T) module;
    }
}
