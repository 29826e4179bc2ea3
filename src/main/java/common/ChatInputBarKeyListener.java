/*
 * Sends the chat bar's text when Enter is pressed in its field.
 */
package common;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwitv.channelpage.chatinputbar.ChatInputBar;

/**
 * Enter in the chat bar's field sends the text.
 */
public class ChatInputBarKeyListener implements View.OnKeyListener {
    private final ChatInputBar mBar;

    public ChatInputBarKeyListener(ChatInputBar bar) {
        mBar = bar;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Other keys return false, so the field still handles them as usual.
        if (KeyEvent.KEYCODE_ENTER != keyCode) {
            return false;
        }
        // Enter is consumed on both key down and key up, but the text is sent only on up, so one
        // press sends once.
        if (KeyEvent.ACTION_UP == event.getAction()) {
            ChatInputBarSendClickListener.send(ChatInputBar.getInputEdit(mBar), ChatInputBar.getGreenBarrageToolbar(mBar));
        }
        return true;
    }
}
