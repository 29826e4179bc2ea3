/*
 * Inflates layouts without a parent and hides the soft keyboard through common.ViewUtils.
 */
package ryxq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View helpers of the older home tabs.
 */
public class ViewUtils {

    /**
     * With a null parent, the inflated root is returned unattached.
     */
    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static void hideKeyboard(View view) {
        common.ViewUtils.hideSoftInput(view);
    }
}
