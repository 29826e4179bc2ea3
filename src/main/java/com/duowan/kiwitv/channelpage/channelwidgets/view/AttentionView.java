/*
 * Shows a follow button for the current presenter: a centered spinner and a state image stacked in
 * one frame, driven by lifecycle hooks from LifeCycleFrameLayout and by event-center handlers. On
 * start it registers with EventCenter, and on resume it binds the E_GameLiveSubscribe property;
 * pause and stop undo these. onAttentionButtonClicked puts it into a waiting state with the
 * spinner on, the image off and clicks off. A subscribe response, or a property value other than
 * -1, restores the image with its selected state, and a presenter uid of 0 hides everything.
 */
package com.duowan.kiwitv.channelpage.channelwidgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.duowan.biz.def.Event_Game;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.sdk.annotation.Property;
import com.duowan.sdk.def.E_Property_Biz;

import common.AttentionClickListener;
import common.AxnEventHandler;
import common.BinderCallbacks;
import common.EventCenter;
import common.GameEventHandler;
import common.PropertyBinder;
import common.PropertyHandler;
import common.SubscribeFeedback;
import common.ToastHelper;

/**
 * 关注按钮控件，处理主播的关注与取消关注。
 */
public class AttentionView extends LifeCycleFrameLayout {

    // 直播间关注状态
    private ImageView mFavor;
    // 关注等待
    private ProgressBar mProgress;

    public AttentionView(Context context) {
        super(context);
        // The superclass constructor has already run its own private initLifeCycle, which sets up
        // the activity lifecycle forwarding. This private method of the same name does not
        // override that one; it only builds the children and the click listener.
        initLifeCycle(context);
    }

    public AttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLifeCycle(context);
    }

    public AttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLifeCycle(context);
    }

    /**
     * Registers for events each time the activity starts. onStop undoes this.
     */
    @Override
    protected void onStart() {
        EventCenter.register(this);
    }

    /**
     * Binds the subscribe property each time the activity resumes. onPause undoes this.
     */
    @Override
    protected void onResume() {
        subscribeGameLive();
    }

    @Override
    protected void onPause() {
        unsubscribeGameLive();
    }

    @Override
    protected void onStop() {
        // Unbinding here as well as in onPause means a stop leaves no property binding. After
        // that, the event registration made in onStart is dropped.
        unsubscribeGameLive();
        EventCenter.unregister(this);
    }

    private void initLifeCycle(Context context) {
        createChildViews(context);
        bindClick();
    }

    private void bindClick() {
        setOnClickListener(new AttentionClickListener(this));
    }

    private void createChildViews(Context context) {
        // Both children share this one LayoutParams instance, so both sit centered at wrap-content
        // size, and changing it later would move both.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        mProgress = new ProgressBar(context);
        mProgress.setLayoutParams(params);
        mProgress.setVisibility(INVISIBLE);
        addView(mProgress);

        // The image is added after the spinner, so it draws above it when both are visible. Both
        // start INVISIBLE until one of the handlers below changes them.
        mFavor = new ImageView(context);
        mFavor.setLayoutParams(params);
        mFavor.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mFavor.setImageResource(R.drawable.state_button_favor);
        mFavor.setVisibility(INVISIBLE);
        addView(mFavor);
        setClickable(false);
    }

    private void subscribeGameLive() {
        PropertyBinder.bind(this, E_Property_Biz.E_GameLiveSubscribe, BinderCallbacks.GAME_LIVE_SUBSCRIBE);
    }

    private void unsubscribeGameLive() {
        PropertyBinder.unbind(this, E_Property_Biz.E_GameLiveSubscribe, BinderCallbacks.GAME_LIVE_SUBSCRIBE);
    }

    /**
     * Any value other than -1 ends the waiting state and shows the image with clicks enabled; -1
     * leaves visibility and clickability as they are. The image is selected only for exactly 1: 0
     * gives a shown, unselected image, and -1 clears the selection without showing it. A null
     * argument throws on unboxing.
     */
    public void gameLiveSubscribe(Integer subscribe) {
        if (-1 != subscribe) {
            mProgress.setVisibility(INVISIBLE);
            mFavor.setVisibility(VISIBLE);
            setClickable(true);
        }
        mFavor.setSelected(1 == subscribe);
    }

    @GameEventHandler(event = Event_Game.GameLiveSubscribeResp, mainThread = true)
    public void onGameLiveSubscribeResp(Integer msg, Boolean success) {
        // Codes 1 and 2 set the selected state and show a toast; any other code keeps the current
        // selection but still ends the waiting state below.
        if (1 == msg) {
            mFavor.setSelected(true);
            ToastHelper.show(R.string.subscribe_success);
        } else if (2 == msg) {
            mFavor.setSelected(false);
            ToastHelper.show(R.string.unsubscribe_success);
        }
        // These steps run for a response with any code, so every reply restores the image and
        // clickability before the feedback callback.
        mProgress.setVisibility(INVISIBLE);
        mFavor.setVisibility(VISIBLE);
        setClickable(true);
        SubscribeFeedback.onResponse();
    }

    @AxnEventHandler(event = Event_Axn.RequestSubscribe)
    public void onAttentionButtonClicked(Boolean bool) {
        // The spinner is turned on, the image hidden and clicks disabled until
        // onGameLiveSubscribeResp, or a gameLiveSubscribe value other than -1, restores them; this
        // blocks further clicks while a request is pending.
        mProgress.setVisibility(VISIBLE);
        mFavor.setVisibility(INVISIBLE);
        setClickable(false);
    }

    @PropertyHandler(property = Property.PresenterUid)
    public void onPresenterUidChanged(Integer lUid) {
        // Only uid 0 is handled: it hides both children and disables clicks. Any other uid leaves
        // the view as it is until a subscribe value arrives.
        if (lUid == 0) {
            mProgress.setVisibility(INVISIBLE);
            mFavor.setVisibility(INVISIBLE);
            setClickable(false);
        }
    }
}
