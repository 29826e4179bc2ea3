/*
 * Runs the video room's bottom menu: a TabMenu with tabs for recommended videos, stream rate and
 * barrage, plus the video title panel and the author panel. The constructor finds the views and
 * builds the tabs. onResume binds the module data to them and registers the rate listener with the
 * player's rate manager. onPause undoes each of these binds and hides the menu, so the two calls
 * must stay paired. Rate choices flow two ways: a pick in the container goes to the manager, and
 * manager changes come back to the tab's tips. MenuListener turns player key presses into showing,
 * hiding or keeping the menu open.
 */
package com.duowan.kiwitv.video.controller;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.duowan.HUYA.PresenterActivityEx;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.utils.NumberUtil;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.video.manager.IVideoRateManager;
import com.duowan.kiwitv.video.tab.VideoBarrageTab;
import com.duowan.kiwitv.video.tab.VideoRateContainer;
import com.duowan.kiwitv.video.tab.VideoRateTab;
import com.duowan.kiwitv.video.tab.VideoRecommendListContainer;
import com.duowan.kiwitv.video.tab.VideoRecommendListTab;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.duowan.kiwitv.view.living.menu.TabMenu;
import com.duowan.kiwitv.view.living.menu.tab.DanmakusContainer;
import com.duowan.module.ServiceRepository;
import com.duowan.video.IVideoModule;
import com.duowan.video.IVideoSubscibeModule;

import java.util.ArrayList;
import java.util.Arrays;

public class VideoMenuController extends BaseViewController implements IVideoComponentController {
    public static final String TAG = VideoMenuController.class.toString();
    
    /**
     * Built at field init with this controller attached; its mGetOkPlayer is how the rate code and
     * the key handler reach the sibling VideoPlayerController and VideoProgressController.
     */
    private MenuListener mMenuListener = new MenuListener(this);
    /**
     * Created in the constructor, so it is never null once construction returns; isVisibleToUser
     * still checks for null.
     */
    private TabMenu mTabMenu;
    
    private VideoRecommendListContainer mRecommendListContainer;
    private VideoRateContainer mVideoRateContainer;
    
    private VideoRateTab mVideoRateTab;
    
    //ui
    private TextView mTitleInfo ;
    private TextView mGameInfo;
    private TextView mWatcherInfo;
    
    private View mAuthorInfoLayout;
    private View mSubscribeStateView;
    private TextView mSubscribeTips;
    private View mToLivingLayout;
    private TvAvatarImageView mAvatarImg;
    private TextView mAuthorName;
    private TextView mAuthorSubscribe;
    
    /**
     * Hands a rate picked by the user to the player's rate manager; if no VideoPlayerController is
     * found, the pick is dropped.
     */
    private VideoRateContainer.RateSelectedChangeListener mRateSelectedChangeListener = new VideoRateContainer.RateSelectedChangeListener() {
        @Override
        public void rateSelectedChange(IVideoRateManager.RateInfo rateInfo) {
            KLog.debug(TAG, "手动修改清晰度为："+rateInfo);
            VideoPlayerController videoPlayerController = getMenuListener().mGetOkPlayer.getController(VideoPlayerController.class);
            if(videoPlayerController != null) {
                videoPlayerController.getVideoRateManager().changeSelectedRateInfo(rateInfo);
            }
        }
    };
    
    /**
     * Receives the manager's changes; registered in onResume and removed in onPause, so it gets no
     * callbacks while the screen is paused.
     */
    private IVideoRateManager.VideoRateChangeListener mVideoRateChangeListener = new IVideoRateManager.VideoRateChangeListener() {
        @Override
        public void rateChange(IVideoRateManager.RateInfo selectedRateInfo, ArrayList<IVideoRateManager.RateInfo> rateInfos) {
            // manager 当前流值修改 了
            IVideoModule videoModule   = ServiceRepository.instance().getService(IVideoModule.class);
            videoModule.setVideoInfo(videoModule.getCurrentVideoInfo());
            KLog.debug(TAG, "清晰度manager当前流值修改："+selectedRateInfo);
            mVideoRateTab.setTips(selectedRateInfo.rateName);
        }
        @Override
        public void rateReload(IVideoRateManager.RateInfo selectedRateInfo, ArrayList<IVideoRateManager.RateInfo> rateInfos) {
            VideoPlayerController videoPlayerController = getMenuListener().mGetOkPlayer.getController(VideoPlayerController.class);
            if (videoPlayerController != null) {
                // The list is rebuilt from the manager's current selection and list rather than
                // from the callback arguments, then the tab tip is updated only when a selection
                // exists.
                mVideoRateContainer.setRateList(videoPlayerController.getVideoRateManager().getSelectedRateInfo(),videoPlayerController.getVideoRateManager().getRateInfoList());
                KLog.debug(TAG,"清晰度manager流值重载，当前选中："+videoPlayerController.getVideoRateManager().getSelectedRateInfo()+ "  全部清晰度信息："+videoPlayerController.getVideoRateManager().getRateInfoList());
                if(selectedRateInfo != null) {
                    mVideoRateTab.setTips(selectedRateInfo.rateName);
                }
            }
        }
    };
    
