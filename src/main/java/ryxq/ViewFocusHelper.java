package ryxq;

import android.view.View;

/**
 * A shortcut card of the my-record tab: focusable, and larger while focused.
 */
public class ViewFocusHelper {

    public static void setup(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        FocusUtil.setupFocus(view);
    }
}
