/*
 * A vertical chat input bar that switches between the soft keyboard on a text field and a sliding
 * smile panel, and reports click events. When the expression button is pressed while the keyboard
 * is up, it hides the keyboard and sets mSmileAboutToShow. The panel then opens in
 * showPendingSmile, which ChatInputBarContainer calls once its height shows the keyboard has gone.
 * The static accessors let the listener objects in the common package reach the bar's private
 * views and steps. Usage events are reported only while mUsage still equals DefaultUsage.
 */
package com.duowan.kiwitv.channelpage.chatinputbar;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.widgets.view.GreenBarrageToolbar;

import common.ChatInputBarKeyListener;
import common.ChatInputBarSendClickListener;
import common.ChatInputBarShowKeyboardAnimatorListener;
import common.ChatInputBarSmileAnimatorListener;
import common.ChatInputBarSmileClickListener;
import common.ChatInputBarSmileItemClickListener;
import common.ChatInputBarTextTouchListener;
import common.LoginState;
import common.ViewUtils;

public class ChatInputBar extends LinearLayout {
    private GreenBarrageToolbar mGreenBarrageToolbar;
    private EditText mInputEdit;
    private Button mSendBtn;
    private ImageButton mSmileBtn;
    private SmileViewPager mSmilePager;
    /**
     * Set only by onExpressionClick while the text field has focus, cleared by every
     * animateSmilePanel call, and read by showPendingSmile.
     */
    private boolean mSmileAboutToShow = false;
    /**
     * Starts equal to DefaultUsage, so reporting is on unless setUsage supplies another value.
     */
    private String mUsage = DefaultUsage;
    private static final String DefaultUsage = "channelPage";
    /**
     * Built during field initialisation with this, before any constructor body runs, and kept so
     * the same instance is attached in bindListeners.
     */
    private OnTouchListener mOnTouchListenerForText = new ChatInputBarTextTouchListener(this);

    public ChatInputBar(Context context) {
        super(context);
        setupView(context);
    }

    public ChatInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public ChatInputBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    // Give the listener classes access to the bar's views and steps.
    public static EditText getInputEdit(ChatInputBar bar) { return bar.mInputEdit; }
    public static SmileViewPager getSmilePager(ChatInputBar bar) { return bar.mSmilePager; }
    public static GreenBarrageToolbar getGreenBarrageToolbar(ChatInputBar bar) { return bar.mGreenBarrageToolbar; }
    public static void keyboardClick(ChatInputBar bar) { bar.onKeyboardClick(); }
    public static void expressionClick(ChatInputBar bar) { bar.onExpressionClick(); }
    public static void setInputFocused(ChatInputBar bar, boolean focus) { bar.setInputFocused(focus); }

    public void setUsage(String usage) {
        mUsage = usage;
    }

    /**
     * 是否正在编辑
     */
    protected boolean isEditing() {
        // True while either input mode is active: the field holds focus (keyboard path) or the
        // smile pager is visible.
        return mInputEdit.hasFocus() || isSmileShowing();
    }

    /**
     * 重置编辑状态
     */
    protected void resetInput() {
        // Drops focus and hides the keyboard first, then slides the smile panel away.
        setInputFocused(false);
        setSmileShown(false);
    }

    protected boolean isSmileShowing() {
        // The animated path of animateSmilePanel sets the pager VISIBLE even when hiding, so this
        // reads visibility, not where the slide ends.
        return mSmilePager.getVisibility() == View.VISIBLE;
    }

    protected void showPendingSmile() {
        // 软键盘下弹后，未打开表情
        if (mSmileAboutToShow) {
            setSmileShown(true);
        }
    }

    /**
     * 软键盘下弹后清除焦点
     */
    protected void clearInputFocus() {
        mInputEdit.clearFocus();
    }

    protected GreenBarrageToolbar getToolbar() {
        return mGreenBarrageToolbar;
    }

