/*
 * A FrameLayout holding one ChatInputBar that reads soft keyboard changes from its own size
 * changes. The first portrait height is kept as a baseline; whenever the height returns to at
 * least that baseline, the keyboard is taken as gone, so a pending smile panel is shown and focus
 * is cleared. Back is taken before the input method sees it and ends editing. Visibility can
 * change at once or by a fade.
 */
package com.duowan.kiwitv.channelpage.chatinputbar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.kiwitv.R;

import common.ChatInputBarContainerVisibleAnimatorListener;
import common.ViewUtils;

public class ChatInputBarContainer extends FrameLayout {
    private ChatInputBar mChatInputBar;
    /**
     * 0 means no baseline yet; it is set once, on the first size change in portrait.
     */
    private int mOriHeight = 0;

    public ChatInputBarContainer(Context context) {
        super(context);
        inflateViews(context);
    }

    public ChatInputBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    public ChatInputBarContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateViews(context);
    }

    public void removeGreenBarrage() {
        ViewUtils.removeFromParent(mChatInputBar.getToolbar());
    }

    public void setGreenBarrageCount(int count) {
        mChatInputBar.getToolbar().setCount(count);
    }

    public void setVisible(boolean visible, boolean animated) {
        if (!animated) {
            setAlpha(1f);
            setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            // Disabled while fading; the fade runs 200 ms toward alpha 1 or 0.
            setEnabled(false);
            animate().alpha(visible ? 1 : 0)
                    .setDuration(200)
                    .setListener(new ChatInputBarContainerVisibleAnimatorListener(this, visible))
                    .start();
        }
    }

    public boolean isEditing() {
        return mChatInputBar.isEditing();
    }

    public void endEditing() {
        mChatInputBar.resetInput();
    }

    private void inflateViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channelpage_chat_inputbar_container, this, true);
        mChatInputBar = (ChatInputBar) findViewById(R.id.chat_input_bar);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        int orientation = getResources().getConfiguration().orientation;
        // The baseline is captured only once and only in portrait, and the bar is reset so it
        // starts with no focus and no panel.
        if (0 == mOriHeight && orientation == Configuration.ORIENTATION_PORTRAIT) {
            mOriHeight = height;
            mChatInputBar.resetInput();
        }

        // Example: baseline 800 px, keyboard up gives 500, keyboard down gives 800, and 800 >= 800
        // triggers both steps.
        if (0 != mOriHeight && height >= mOriHeight) {
            // 软键盘下弹后，未打开表情
            mChatInputBar.showPendingSmile();
            // 软键盘下弹后清除焦点
            mChatInputBar.clearInputFocus();
        }

        // Growth hides the toolbar and shrinking shows it, e.g. 500 to 800 gives INVISIBLE and 800
        // to 500 gives VISIBLE.
        mChatInputBar.getToolbar().setVisibility(height > oldHeight ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back is consumed on both down and up, so it never reaches the input method or the
        // window; input is reset only on up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mChatInputBar.resetInput();
            }
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
