/*
 * Builds and drives a TV channel side bar with three lists: recommended live rooms loaded a page
 * at a time, the signed-in user's subscribed presenters, and common game sections, plus two tab
 * rows that open the last two lists. updateChannelId starts the first recommended request, and the
 * onMGetLiveListCallback, onMSectionListCallback and onSubscribeToAllListCallback subscribers
 * render the replies into row views that are reused by resource id name. D-pad up and down move to
 * the neighbouring recommended room through reFreshChannel, which loads more pages near the end
 * and wraps once no more data comes. Focus state is shared through view tags and the focus flag
 * fields, and it decides which detail list opens or closes.
 */
package com.duowan.kiwitv.tv.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.MGetLiveListRsp;
import com.duowan.HUYA.MSectionInfo;
import com.duowan.HUYA.MSectionListRsp;
import com.duowan.HUYA.PresenterActivity;
import com.duowan.MLIVE.SubscribeToPresenterAllListResp;
import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.GameLiveDataCenter;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.simplefragment.BaseFragment;
import com.duowan.sdk.YY;
import com.duowan.sdk.report.Report;

import java.util.ArrayList;
import java.util.List;

import ryxq.ActivityTracker;
import ryxq.Subscribe;
import ryxq.Logger;
import ryxq.GameProtocol;
import ryxq.GameRequests;
import ryxq.ChannelInfo;
import ryxq.ChannelCenter;
import ryxq.LoginHelper;
import ryxq.CommonGameItemClickListener;
import ryxq.SubscribeItemClickListener;
import ryxq.LiveSectionHelper;
import ryxq.MaybeNull;

/**
 * Rows in each list are named by index, such as channel_bar_recommand_3. The row for index n is
 * laid out BELOW the row for n-1, so a list is only correct when rows are created in order from
 * index 0.
 */
public class TVChannelBarFragment extends BaseFragment {
    public final String TAG = getClass().getName();
    public RelativeLayout mMainView = null;
    public View mCurrentFocusView = null;
    /**
     * Recommended rooms in the order the pages arrived. Pages are appended to it, and it is only
     * emptied when updateChannelId sees it is already empty.
     */
    public List<GameLiveInfo> mGameLivesData = new ArrayList<GameLiveInfo>(); // recommand channel data
    private List<PresenterActivity> mSubscribeData = new ArrayList<PresenterActivity>(); // my subscribe data
    /**
     * Most recommended rows rendered, and the size at which loadMoreRecommandData stops paging;
     * with the 20-row pages asked for in doRequestRecommand that is three pages.
     */
    private int kMaxRecommandItemCount = 60;
    private int kMaxMySubscribeItemCount = 40;
    private int kMaxCommonGameItemCount = 40;
    /**
     * Page number sent with the next live list request. loadMoreRecommandData raises it before
     * each follow-up request.
     */
    public int mRecommandItemPageIndex = 0;
    /**
     * Index of the recommended row that setDefaultFocus should focus after a wrap-around channel
     * switch, or -1 when none is pending; setDefaultFocus sets it back to -1 after using it.
     */
    private int mRecommandResetIndex = -1;

    /**
     * Sid and subSid of the room now playing; the previous and next lookups match against this
     * pair. In this class only updateChannelId assigns them.
     */
    public long mChannelId = 0;
    public long mSubChannelId = 0;

    /**
     * Values stored under tag_channel_bar_item on the two tab rows; listeners read them back to
     * tell which tab fired, comparing without regard to case.
     */
    public String kChannelSubscribeTag = "Subscribe";
    public String kChannelCommonTag = "Common";

    private boolean isShow = false;
    /**
     * True while a row of the subscribe or common detail list has focus. The rows' focus listeners
     * set these, and they keep a tab's focus-loss handler from closing a list the user has just
     * moved into.
     */
    public boolean mSubscribeViewFocus = false;
    public boolean mCommonViewFocus = false;
    /**
     * Set once a live list reply is empty or fails, or the 60-row cap is reached; from then on up
     * and down wrap around the recommended list instead of waiting for another page.
     */
    public boolean mIsNoMoreData = false;

    private RelativeLayout mChannelSubscribeItem;
    private RelativeLayout mChannelCommonItem;
    private RelativeLayout mChannelRecommandContainer;
    private ScrollView mChannelRecommandScrollView;
    private RelativeLayout mChannelRecommandEmptyContainer;

    public RelativeLayout mChannelSubscribeLayout;
    private RelativeLayout mChannelSubscribeContainer;
    private ScrollView mChannelSubscribeScrollView;
    private RelativeLayout mChannelSubscribeEmptyContainer;

    public RelativeLayout mChannelCommonLayout;
    private RelativeLayout mChannelCommonContainer;
    private ScrollView mChannelCommonScrollView;
    private RelativeLayout mChannelCommonEmptyContainer;

    /**
     * Recommended requests held back while isDetached() reports true; onAttach runs them in order
     * and empties the list.
     */
    private List<Runnable> mRequestRunable = new ArrayList<Runnable>();
    
    /**
     * Inflates the bar, keeps its containers, and sets up the two tab rows. initItemText also
     * stores the false focus tag that showMoreDetial needs before it will do anything.
     */
    @MaybeNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mMainView = (RelativeLayout) inflater.inflate(R.layout.tv_channel_bar, null);

        mChannelSubscribeItem = (RelativeLayout) mMainView.findViewById(R.id.tv_channel_bar_subscribe);
        mChannelCommonItem = (RelativeLayout) mMainView.findViewById(R.id.tv_channel_bar_common);


        mChannelRecommandContainer = (RelativeLayout) mMainView.findViewById(R.id.channel_bar_recommand_container);
        mChannelRecommandScrollView = (ScrollView) mMainView.findViewById(R.id.channel_bar_recommand_scrollview);
        mChannelRecommandEmptyContainer = (RelativeLayout) mMainView
            .findViewById(R.id.channel_bar_recommand_empty_container);

        mChannelCommonLayout = (RelativeLayout) mMainView.findViewById(R.id.channel_bar_common_detial_layout);
        mChannelCommonContainer = (RelativeLayout) mMainView.findViewById(R.id.channel_bar_common_detial_container);
        mChannelCommonScrollView = (ScrollView) mMainView.findViewById(R.id.channel_bar_common_detial_scrollview);
        mChannelCommonEmptyContainer = (RelativeLayout) mMainView.findViewById(R.id.channel_bar_common_empty_container);

        mChannelSubscribeLayout = (RelativeLayout) mMainView.findViewById(R.id.channel_bar_subscribe_detial_layout);
        mChannelSubscribeContainer = (RelativeLayout) mMainView.findViewById(R.id.channel_bar_subscribe_detial_container);
        mChannelSubscribeScrollView = (ScrollView) mMainView.findViewById(R.id.channel_bar_subscribe_detial_scrollview);
        mChannelSubscribeEmptyContainer = (RelativeLayout) mMainView
            .findViewById(R.id.channel_bar_subscribe_empty_container);

