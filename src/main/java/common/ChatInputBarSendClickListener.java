package common;

import android.view.View;
import android.widget.EditText;

import com.duowan.kiwitv.channelpage.chatinputbar.ChatInputBar;
import com.duowan.kiwitv.channelpage.widgets.view.GreenBarrageToolbar;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.channel.ChannelModule;

/**
 * Send button of the chat bar: the typed text goes to the channel as public text (green when the
 * toolbar is on green), and the field is emptied; empty text is not sent.
 */
public class ChatInputBarSendClickListener implements View.OnClickListener {
    /** Colour of a green barrage. */
    public static final int GREEN = 0xFF00FF00;

    private final ChatInputBar mBar;

    public ChatInputBarSendClickListener(ChatInputBar bar) {
        mBar = bar;
    }

    @Override
    public void onClick(View v) {
        send(ChatInputBar.getInputEdit(mBar), ChatInputBar.getGreenBarrageToolbar(mBar));
    }

    /**
     * Sends the field's text; false when there was none.
     */
    public static boolean send(EditText edit, GreenBarrageToolbar toolbar) {
        String text = edit.getText().toString().trim();
        if (text.isEmpty()) {
            return false;
        }
        int color = null != toolbar && toolbar.getVisibility() == View.VISIBLE && toolbar.isGreen() ? GREEN : ChannelModule.NO_COLOR;
        YService.getInstance().getBizModel(ChannelModule.class).sendPubText(text, color);
        edit.setText("");
        return true;
    }
}
