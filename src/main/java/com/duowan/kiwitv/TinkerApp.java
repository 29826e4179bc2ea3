/*
 * Hands startup to the named application class through the named Tinker loader, with fixed flags.
 */
package com.duowan.kiwitv;

import com.tencent.tinker.loader.app.TinkerApplication;

public class TinkerApp extends TinkerApplication {

    public TinkerApp() {
        super(7, "com.duowan.kiwitv.TvApplication", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
