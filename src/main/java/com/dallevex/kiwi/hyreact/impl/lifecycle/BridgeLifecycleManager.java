/*
 * Tracks, for each ReactInstanceManager, the set of lifecycle tokens attached to it, and forwards
 * host resume, pause and destroy calls to that manager. A caller registers a token first and may
 * then move it to resume or pause; both throw IllegalStateException when the token is not
 * registered for that bridge. Unregistering removes the token, and when the bridge's set becomes
 * empty it calls onHostDestroy and drops the entry. Every public method is synchronized on the one
 * shared instance, so map updates and the forwarded calls run one at a time.
 */
package com.dallevex.kiwi.hyreact.impl.lifecycle;

import android.app.Activity;

import com.duowan.hybrid.react.ReactLog;
import com.facebook.react.ReactInstanceManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class BridgeLifecycleManager {
    private final static String TAG = "BridgeLifecycleManager";

    /**
     * Tokens are kept in a HashSet per bridge, so registering the same token twice stores it once
     * and a single unregister removes it.
     */
    private Map<ReactInstanceManager,Set<IBridgeLifeCycle>> mMap = java.util.Collections.synchronizedMap(new HashMap<ReactInstanceManager, Set<IBridgeLifeCycle>>());

    /**
     * The holder class is loaded on the first call to get(), so the instance is created lazily,
     * and the JVM's class initialisation makes that creation happen only once.
     */
    private static class Holder {
        private final static BridgeLifecycleManager INSTANCE = new BridgeLifecycleManager();
    }


    public static BridgeLifecycleManager get() {
        return Holder.INSTANCE;
    }

    /**
     * Tokens carry no methods; they only matter through membership in a bridge's set.
     */
    public interface IBridgeLifeCycle {
    }


    public synchronized void registerLifecycle(Activity activity, ReactInstanceManager bridge, IBridgeLifeCycle lifecycle) {
        ReactLog.debug(TAG,"[registerLifecycle]");
        if (bridge == null) {
            ReactLog.error(TAG,"[registerLifecycle] bridge is null");
            return;
        }
        // The first token for a bridge creates its set; later tokens join the existing set.
        if (!mMap.containsKey(bridge)) {
            Set<IBridgeLifeCycle> set = new HashSet<IBridgeLifeCycle>();
            set.add(lifecycle);
            mMap.put(bridge,set);
        } else {
            mMap.get(bridge).add(lifecycle);
        }
    }

    public synchronized void moveLifecycleToResume(Activity activity, ReactInstanceManager bridge, IBridgeLifeCycle lifecycle) {
        ReactLog.debug(TAG,"[moveLifecycleToResume]");
        if (bridge == null) {
            ReactLog.error(TAG,"[moveLifecycleToResume] bridge is null");
            return;
        }
        if (activity == null) {
            ReactLog.error(TAG,"[moveLifecycleToResume] activity is null");
        }
        boolean hit = false;
        // A null activity is only logged above and is still passed to onHostResume, whereas pause
        // returns early on a null activity.
        if(mMap.containsKey(bridge) && (mMap.get(bridge).contains(lifecycle))) {
            bridge.onHostResume(activity);
            hit = true;
        }
        // An unregistered token or bridge throws here, while a null bridge only logs and returns.
        if (!hit) {
            throw new IllegalStateException("must hit one bridge to view");
        }
    }

    public synchronized  void moveLifecycleToPause(Activity activity, ReactInstanceManager bridge, IBridgeLifeCycle lifecycle) {
        ReactLog.debug(TAG,"[moveLifecycleToPause]");
        if (bridge == null) {
            ReactLog.error(TAG,"[moveLifecycleToPause] bridge is null");
            return;
        }

        if (activity == null) {
            ReactLog.error(TAG,"[moveLifecycleToPause] activity is null");
            return;
        }

        boolean hit = false;
        if (mMap.containsKey(bridge) && mMap.get(bridge).contains(lifecycle)) {
            // An exception from onHostPause is logged and swallowed, so the token still counts as
            // hit and nothing is thrown.
            try {
                bridge.onHostPause(activity);
            } catch (Exception e) {
                ReactLog.error(TAG,"[moveLifecycleToPause] %s", e);
            }
            hit = true;
        }
        if (!hit) {
            throw new IllegalStateException("must hit one bridge to view");
        }

    }

    public synchronized void unregisterLifecycle(Activity activity, ReactInstanceManager bridge, IBridgeLifeCycle lifecycle) {
        ReactLog.debug(TAG,"[unregisterLifecycle]");
        if (bridge == null) {
            ReactLog.error(TAG,"[unregisterLifecycle] bridge is null");
            return;
        }

        // An unknown bridge is ignored without logging.
        if (mMap.containsKey(bridge)) {
            mMap.get(bridge).remove(lifecycle);
            // destroy the bridge host once its last lifecycle is gone
            if (mMap.get(bridge).size() == 0) {
                bridge.onHostDestroy(activity);
                // After removal, resume or pause for this bridge throws until a token is
                // registered again, which starts a fresh set.
                mMap.remove(bridge);
            }
        }
    }
}
