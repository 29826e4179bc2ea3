package ryxq;

import android.view.KeyEvent;

/**
 * A key pressed on the tv living screen, posted for its bars.
 */
public class KeyDownEvent {
    public final int keyCode;
    public final KeyEvent event;

    public KeyDownEvent(int keyCode, KeyEvent event) {
        this.keyCode = keyCode;
        this.event = event;
    }
}
