/*
 * Abstract hook passed through PluginMgr.init to BundleCore, exposing a base Instrumentation and
 * Context as public fields and leaving activity creation by class name and intent to subclasses.
 */
package ctrip.android.bundle.export;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;

public abstract class InstrumentationLike {

    public Instrumentation mBase;
    public Context mContext;

    public InstrumentationLike() {
    }

    public abstract Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException;

}
