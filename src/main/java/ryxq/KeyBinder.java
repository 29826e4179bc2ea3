package ryxq;

import android.view.KeyEvent;
import android.view.View;

/**
 * Gives a view's presses of the named keys to a listener; other keys go on as usual.
 */
public class KeyBinder {

    public static void bind(View view, final View.OnKeyListener listener, final int[] keyCodes) {
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                for (int code : keyCodes) {
                    if (code == keyCode) {
                        return listener.onKey(v, keyCode, event);
                    }
                }
                return false;
            }
        });
    }
}
