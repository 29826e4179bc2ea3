/*
 * Keeps one process-wide map from a ReactInstanceManager, keyed by its toString(), to the Fragment
 * registered for it, so that the fragment can be looked up from the manager later. Null arguments
 * are logged, not thrown. Activity results are passed straight to the manager without using the
 * map.
 */
package com.dallevex.kiwi.hyreact.impl.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.duowan.hybrid.react.ReactLog;
import com.facebook.react.ReactInstanceManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Used for register/unregister/get Fragment when onActivityResult to be called .
 */

public final class ActivityResultHelper
{
    private static final String TAG = "ActivityResultHelper";

    /**
     * The explicit synchronized(MAP) blocks take the same lock that the synchronized wrapper uses,
     * so the get-then-remove in unregister happens as one step.
     */
    private static final Map<String, Fragment> MAP = Collections.synchronizedMap(new HashMap<String, Fragment>());

    public static void register(ReactInstanceManager bridge, Fragment fragment)
    {
        if (bridge != null && fragment != null)
        {
            synchronized (MAP)
            {
                // A second register for the same manager string replaces the fragment registered
                // earlier.
                MAP.put(bridge.toString(), fragment);
            }
        }
        else
        {
            ReactLog.error(TAG, "bridge=null?%b:fragment=null?%b", bridge == null,
                    fragment == null);
        }
    }

    public static void unregister(ReactInstanceManager bridge, Fragment fragment)
    {
        if (bridge != null && fragment != null)
        {
            synchronized (MAP)
            {
                Fragment cur = MAP.get(bridge.toString());
                // Compared by identity, so a stale fragment cannot remove a newer one. For
                // example, after register A, register B and unregister A, B stays in the map and
                // an error is logged.
                if (cur == fragment)
                {
                    MAP.remove(bridge.toString());
                }
                else
                {
                    ReactLog.error(TAG, "current bridge not map to fragment");
                }
            }
        }
        else
        {
            ReactLog.error(TAG, "bridge=null?%b:fragment=null?%b", bridge == null,
                    fragment == null);
        }
    }

    /**
     * get fragment by bridge
     */
    public static Fragment get(ReactInstanceManager rn)
    {
        Fragment ret;

        if (rn == null)
        {
            ret = null;
            ReactLog.error(TAG, "bridge=null");
        }
        else
        {
            synchronized (MAP)
            {
                ret = MAP.get(rn.toString());
            }
        }

        // Null both when rn is null and when nothing is registered for it.
        return ret;
    }

    public static void onActivityResult(ReactInstanceManager rn, Activity activity, int requestCode, int resultCode,
            Intent data)
    {
        if (rn != null)
        {
            rn.onActivityResult(activity, requestCode, resultCode, data);
        }
        else
        {
            ReactLog.error(TAG, "bridge=null");
        }
    }
}
