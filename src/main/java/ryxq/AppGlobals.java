package ryxq;

import android.content.Context;

import com.duowan.ark.app.BaseApp;

/**
 * The older tv home's app values: the context, and whether a sign-in opens the home on its record
 * tab (selectRecordTab) instead of the recommend one.
 */
public class AppGlobals {
    public static Context context = BaseApp.gContext;
    public static final Property<Boolean> selectRecordTab = new Property<Boolean>(false);

    public static boolean shouldSelectRecordTab() {
        return Boolean.TRUE.equals(selectRecordTab.get());
    }
}
