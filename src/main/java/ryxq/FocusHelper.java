package ryxq;

import android.view.KeyEvent;
import android.view.View;

/**
 * Focus moves out of a grid item: for the given directions the item posts the given restore event
 * (if any) on the bus as the key goes on; with no directions the item keeps no key listener.
 */
public class FocusHelper {

    public static void setNextFocus(View view, int... keyCodes) {
        setNextFocus(view, (StatusEvents.RestoreStatusEvent) null, keyCodes);
    }

    public static void setNextFocus(View view, final StatusEvents.RestoreStatusEvent event, final int... keyCodes) {
        if (keyCodes == null || keyCodes.length == 0) {
            view.setOnKeyListener(null);
            return;
        }
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                if (event != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    for (int code : keyCodes) {
                        if (code == keyCode) {
                            EventBus.post(event);
                            break;
                        }
                    }
                }
                return false;
            }
        });
    }
}
