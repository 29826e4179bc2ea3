/*
 * Resolves a module name to a JavaScript bundle path through a callback, and exposes string pairs
 * as a set.
 */
package com.duowan.hybrid.react;

import java.util.Map;
import java.util.Set;

public interface IReactModuleFetcher {

    void fetch(String module, OnFetcherCallback callback);
    Set<Map.Entry<String, String>> getIteratorSet();
    interface OnFetcherCallback {
        void onResult(String jsBundlePath);
    }
}
