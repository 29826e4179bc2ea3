// A small replacement for the plug-in framework's runtime arguments.
package ctrip.android.bundle.runtime;

import android.content.res.Resources;

public class RuntimeArgs {
    public static Resources delegateResources;
}
