package ryxq;

import android.content.Context;

import com.duowan.ark.app.BaseApp;

/**
 * The application context for the older dialogs.
 */
public class AppContext {
    public static Context context = BaseApp.gContext;
}
