/*
 * Shows a ticket entry for the channel page with a countdown, and reacts to the ticket events it
 * subscribes to through EventSubscribe annotations. Countdown events update the label and store
 * the remaining seconds in mTime; at zero the entry blinks and the listener is told. A click
 * either opens the channel's clickUrl or, after a login check, requests tickets when mTime is 0
 * and otherwise shows a waiting dialog with the current countdown text. The result, end and refuse
 * events hide the entry and update the dialogs.
 */
package com.duowan.kiwitv.channelpage.supernatant.ticket;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.def.Event_Game;
import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.biz.tickets.GetTicketModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.channelwidgets.dialog.GetTicketDialog;
import com.duowan.kiwitv.channelpage.channelwidgets.dialog.LoginGetTicketDialog;
import com.duowan.kiwitv.ui.KiwiFragment;

import ryxq.ToastUtil;
import ryxq.LazyView;
import ryxq.ContentLayout;
import common.TextHelper;
import ryxq.ModelBinding;
import ryxq.EventSubscribe;
import ryxq.BeanAssets;
import ryxq.TicketClickListener;
import ryxq.PerformanceTracker;
import ryxq.LoginUtil;
import ryxq.UrlLauncher;
import ryxq.LoginState;
import ryxq.AppProperties;

@ContentLayout(value = R.layout.channelpage_ticket_framgnet)
public class TicketFragment extends KiwiFragment {
    private static final String TAG = "TicketFragment";

    /**
     * Static bridge that lets outside code run the private click handling, such as the
     * TicketClickListener installed in bindChannelInfo.
     */
    public static void triggerClick(TicketFragment fragment) {
        fragment.handleClick();
    }

    public static LazyView getLayout(TicketFragment fragment) {
        return fragment.mLayout;
    }

    private LazyView<TextView> mCountDown;
    private LazyView<AsyncImageView> mIcon;
    private LazyView<LinearLayout> mLayout;
    private LazyView<LinearLayout> mRoot;
    /**
     * Holds -1 until a countdown event arrives while the user is logged in. A value of 0 means
     * tickets can be claimed.
     */
    private long mTime = -1;
    private OnTicketListener mTicketListener = null;

    public interface OnTicketListener {
        void onCountdownFinished();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindChannelInfo();
    }

    public void setTicketListener(OnTicketListener listener) {
        mTicketListener = listener;
    }

    @EventSubscribe(event = Event_Game.TicketCountDown)
    public void onTicketCountDown(String time, Long seconds) {
        // When AppProperties.enabled is false, countdown events are ignored entirely and the
        // entry's visibility is not changed.
        if (AppProperties.enabled.get()) {
            setLayoutVisibility(View.VISIBLE);
            if (!LoginState.isLoggedIn()) {
                // For a logged-out user the label asks them to log in, and mTime is left
                // unchanged.
                mCountDown.get().setText(R.string.login_get);
            } else {
                // The listener is notified on every event whose seconds value is 0, not just the
                // first one, and this happens before the label changes.
                if (null != mTicketListener && 0 == seconds) {
                    mTicketListener.onCountdownFinished();
                }
                mTime = seconds;
                if (0 == seconds) {
                    mCountDown.get().setText(R.string.click_get);
                    startBlinkAnimation();
                } else {
                    mCountDown.get().setText(time);
                }
            }
        }
    }

    @EventSubscribe(event = Event_Game.GotTicketEnd, mainThread = true)
    public void onGotTicketEnd() {
        setLayoutVisibility(View.GONE);
        GetTicketDialog.hide(getActivity());
        LoginGetTicketDialog.hideInstance(getActivity());
        mRoot.get().setBackgroundColor(Color.TRANSPARENT);
    }

    @EventSubscribe(event = Event_Game.QueryTicketRefuse)
    public void onQueryTicketRefuse() {
        setLayoutVisibility(View.GONE);
    }

    @EventSubscribe(event = Event_Game.GotTicketResult, mainThread = true)
    public void onGotTicketResult(Integer time) {
        // A time of -1 is treated as failure: the getting dialog is hidden and a toast is shown.
        // Any other value shows the result dialog. In both cases the entry is hidden.
        if (-1 == time) {
            GetTicketDialog.hide(getActivity());
            ToastUtil.show(getString(R.string.ticket_get_error, getString(R.string.ticket)));
        } else {
            GetTicketDialog.showResult(getActivity());
        }
        setLayoutVisibility(View.GONE);
    }

    @EventSubscribe(event = Event_Game.QueryTicketStart)
    public void onQueryTicketStart() {
        GetTicketDialog.showGetting(getActivity());
        // Stops the blink that startBlinkAnimation started, once the request is under way.
        mLayout.get().clearAnimation();
    }

    private void bindChannelInfo() {
        DAModel.ChannelLeftInfo leftInfo = BeanAssets.channelLeftInfo.get();
        if (null != leftInfo) {
            mIcon.get().setImageURI(leftInfo.iconUrl);
            // The click listener is attached only when channel info is present, so without it the
            // entry does nothing when clicked.
            mLayout.get().setOnClickListener(new TicketClickListener(this));
        }
    }

    private void startBlinkAnimation() {
        // Fades from full opacity to 0.3 over one second and then back again, repeating until
        // clearAnimation is called.
        AlphaAnimation animation = new AlphaAnimation(1, 0.3f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(1000);
        mLayout.get().startAnimation(animation);
    }

    private void setLayoutVisibility(int visibility) {
        View view = mLayout.get();
        // Skips the update when the visibility is already set. When it does change, enabled is
        // kept in step with it, so a hidden entry is also disabled.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            view.setEnabled(visibility == View.VISIBLE);
        }
    }

    private void handleClick() {
        DAModel.ChannelLeftInfo leftInfo = BeanAssets.channelLeftInfo.get();
        if (null != leftInfo) {
            String clickurl = leftInfo.clickUrl;
            // A non-empty clickUrl takes priority and is opened. Only when it is empty does the
            // ticket flow run.
            if (!TextHelper.isEmpty(clickurl)) {
                UrlLauncher.open(getActivity(), clickurl, true);
            } else {
                if (PerformanceTracker.isEnabled()) {
                    mRoot.get().setBackgroundColor(Color.TRANSPARENT);
                }
                if (LoginUtil.ensureLogin(getActivity())) {
                    // Tickets are requested only after the countdown has reached 0. While it is
                    // still running, or is still -1 because no countdown event has arrived while
                    // logged in, the waiting dialog shows the current label text.
                    if (0 == mTime) {
                        ModelBinding.getModule(GetTicketModule.class).getTickets();
                    } else {
                        GetTicketDialog.showWaiting(getActivity(), mCountDown.get().getText().toString());
                    }
                }
            }
        }
    }

}
