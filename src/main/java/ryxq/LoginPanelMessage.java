package ryxq;

import android.os.Handler;
import android.os.Message;

/**
 * Sends a login panel's message (its what and an optional account) to the screen's handler.
 */
public class LoginPanelMessage {

    public static void send(Handler handler, int what, Object account) {
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain(handler, what);
        msg.obj = account;
        handler.sendMessage(msg);
    }
}
