package common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.channelpage.chatinputbar.ChatInputBarContainer;

/**
 * End of the chat bar container's fade: it is enabled again and shown or hidden, at full alpha.
 */
public class ChatInputBarContainerVisibleAnimatorListener extends AnimatorListenerAdapter {
    private final ChatInputBarContainer mContainer;
    private final boolean mVisible;

    public ChatInputBarContainerVisibleAnimatorListener(ChatInputBarContainer container, boolean visible) {
        mContainer = container;
        mVisible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeListener(this);
        mContainer.setEnabled(true);
        mContainer.setVisibility(mVisible ? View.VISIBLE : View.INVISIBLE);
        mContainer.setAlpha(1f);
    }
}
