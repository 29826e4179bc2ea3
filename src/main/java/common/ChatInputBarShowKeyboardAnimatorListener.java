package common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.channelpage.chatinputbar.ChatInputBar;

/**
 * End of the smile panel's slide-out on the way to the keyboard: the panel hides and the field
 * takes the keyboard.
 */
public class ChatInputBarShowKeyboardAnimatorListener extends AnimatorListenerAdapter {
    private final ChatInputBar mBar;

    public ChatInputBarShowKeyboardAnimatorListener(ChatInputBar bar) {
        mBar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeListener(this);
        ChatInputBar.getSmilePager(mBar).setVisibility(View.INVISIBLE);
        ChatInputBar.setInputFocused(mBar, true);
    }
}
