/*
 * Runs the overlay drawn over a TV live player. It inflates a cover layout that shows the title,
 * the game name and the watcher count, builds a TabMenu with five tabs, and turns remote keys into
 * showing, focusing or hiding that menu. startListen registers the cover on the event bus, binds
 * it to live-info changes from the live channel module, and registers the presenter center and the
 * menu; endListen undoes all three, so the two calls must be paired. A live-info change refreshes
 * the texts, the attendee count and the menu. Push notices and player start events update the
 * count, show the tab indicator and show a one-time tip.
 */
package com.duowan.kiwitv.view.living;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.AttendeeCountNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.NumberUtil;
import com.duowan.base.widget.TvToast;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.interaction.api.IInteractionModule;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.event.ReceivePushMessageEvent;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.playercontainer.AbsPlayer;
import com.duowan.kiwitv.view.InteractConnectDialog;
import com.duowan.kiwitv.view.living.menu.TabMenu;
import com.duowan.kiwitv.view.living.menu.tab.AnchorVideoTab;
import com.duowan.kiwitv.view.living.menu.tab.AuthorVideoContainer;
import com.duowan.kiwitv.view.living.menu.tab.DanmakusContainer;
import com.duowan.kiwitv.view.living.menu.tab.DanmakusTab;
import com.duowan.kiwitv.view.living.menu.tab.PresenterCenter;
import com.duowan.kiwitv.view.living.menu.tab.PresenterTabCenterContainer;
import com.duowan.kiwitv.view.living.menu.tab.RateLineContainer;
import com.duowan.kiwitv.view.living.menu.tab.RateLineTab;
import com.duowan.kiwitv.view.living.menu.tab.RecommendLiveContainer;
import com.duowan.kiwitv.view.living.menu.tab.RecommendLiveTab;
import com.duowan.kiwitv.view.living.menu.tab.SettingContainer;
import com.duowan.kiwitv.view.living.menu.tab.SettingTab;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.module.ServiceRepository;
import com.duowan.player.TVHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Arrays;

public class LivingRoomCover extends RelativeLayout {
    private static final String TAG = "LivingRoomCover";
    private TextView mTitleTv;
    private TextView mLivingGameTv;
    private TextView mLivingWatcherCountTv;
    private View mAttenCountLayout;
    /**
     * Set to true in onLiveStart and reset to false on each live-info change, so the tab indicator
     * appears again on the first player start after each change.
     */
    private boolean mHasAutoShowMenu;
    private final TabMenu mTabMenu;
    private PresenterCenter mPresenterCenter;
    /**
     * Never reset, so the menu tip toast appears at most once for the life of this cover.
     */
    private boolean mHasShownTip;
    /**
     * Holds the dialog most recently opened from the interact button, so onInteractConnectChange
     * can dismiss it when a connection is made.
     */
    private InteractConnectDialog mInteractConnectDialog;

