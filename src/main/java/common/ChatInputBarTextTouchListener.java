package common;

import android.view.MotionEvent;
import android.view.View;

import com.duowan.kiwitv.channelpage.chatinputbar.ChatInputBar;

/**
 * A tap on the chat bar's field brings up the keyboard (closing the smile panel first).
 */
public class ChatInputBarTextTouchListener implements View.OnTouchListener {
    private final ChatInputBar mBar;

    public ChatInputBarTextTouchListener(ChatInputBar bar) {
        mBar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            ChatInputBar.keyboardClick(mBar);
        }
        return false;
    }
}
