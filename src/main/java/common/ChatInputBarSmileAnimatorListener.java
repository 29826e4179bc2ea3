package common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.channelpage.chatinputbar.ChatInputBar;

/**
 * End of the smile panel's slide: the panel stays visible only when it slid in.
 */
public class ChatInputBarSmileAnimatorListener extends AnimatorListenerAdapter {
    private final ChatInputBar mBar;
    private final boolean mVisible;

    public ChatInputBarSmileAnimatorListener(ChatInputBar bar, boolean visible) {
        mBar = bar;
        mVisible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeListener(this);
        ChatInputBar.getSmilePager(mBar).setVisibility(mVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