        // The tag lets the shared focus and click listeners tell the subscribe tab from the common
        // tab.
        mChannelSubscribeItem.setTag(R.id.tag_channel_bar_item, kChannelSubscribeTag);
        mChannelCommonItem.setTag(R.id.tag_channel_bar_item, kChannelCommonTag);

        initItemText(mChannelSubscribeItem, R.string.channel_bar_subscribe, R.drawable.tv_channel_bar_subscribe);
        initItemText(mChannelCommonItem, R.string.channel_bar_common, R.drawable.tv_channel_bar_common);

        Logger.info(TAG, "channel-bar onCreateView subscribe-item:" + mChannelSubscribeItem);
        Logger.info(TAG, "channel-bar onCreateView commob-item:" + mChannelCommonItem);
        return mMainView;
    }

    /**
     * Runs any recommended request that updateChannelId queued while the fragment reported
     * detached, then drops the queue so each one runs only once.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        for (Runnable runnable : mRequestRunable) {
            runnable.run();
        }
        mRequestRunable.clear();
    }

    @Override
    public void onViewCreated(View view, @MaybeNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Records the now-playing room. The first recommended page is only requested while no rooms
     * are held, so later channel changes only update the ids used by the up and down lookups.
     */
    public void updateChannelId(long channelId, long subChannelId) {
        this.mChannelId = channelId;
        this.mSubChannelId = subChannelId;

        Logger.info(TAG, "channel-info updateChannelId sid:%d, subSid:%d", channelId, subChannelId);

        if (mGameLivesData.size() == 0) {
            mIsNoMoreData = false;
            mGameLivesData.clear();
            mRecommandItemPageIndex = 0;
            // When detached, the request is wrapped in a Runnable and left for onAttach instead of
            // running now.
            if(!this.isDetached()){
                doRequestRecommand();
            }else{
                mRequestRunable.add(new Runnable() {
                    @Override
                    public void run() {
                        doRequestRecommand();
                    }
                });
            }
        }
    }

    public boolean isBarShow() {
        return isShow;
    }

    /**
     * Opens or closes a detail list on a key press, depending on focus: a focused tab toggles its
     * own list, and if neither tab is focused a close request from inside an open list closes it
     * and moves focus back to its tab. Returns false when nothing changed.
     */
    public boolean showMoreDetial(boolean isShow) {
        // The focus tags are stored by initItemText; if either is missing the tabs were never set
        // up, so the call is refused.
        if (mChannelCommonItem.getTag(R.id.tag_channel_bar_item_focus) == null
            || mChannelSubscribeItem.getTag(R.id.tag_channel_bar_item_focus) == null) {
            Logger.error(TAG, "channel-bar commonLayout getTag return:"
                + mChannelCommonItem.getTag(R.id.tag_channel_bar_item_focus) + ", subscribeLayout getTag return:"
                + mChannelSubscribeItem.getTag(R.id.tag_channel_bar_item_focus));
            return false;
        }
        boolean commonIsFocused = (Boolean) mChannelCommonItem.getTag(R.id.tag_channel_bar_item_focus);
        boolean subscribeIsFocused = (Boolean) mChannelSubscribeItem.getTag(R.id.tag_channel_bar_item_focus);

        Logger.info(TAG, "channel-bar commonLayout isFocused:%b, subscribe isFocused:%b, showMore:%b", commonIsFocused,
            subscribeIsFocused, isShow);

        // With no tab focused and no detail list open there is nothing to open or close.
        if (!commonIsFocused && !subscribeIsFocused && mChannelCommonLayout.getVisibility() != View.VISIBLE
            && mChannelSubscribeLayout.getVisibility() != View.VISIBLE) {
            return false;
        }

        // The common tab is checked before the subscribe tab. A focused tab passes the request
        // straight on, so showMoreLayout refuses it if the list is already in the asked-for state.
        if (commonIsFocused) {
            mCurrentFocusView = mChannelCommonItem;
            return showMoreLayout(kChannelCommonTag, isShow);
        } else if (subscribeIsFocused) {
            mCurrentFocusView = mChannelSubscribeItem;
            return showMoreLayout(kChannelSubscribeTag, isShow);
        } else if (!commonIsFocused && !subscribeIsFocused) {
            if (mChannelCommonLayout.getVisibility() == View.VISIBLE && !isShow && mCommonViewFocus) {
                if (showMoreLayout(kChannelCommonTag, isShow)) {
                    mChannelCommonItem.requestFocus();
                    return true;
                } else {
                    return false;
                }
            } else if (mChannelSubscribeLayout.getVisibility() == View.VISIBLE && !isShow && mSubscribeViewFocus) {
                if (showMoreLayout(kChannelSubscribeTag, isShow)) {
                    mChannelSubscribeItem.requestFocus();
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Marks the bar shown and reports a page view. The default focus is set after a one-second
     * delay, giving rows built by pending replies time to appear first.
     */
    public void show() {
        Logger.info(TAG, "show");
        isShow = true;
        Report.reportEvent("PageView/Live/LiveList");
        mMainView.setVisibility(View.VISIBLE);

        KiwiApplication.runAsyncDelayed(new Runnable() {

            @Override
            public void run() {
                setDefaultFocus();
            }
        }, 1000);
    }

    /**
     * Only the visibility and the shown flag change. Lists, paging state and pending focus indexes
     * are kept, so show() brings the same content back.
     */
    public void hide() {
        isShow = false;
        mMainView.setVisibility(View.GONE);
    }

    /**
     * Rate of the current channel from ChannelCenter, or 0 when no channel is set; reFreshChannel
     * keeps it across switches.
     */
    public int getChannelRate() {
        int rate = 0;
        ChannelInfo entInfo = ChannelCenter.INSTANCE.getCurrentChannel();
        if (entInfo != null) {
            rate = entInfo.rate;
        }
        return rate;
    }

    /**
     * Key codes other than D-pad up and down are ignored.
     */
    public void switchChannel(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            switchToPreChannel();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            switchToNextChannel();
        }
    }

    /**
     * Builds a ChannelInfo for the chosen room, keeping the current rate, makes it current in
     * ChannelCenter, and fires SwitchChannelPage. mChannelId and mSubChannelId are not changed
     * here.
     */
    public final void reFreshChannel(int gameId, long sid, long subSid, String actionName) {
        ChannelInfo.Builder channelBuilder = new ChannelInfo.Builder();
        channelBuilder.gameId(gameId).sid(sid).subSid(subSid).rate(getChannelRate()).liveDesc(actionName);

        ChannelCenter.INSTANCE.setChannel(channelBuilder.build());
        Event_Axn.SwitchChannelPage.dispatch();
    }

    /**
     * Switches to the recommended room just before the current one. If the current one is first
     * and no more pages are coming, it wraps to the last room and queues focus on that row.
     */
    private void switchToPreChannel() {
        Logger.debug(TAG, "channel-bar switch-channel to previous channel, mGameLivesData.size:" + mGameLivesData.size());

        GameLiveInfo preItem = null;
        int i = 0;
        // When the loop breaks at match index i, preItem holds item i-1, and it stays null when
        // the match is at index 0. For example, with 5 rooms and the current one at index 3,
        // preItem is index 2.
        for (i = 0; i < mGameLivesData.size(); i++) {
            GameLiveInfo gameLiveInfo = mGameLivesData.get(i);
            if (i > 0)
                preItem = mGameLivesData.get(i - 1);

            if (gameLiveInfo.getSid() == mChannelId && gameLiveInfo.getSubSid() == mSubChannelId) {
                break;
            }
        }

        // Wrapping to the end only happens once mIsNoMoreData is set. Before that, pressing up on
        // the first room does nothing, because more rooms may still be added after the last one.
        if (mGameLivesData.size() > 0 && i == 0 && mIsNoMoreData) {
            preItem = mGameLivesData.get(mGameLivesData.size() - 1);
            mRecommandResetIndex = mGameLivesData.size() - 1;
        }

        // A null preItem means an empty list, or the first room with more pages still possible;
        // only an error is logged.
        if (preItem != null) {
            Logger
                .info(
                    TAG,
                    "channel-bar switch-channel previous channel, gameId:%d, Sid:%d, subSid:%d, curSid:%d, curSubSid:%d, current page:%d, current index:%d, size:%d",
                    preItem.getGameId(), preItem.getSid(), preItem.getSubSid(), mChannelId, mSubChannelId,
                    mRecommandItemPageIndex, i, mGameLivesData.size());
            reFreshChannel(preItem.getGameId(), preItem.getSid(), preItem.getSubSid(), preItem.getLiveDesc());
        } else {
            Logger.error(TAG, "channel-bar switch-channel null preItem.");
        }
    }

    /**
     * Switches to the recommended room after the current one, asking for the next page when the
     * current one is within the last three rows. nextItem starts as the first room so that
     * wrap-around and no-match cases fall back to it.
     */
    private void switchToNextChannel() {
        Logger.debug(TAG, "channel-bar switch-channel to next channel, mGameLivesData.size:" + mGameLivesData.size());

        GameLiveInfo nextItem = null;
        int i = 0;
        // i ends at the current room's index, or at size when it is not in the list.
        for (i = 0; i < mGameLivesData.size(); i++) {
            GameLiveInfo gameLiveInfo = mGameLivesData.get(i);
            if (i == 0)
                nextItem = gameLiveInfo;

            if (gameLiveInfo.getSid() == mChannelId && gameLiveInfo.getSubSid() == mSubChannelId) {
                break;
            }
        }

        // Example with 20 rooms: at index 17, 17 >= 17 asks for more and moves to 18. At index 19
        // with more data possible, it asks for more and stays put. With no match, i is 20, which
        // also asks for more, and the first room is used.
        if (mGameLivesData.size() > 0) {
            if (i >= mGameLivesData.size() - 3) {
                loadMoreRecommandData();
            }

            // On the last room it either wraps to the first room, which is already in nextItem,
            // and queues focus on row 0, or it waits for the page that was just requested.
            if (i == mGameLivesData.size() - 1) {
                if (mIsNoMoreData) {
                    mRecommandResetIndex = 0;
                } else {
                    nextItem = null;
                }
            } else if (i <= mGameLivesData.size() - 2) {
                nextItem = mGameLivesData.get(i + 1);
            }
        } else {
            nextItem = null;
        }

        if (nextItem != null) {
            Logger
                .info(
                    TAG,
                    "channel-bar switch-channel next channel, gameId:%d, Sid:%d, subSid:%d, curSid:%d, curSubSid:%d, current page:%d, current index:%d, size:%d",
                    nextItem.getGameId(), nextItem.getSid(), nextItem.getSubSid(), mChannelId, mSubChannelId,
                    mRecommandItemPageIndex, i, mGameLivesData.size());
            reFreshChannel(nextItem.getGameId(), nextItem.getSid(), nextItem.getSubSid(), nextItem.getLiveDesc());
        } else {
            Logger.error(TAG, "channel-bar switch-channel null nextItem.");
        }
    }

    /**
     * Asks for the next recommended page unless the 60-row cap is reached or a page is still
     * loading. Reaching the cap sets mIsNoMoreData, which turns on wrap-around.
     */
    public final void loadMoreRecommandData() {
        int loadingPage = LiveSectionHelper.getLoadingPage(LiveSectionHelper.getSectionId());
        // getLoadingPage reports -1 once onMGetLiveListCallback has cleared the loading mark. Any
        // other value means a request is still in flight, so this call is dropped instead of
        // asking for a page twice.
        if (mGameLivesData.size() >= kMaxRecommandItemCount) {
            Logger
                .info(
                    TAG,
                    "channel-bar mGameLivesData.size is more than kMaxRecommandItemCount:(%d, %d), and do not request any more",
                    mGameLivesData.size(), kMaxRecommandItemCount);
            mIsNoMoreData = true;
        } else if (loadingPage == -1) {
            // query new data when current data is loaded.
            mRecommandItemPageIndex++;
            doRequestRecommand();
        } else {
            Logger.info(TAG, "channel-bar mGameLivesData loading more");
        }
    }

    /**
     * Opens (isShow true) or closes (isShow false) the named detail list and updates the tab
     * backgrounds. It returns false only when the list is already in that state; opening one list
     * always hides the other first.
     */
    public final boolean showMoreLayout(String subLayout, boolean isShow) {
        if (subLayout.equalsIgnoreCase(kChannelSubscribeTag)) {
            mChannelCommonLayout.setVisibility(View.GONE);
            // bChecked is true when the list is hidden, meaning this call would open it. A
            // mismatch with isShow is a request to open an open list or close a closed one.
            boolean bChecked = mChannelSubscribeLayout.getVisibility() == View.VISIBLE ? false : true;
            if (bChecked != isShow) {
                return false;
            }
            // The subscribe list is only shown to a signed-in user. doRequestMySubscribe still
            // runs either way and brings up the login screen when no one is signed in, and the
            // method still returns true.
            if (bChecked) {
                Report.reportEvent("Click/Live/LiveList/MySubscribe");
                if (YY.isLoggedIn()) {
                    // Draws any subscriptions already held right away; the reply from the request
                    // below redraws the list with fresh data.
                    doShowMySubscribe();
                    mChannelSubscribeLayout.setVisibility(View.VISIBLE);
                    selectFirstItem(mChannelSubscribeContainer);
                    updateItemImageTag(false, true);
                }
                doRequestMySubscribe();
            } else {
                mChannelSubscribeLayout.setVisibility(View.GONE);
                updateItemImageTag(false, false);
            }
        } else if (subLayout.equalsIgnoreCase(kChannelCommonTag)) {
            mChannelSubscribeLayout.setVisibility(View.GONE);
            boolean bChecked = mChannelCommonLayout.getVisibility() == View.VISIBLE ? false : true;
            if (bChecked != isShow) {
                return false;
            }
            // The common list is drawn from the data centre's cached sections at once. The section
            // list request then makes onMSectionListCallback draw it again.
            if (bChecked) {
                Report.reportEvent("Click/Live/LiveList/CommonGame");
                doShowCommonGame();
                doRequestCommonGame();
                mChannelCommonLayout.setVisibility(View.VISIBLE);
                selectFirstItem(mChannelCommonContainer);
                updateItemImageTag(true, false);
            } else {
                mChannelCommonLayout.setVisibility(View.GONE);
                updateItemImageTag(false, false);
            }
        }
        return true;
    }

    /**
     * Focuses the container's first child, if any. Children are in creation order, so this is the
     * row for index 0.
     */
    private void selectFirstItem(RelativeLayout container) {
        View firstItem = container.getChildAt(0);
        Logger.debug(TAG, "channel-bar first item:" + firstItem);
        if (firstItem != null)
            firstItem.requestFocus();
    }

    /**
     * Asks for the subscription list when signed in, otherwise shows the login screen. The reply
     * arrives in onSubscribeToAllListCallback.
     */
    private void doRequestMySubscribe() {
        if (!YY.isLoggedIn()) {
            LoginHelper.showLogin(getActivity());
        } else {
            ActivityTracker.send(new GameRequests.GetSubscribeList());
        }
    }

    /**
     * The reply arrives in onMSectionListCallback, which draws from GameLiveDataCenter.
     */
    private void doRequestCommonGame() {
        ActivityTracker.call(new GameRequests.GetSectionList(1));
    }

    /**
     * Draws up to 60 recommended rows, hides row slots past the data, and marks the last row. When
     * the bar is on screen it resets focus half a second later; it also does this when the list is
     * empty and only the empty view shows.
     */
    private void doShowRecommandLive() {
        Logger.info(TAG, "channel-bar - querying AllLive parse result: mGameLivesData.size:%d", mGameLivesData.size());
        if (mGameLivesData.size() > 0) {
            mChannelRecommandScrollView.setVisibility(View.VISIBLE);
            mChannelRecommandEmptyContainer.setVisibility(View.GONE);
            int i = 0;
            // After the loop i is the number of rows drawn, so i-1 is the index of the last row.
            for (i = 0; i < mGameLivesData.size() && i < kMaxRecommandItemCount; i++) {
                GameLiveInfo gameLiveInfo = mGameLivesData.get(i);
                Logger
                    .debug(TAG, "channel-bar gameId:%d, Sid:%d, subSid:%d, curSid:%d, curSubSid:%d",
                        gameLiveInfo.getGameId(), gameLiveInfo.getSid(), gameLiveInfo.getSubSid(), mChannelId,
                        mSubChannelId);
                createRecommandItem(i, gameLiveInfo);
            }

            // The last row is tagged as last and loses any explicit down-focus target, so pressing
            // down stops at the end of the list.
            String recommandItemId = String.format("channel_bar_recommand_%d", i - 1);
            int id = getActivity().getResources().getIdentifier(recommandItemId, "id", getActivity().getPackageName());
            RelativeLayout layout = (RelativeLayout) mChannelRecommandContainer.findViewById(id);
            if (layout != null) {
                layout.setTag(R.id.tag_channel_recommand_item_lastone, true);
                clearViewNextId(layout);
            }

            // Rows from i up to the cap are hidden if they exist; earlier rows may have been
            // created for data that is no longer present.
            for (int j = i; j < kMaxRecommandItemCount; j++) {
                hideEmptyRecommandItem(j);
            }

            if (mMainView.getVisibility() == View.VISIBLE) {
                KiwiApplication.runAsyncDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setDefaultFocus();
                    }
                }, 500);
            }
        } else {
            mChannelRecommandScrollView.setVisibility(View.GONE);
            mChannelRecommandEmptyContainer.setVisibility(View.VISIBLE);

            if (mMainView.getVisibility() == View.VISIBLE) {
                KiwiApplication.runAsyncDelayed(new Runnable() {
                    @Override
                    public void run() {

                        setDefaultFocus();
                    }
                }, 500);
            }
        }
    }

    /**
     * Draws the subscription rows in mSubscribeData order, hides leftover rows, and focuses the
     * first row when no subscribe row already has focus and the fragment is visible. With no data
     * only the empty view is shown.
     */
    private void doShowMySubscribe() {
        if (mSubscribeData.size() > 0) {
            mChannelSubscribeScrollView.setVisibility(View.VISIBLE);
            mChannelSubscribeEmptyContainer.setVisibility(View.GONE);
            int i = 0;
            for (i = 0; i < mSubscribeData.size(); i++) {
                PresenterActivity presenterActivity = mSubscribeData.get(i);
                Logger
                    .info(
                        TAG,
                        "channel-bar pGameId:%d, pGameName:%s, pSid:%d, pSubSid:%d, pNickName:%s, pLiveImage:%s, pIsLive:%b, pLiveName:%s, pLiveCount:%d",
                        presenterActivity.getGameId(), presenterActivity.getGameName(), presenterActivity.getSid(),
                        presenterActivity.getSubSid(), presenterActivity.getNick(), presenterActivity.getAvatar(),
                        presenterActivity.isLiving(), presenterActivity.getLiveDesc(),
                        presenterActivity.getAttendeeCount());

                createMySubscribeItem(i, presenterActivity);
            }

            // The last row drops its down-focus target so focus stops at the end of the list.
            String mySubscribeItemId = String.format("channel_bar_subscribe_item_%d", i - 1);
            int id = getActivity().getResources().getIdentifier(mySubscribeItemId, "id", getActivity().getPackageName());
            RelativeLayout layout = (RelativeLayout) mChannelSubscribeContainer.findViewById(id);
            if (layout != null) {
                clearViewNextId(layout);
            }

            // Slots past the current data are hidden.
            for (int j = i; j < mChannelSubscribeContainer.getChildCount(); j++) {
                hideEmptyMySubscribeItem(j);
            }

            // Focus is left where it is when the user is already inside the list, so a refresh
            // does not jump them back to the top.
            if (!mSubscribeViewFocus && isVisible())
                selectFirstItem(mChannelSubscribeContainer);
        } else {
            mChannelSubscribeScrollView.setVisibility(View.GONE);
            mChannelSubscribeEmptyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws common game rows from GameLiveDataCenter's cached sections, or shows the empty view
     * when the data centre or its list is missing or empty.
     */
    private void doShowCommonGame() {
        GameLiveDataCenter dataCenter = GameLiveDataCenter.getInstance();
        List<MSectionInfo> commonGames = null;
        if (dataCenter != null)
            commonGames = dataCenter.getCommonGames();

        if (commonGames != null && commonGames.size() > 0) {
            mChannelCommonScrollView.setVisibility(View.VISIBLE);
            mChannelCommonEmptyContainer.setVisibility(View.GONE);
            int i = 0;
            for (i = 0; i < commonGames.size(); i++) {
                MSectionInfo sectionItem = commonGames.get(i);
                Logger
                    .info(TAG, "channel-bar id:%d, name:%s, icon:%s, type:%d, action:%s", sectionItem.getId(),
                        sectionItem.getName(), sectionItem.getIcon(), sectionItem.getType(), sectionItem.getAction());
                createCommonGameItem(i, sectionItem);
            }

            String commonGameItemId = String.format("channel_bar_common_item_%d", i - 1);
            int id = getActivity().getResources().getIdentifier(commonGameItemId, "id", getActivity().getPackageName());
            RelativeLayout layout = (RelativeLayout) mChannelCommonContainer.findViewById(id);
            if (layout != null) {
                clearViewNextId(layout);
            }

            // Unlike the subscribe list, leftover rows are hidden up to the fixed 40-slot limit
            // rather than the container's child count.
            for (int j = i; j < kMaxCommonGameItemCount; j++) {
                hideEmptyCommonGameItem(j);
            }

            // As with subscriptions, the first row only takes focus when no common row already has
            // it.
            if (!mCommonViewFocus)
                selectFirstItem(mChannelCommonContainer);
        } else {
            mChannelCommonScrollView.setVisibility(View.GONE);
            mChannelCommonEmptyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up a tab row: its focus tag starts as false, focus and click listeners track which tab
     * is active and open or close its list, and its label and icon are set.
     */
    private void initItemText(RelativeLayout layout, int strResId, int imageResId) {

        if (layout != null) {
            // showMoreDetial refuses to act until this tag exists, so it has to be set before any
            // key handling.
            layout.setTag(R.id.tag_channel_bar_item_focus, false);
            layout.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The tag set in onCreateView tells which tab this is; rows without it are
                    // ignored.
                    Object tag = v.getTag(R.id.tag_channel_bar_item);
                    Logger.info(TAG, "channel-bar initItem onFocusChange hasFocus:%b, tag:%s", hasFocus, tag);
                    if (tag == null) {
                        return;
                    }
                    String subLayout = (String) tag;
                    if (subLayout.equalsIgnoreCase(kChannelCommonTag)) {
                        mCurrentFocusView = mChannelCommonItem;
                        mChannelCommonItem.setTag(R.id.tag_channel_bar_item_focus, hasFocus ? true : false);
                    } else if (subLayout.equalsIgnoreCase(kChannelSubscribeTag)) {
                        mCurrentFocusView = mChannelSubscribeItem;
                        mChannelSubscribeItem.setTag(R.id.tag_channel_bar_item_focus, hasFocus ? true : false);
                    }

                    // Losing focus while the bar is shown closes that item's detail list, unless
                    // focus has moved into a detail list.
                    if (!hasFocus && isShow) {
                        final String closingLayout = subLayout;
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!mSubscribeViewFocus && !mCommonViewFocus) {
                                    showMoreLayout(closingLayout, false);
                                }
                            }
                        });
                    }
                }
            });

            // A click only acts while the bar is shown. It marks the tab focused and asks to open
            // its list, which does nothing if the list is already open.
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isBarShow()) {
                        Object tag = v.getTag(R.id.tag_channel_bar_item);
                        Logger.info(TAG, "channel-bar initItem onClick hasFocus:true, tag:%s", tag);
                        if (tag == null) {
                            return;
                        }
                        String subLayout = (String) tag;
                        if (subLayout.equalsIgnoreCase(kChannelCommonTag)) {
                            mCurrentFocusView = mChannelCommonItem;
                            mChannelCommonItem.setTag(R.id.tag_channel_bar_item_focus, true);
                        } else if (subLayout.equalsIgnoreCase(kChannelSubscribeTag)) {
                            mCurrentFocusView = mChannelSubscribeItem;
                            mChannelSubscribeItem.setTag(R.id.tag_channel_bar_item_focus, true);
                        }

                        showMoreLayout(subLayout, true);
                    }
                }
            }); // end setOnClickListener

            TextView textView = (TextView) layout.findViewById(R.id.channel_bar_item_text);
            Logger.debug(TAG, "channel-bar initItemText textView:" + textView);
            if (textView != null) {
                textView.setText(getActivity().getResources().getString(strResId));
            }

            ImageView imageView = (ImageView) layout.findViewById(R.id.channel_bar_item_image);
            Logger.debug(TAG, "channel-bar initItemText imageView:" + imageView);
            if (imageView != null) {
                imageView.setBackgroundResource(imageResId);
            }

        }
    }

    /**
     * Gives the hover background to the tab whose detail list is open and the plain background to
     * the other; passing two falses resets both.
     */
    private void updateItemImageTag(boolean isCommonHover, boolean isSubscribeHover) {
        Logger.info(TAG, "channel-bar initItem imageTag isCommonHover:%b, isSubscribeHover:%b", isCommonHover,
            isSubscribeHover);
        if (isCommonHover) {
            mChannelCommonItem.setBackgroundResource(R.drawable.tv_channel_bar_item_hover_bg);
        } else {
            mChannelCommonItem.setBackgroundResource(R.drawable.tv_channel_bar_item_bg);
        }
        if (isSubscribeHover) {
            mChannelSubscribeItem.setBackgroundResource(R.drawable.tv_channel_bar_item_hover_bg);
        } else {
            mChannelSubscribeItem.setBackgroundResource(R.drawable.tv_channel_bar_item_bg);
        }
    }

    /**
     * Requests one 20-row recommended page for the current section, with tag 0 and the current
     * page index. The page is marked as loading first, so loadMoreRecommandData will not send a
     * second request before the reply.
     */
    public final void doRequestRecommand() {
        int sectionId = LiveSectionHelper.getSectionId();
        int tagId = 0;
        int pageNum = mRecommandItemPageIndex;

        // mark the page as loading until the live list callback arrives
        LiveSectionHelper.setLoadingPage(sectionId, pageNum);
        Logger.info(TAG, "channel-bar - querying AllLive, sectionId:%d, tagId:%d, pageNum:%d", sectionId, tagId, pageNum);
        GameRequests.GetLiveList get = new GameRequests.GetLiveList(sectionId, tagId, pageNum);
        get.pageSize = 20;
        ActivityTracker.call(get);
    }

    /**
     * Live list reply. A failed, missing or empty list sets mIsNoMoreData; otherwise the rooms are
     * appended. The loading mark is then cleared in every case and the rows are drawn again.
     */
    @Subscribe
    public void onMGetLiveListCallback(GameProtocol.LiveListResult callback) {
        if (!callback.success || callback.rsp == null || callback.rsp.getLiveList() == null) {
            mIsNoMoreData = true;
        } else {
            MGetLiveListRsp rsp = callback.rsp;
            if (rsp.getLiveList().size() == 0) {
                mIsNoMoreData = true;
            } else {
                mGameLivesData.addAll(rsp.getLiveList());
            }
        }
        // Clearing the mark to -1 lets loadMoreRecommandData ask for the next page, even after a
        // failure.
        LiveSectionHelper.setLoadingPage(LiveSectionHelper.getSectionId(), -1);
        doShowRecommandLive();
    }

    /**
     * Section list reply. The common list is drawn from the data centre on success and on failure
     * alike; the branches differ only in what they log.
     */
    @Subscribe
    public void onMSectionListCallback(GameProtocol.SectionListResult callback){
        if (callback.success && callback.rsp != null && callback.rsp.getSectionList() != null) {
            MSectionListRsp rsp = callback.rsp;
            Logger.info(TAG, "common-info result:" + rsp);
            doShowCommonGame();
        } else {
            Logger.warn(TAG, "common-info result:" + (Object) null);
            doShowCommonGame();
        }
    }


    /**
     * Subscription list reply. On success it replaces mSubscribeData with the presenters now live
     * first and the others after, each group in reply order, and redraws. On failure it empties
     * the data without redrawing.
     */
    @Subscribe
    public void onSubscribeToAllListCallback(GameProtocol.SubscribeListResult callback){
        if (callback.success && callback.rsp != null && callback.rsp.getPresenterList() != null) {
            SubscribeToPresenterAllListResp rsp = callback.rsp;
            mSubscribeData.clear();
            List<PresenterActivity> onLiveData = new ArrayList<PresenterActivity>();
            List<PresenterActivity> offLiveData = new ArrayList<PresenterActivity>();
            // A stable split, for example [A off, B live, C off, D live] becomes [B, D, A, C].
            for (PresenterActivity presenterActivity : rsp.getPresenterList()) {
                if (presenterActivity.isLiving()) {
                    onLiveData.add(presenterActivity);
                } else {
                    offLiveData.add(presenterActivity);
                }
            }
            mSubscribeData.addAll(onLiveData);
            mSubscribeData.addAll(offLiveData);
            doShowMySubscribe();
        } else {
            mSubscribeData.clear();
            Logger.error(TAG, "subscribe-info failed:" + callback);
        }
    }

    /**
     * After a successful subscribe, the subscription list is fetched again so the open list shows
     * the change.
     */
    @Subscribe(thread = 1)
    public void onSubscribeCallback(GameProtocol.SubscribeResult callback) {
        if (callback.success) {
            doRequestMySubscribe();
        }
    }

    /**
     * After a successful unsubscribe, the subscription list is fetched again in the same way.
     */
    @Subscribe(thread = 1)
    public void onUnsubscribeCallback(GameProtocol.UnsubscribeResult callback) {
        if (callback.success) {
            doRequestMySubscribe();
        }
    }

    /**
     * Fills the subscription row for this index, creating it the first time. The row's tags carry
     * the presenter's fields, and the live badge, game name and viewer count are shown only for
     * presenters who are live.
     */
    private void createMySubscribeItem(int index, final PresenterActivity presenterActivity) {
        if (getActivity().getResources() == null) {
            Logger.error(TAG, "channel-bar getResources return null");
            return;
        }

        RelativeLayout mySubscribeItem = null;

        // The resource id is looked up by the row's name, so later redraws find the same view
        // again and reuse it instead of adding another.
        String subItemId = String.format("channel_bar_subscribe_item_%d", index);
        int id = getActivity().getResources().getIdentifier(subItemId, "id", getActivity().getPackageName());

        mySubscribeItem = (RelativeLayout) mChannelSubscribeContainer.findViewById(id);
        if (mySubscribeItem == null) {
            // Inflating against the container without attaching gives RelativeLayout layout
            // params, which the BELOW rule below needs.
            mySubscribeItem = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.tv_channel_bar_subscribe_item, mChannelSubscribeContainer, false);
            mySubscribeItem.setClickable(true);
            mySubscribeItem.setFocusable(true);
            mySubscribeItem.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    mCurrentFocusView = v;
                    if (hasFocus)
                        mSubscribeViewFocus = true;
                    else
                        mSubscribeViewFocus = false;
                }
            });

            mySubscribeItem.setOnClickListener(new SubscribeItemClickListener(this));
            // Each row after the first is placed below the row for index-1. That row's view id was
            // set when it was created, which is why rows must be created in index order.
            if (index != 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mySubscribeItem
                    .getLayoutParams();
                String lastItemId = String.format("channel_bar_subscribe_item_%d", index - 1);
                layoutParams.addRule(RelativeLayout.BELOW, getActivity().getResources().getIdentifier(lastItemId, "id",
                    getActivity().getPackageName()));
            }

            mChannelSubscribeContainer.addView(mySubscribeItem);
        }
        if (mySubscribeItem == null) {
            Logger
                .error(
                    TAG,
                    "channel-bar createMySubscribeItem return null, index:%d, gameId:%d, gameName:%s, sid:%d, subSid:%d, nick:%s, avatar:%s, isLiving:%b, liveDesc:%s, attendee:%d",
                    index, presenterActivity.getGameId(), presenterActivity.getGameName(), presenterActivity.getSid(),
                    presenterActivity.getSubSid(), presenterActivity.getNick(), presenterActivity.getAvatar(),
                    presenterActivity.isLiving(), presenterActivity.getLiveDesc(), presenterActivity.getAttendeeCount());
        } else {
            mySubscribeItem.setVisibility(View.VISIBLE);
            mySubscribeItem.setTag(R.id.tag_channel_subscribe_item_id, index);
            mySubscribeItem.setTag(R.id.tag_channel_subscribe_item_gameid, presenterActivity.getGameId());
            mySubscribeItem.setTag(R.id.tag_channel_subscribe_item_gamename, presenterActivity.getGameName());
            mySubscribeItem.setTag(R.id.tag_channel_subscribe_item_sid, presenterActivity.getSid());
            mySubscribeItem.setTag(R.id.tag_channel_subscribe_item_subsid, presenterActivity.getSubSid());
            mySubscribeItem.setTag(R.id.tag_channel_subscribe_item_nick, presenterActivity.getNick());
            mySubscribeItem.setTag(R.id.tag_channel_subscribe_item_avatar, presenterActivity.getAvatar());
            mySubscribeItem.setTag(R.id.tag_channel_subscribe_item_isliving, presenterActivity.isLiving());
            mySubscribeItem.setTag(R.id.tag_channel_subscribe_item_livedesc, presenterActivity.getLiveDesc());
            mySubscribeItem.setTag(R.id.tag_channel_subscribe_item_attendee, presenterActivity.getAttendeeCount());

            // Setting the id lets findViewById find this row on the next redraw and lets the next
            // row's BELOW rule refer to it.
            mySubscribeItem.setId(id);
            Logger
                .info(
                    TAG,
                    "channel-bar createMySubscribeItem index:%d, gameId:%d, gameName:%s, sid:%d, subSid:%d, nick:%s, avatar:%s, isLiving:%b, liveDesc:%s, attendee:%d",
                    index, presenterActivity.getGameId(), presenterActivity.getGameName(), presenterActivity.getSid(),
                    presenterActivity.getSubSid(), presenterActivity.getNick(), presenterActivity.getAvatar(),
                    presenterActivity.isLiving(), presenterActivity.getLiveDesc(), presenterActivity.getAttendeeCount());
            AsyncImageView imageView = (AsyncImageView) mySubscribeItem.findViewById(R.id.channel_bar_item_image);
            TextView nickView = (TextView) mySubscribeItem.findViewById(R.id.channel_bar_item_nick);
            TextView liveDescView = (TextView) mySubscribeItem.findViewById(R.id.channel_bar_item_livedesc);
            TextView gameNameView = (TextView) mySubscribeItem.findViewById(R.id.channel_bar_item_gamename);
            TextView attendeeView = (TextView) mySubscribeItem.findViewById(R.id.channel_bar_item_attendee);
            ImageView liveImageView = (ImageView) mySubscribeItem.findViewById(R.id.channel_bar_item_living_image);
            ImageView attendeeImageView = (ImageView) mySubscribeItem
                .findViewById(R.id.channel_bar_item_attendee_image);

            imageView.setImageURI(presenterActivity.getAvatar());
            nickView.setText(presenterActivity.getNick());
            liveDescView.setText(presenterActivity.getLiveDesc());
            gameNameView.setText(presenterActivity.getGameName());
            attendeeView.setText(String.valueOf(presenterActivity.getAttendeeCount()));
            // Reused rows can switch between live and not live, so both branches set every badge's
            // visibility. The not-live branch also replaces the description with the not-live tip.
            if (presenterActivity.isLiving()) {
                liveImageView.setVisibility(View.VISIBLE);
                gameNameView.setVisibility(View.VISIBLE);
                attendeeImageView.setVisibility(View.VISIBLE);
                attendeeView.setVisibility(View.VISIBLE);
            } else {
                liveImageView.setVisibility(View.GONE);
                gameNameView.setVisibility(View.GONE);
                attendeeImageView.setVisibility(View.GONE);
                attendeeView.setVisibility(View.GONE);
                liveDescView.setText(getActivity().getResources().getString(R.string.channel_bar_unliving_tip));
            }
        }
    }

    /**
     * Hides the subscription row for this index if it has been created; missing rows are skipped.
     */
    private void hideEmptyMySubscribeItem(int index) {
        RelativeLayout mySubscribeItem = null;
        String subItemId = String.format("channel_bar_subscribe_item_%d", index);
        int id = getActivity().getResources().getIdentifier(subItemId, "id", getActivity().getPackageName());

        mySubscribeItem = (RelativeLayout) mChannelSubscribeContainer.findViewById(id);
        if (mySubscribeItem != null) {
            mySubscribeItem.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the common game row for this index in the same reuse-or-create way as the subscription
     * rows, storing the section's id, name, icon, type and action in tags on the row.
     */
    private void createCommonGameItem(int index, final MSectionInfo sectionItem) {
        if (getActivity().getResources() == null) {
            Logger.error(TAG, "channel-bar getResources return null");
            return;
        }

        RelativeLayout commonGameItem = null;

        String subItemId = String.format("channel_bar_common_item_%d", index);
        int id = getActivity().getResources().getIdentifier(subItemId, "id", getActivity().getPackageName());

        commonGameItem = (RelativeLayout) mChannelCommonContainer.findViewById(id);
        if (commonGameItem == null) {
            commonGameItem = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.tv_channel_bar_common_item, mChannelCommonContainer, false);
            commonGameItem.setClickable(true);
            commonGameItem.setFocusable(true);
            commonGameItem.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    mCurrentFocusView = v;
                    if (hasFocus)
                        mCommonViewFocus = true;
                    else
                        mCommonViewFocus = false;
                }
            });

            // The click listener gets this fragment; the row's tags carry the section data.
            commonGameItem.setOnClickListener(new CommonGameItemClickListener(this));

            if (index != 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commonGameItem
                    .getLayoutParams();
                String lastItemId = String.format("channel_bar_common_item_%d", index - 1);
                layoutParams.addRule(RelativeLayout.BELOW, getActivity().getResources().getIdentifier(lastItemId, "id",
                    getActivity().getPackageName()));
            }
            mChannelCommonContainer.addView(commonGameItem);

        }
        if (commonGameItem == null) {
            Logger.error(TAG,
                "channel-bar createCommonGameItem return null, index:%d, id:%d, name:%s, icon:%s, type:%d, action:%s",
                index, sectionItem.getId(), sectionItem.getName(), sectionItem.getIcon(), sectionItem.getType(),
                sectionItem.getAction());
        } else {
            commonGameItem.setVisibility(View.VISIBLE);
            commonGameItem.setTag(R.id.tag_channel_common_item_id, index);
            commonGameItem.setTag(R.id.tag_channel_common_item_gameid, sectionItem.getId());
            commonGameItem.setTag(R.id.tag_channel_common_item_gamename, sectionItem.getName());
            commonGameItem.setTag(R.id.tag_channel_common_item_icon, sectionItem.getIcon());
            commonGameItem.setTag(R.id.tag_channel_common_item_type, sectionItem.getType());
            commonGameItem.setTag(R.id.tag_channel_common_item_action, sectionItem.getAction());

            commonGameItem.setId(id);
            Logger.info(TAG, "channel-bar createCommonGameItem index:%d, id:%d, name:%s, icon:%s, type:%d, action:%s",
                index, sectionItem.getId(), sectionItem.getName(), sectionItem.getIcon(), sectionItem.getType(),
                sectionItem.getAction());

            AsyncImageView imageView = (AsyncImageView) commonGameItem.findViewById(R.id.channel_bar_item_image);
            TextView textView = (TextView) commonGameItem.findViewById(R.id.channel_bar_item_text);
            imageView.setImageURI(sectionItem.getIcon());
            textView.setText(sectionItem.getName());
        }
    }

    /**
     * Hides the common game row for this index if it exists.
     */
    private void hideEmptyCommonGameItem(int index) {
        RelativeLayout commonGameItem = null;
        String subItemId = String.format("channel_bar_common_item_%d", index);
        int id = getActivity().getResources().getIdentifier(subItemId, "id", getActivity().getPackageName());

        commonGameItem = (RelativeLayout) mChannelCommonContainer.findViewById(id);
        if (commonGameItem != null) {
            commonGameItem.setVisibility(View.GONE);
        }
    }

    /**
     * Picks and focuses a view: the last focused view, a queued wrap-around row, the first
     * recommended row, or the subscribe tab as the fallback. It does nothing when the activity is
     * gone or finishing.
     */
    public final void setDefaultFocus() {
        Logger.info(TAG, "channel-bar first default focus item: " + mCurrentFocusView);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing())
            return;

        if (getActivity().getResources() == null) {
            Logger.error(TAG, "channel-bar first default getResources return null");
            return;
        }
        // With no focus history, the first recommended row is used; if it has not been created
        // yet, the subscribe tab is used.
        if (mCurrentFocusView == null) {
            String recommandItemId = String.format("channel_bar_recommand_%d", 0);
            int id = getActivity().getResources().getIdentifier(recommandItemId, "id", getActivity().getPackageName());
            mCurrentFocusView = mChannelRecommandContainer.findViewById(id);
            if (mCurrentFocusView == null) {
                Logger.info(TAG, "channel-bar set current focus to item: " + mChannelSubscribeItem);
                mCurrentFocusView = mChannelSubscribeItem;
            }
        } else if (mCurrentFocusView != null && mRecommandResetIndex != -1) {
            String recommandItemId = String.format("channel_bar_recommand_%d", mRecommandResetIndex);
            int id = getActivity().getResources().getIdentifier(recommandItemId, "id", getActivity().getPackageName());

            mCurrentFocusView = mChannelRecommandContainer.findViewById(id);
            if (mCurrentFocusView == null && mRecommandResetIndex == mGameLivesData.size() - 1) {
                recommandItemId = String.format("channel_bar_recommand_%d", mRecommandResetIndex - 1);
                id = getActivity().getResources().getIdentifier(recommandItemId, "id", getActivity().getPackageName());
                mCurrentFocusView = mChannelRecommandContainer.findViewById(id);
            }
            mRecommandResetIndex = -1;
        }

        // A hidden target, such as a recommended slot past the current data, cannot take focus, so
        // the subscribe tab is used instead.
        if (mCurrentFocusView != null) {
            if (mCurrentFocusView.getVisibility() != View.VISIBLE) {
                Logger.info(TAG, "channel-bar reset current focus item" + mCurrentFocusView + " to focus item: "
                    + mChannelSubscribeItem);
                mCurrentFocusView = mChannelSubscribeItem;
            }
            mCurrentFocusView.requestFocus();
        }
    }

    /**
     * Drops any explicit down-focus target on the view, leaving the framework's normal search for
     * the next view.
     */
    private void clearViewNextId(View view) {
        Logger.info(TAG, "channel-bar clear NextId item: " + view);
        if (view != null) {
            view.setNextFocusDownId(View.NO_ID);
        }
    }

    /**
     * Fills the recommended row for this index, creating it the first time. A new row's click
     * listener keeps the room it was created with and switches to that room through
     * reFreshChannel.
     */
    private void createRecommandItem(int index, final GameLiveInfo gameLiveInfo) {
        if (getActivity().getResources() == null) {
            Logger.error(TAG, "channel-bar getResources return null");
            return;
        }

        RelativeLayout recommandItem = null;

        String subItemId = String.format("channel_bar_recommand_%d", index);
        String describe = gameLiveInfo.getLiveDesc();
        String nick = gameLiveInfo.getNick();
        int count = gameLiveInfo.getAttendeeCount();
        int id = getActivity().getResources().getIdentifier(subItemId, "id", getActivity().getPackageName());

        // A reused row keeps its first click listener, so clicking it switches to the room it was
        // first built for even though its tags and text are updated below.
        recommandItem = (RelativeLayout) mChannelRecommandContainer.findViewById(id);
        if (recommandItem == null) {
            recommandItem = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.tv_channel_bar_recommand_item, mChannelRecommandContainer, false);
            recommandItem.setClickable(true);
            recommandItem.setFocusable(true);
            recommandItem.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Recommended rows only record the focused view; they do not set a detail-list
                    // focus flag, so focus in this list never holds a detail list open.
                    mCurrentFocusView = v;
                }
            });

            recommandItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Logger.debug(TAG, "current index:" + v.getTag(R.id.tag_channel_recommand_item_id));
                    Logger.info(TAG, "channel-bar gameId:%d, Sid:%d, subSid:%d, curSid:%d, curSubSid:%d",
                        gameLiveInfo.getGameId(), gameLiveInfo.getSid(), gameLiveInfo.getSubSid(), mChannelId,
                        mSubChannelId);

                    reFreshChannel(gameLiveInfo.getGameId(), gameLiveInfo.getSid(), gameLiveInfo.getSubSid(),
                        gameLiveInfo.getLiveDesc());
                }
            });
            // As with the other lists, each row after the first is placed below the row for
            // index-1, found by its resource name.
            if (index != 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recommandItem
                    .getLayoutParams();
                String lastItemId = String.format("channel_bar_recommand_%d", index - 1);
                layoutParams.addRule(RelativeLayout.BELOW, getActivity().getResources().getIdentifier(lastItemId, "id",
                    getActivity().getPackageName()));
            }
            mChannelRecommandContainer.addView(recommandItem);
        }
        if (recommandItem == null) {
            Logger.error(TAG, "channel-bar createRecommandItem return null, index:%d, describe:%s, nick:%s, count:%d",
                index, describe, nick, count);
        } else {
            recommandItem.setTag(R.id.tag_channel_recommand_item_id, index);
            recommandItem.setTag(R.id.tag_channel_recommand_item_gameid, gameLiveInfo.getGameId());
            recommandItem.setTag(R.id.tag_channel_recommand_item_sid, gameLiveInfo.getSid());
            recommandItem.setTag(R.id.tag_channel_recommand_item_subsid, gameLiveInfo.getSubSid());
            recommandItem.setTag(R.id.tag_channel_recommand_item_livedesc, gameLiveInfo.getLiveDesc());
            // Every row starts as not last; doShowRecommandLive then marks only the final row, so
            // a row that was once last is unmarked when more pages arrive.
            recommandItem.setTag(R.id.tag_channel_recommand_item_lastone, false);

            recommandItem.setId(id);
            Logger.debug(TAG, "channel-bar createRecommandItem index:%d, describe:%s, nick:%s, count:%d", index,
                describe, nick, count);

            TextView describeView = (TextView) recommandItem.findViewById(R.id.channel_bar_recommand_decsribe);
            TextView nickView = (TextView) recommandItem.findViewById(R.id.channel_bar_recommand_nick);
            TextView countView = (TextView) recommandItem.findViewById(R.id.channel_bar_recommand_count_text);
            describeView.setText(describe);
            nickView.setText(nick);
            countView.setText(String.valueOf(count));
        }
    }

    /**
     * Hides the recommended row for this index if it exists and clears its last-row tag so it is
     * not taken for the end of the list.
     */
    private void hideEmptyRecommandItem(int index) {
        RelativeLayout recommandItem = null;
        String subItemId = String.format("channel_bar_recommand_%d", index);
        int id = getActivity().getResources().getIdentifier(subItemId, "id", getActivity().getPackageName());

        recommandItem = (RelativeLayout) mChannelRecommandContainer.findViewById(id);
        if (recommandItem != null) {
            recommandItem.setTag(R.id.tag_channel_recommand_item_lastone, false);
            recommandItem.setVisibility(View.GONE);
        }
    }
}
