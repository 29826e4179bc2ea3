/*
 * A process-wide singleton that holds lookups for the hybrid React layer: a one-shot fragment
 * handoff keyed by a long, plus per-instance extras and HYRNBridge objects keyed by a
 * ReactInstanceManager's string form. The fragment methods are synchronized; the two HashMaps are
 * not.
 */
package com.duowan.hybrid.react.utils;

import android.app.Fragment;
import android.util.LongSparseArray;

import com.duowan.hybrid.react.bridge.HYRNBridge;
import com.facebook.react.ReactInstanceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 容器
 */
public final class ReactMapManager {

    public static ReactMapManager get() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class creates INSTANCE on the first call to get(), and JVM class initialization
     * makes that construction lazy and one-time.
     */
    private static class Holder {
        private static final ReactMapManager INSTANCE = new ReactMapManager();
    }


    private LongSparseArray<Fragment> mFragmentSparseArray = new LongSparseArray<>();

    /**
     * The entry is removed as it is read, so each stored fragment is handed out once and a second
     * call with the same key gets null.
     */
    public synchronized Fragment getFragment(long key) {
        Fragment value = mFragmentSparseArray.get(key);
        mFragmentSparseArray.remove(key);
        return value;
    }

    public synchronized void putFragment(long key, Fragment value) {
        mFragmentSparseArray.put(key, value);
    }


    private Map<String, Map<String, Object>> mExtraMap = new HashMap<>(5);

    public Map<String, Object> getExtra(ReactInstanceManager manager) {
        if (manager == null) {
            return null;
        }
        // The lookup uses manager.toString(), so it finds an entry only when putExtra stored the
        // same string.
        return mExtraMap.get(manager.toString());
    }

    public void putExtra(ReactInstanceManager manager, Map<String, Object> extraMap) {
        if (manager == null || extraMap == null) return;
        mExtraMap.put(manager.toString(), extraMap);
    }

    private Map<String, HYRNBridge> mBridgeMap = new HashMap<>(5);


    public void putBridge(ReactInstanceManager manager, HYRNBridge bridge) {
        if (manager == null || bridge == null) return;
        mBridgeMap.put(manager.toString(), bridge);
    }


    public HYRNBridge getBridge(ReactInstanceManager manager) {
        if (manager == null) {
            return null;
        }
        return mBridgeMap.get(manager.toString());
    }


    public void removeBridge(ReactInstanceManager manager) {
        if (manager == null) {
            return;
        }
        mBridgeMap.remove(manager.toString());
    }

}
