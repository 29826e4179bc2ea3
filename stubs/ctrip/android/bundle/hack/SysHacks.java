// A small replacement for the plug-in framework's system hacks: with no plug-in resources there is no field to swap.
package ctrip.android.bundle.hack;

import java.lang.reflect.Field;

public class SysHacks {
    public static Field ContextThemeWrapper_mResources = null;
}
