package ryxq;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keeps a view's focus from leaving by the given keys: their presses are consumed.
 */
public class KeyBlockHelper {

    public static void block(View view, final int[] keyCodes) {
        if (view == null) {
            return;
        }
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                for (int code : keyCodes) {
                    if (code == keyCode) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
