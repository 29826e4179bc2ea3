/*
 * Makes Enter in the simple input bar send its text, and leave edit mode once the send succeeds.
 */
package common;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwitv.channelpage.chatinputbar.InputBarSimple;

/**
 * Enter in the simple input bar sends the text and closes the bar.
 */
public class InputBarSimpleKeyListener implements View.OnKeyListener {
    private final InputBarSimple mBar;

    public InputBarSimpleKeyListener(InputBarSimple bar) {
        mBar = bar;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_ENTER != keyCode) {
            return false;
        }
        // Enter is consumed on both key down and key up, but only the up action sends, so one
        // press sends once.
        if (KeyEvent.ACTION_UP == event.getAction()
                && ChatInputBarSendClickListener.send(InputBarSimple.getEdit(mBar), InputBarSimple.getGreenBarrageToolbar(mBar))) {
            mBar.setEdit(false);
        }
        return true;
    }
}
