package ryxq;

import android.view.KeyEvent;
import android.view.View;

/**
 * Where focus goes from a view: in FOCUS_MODE, a press of one of the given keys moves focus up,
 * down, left or right only to the view itself, so focus stays on it.
 */
public class NextFocusHelper {
    public static final int FOCUS_MODE = 1;

    private static final NextFocusHelper sInstance = new NextFocusHelper();

    public static NextFocusHelper getInstance() {
        return sInstance;
    }

    public void setNextFocus(View view, int mode, int[] keyCodes) {
        if (view == null || mode != FOCUS_MODE) {
            return;
        }
        for (int keyCode : keyCodes) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    view.setNextFocusUpId(view.getId());
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    view.setNextFocusDownId(view.getId());
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    view.setNextFocusLeftId(view.getId());
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    view.setNextFocusRightId(view.getId());
                    break;
                default:
                    break;
            }
        }
    }
}