    public VideoMenuController(MultiControllerActivity controllerActivity, View parentView) {
        super(controllerActivity, parentView);
        // The menu view, the title layout and the author info view are all given to one TabMenu.
        mTabMenu = new TabMenu(Arrays.asList(parentView.findViewById(R.id.video_menu),
                parentView.findViewById(R.id.video_title_layout),parentView.findViewById(R.id.author_info_above_menu)));
        mTitleInfo = (TextView) parentView.findViewById(R.id.video_room_title);
        mGameInfo = (TextView) parentView.findViewById(R.id.video_room_info_game);
        mWatcherInfo = (TextView) parentView.findViewById(R.id.video_room_info_watcher_count);
        
        mAuthorInfoLayout = parentView.findViewById(R.id.video_room_author_info);
        mSubscribeStateView = parentView.findViewById(R.id.video_room_author_subscribe_img);
        mSubscribeTips = (TextView)parentView.findViewById(R.id.video_room_author_subscribe_action);
        mToLivingLayout = parentView.findViewById(R.id.video_room_author_living_room);
        mAvatarImg = (TvAvatarImageView) parentView.findViewById(R.id.video_room_author_avatar);
        mAuthorName = (TextView) parentView.findViewById(R.id.video_room_author_name);
        mAuthorSubscribe = (TextView) parentView.findViewById(R.id.video_room_author_subscribe_count);
        
        
        HorizontalGridView videoRecyclerView = (HorizontalGridView) parentView.findViewById(R.id.video_room_recommend_videos_container);
        // Gap between recommended items; the outer edges get extra padding from the decoration
        // below.
        videoRecyclerView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw40));
        GridLayoutManager layoutManager = videoRecyclerView.getLayoutManager();
        layoutManager.setFocusOutAllowed(true,false,true,false);
        // Pads the first item's left side and the last item's right side with dpw55, and every
        // item's top and bottom with dpw30 and dpw40. With 5 items, position 0 gets the left pad
        // and position 4 the right pad; with a single item, position 0 gets both.
        videoRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int edgeHorizontal = (int)BaseApp.gContext.getResources().getDimension(R.dimen.dpw55);
            private int edgeVerticalTop = (int)BaseApp.gContext.getResources().getDimension(R.dimen.dpw30);
            private int edgeVerticalBottom = (int)BaseApp.gContext.getResources().getDimension(R.dimen.dpw40);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildLayoutPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();
                // The adapter must be set before layout runs, since its count is read with no null
                // check.
                int size = adapter.getItemCount();
                if (pos == 0) {
                    outRect.left = edgeHorizontal;
                }

                if (pos == size - 1) {
                    outRect.right = edgeHorizontal;
                }

                outRect.top = edgeVerticalTop;
                outRect.bottom = edgeVerticalBottom;
            }
        });
        // Tabs are added in this order: recommended list, rate, then barrage.
        mRecommendListContainer = new VideoRecommendListContainer(videoRecyclerView);
        VideoRecommendListTab recommendListTab = new VideoRecommendListTab(parentView.findViewById(R.id.video_room_recommend_videos_tab),mRecommendListContainer);
        mTabMenu.addTab(recommendListTab);
        
        // The rate and barrage containers take ViewStubs, while the recommended list takes the
        // grid found above.
        mVideoRateContainer = new VideoRateContainer((ViewStub) parentView.findViewById(R.id.video_room_rate_container));
        mVideoRateTab = new VideoRateTab(parentView.findViewById(R.id.video_room_rate_tab), mVideoRateContainer);
        mTabMenu.addTab(mVideoRateTab);
        
        DanmakusContainer danmakusContainer = new DanmakusContainer((ViewStub)parentView.findViewById(R.id.video_room_barrage_container));
        VideoBarrageTab danmakusTab = new VideoBarrageTab(parentView.findViewById(R.id.danmakus_tab),danmakusContainer);
        mTabMenu.addTab(danmakusTab);
    }

    /**
     * Other controllers use this listener to route player key and state events into this menu.
     */
    public MenuListener getMenuListener() {
        return mMenuListener;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        //binding推荐列表
        ServiceRepository.instance().getService(IVideoModule.class).bindingRecommendVideoListInfo(mRecommendListContainer, new ViewBinder<VideoRecommendListContainer, ArrayList<VideoInfo> >() {
            @Override
            public boolean bindView(VideoRecommendListContainer view, ArrayList<VideoInfo> videoInfos) {
                view.updateVideo(videoInfos);
                return false;
            }
        });
        //binding当前video标题信息
        ServiceRepository.instance().getService(IVideoModule.class).bindingCurrentVideoInfo(this, new ViewBinder<VideoMenuController, VideoInfo>() {
            @Override
            public boolean bindView(VideoMenuController view, VideoInfo videoInfo) {
                // A null video shows placeholder text for the title and category and "0" watchers,
                // so earlier values are not left on screen.
                if(videoInfo != null) {
                    view.mTitleInfo.setText(videoInfo.sVideoTitle);
                    view.mGameInfo.setText(videoInfo.sCategory);
                    view.mWatcherInfo.setText(NumberUtil.getNum(videoInfo.lVideoPlayNum));
                } else {
                    view.mTitleInfo.setText("未知标题");
                    view.mGameInfo.setText("未知品类");
                    view.mWatcherInfo.setText("0");
                }
                return false;
            }
        });
        
        //binding 主播信息
        ServiceRepository.instance().getService(IVideoModule.class).bindingAuthorInfo(this, new ViewBinder<VideoMenuController, PresenterActivityEx>() {
            @Override
            public boolean bindView(VideoMenuController view, final PresenterActivityEx info) {
                // A non-null author shows the author layout, and a null one hides it and the
                // live-room entry.
                if(info != null) {
                    view.mAuthorInfoLayout.setVisibility(View.VISIBLE);
                    view.mAvatarImg.display(info.sAvatar);
                    
                    // Nicknames longer than 8 characters get a limit of 7 ems, others a limit of
                    // 8; for example, a 10-character nick gets 7. A null nick keeps whatever limit
                    // was set before.
                    if (info.sNick != null) {
                        if (info.sNick.length() > 8)
                            view.mAuthorName.setMaxEms(7);
                        else
                            view.mAuthorName.setMaxEms(8);
                    }
                    view.mAuthorName.setText(info.sNick);
                    view.mAuthorSubscribe.setText(NumberUtil.getNum(info.lSubscribeCount) + "人订阅");

                    // The uid and count are handed to the subscribe module before the click
                    // listener below calls its option().
                    ServiceRepository.instance().getService(IVideoSubscibeModule.class).setPresenterInfo(info.lUid, info.lSubscribeCount);

                    view.mAuthorInfoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Report.event("click/videoRoom/anchorInf/subscription");
                            ServiceRepository.instance().getService(IVideoSubscibeModule.class).option();
                        }
                    });

                    // An iCertified of 0 hides the live-room entry. Any other value shows it and,
                    // on click, navigates to the live room of this author's lUid.
                    if (info.iCertified == 0) {
                        view.mToLivingLayout.setVisibility(View.GONE);
                    } else {
                        view.mToLivingLayout.setVisibility(View.VISIBLE);
                        view.mToLivingLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Report.event("click/videoRoom/anchorInf/live");
                                ActivityNavigation.toLiveRoom(info.lUid);
                            }
                        });
                    }
                }else {
                    view.mAuthorInfoLayout.setVisibility(View.GONE);
                    view.mToLivingLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });

        //binding 主播订阅状态
        ServiceRepository.instance().getService(IVideoSubscibeModule.class).bindingSubscribeState(this, new ViewBinder<VideoMenuController, Boolean>() {
            @Override
            public boolean bindView(VideoMenuController view, Boolean state) {
                // The Boolean is unboxed here: when subscribed, the icon is hidden with INVISIBLE,
                // so it keeps its space, and the tip becomes "已订阅".
                if (state) {
                    view.mSubscribeStateView.setVisibility(View.INVISIBLE);
                    view.mSubscribeTips.setText("已订阅");
                } else {
                    view.mSubscribeStateView.setVisibility(View.VISIBLE);
                    view.mSubscribeTips.setText("订阅");
                }
                return false;
            }
        });

        //binding 主播订阅人数
        ServiceRepository.instance().getService(IVideoSubscibeModule.class).bindingSubscribeCount(this, new ViewBinder<VideoMenuController, Long>() {
            @Override
            public boolean bindView(VideoMenuController view, Long count) {
                view.mAuthorSubscribe.setText(NumberUtil.getNum(count) + "人订阅");
                return false;
            }
        });

        //bind 清晰度信息
        VideoPlayerController videoPlayerController = getMenuListener().mGetOkPlayer.getController(VideoPlayerController.class);
        if(videoPlayerController != null) {
            videoPlayerController.getVideoRateManager().registerVideoRateChangeListener(mVideoRateChangeListener);
            mVideoRateContainer.setRateList(videoPlayerController.getVideoRateManager().getSelectedRateInfo(),videoPlayerController.getVideoRateManager().getRateInfoList());
            mVideoRateContainer.setRateSelectedChangeListener(mRateSelectedChangeListener);
        }
    }

    @Override
    public void onPause() {
        // Releases each binding made in onResume, keyed by the same view objects.
        super.onPause();
        //解绑 推荐列表
        ServiceRepository.instance().getService(IVideoModule.class).unbindingRecommendVideoListInfo(mRecommendListContainer);
        //解绑 标题信息
        ServiceRepository.instance().getService(IVideoModule.class).unbindingCurrentVideoInfo(this);
        //解绑 主播信息
        ServiceRepository.instance().getService(IVideoModule.class).unbindingAuthorInfo(this);

        //解绑订阅状态和订阅人数
        ServiceRepository.instance().getService(IVideoSubscibeModule.class).unBindingSubscribeState(this);
        ServiceRepository.instance().getService(IVideoSubscibeModule.class).unBindingSubscribeCount(this);
        //解绑 清晰度信息
        VideoPlayerController videoPlayerController = getMenuListener().mGetOkPlayer.getController(VideoPlayerController.class);
        if(videoPlayerController != null) {
            videoPlayerController.getVideoRateManager().unRegisterVideoRateChangeListener(mVideoRateChangeListener);
        }
        // Hiding here means the menu is closed, not still showing, when the screen comes back.
        hide();
    }

    @Override
    public boolean isVisibleToUser() {
        // The menu counts as visible only when the TabMenu reports that it is showing.
        return mTabMenu==null?false:mTabMenu.isShowing();
    }

    @Override
    public void show() {
        Report.event("pageview/videoRoom/anchorInf");
        // The TabMenu is refreshed before it opens, and it always opens on the recommended-videos
        // tab.
        mTabMenu.update();
        mTabMenu.show(VideoRecommendListTab.class);
    }

    @Override
    public void hide() {
        mTabMenu.hide();
    }

    /**
     * Key and end-of-playback handler that the player calls on this menu's behalf.
     */
    public static class MenuListener extends SimpleVideoPlayerView.SimpleVideoPlayerStateListener {
        private VideoMenuController mController;

        MenuListener(VideoMenuController attach) {
            super(attach);
            mController = attach;
        }
        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            int handle = 0;
            // Back with the menu open hides the menu and returns 0 without reaching the parent
            // handler.
            if (keyCode == KeyEvent.KEYCODE_BACK && mController.isVisibleToUser()) {
                mController.hide();
            } else if (mController.isVisibleToUser()) {
                // Any other key while the menu is open restarts the menu's hide delay and returns
                // 2.
                mController.mTabMenu.refreshHiddenDelay(null);
                handle = 2;
            } else {
                // With the menu closed, up, down or menu first hides the progress overlay if it
                // shows, then opens this menu and returns 0. All other keys go to the parent
                // handler.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                        keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                        keyCode == KeyEvent.KEYCODE_MENU) {

                    VideoProgressController videoProgressController = mGetOkPlayer.getController(VideoProgressController.class);
                    if(videoProgressController.isVisibleToUser()) {
                        videoProgressController.hide();
                    }

                    if(!mController.isVisibleToUser()) {
                        mController.show();
                        return handle;
                    }
                }
                handle = super.onKeyDown(keyCode, event);
            }
            return handle;
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            mController.hide();
        }
    }
}