    private void setupView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Attaches the inflated layout to this bar, so bindViews can find the children by id; it
        // must run before bindViews.
        LayoutInflater.from(context).inflate(R.layout.channelpage_chat_inputbar, this, true);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        mGreenBarrageToolbar = (GreenBarrageToolbar) findViewById(R.id.green_barrage);
        mSendBtn = (Button) findViewById(R.id.send_button);
        mInputEdit = (EditText) findViewById(R.id.input_edit);
        mSmileBtn = (ImageButton) findViewById(R.id.smile_button);
        mSmilePager = (SmileViewPager) findViewById(R.id.smile_pager);

        // Off until setInputFocused(true), so a tap alone does not give the field focus.
        mInputEdit.setFocusableInTouchMode(false);
        mGreenBarrageToolbar.setMode(true);
        // Starts INVISIBLE; ChatInputBarContainer toggles it as its own height changes.
        mGreenBarrageToolbar.setVisibility(View.INVISIBLE);
    }

    private void bindListeners() {
        mSendBtn.setOnClickListener(new ChatInputBarSendClickListener(this));
        mSmilePager.setOnItemClickListener(new ChatInputBarSmileItemClickListener(this));
        mSmileBtn.setOnClickListener(new ChatInputBarSmileClickListener(this));
        mInputEdit.setOnTouchListener(mOnTouchListenerForText);
        mInputEdit.setOnKeyListener(new ChatInputBarKeyListener(this));
    }


    private void onKeyboardClick() {
        // An open panel is first slid away with a listener that takes over the next step; with no
        // panel, focus and keyboard come at once.
        if (mSmilePager.getVisibility() == View.VISIBLE) {
            animateSmilePanel(false, new ChatInputBarShowKeyboardAnimatorListener(this));
        } else {
            setInputFocused(true);
        }
        reportUsage("Click/VerticalLive/Keyboard");
    }

    private void onExpressionClick() {
        // With the keyboard up, the panel is not shown yet: focus is dropped and the show is
        // marked pending for showPendingSmile.
        if (mInputEdit.hasFocus()) {
            setInputFocused(false);
            mSmileAboutToShow = true;
        } else {
            setSmileShown(true);
        }
        reportUsage("Click/VerticalLive/Expression");
    }

    /**
     * 设置表情面板是否显示
     *
     * @param visible
     */
    private void setSmileShown(boolean visible) {
        animateSmilePanel(visible, new ChatInputBarSmileAnimatorListener(this, visible));
    }

    private void animateSmilePanel(boolean visible, Animator.AnimatorListener listener) {
        // Any direct show or hide supersedes a pending show, so the flag is cleared here.
        mSmileAboutToShow = false;
        mSmileBtn.setSelected(visible);
        // A height of 0 means the pager was never measured, so it is measured unconstrained and
        // the bar jumps without animation; the listener is not used on this path.
        if (0 == mSmilePager.getMeasuredHeight()) {
            int specification = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mSmilePager.measure(specification, specification);
            // Hiding moves the whole bar down by the pager height, e.g. a measured 300 px gives
            // translationY 300; showing returns it to 0.
            setTranslationY(visible ? 0 : mSmilePager.getMeasuredHeight());
            mSmilePager.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            // Made visible before the 140 ms slide so it stays drawn while it moves in or out.
            mSmilePager.setVisibility(View.VISIBLE);
            animate().translationY(visible ? 0 : mSmilePager.getMeasuredHeight())
                    .setDuration(140)
                    .setListener(listener)
                    .start();
        }
    }

    private void setInputFocused(boolean focus) {
        if (focus) {
            // Focusable-in-touch-mode must be enabled before requestFocus, which otherwise cannot
            // take focus in touch mode.
            mInputEdit.setFocusableInTouchMode(true);
            mInputEdit.requestFocus();
            ViewUtils.showSoftInput(mInputEdit);
        } else {
            mInputEdit.setFocusableInTouchMode(false);
            ViewUtils.hideSoftInput(mInputEdit);
            clearInputFocus();
        }
    }

    private void reportUsage(String event) {
        // Reports only when mUsage equals the default value.
        if (DefaultUsage.equals(mUsage)) {
            LoginState.report(event);
        }
    }
}
