package common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.duowan.ark.app.BaseApp;

/**
 * The application context and whether this build is debuggable, as the older chat board reads them.
 */
public class AppGlobals {
    public static final Context context = BaseApp.gContext;

    public static final boolean debuggable = null != context
            && 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
}