    public LivingRoomCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.huya_living_room_cover_layout, this);

        mTitleTv = (TextView) findViewById(R.id.living_title_tv);
        mLivingGameTv = (TextView) findViewById(R.id.living_game_tv);
        mLivingWatcherCountTv = (TextView)findViewById(R.id.living_watcher_count_tv);
        View livingInfoLayout = findViewById(R.id.living_info_layout);
        mAttenCountLayout = findViewById(R.id.living_watcher_count_layout);


        // The menu must exist before initMenu runs at the end of the constructor, because initMenu
        // reads its change listener and adds tabs to it.
        View[] views = {mTitleTv, livingInfoLayout,findViewById(R.id.living_menu_layout), findViewById(R.id.author_info_above_menu)};
        mTabMenu = new TabMenu(Arrays.asList(views));

        View interactLayout = findViewById(R.id.interact_layout);
        interactLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("Click/live/ConnecotApplets");
                // The context is cast to Activity, so the cover has to be inflated with an
                // Activity context or this click throws ClassCastException. Each click creates a
                // new dialog and replaces the stored reference.
                mInteractConnectDialog = new InteractConnectDialog((Activity) getContext());
                mInteractConnectDialog.show();
            }
        });

        interactLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER.onFocusChange(v, hasFocus);
                // After the shared focus animation, any focus change on the interact button also
                // restarts the menu's hide delay.
                mTabMenu.refreshHiddenDelay(null);

            }
        });

        //特殊机型屏蔽互动连麦
        if(TVHelper.isSpecialModel()) {
            interactLayout.setVisibility(GONE);
        }
        // The two checks are independent, so the button stays visible only on a model that is not
        // special and only when interaction is enabled.
        if (!CommonUtils.isEnableInteract()) {
            interactLayout.setVisibility(GONE);
        }
        initMenu();
    }

    public void initMenu() {
        mPresenterCenter = new PresenterCenter(this, new PresenterTabCenterContainer(this));
        // The rate line, danmaku and setting containers receive ViewStubs. The danmaku one is
        // inflated on first focus through initViewIfNeed in the listener below.
        RateLineContainer rateLineContainer = new RateLineContainer((ViewStub) findViewById(R.id.livingroom_rate_line_container));
        RateLineTab rateLineTab = new RateLineTab(findViewById(R.id.living_rate_line_tab), rateLineContainer);
        final DanmakusContainer danmakusContainer = new DanmakusContainer((ViewStub) findViewById(R.id.living_danmuku_stub));
        final DanmakusTab danmakusTab = new DanmakusTab(findViewById(R.id.danmakus_tab), danmakusContainer);
        SettingContainer settingContainer = new SettingContainer((ViewStub) findViewById(R.id.living_setting_stub));
        SettingTab settingTab = new SettingTab(findViewById(R.id.living_setting_tab), settingContainer);

        HorizontalGridView videoLiveGrid = (HorizontalGridView) findViewById(R.id.living_live_video_container);
        videoLiveGrid.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw50));
        videoLiveGrid.getLayoutManager().setLoadAllData(true);
        videoLiveGrid.getLayoutManager().setFocusOutAllowed(true, false, true, false);
        // The first item gets a dpw60 left inset, and every item gets dpw20 above and below.
        videoLiveGrid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {

                int pos = parent.getChildLayoutPosition(view);
                if(pos == 0) {
                    outRect.left = (int) getContext().getResources().getDimension(R.dimen.dpw60);
                }

                outRect.top = (int) getContext().getResources().getDimension(R.dimen.dpw20);
                outRect.bottom = (int) getContext().getResources().getDimension(R.dimen.dpw20);
            }
        });

        // The recommend-live and anchor-video containers share this one grid view.
        RecommendLiveContainer recommendLiveContainer = new RecommendLiveContainer(videoLiveGrid);
        RecommendLiveTab recommendLiveTab = new RecommendLiveTab(findViewById(R.id.living_recommend_live_tab), recommendLiveContainer);
        AuthorVideoContainer anchorVideoContainer = new AuthorVideoContainer(videoLiveGrid);
        AnchorVideoTab anchorVideoTab = new AnchorVideoTab(findViewById(R.id.living_presenter_video_tab), anchorVideoContainer);
        // On special models the anchor video tab's label is replaced with the related-video
        // string.
        if(TVHelper.isSpecialModel()) {
            ((TextView)anchorVideoTab.getView().findViewById(R.id.living_presenter_video_tab_des)).setText(R.string.related_video);
        }
        // The menu's own listener is captured here and called at the end of the wrapper, so the
        // menu still sees danmaku focus changes after the scroll handling.
        final View.OnFocusChangeListener listener = mTabMenu.getChangeListener();
        danmakusTab.setDefaultOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    // When a danmaku button gains focus, the container is inflated if needed and
                    // hidden, then the scroll view is moved so the button can be seen.
                    danmakusContainer.initViewIfNeed();
                    danmakusContainer.hide();
                    ViewGroup alphaGroup = danmakusContainer.getAlphaGroup();
                    HorizontalScrollView scrollView = danmakusContainer.getScrollView();
                    int width = alphaGroup.getMeasuredWidth();
                    int scrollX = scrollView.getScrollX();
                    int left = v.getLeft();
                    // Example: group width 900, scroll width 600, scrollX 0, button left 500 and
                    // width 120. Since 620 >= 600, the view scrolls to 900 - 600 = 300, its far
                    // end. A button that fits in view scrolls back to 0 only if it is the 1alpha
                    // button; otherwise the position is kept.
                    if(v.getWidth() + left >= scrollView.getWidth() + scrollX) {
                        scrollView.smoothScrollTo(width - scrollView.getWidth(),0);
                    } else if (v.getId() == R.id.living_danmakus_1alpha_button){
                        scrollView.smoothScrollTo(0,0);
                    }
                }

                if(listener != null) {
                    listener.onFocusChange(v, hasFocus);
                }
            }
        });

        mTabMenu.addTab(rateLineTab);
        mTabMenu.addTab(danmakusTab);
        mTabMenu.addTab(settingTab);
        mTabMenu.addTab(recommendLiveTab);
        mTabMenu.addTab(anchorVideoTab);
    }


    private void bindValue() {
        mPresenterCenter.register();
        // The binder always returns false after updating the views.
        ServiceRepository.instance().getService(ILiveChannelModule.class).bindingOnLiveInfoChange(this, new ViewBinder<LivingRoomCover, LiveChannelEvent.OnLiveInfoChange>() {
            @Override
            public boolean bindView(LivingRoomCover livingroomCover, LiveChannelEvent.OnLiveInfoChange onLiveInfoChange) {
                if (onLiveInfoChange != null) {
                    KLog.info(TAG, "enter onLiveInfoChanged");
                    // Re-arms the automatic tab indicator for the next player start.
                    mHasAutoShowMenu = false;
                    ILiveInfo newInfo = onLiveInfoChange.liveInfo;
                    if (newInfo != null) {
                        mLivingGameTv.setText(newInfo.getGameName());
                        ServiceRepository.instance().getService(LivingRoomModule.class).notifyGetRecommendLives();
                        // A missing notice counts as 0, which hides the watcher count layout.
                        updateAttendee(newInfo.getTNotice() ==null ?0: newInfo.getTNotice().getLAttendeeCount());
                        // The title comes from LivingSession's live info, not from newInfo.
                        mTitleTv.setText(LivingSession.getInstance().getLiveInfo().getLiveDesc());
                        mPresenterCenter.update();
                        mTabMenu.update();


                    }
                }
                return false;
            }
        });
    }

    /**
     * Mirrors bindValue: it unregisters the presenter center and drops the live-info binding for
     * this view.
     */
    private void unBindValue() {
        mPresenterCenter.unRegister();
        ServiceRepository.instance().getService(ILiveChannelModule.class).unbindingOnLiveInfoChange(this);
    }

    /**
     * Call this when the cover becomes active; every registration here is undone only by
     * endListen.
     */
    public void startListen() {
        ArkUtils.register(this);
        bindValue();
        mTabMenu.register();
    }

    public void endListen() {
        ArkUtils.unregister(this);
        unBindValue();
        mTabMenu.unRegister();

    }


    /**
     * Ignores every key until the live has begun and returns true only when the key was consumed.
     * MENU, UP and DOWN first move focus into a menu that is showing but unfocused; otherwise they
     * try to show the menu. BACK hides the menu if it is showing.
     */
    public boolean onKeyDownEvent(int keyCode) {
        if (!ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isBeginLiving()) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (mTabMenu.isShowing() && !mTabMenu.hasFocus()) {
                mTabMenu.requestDefaultFocus();
                return true;
            }
            // If showMenu refuses, for example because the menu is already showing or there is no
            // network, the key falls through and false is returned.
            if (showMenu()) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hideMenu()) {
                return true;
            }
        }
        return false;
    }

    public boolean showMenu() {
        // Refuses to open without live info, without a presenter name, or without a network
        // connection.
        if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo() == null ||
                FP.empty(ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterName()) ||
                !NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            return false;
        }
        if (mTabMenu.isShowing()) {
            return false;
        } else {
            // The presenter area and the tabs are refreshed before the menu is shown, so it opens
            // with the current live data.
            mPresenterCenter.update();
            mTabMenu.update();
            mTabMenu.show();
            return true;
        }
    }

    /**
     * Returns whether anything was hidden, which lets BACK fall through to the caller when the
     * menu is already closed.
     */
    public boolean hideMenu() {
        if (!mTabMenu.isShowing()) {
            return false;
        } else {
            mTabMenu.hide();
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveStart(AbsPlayer.StateStart state) {
        // Shows the tip once, then shows the tab indicator once per live-info change, tracked by
        // mHasAutoShowMenu.
        if(!mHasShownTip) {
            TvToast.bottomText(BaseApp.gContext.getString(R.string.living_menu_tip));
            mHasShownTip = true;
        }
        if (!mHasAutoShowMenu) {
            mTabMenu.showTabIndicator();
            mHasAutoShowMenu = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceivePushMessage(ReceivePushMessageEvent event) {
        // Only one packet type is handled; its packet is cast to AttendeeCountNotice, and all
        // other types are ignored.
        switch ((int) event.packetType) {
            // attendee count notice
            case 8006:
                AttendeeCountNotice notice = (AttendeeCountNotice) event.packet;
                updateAttendee(notice.iAttendeeCount);

                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showRecommendLive(TabMenu.ShowRecommendLiveEvent event) {
        // Opens the menu directly on the recommend-live tab.
        mTabMenu.show(RecommendLiveTab.class);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onInteractConnectChange(IInteractionModule.ConnectChangeEvent event) {
        // Dismisses the dialog only when the event reports a connection and the dialog is still
        // open, so an unopened or already closed dialog is left alone.
        if (event.isConnected && mInteractConnectDialog != null && mInteractConnectDialog.isShowing()) {
            mInteractConnectDialog.dismiss();
        }
    }

    private void updateAttendee(long num) {
        // A zero or negative count hides the whole count layout instead of showing 0. A positive
        // count is formatted through NumberUtil.getNum.
        if (num <= 0) {
            mAttenCountLayout.setVisibility(GONE);
        } else {
            mAttenCountLayout.setVisibility(VISIBLE);
            mLivingWatcherCountTv.setText(NumberUtil.getNum(num));
        }
    }
}
