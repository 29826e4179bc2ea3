/*
 * Drives PubTextView's two text queues. A message with what 10 asks the view to schedule its next
 * new text 500 ms on, and what 20 asks for its next history text 1000 ms on.
 */
package ryxq;

import android.os.Handler;
import android.os.Message;

import com.duowan.kiwitv.mobileliving.ui.PubTextView;

/**
 * PubTextView's queue pump: new text (what 10) again after 500 ms, history (what 20) after 1000 ms.
 */
public class TextHandler extends Handler {
    private static final int TEXTINDEX = 10;
    private static final int HISTORYTEXT = 20;
    private final PubTextView mView;

    public TextHandler(PubTextView view) {
        mView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == TEXTINDEX) {
            PubTextView.scheduleNextTextOf(mView, TEXTINDEX, 500);
        } else if (msg.what == HISTORYTEXT) {
            PubTextView.scheduleNextTextOf(mView, HISTORYTEXT, 1000);
        }
    }
}
