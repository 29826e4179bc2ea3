package common;

import android.view.View;

import com.duowan.kiwitv.channelpage.chatinputbar.InputBarSimple;

/**
 * Send button of the simple input bar: sends the typed text as the chat bar does.
 */
public class InputBarSimpleSendClickListener implements View.OnClickListener {
    private final InputBarSimple mBar;

    public InputBarSimpleSendClickListener(InputBarSimple bar) {
        mBar = bar;
    }

    @Override
    public void onClick(View v) {
        ChatInputBarSendClickListener.send(InputBarSimple.getEdit(mBar), InputBarSimple.getGreenBarrageToolbar(mBar));
    }
}
