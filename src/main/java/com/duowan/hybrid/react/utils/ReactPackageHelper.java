/*
 * Builds the list of ReactPackage instances for a React host. MainReactPackage comes first,
 * followed by one new instance of each class that the registered PackagesGetter reports for the
 * host id. Packages are created by reflection on every call, so each call returns fresh objects.
 */
package com.duowan.hybrid.react.utils;

import com.duowan.hybrid.react.ReactLog;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Package注册助手
 */
public final class ReactPackageHelper {

    private static final String TAG = "ReactPackageHelper";
    /**
     * The getter stays null until setGetter is called, and while it is null getPackages returns
     * only the default package.
     */
    private static PackagesGetter sGetter = null;

    public interface PackagesGetter {
        Set<Class<? extends ReactPackage>> get(int hostId);
    }

    public static synchronized List<ReactPackage> getPackages() {
        // Uses host id 0 for callers that do not tell hosts apart.
        return getPackages(0);
    }

    public static synchronized List<ReactPackage> getPackages(int hostId) {
        List<ReactPackage> result = new ArrayList<>();

        ReactPackage defaultPackage = createPackage(MainReactPackage.class);
        result.add(defaultPackage);

        if (sGetter != null) {
            Set<Class<? extends ReactPackage>> set = sGetter.get(hostId);
            // The extra packages appear in the iteration order of the set that the getter returns.
            for (Class<? extends ReactPackage> cls : set) {
                ReactPackage rp = createPackage(cls);
                if (rp != null) {
                    result.add(rp);
                }
            }
        }
        return result;
    }

    /**
     * Needs an accessible no-arg constructor. If newInstance throws, the failure is logged and
     * null is returned, and getPackages leaves a null package from the getter out of its list.
     */
    private static ReactPackage createPackage(Class<? extends ReactPackage> cls) {
        ReactPackage result = null;
        try {
            result = cls.newInstance();
        } catch (Exception e) {
            ReactLog.error(TAG, "createPackage failed %s", e);
        }
        return result;
    }

    public static void setGetter(PackagesGetter getter) {
        sGetter = getter;
    }


}
