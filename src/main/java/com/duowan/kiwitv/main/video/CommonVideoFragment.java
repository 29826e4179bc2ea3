/*
 * Shows a video tab with a horizontal row of video cards above a row of channels, and plays the
 * chosen card's video in one player view laid over the cards. CommonVideoPreImpl loads pages and
 * calls back through ICommonVideoView. Picking a channel restarts loading, and reaching the end of
 * the cards asks for the next page. Cards and other code reach the fragment through event-bus
 * messages (PlayVideo, ShowVideo, StopVideo, NextVideo, ReleaseView), which are handled only while
 * the fragment is registered, between onVisibleToUser and onInVisibleToUser. Playback is started
 * by mDelayRunnable, which reads the shared mMomentInfo and mPlayerView at the moment it runs.
 */
package com.duowan.kiwitv.main.video;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.VideoChannel;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DensityUtil;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.MainActivity;
import com.duowan.kiwitv.main.video.view.VideoHorizontalView;
import com.duowan.kiwitv.main.video.view.VideoItemView;
import com.duowan.kiwitv.main.video.view.VideoPlayerView;
import com.duowan.kiwitv.view.decoration.ListEdgeItemDecoration;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class CommonVideoFragment extends BaseFragment implements ICommonVideoView {


    /**
     * Read from BaseApp.gContext when the class is initialised, so that context must exist before
     * first use; this is the leftward shift given to the player when the first card is the one
     * playing.
     */
    private static final int OFFSET_VIDEO = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw455) - VideoItemView.FIRST_ITEM_PADDING;
    /**
     * Side and top margins of the player inside the video container.
     */
    private static final int MARGIN_LEFT_RIGHT = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw460);
    private static final int MARGIN_TOP = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph50);

    private VideoHorizontalView mContentView;
    private HorizontalGridView mChannelView;
    private ChannelAdapter mChannelAdapter = new ChannelAdapter();
    private VideoAdapter mConetentAdapter;
    private ICommonVideoPre mCommonVideoPre;
    private VideoPlayerView mPlayerView;
    private FrameLayout mVideoContainer;

    /**
     * The moment mDelayRunnable will play; set by PlayVideo events and by the first item of new
     * content, and cleared on a content error.
     */
    private MomentInfo mMomentInfo;
    /**
     * First item of the latest full content load; when it is also the item to play, the player is
     * shifted left by OFFSET_VIDEO.
     */
    private MomentInfo mFirstMomentInfo;


    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_video_fragment, container, false);
        initView(view);
        // A null channel id makes the presenter load the top video list, whose response also fills
        // the channel row.
        mCommonVideoPre.request(null);
        return view;
    }


    /**
     * When the network comes back, reloads the selected channel, or the top list when none is
     * selected, unless content is already shown.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNetworkAvailable(ArkProperties.NetworkAvailableSet<Boolean> event) {
        boolean newVal = event.newValue;
        if (newVal && !mContentView.isSuccessState()) {

            VideoChannel channel = mChannelAdapter.getSelectedVideoChannel();
            if (channel != null) {
                mCommonVideoPre.request(channel.sChannelId);
            } else {
                mCommonVideoPre.request(null);
            }
        }
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }


    private void initView(View view) {
        mVideoContainer = view.findViewById(R.id.common_video_container);

        mMomentInfo = null;
        mFirstMomentInfo = null;
        mCommonVideoPre = new CommonVideoPreImpl(this);
        mConetentAdapter = new VideoAdapter();
        mContentView = view.findViewById(R.id.common_video_content);
        // Stays in the loading state until the presenter reports content or an error.
        mContentView.loading();
        mContentView.setErrorRefreshListener(new VideoHorizontalView.ErrorRefreshListener() {
            @Override
            public void refresh() {
                Activity activity = getActivity();
                if (activity instanceof MainActivity)
                    ((MainActivity) activity).mMainTabGv.requestFocus();

                // A retry reloads the channel currently selected in the channel row, or the top
                // list when the adapter has no selection.
                VideoChannel channel = mChannelAdapter.getSelectedVideoChannel();
                if (channel != null) {
                    mCommonVideoPre.request(channel.sChannelId);
                } else {
                    mCommonVideoPre.request(null);
                }

            }
        });
        mContentView.setFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Nullable
            @Override
            public View getNextFocus(int tvDirection) {

                // Up leaves the cards for the main tab view and down goes to the channel row;
                // other directions return null.
                if (tvDirection == View.FOCUS_UP) {
                    if (getActivity() instanceof MainActivity) {
                        return ((MainActivity) getActivity()).getTabView();
                    }
                } else if (tvDirection == View.FOCUS_DOWN) {
                    return mChannelView;
                }
                return null;
            }
        });
        mContentView.setEndContentListener(new VideoHorizontalView.EndContentListener() {
            @Override
            public void end() {
                // Asks the presenter for the page after the last one received.
                mCommonVideoPre.requestMore();
            }
        });
        mChannelView = view.findViewById(R.id.common_video_channel);
        GridLayoutManager layoutManager = mChannelView.getLayoutManager();
        layoutManager.setFocusOutAllowed(true, true, true, true);
        layoutManager.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Nullable
            @Override
            public View getNextFocus(int tvDirection) {
                // In the channel row, up moves to the cards and every other direction keeps focus
                // inside the row.
                if (tvDirection == View.FOCUS_UP) {
                    return mContentView;
                } else {
                    return mChannelView;
                }
            }
        });
        mChannelView.setHorizontalSpacing((int) getResources().getDimension(R.dimen.dpw40));

        // Gives the channel row 90 dp of padding at both edges through the decoration.
        int padding = DensityUtil.dip2px(getContext(), 90);
        mChannelView.addItemDecoration(new ListEdgeItemDecoration(0, padding, padding));
        // Replaces the adapter created at field initialisation; the listeners below attach to this
        // one.
        mChannelAdapter = new ChannelAdapter();
        mChannelAdapter.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, @NonNull VideoChannel item) {
                view.requestFocus();
            }
        });
        mChannelAdapter.setOnItemSelectedChangeListener(new ChannelAdapter.OnItemSelectedChangeListener() {
            @Override
            public void onChange(int oldPosition, VideoChannel oldItem, int position, @NonNull VideoChannel item) {
                // Choosing a channel restarts paging at page 0 for its id, which through
                // loadingContent stops playback and shows the loading state.
                mCommonVideoPre.request(item.sChannelId);
                Report.event("click/videoTab/secNav");
            }
        });
        mChannelView.setAdapter(mChannelAdapter);

    }


    /**
     * Records the card to play; with autoPlay, any pending run is cancelled and replaced by one
     * posted without delay. The single-argument PlayVideo leaves autoPlay false, so focus events
     * from cards only change the target.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void play(PlayVideo playVideo) {
        mMomentInfo = playVideo.momentInfo;
        if (playVideo.autoPlay) {
            BaseApp.removeRunOnMainThread(mDelayRunnable);
            BaseApp.runOnMainThread(mDelayRunnable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void stop(StopVideo playVideo) {

        // Pauses and hides the player and cancels any pending start; mMomentInfo is kept, so a
        // later ShowVideo can play it again.
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
        BaseApp.removeRunOnMainThread(mDelayRunnable);
        if (mPlayerView != null) {
            mPlayerView.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the current moment only when both it and a player exist, so a run after release or
     * after a content error does nothing.
     */
    private Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {

            if (mMomentInfo != null && mPlayerView != null) {
                mPlayerView.playVideo(mMomentInfo.tVideoInfo);
                mPlayerView.setVisibility(View.VISIBLE);
                // Compares by reference: the shift applies only when the target is the same object
                // stored as the first item.
                if (mFirstMomentInfo == mMomentInfo) {
                    mPlayerView.setTranslationX(-OFFSET_VIDEO);
                } else {
                    mPlayerView.setTranslationX(0);
                }
                if (mContentView != null) {
                    // Both events report the content view's selected position as a string.
                    Report.event("play/videoTab/videoCard", mContentView.getSelectedPosition() + "");
                    Report.event("slide/videoTab/videoCard", mContentView.getSelectedPosition() + "");
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void show(ShowVideo playVideo) {
        // Restarts the 400 ms delay on every call, so several ShowVideo events within that window
        // cause a single start.
        BaseApp.removeRunOnMainThread(mDelayRunnable);
        BaseApp.runOnMainThreadDelayed(mDelayRunnable, 400);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void show(NextVideo playVideo) {
        // NextVideo is passed on to the content view, which moves to the next video itself.
        mContentView.playNextVideo();
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        mVideoContainer.setVisibility(View.VISIBLE);

        // Registering here and unregistering in onInVisibleToUser mark out the time during which
        // the event handlers run.
        ArkUtils.register(this);
        Report.event("pageview/videoTab");

        // A new player is built each time the tab becomes visible, and it is destroyed again in
        // onInVisibleToUser.
        mPlayerView = new VideoPlayerView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = MARGIN_LEFT_RIGHT;
        params.rightMargin = MARGIN_LEFT_RIGHT;
        params.topMargin = MARGIN_TOP;
        mPlayerView.setLayoutParams(params);
        // Hidden until mDelayRunnable starts playback.
        mPlayerView.setVisibility(View.GONE);
        mVideoContainer.addView(mPlayerView);

        // Playback of the remembered moment begins 400 ms after the tab becomes visible.
        BaseApp.removeRunOnMainThread(mDelayRunnable);
        BaseApp.runOnMainThreadDelayed(mDelayRunnable, 400);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void networkChange(ArkProperties.NetworkAvailableSet<Boolean> event) {
        boolean enable = event.newValue;
        if (enable) {
            // Restarts the current moment when the network returns, provided a player exists.
            if (mMomentInfo != null && mPlayerView != null)
                mPlayerView.playVideo(mMomentInfo.tVideoInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void releasePlayer(ReleaseView releaseView) {
        if (mPlayerView != null) {
            mPlayerView.onPause();
            mPlayerView.onDestory();
            mVideoContainer.removeView(mPlayerView);
            mPlayerView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        ArkUtils.unregister(this);
        BaseApp.removeRunOnMainThread(mDelayRunnable);
        // Cancelling the pending start first means no delayed run fires after the player is gone.
        releasePlayer(null);
        mVideoContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Event-bus message types; only PlayVideo carries data.
     */
    public static class ReleaseView {

    }

    public static class PlayVideo {
        public boolean autoPlay;
        public MomentInfo momentInfo;

        public PlayVideo(boolean autoPlay, MomentInfo momentInfo) {
            this.autoPlay = autoPlay;
            this.momentInfo = momentInfo;
        }

        /**
         * Leaves autoPlay at its default of false.
         */
        public PlayVideo(MomentInfo momentInfo) {
            this.momentInfo = momentInfo;
        }
    }

    public static class StopVideo {

    }

    public static class ShowVideo {
    }

    public static class NextVideo {
    }

    /**
     * The loading and error callbacks for the channel row do nothing here; only the state of the
     * content area is shown.
     */
    @Override
    public void loadingChannel() {

    }

    @Override
    public void loadingContent() {
        // Same stop sequence as StopVideo, after which the content area shows its loading state.
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
        BaseApp.removeRunOnMainThread(mDelayRunnable);
        if (mPlayerView != null) {
            mPlayerView.setVisibility(View.GONE);
        }
        mContentView.loading();
    }

    @Override
    public void errorChannel() {
    }

    @Override
    public void errorContent() {
        // Clearing the target stops a pending or later delayed run from playing content that is no
        // longer shown.
        mMomentInfo = null;
        mContentView.error();
    }

    @Override
    public void showChannel(List<VideoChannel> list) {
        mChannelAdapter.setContent(list);
        // When no cards are shown yet, loads the selected channel. This covers a top-list response
        // with an empty video list, which shows channels but no content.
        if (mConetentAdapter != null && mConetentAdapter.getItemCount() <= 0) {
            VideoChannel channel = mChannelAdapter.getSelectedVideoChannel();
            if (channel != null) {
                mCommonVideoPre.request(channel.sChannelId);
            }
        }
    }

    @Override
    public void showContent(List<MomentInfo> list) {
        if (list != null && list.size() > 0) {
            // The first item becomes both the play target and the reference for the left shift.
            // Playback is scheduled only while the tab is visible; otherwise onVisibleToUser
            // schedules it.
            mMomentInfo = list.get(0);
            mFirstMomentInfo = list.get(0);
            if (isVisibleToUser()) {
                BaseApp.removeRunOnMainThread(mDelayRunnable);
                BaseApp.runOnMainThreadDelayed(mDelayRunnable, 400);
            }
            mConetentAdapter.setContent(list);
            mContentView.setAdapter(mConetentAdapter);
            mContentView.success();
        } else {
            // A null or empty list shows the error state and leaves the previous target unchanged.
            mContentView.error();
        }
    }

    @Override
    public void addContent(List<MomentInfo> list) {
        // Appends a further page; the adapter ignores null or empty lists.
        mConetentAdapter.addContent(list);
    }
}
