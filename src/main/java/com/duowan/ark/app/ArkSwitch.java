/*
 * One shared registry of named boolean switches, kept in a concurrent map so they can be set and
 * read from different threads.
 */
package com.duowan.ark.app;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Named debug switches (see Constant.KSwitch*), set from the debug server. */
public class ArkSwitch {
    private static final ArkSwitch sInstance = new ArkSwitch();
    private final ConcurrentHashMap<String, Boolean> mSwitches = new ConcurrentHashMap<String, Boolean>();

    public static ArkSwitch instance() {
        return sInstance;
    }

    public void setEnable(String name, boolean enable) {
        mSwitches.put(name, enable);
    }

    public Boolean isEnable(String name) {
        Boolean value = mSwitches.get(name);
        // An unknown name reads as false, never null, despite the Boolean return type.
        return value != null && value;
    }

    public Set<String> keySet() {
        return mSwitches.keySet();
    }
}
