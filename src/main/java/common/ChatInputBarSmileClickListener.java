package common;

import android.view.View;

import com.duowan.kiwitv.channelpage.chatinputbar.ChatInputBar;

/**
 * Smile button of the chat bar: closes the smile panel back to the keyboard when it is open,
 * opens it otherwise.
 */
public class ChatInputBarSmileClickListener implements View.OnClickListener {
    private final ChatInputBar mBar;

    public ChatInputBarSmileClickListener(ChatInputBar bar) {
        mBar = bar;
    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            ChatInputBar.keyboardClick(mBar);
        } else {
            ChatInputBar.expressionClick(mBar);
        }
    }
}
