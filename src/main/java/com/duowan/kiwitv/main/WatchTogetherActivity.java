/*
 * Shows the live rooms of one game as a column of filter-tag tabs, a paged grid of live items for
 * the selected tab, and a preview player with anchor info and a subscribe button for the chosen
 * item. onCreate reads the GameFixInfo extra and sends a first request with an empty tag; its
 * response builds the tabs once, fills the grid and auto-plays the first item. Tab focus changes
 * are debounced 500 ms before selectTab reloads the list, and mRefreshTask reloads the current tab
 * after 180 s without a new request or D-pad navigation. mCurrentGLInfo is shared by playLive and
 * onResume so the preview restarts after returning to the screen.
 */
package com.duowan.kiwitv.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.FilterTag;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseActivity;
import com.duowan.base.utils.NumberUtil;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.WatchTogetherListAdapter;
import com.duowan.kiwitv.gamelist.WatchTogeterTabAdapter;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.CategoryTopLayoutController;
import com.duowan.kiwitv.view.PreviewPlayerStateView;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchTogetherActivity extends BaseActivity implements TvRecyclerLayout.OnLoadDataListener {
    private static final String TAG = "WatchTogetherActivity";
    /**
     * Intent key for the GameFixInfo; onCreate finishes the activity when the extra is missing or
     * of another type.
     */
    public static final String EXTRA_GAMEFIXINFO = "gameFixInfo";

    //避免tab选中时的频繁更新请求操作，延迟执行
    private int mSelectedIndex = 0;
    /**
     * Tab index that currently has focus but whose list has not been loaded yet; mSelectedIndex
     * holds the tab whose list is shown.
     */
    private int mUnSureSelectedIndex = 0;
    /**
     * Posted 500 ms after a tab gains focus and cancelled by each newer focus change, so quickly
     * scrolling through tabs loads only the tab the user stops on.
     */
    private Runnable mChangeTabTask = new Runnable() {
        @Override
        public void run() {
            // Skips the reload when focus has already left the tab column or the focused tab is
            // the one already shown.
            if (mTabGv.hasFocus() && mSelectedIndex != mUnSureSelectedIndex) {
                selectTab(mUnSureSelectedIndex);
            }
        }
    };

    /**
     * Periodic reload of the current tab: closes a network-error dialog, moves focus back to the
     * tabs and reloads page 0 of the selected tab.
     */
    private Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (null != mTvAlertDialog && mTvAlertDialog.isShowing()) {
                mTvAlertDialog.dismiss();
            }
            if(mTabGv.getVisibility() == View.VISIBLE) {
                mTabGv.requestFocus();
            }
            // A refresh resets the selected tab's page counter to 0 before requesting.
            onLoadData(mLiveGv, true);
        }
    };
    private TvAlertDialog mTvAlertDialog;

    /**
     * Set each time a list request is sent; onResume compares against it to decide whether the 180
     * s refresh is already due.
     */
    private long hideTimestamp;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeStateEvent(IUserInfoModule.SubscribeStateEvent event) {
        // Events for other anchors are ignored; only the item shown in the preview panel updates
        // the button.
        if (null != mCurrentTVListItem && event.mUid == mCurrentTVListItem.lUid) {
            refreshSubscribeState(event.subscribed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeEvent(IUserInfoModule.SubscribeEvent event) {
        if (null != mCurrentTVListItem && event.mUid == mCurrentTVListItem.lUid) {
            if (event.isSuccess) {
                refreshSubscribeState(true);
                TvToast.text(R.string.subscribed_toast);
            } else {
                // A failed subscribe shows the server message when there is one, otherwise a
                // generic failure text.
                if (!FP.empty(event.msg)) {
                    TvToast.text(event.msg);
                } else {
                    TvToast.text(R.string.subscribed_failed_toast);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeStateEvent(IUserInfoModule.UnSubscribeEvent event) {
        // Only a successful unsubscribe changes the button; a failed one shows nothing.
        if (event.isSuccess && null != mCurrentTVListItem && event.mUid == mCurrentTVListItem.lUid) {
            refreshSubscribeState(false);
            TvToast.text(R.string.unsubscribed_toast);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(ILoginModel.LoginSuccess loginSuccess) {
        updateSubscribeState();
    }

    /**
     * Asks the subscribe module again for the shown anchor's state; does nothing before any item
     * has been played.
     */
    private void updateSubscribeState() {
        if (null != mCurrentTVListItem) {
            ServiceRepository.instance().getService(ISubscribeModule.class).getSubscribeState(mCurrentTVListItem.lUid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogout(ILoginModel.LoginOut loginOut) {
        updateSubscribeState();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNetworkAvailable(ArkProperties.NetworkAvailableSet<Boolean> event) {
        KLog.debug(TAG, "onNetworkAvailable " + event.newValue);
        // Only the switch to available triggers a reload; the event is delivered on the main
        // thread, so runOnUiThread runs mRefreshTask at once.
        if (event.newValue) {
            runOnUiThread(mRefreshTask);
        }
    }

    private CategoryTopLayoutController mTopLayoutController;

    /**
     * Maps tab display name to tag id; filled only from the first list response.
     */
    private Map<String, String> mTagInfo;
    /**
     * Last requested page per tab index, one slot longer than the tag count; it stays null until
     * the first response, which makes onLoadData a no-op.
     */
    private int[] mPageArr;

    VerticalGridView mTabGv;

    TvRecyclerLayout mLiveGv;
    private WatchTogetherListAdapter mLiveAdapter;

    TvAvatarImageView mTvAvatarImageView;
    TextView mSubscribeText;
    TextView mLiveDescText;
    TextView mPresenterNick;
    TextView mFansCount;
    ImageView mFansCountImg;
    ViewGroup mPlayerAreaContainer;
    ImageView mSubscribeIcon;
    PreviewPlayerStateView mMediaLoadingArea;

    TextView mPlayTips;
    View mSubscribeLayout;
    View mPlayerContainer;

    private WatchTogeterTabAdapter mTabAdapter;

    private GameFixInfo mGameFixInfo;

    /**
     * List item shown in the info panel; subscribe events are matched against its uid.
     */
    private TVListItem mCurrentTVListItem;
    /**
     * Channel info built from the current item and handed to the player; when set, onResume
     * restarts playback with it.
     */
    private GameLiveInfo mCurrentGLInfo = null;
    /**
     * Cleared only when opening the full-screen living room, so onPause leaves the player running
     * for that screen.
     */
    private boolean mNeedStopMedia;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_watch_together_activity);

        mTabGv = (VerticalGridView) findViewById(R.id.tab_gv);
        mLiveGv = (TvRecyclerLayout) findViewById(R.id.live_gv);

        mMediaLoadingArea = (PreviewPlayerStateView) findViewById(R.id.play_state_view);
        mPlayerAreaContainer = ((ViewGroup)findViewById(R.id.tv_player));
        mPlayTips = (TextView) findViewById(R.id.play_op_tips_tv);
        mTvAvatarImageView = (TvAvatarImageView) findViewById(R.id.avatar_iv);
        mSubscribeIcon = (ImageView) findViewById(R.id.subscribe_icon);
        mSubscribeText = (TextView) findViewById(R.id.subscribe_text);
        mLiveDescText = (TextView) findViewById(R.id.desc_text);
        mPresenterNick = (TextView) findViewById(R.id.presenter_name);
        mSubscribeLayout = findViewById(R.id.subscribe_layout);
        mPlayerContainer = findViewById(R.id.player_container);
        mFansCount = (TextView) findViewById(R.id.fans_count);
        mFansCountImg = (ImageView) findViewById(R.id.fans_count_img);
        // A missing extra or one of another type ends the activity before any request is made.
        if (getIntent().getSerializableExtra(EXTRA_GAMEFIXINFO) == null ||
                !(getIntent().getSerializableExtra(EXTRA_GAMEFIXINFO) instanceof GameFixInfo)) {
            finish();
            return;
        }
        mGameFixInfo = (GameFixInfo) getIntent().getSerializableExtra(EXTRA_GAMEFIXINFO);

        mTopLayoutController = new CategoryTopLayoutController(this);
        mTopLayoutController.start();
        mTopLayoutController.updateNavIfNeed(mGameFixInfo);
        // Removes the category title background set by the shared top-layout controller.
        findViewById(R.id.category_name).setBackground(null);
        initView();
        // First request with an empty tag and page 0; its response also carries the filter tags
        // used to build the tab column.
        sendGetLiveListRequest(false, "", 0);
        ServiceRepository.instance().getService(LivingRoomModule.class).onEnterOtherFragment();
    }

    @Override
    protected void onResume() {
        // Reset on every resume, so after coming back from the living room the next pause stops
        // media again.
        mNeedStopMedia = true;
        mMediaLoadingArea.connect();
        super.onResume();
        long currTimestamp = System.currentTimeMillis();
        // Example: if the last request was sent 100 s ago, the refresh is posted to run in 80 s;
        // if it was 200 s ago, the list reloads now.
        if (currTimestamp - hideTimestamp >= 180 * 1000) {
            if(mTabGv.getVisibility() == View.VISIBLE) {
                mTabGv.requestFocus();
            }
            onLoadData(mLiveGv, true);
        } else {
            BaseApp.gMainHandler.removeCallbacks(mRefreshTask);
            BaseApp.gMainHandler.postDelayed(mRefreshTask, 180 * 1000 - (currTimestamp - hideTimestamp));
        }
        // Restarts the preview for the channel that was playing before the pause; initMedia must
        // run first to bind the player container.
        if (mCurrentGLInfo != null) {
            initMedia();
            LivingSession.getInstance().updateChannel(mCurrentGLInfo);
            PlayerProxy.getInstance().startMedia();
        }

    }

    /**
     * Fills the info panel from the list item, then builds a GameLiveInfo from it and from the
     * query parameters in its action string before starting playback.
     */
    private void playLive(TVListItem item) {
        mCurrentTVListItem = item;
        // Shows the not-subscribed state until the state query for this anchor answers.
        refreshSubscribeState(false);
        ServiceRepository.instance().getService(ISubscribeModule.class).getSubscribeState(mCurrentTVListItem.lUid);
        mTvAvatarImageView.display(mCurrentTVListItem.sActorUrl);
        mLiveDescText.setText(mCurrentTVListItem.sTitle);
        mPresenterNick.setText(mCurrentTVListItem.sNick);
        mFansCountImg.setVisibility(View.VISIBLE);
        mFansCount.setVisibility(View.VISIBLE);
        mFansCount.setText(NumberUtil.getNum(mCurrentTVListItem.iAttendeeCount));

        GameLiveInfo gameLiveInfo = new GameLiveInfo();
        gameLiveInfo.lUid = mCurrentTVListItem.lUid;
        gameLiveInfo.sNick = mCurrentTVListItem.sNick;
        gameLiveInfo.sAvatarUrl = mCurrentTVListItem.sActorUrl;
        gameLiveInfo.sLiveDesc = mCurrentTVListItem.sTitle;
        // Marks the playing item by its action string; the click handler ignores clicks on that
        // same item.
        mLiveAdapter.setPlayingActionUrl(mCurrentTVListItem.sAction);
        mLiveAdapter.notifyDataSetChanged();

        try {
            // Splits the action on "&" and reads the text after the first "=" of each piece, e.g.
            // "channelid=12&subid=34" gives lChannelId 12 and lSubchannel 34; a piece with
            // "liveuid" overrides the uid copied from the item.
            String[] splitStr = mCurrentTVListItem.sAction.split("&");
            for (String s : splitStr) {
                if (s.contains("channelid")) {
                    gameLiveInfo.lChannelId = Long.valueOf(s.substring(s.indexOf("=") + 1, s.length()));
                }
                else if (s.contains("subid")) {
                    gameLiveInfo.lSubchannel = Long.valueOf(s.substring(s.indexOf("=") + 1, s.length()));
                }
                else if (s.contains("liveuid")) {
                    gameLiveInfo.lUid = Long.valueOf(s.substring(s.indexOf("=") + 1, s.length()));
                }
                else if (s.contains("gameid")) {
                    gameLiveInfo.iGameId = Integer.valueOf(s.substring(s.indexOf("=") + 1, s.length()));
                }
            }
        } catch (Throwable e) {
            // On a parse error the fields parsed so far are kept and playback still proceeds with
            // them.
            ArkUtils.crashIfDebug("error happen: %s", e);
        }

        playLive(gameLiveInfo);
    }

    /**
     * Always records the channel, but starts media only while resumed; otherwise onResume starts
     * it later from mCurrentGLInfo.
     */
    private void playLive(GameLiveInfo item) {
        if (null == item) {
            return;
        }
        mCurrentGLInfo = item;
        if (isActivityResumed()) {
            initMedia();
            LivingSession.getInstance().updateChannel(item);
            PlayerProxy.getInstance().startMedia();
        }
    }

    @Override
    protected void onPause() {
        // Skipped when leaving for the full-screen room so playback continues there.
        if (mNeedStopMedia) {
            PlayerProxy.getInstance().stopMedia();
            PlayerProxy.getInstance().releasePlayerContainer();
        }
        mMediaLoadingArea.destroy();
        // Pending tab-change and refresh tasks are cancelled here; onResume posts the refresh
        // again with the remaining delay.
        BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
        BaseApp.gMainHandler.removeCallbacks(mRefreshTask);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
        BaseApp.gMainHandler.removeCallbacks(mRefreshTask);
        if (mTopLayoutController != null) {
            mTopLayoutController.end();
        }
        super.onDestroy();
    }

    /**
     * Called by the list to load the next page and by the refresh paths with isRefresh true; an
     * append increments the tab's page first, e.g. page 2 becomes a request for page 3.
     */
    @Override
    public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
        if (mPageArr == null) return;
        // Guards against a selected index beyond the page array or the tab list.
        if (mSelectedIndex >= mPageArr.length || mSelectedIndex >= mTabAdapter.getItemCount()) return;
        String tagInfo = mTabAdapter.getItems().get(mSelectedIndex);
        String tagId = mTagInfo.get(tagInfo);
        if (isRefresh) {
            mPageArr[mSelectedIndex] = 0;
            sendGetLiveListRequest(false, tagId, 0);
            recyclerLayout.showLoading();
        } else {
            sendGetLiveListRequest(true, tagId, ++mPageArr[mSelectedIndex]);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back while focus is in the list moves focus to the tab column instead of leaving the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && null != mTabAdapter && mTabAdapter.getItems().size() > 0
                && mTabGv.getVisibility() == View.VISIBLE && !mTabGv.hasFocus()) {
            mTabGv.requestFocus();
            return true;
        } else if((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                && mTabAdapter != null && mTabAdapter.getItemCount() > 0) {
            BaseApp.gMainHandler.removeCallbacks(mRefreshTask);
            BaseApp.gMainHandler.postDelayed(mRefreshTask, 180 * 1000);
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initView(){
        // Tab focus changes only record the focused position and debounce mChangeTabTask; the
        // actual reload happens in selectTab.
        mTabAdapter = new WatchTogeterTabAdapter(this, false,
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            mUnSureSelectedIndex = mTabGv.getSelectedPosition();
                            //如果500ms内无滑动则发送该tab的网络请求
                            BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
                            BaseApp.gMainHandler.postDelayed(mChangeTabTask, 500);
                        }
                    }
                });
        GridLayoutManager layoutManager = mTabGv.getLayoutManager();
        layoutManager.setGravity(Gravity.CENTER_VERTICAL);
        // Restricts which directions focus may leave the tab column, and routes focus that leaves
        // it to the live list's RecyclerView by id.
        layoutManager.setFocusOutAllowed(false,true,true,false);
        layoutManager.setFocusOutId(-1, -1, mLiveGv.getRecyclerView().getId(), -1);
        mTabGv.setAdapter(mTabAdapter);

        mLiveAdapter = new WatchTogetherListAdapter(this);
        mLiveGv.setAdapter(mLiveAdapter, new TvRecyclerLayout.OnItemClickListener<TVListItem>() {
            @Override
            public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int position, TVListItem item, TvRecyclerAdapter.ViewHolder holder) {
                // Every click is reported, but playback switches only when the clicked item's
                // action differs from the one playing.
                Report.event("Click/yqk_List/SecNav", mTabAdapter.getItem(mSelectedIndex));
                if(!item.sAction.equals(mLiveAdapter.getPlayingActionUrl())) {
                    // The ref is the tab name plus the 1-based position, e.g. the third item gives
                    // "name/3".
                    ReportRef.getInstance().spliceRef(mTabAdapter.getItem(mSelectedIndex) + "/" + (position + 1));
                    playLive(item);
                }
            }
        });
        mLiveGv.relateFocusBorder(getFocusBorder());
        mLiveGv.setOnLoadDataListener(this);

        mSubscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a channel has been played; the subscribe call uses the uid
                // held in mCurrentGLInfo.
                if (mCurrentGLInfo != null) {
                    // Whether to subscribe or unsubscribe is read back from the icon's visibility.
                    if (isSubscribed()) {
                        ServiceRepository.instance().getService(ISubscribeModule.class).unSubscribeTo(mCurrentGLInfo.lUid);
                    }
                    else {
                        ServiceRepository.instance().getService(ISubscribeModule.class).subscribeTo(mCurrentGLInfo.lUid);
                        Report.event("Click/LiveList/Subscription");
                    }
                }
            }
        });

        mPlayerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the preview media alive across the switch to the living room.
                mNeedStopMedia = false;
                ActivityNavigation.gotoLivingRoom(WatchTogetherActivity.this, mCurrentTVListItem);
                Report.event("Click/LiveList/FullScreen");
            }
        });

        final Runnable hideTipTask = new Runnable() {
            @Override
            public void run() {
                // The task can run after destruction, so it checks before touching the view.
                if (!isActivityDestroyed()) {
                    mPlayTips.setVisibility(View.GONE);
                }
            }
        };

        mPlayerContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Cancels a pending hide before each focus change so an older task cannot hide a
                // newly shown tip early; the tip stays for 3 s.
                BaseApp.gMainHandler.removeCallbacks(hideTipTask);
                if (hasFocus) {
                    mPlayTips.setVisibility(View.VISIBLE);
                    BaseApp.runOnMainThreadDelayed(hideTipTask, 3000);
                } else {
                    mPlayTips.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The icon's visibility is the only record of the subscribe state; isSubscribed reads it back
     * as GONE meaning subscribed.
     */
    private void refreshSubscribeState(boolean isSubscribed) {
        if (isSubscribed) {
                mSubscribeIcon.setVisibility(View.GONE);
                mSubscribeText.setText(R.string.subscribed);
            }
            else {
                mSubscribeIcon.setVisibility(View.VISIBLE);
                mSubscribeText.setText(R.string.subscribe);
            }
    }

    private boolean isSubscribed() {
        return mSubscribeIcon.getVisibility() == View.GONE;
    }

    /**
     * Requests one page of live items for the game and tag; isAddData false replaces the grid,
     * true appends to it.
     */
    private void sendGetLiveListRequest(final boolean isAddData, String sTagInfo, int page) {
        hideTimestamp = System.currentTimeMillis();
        mLiveGv.showLoading();

        ServiceRepository.instance().getService(IHomeModule.class).getTVLiveListByGameId(mGameFixInfo.iGameId, sTagInfo, page, new BaseModule.AsyncCallBack<TVLiveListByIdRsp>() {
            @Override
            public void onResponse(TVLiveListByIdRsp getLiveListRsp, Object extra) {
                if (!isAddData) {
                    // Clearing first makes initRv take its replace path, which also scrolls to the
                    // top and focuses the tabs.
                    mLiveAdapter.setItems(null);
                }
                // iHasMore 0 tells the list that no further pages exist, so it stops asking for
                // more.
                if (getLiveListRsp.iHasMore == 0) {
                    mLiveGv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                } else {
                    mLiveGv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
                }
                //标签页没有就要获取标签列表
                initTag(getLiveListRsp.vFilterTags);
                initRv(getLiveListRsp.vItems);
                // The idle refresh is rescheduled after each response, but only while the activity
                // is resumed.
                BaseApp.gMainHandler.removeCallbacks(mRefreshTask);
                if (isActivityResumed()) {
                    BaseApp.gMainHandler.postDelayed(mRefreshTask, 180 * 1000);
                }

                // Auto-plays the first item only when nothing has been played yet, so later
                // reloads do not switch the preview.
                if (null == mCurrentGLInfo && getLiveListRsp.vItems.size() > 0) {
                    playLive(getLiveListRsp.vItems.get(0));
                }
            }

            @Override
            public void onError(int errorCode, String exception, boolean fromCache) {
                mLiveGv.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
                // When the screen is not visible the error only ends the loading state without
                // showing a dialog.
                if (isActivityDestroyed() || isFinishing() || !isActivityStarted()) {
                    return;
                }
                // One dialog is created and reused; its left button retries with an empty tag and
                // page 0.
                if (null == mTvAlertDialog) {
                    mTvAlertDialog = new TvAlertDialog(WatchTogetherActivity.this, TvAlertDialog.AlertType.NETWORK_ERROR)
                            .setLeftBtn(new TvDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(TvDialog dialog, View view, int which) {
                                    sendGetLiveListRequest(false, "", 0);
                                }
                            });
                }
                mTvAlertDialog.show();
            }
        });
    }

    //tab初始化
    private void initTag(ArrayList<FilterTag> chamberMenus) {
        // Tabs are built only from the first response; tags in later responses are ignored.
        if (null == mTagInfo) {
            mTagInfo = new HashMap<>();
        } else {
            return;
        }

        List<String> tabList = new ArrayList<>();
        for (FilterTag menu : chamberMenus) {
            // A repeated tag name keeps the last id in the map while the tab list shows the name
            // twice.
            mTagInfo.put(menu.sName, menu.sId);
            tabList.add(menu.sName);
        }
        // One slot more than the tag count; a new int array already holds zeros, so the loop below
        // changes nothing.
        mPageArr = new int[chamberMenus.size() + 1];

        for (int i = 0; i < chamberMenus.size(); i++) {
            mPageArr[i] = 0;
        }
        //初始化tab
        mTabAdapter.setItems(tabList);
        mTabAdapter.notifyDataSetChanged();
    }

    //列表RecyclerView初始化
    private void initRv(ArrayList<TVListItem> chamberLiveInfos) {
        // check item is exist
        int prePosition = mLiveAdapter.getItemCount();

        // On the first response initTag has already created mPageArr, so the tabs get focus and
        // the list scrolls to the top.
        if (prePosition == 0) {
            mLiveAdapter.setItems(chamberLiveInfos);
            if (null != mPageArr) {
                mTabGv.requestFocus();
                mLiveGv.scrollToPosition(0);
            }

        } else {
            // Drops incoming items whose non-empty action already appears in the adapter; items
            // with an empty action are always added.
            List<TVListItem> dumplicateItems = new ArrayList<>();
            for(TVListItem item : chamberLiveInfos)
            {
                for (TVListItem existed : mLiveAdapter.getItems()) {
                    if (null != item && null != existed && !FP.empty(item.sAction) && !FP.empty(existed.sAction)
                            && item.sAction.equals(existed.sAction)) {
                        dumplicateItems.add(item);
                        break;
                    }
                }
            }
            chamberLiveInfos.removeAll(dumplicateItems);
            mLiveAdapter.addItems(chamberLiveInfos);
        }
    }

    //更新tab
    private void selectTab(int position) {
        if (position >= mTabAdapter.getItemCount() && position - 1 >= mPageArr.length) {
            return;
        }
        // Both branches reset the page counter of the selected tab to 0.
        if (position != 0) {
            mPageArr[position] = 0;
        } else {
            mPageArr[0] = 0;
        }
        // Empties the grid so the response for the new tab takes the replace path.
        mLiveAdapter.setItems(null);
        mTabAdapter.setSelectedPosition(position);
        sendGetLiveListRequest(false, getTagId(position), 0);
        mSelectedIndex = position;
        Report.event("PageView/yqk_List/SecNav",mTabAdapter.getItem(position));
    }

    /**
     * Returns "" when the tab name has no id in the map.
     */
    private String getTagId(int pos) {
        String tabName = mTabAdapter.getItems().get(pos);
        String tagId = mTagInfo.get(tabName);
        if (tagId == null) {
            tagId = "";
        }
        return tagId;
    }

    @Override
    public boolean enableFocusBorder() {
        // The activity-wide border is off; the live list uses the border given to it through
        // relateFocusBorder.
        return false;
    }

    /**
     * Binds the player to the preview area and makes its container visible; it runs before
     * updateChannel and startMedia in both playback paths.
     */
    private void initMedia() {
        PlayerProxy.getInstance().setPlayerContainer(mPlayerAreaContainer);
        PlayerProxy.getInstance().getPlayerContainerWR().get().setVisibility(View.VISIBLE);
    }

    @Override
    protected int getMessageLifeCycle() {
        return 5;
    }
}
