/*
 * A TV topic page: a list of topic names, a paged list of lives or videos for the chosen topic,
 * and a preview player area. onViewCreated reads the topic list and start index from the
 * arguments, builds the adapters and asks IDataModule for page 0; results arrive on the event bus
 * in onGetTVTopicLivesResponse, which fills either the live adapter or the video adapter, both
 * shown in the same mPlateCellRv. Clicking a live cell previews it through LivingSession and the
 * PlayerProxy singleton, and clicking the previewed live again opens its living room. A video cell
 * opens the video room and triggers a presenter lookup answered in onGetPresenterInfoResponse.
 * onVisibleToUser and onInVisibleToUser attach, start, stop and release the player, and
 * needStopMedia lets it keep running when the page leaves for the living room.
 */
package com.duowan.kiwitv.main.topic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetTVTopicLivesRsp;
import com.duowan.HUYA.RecommentTopicInfo;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.utils.NumberUtil;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.RecommendPlateCellListAdapter;
import com.duowan.kiwitv.adapter.RecommendPlateNameListAdapter;
import com.duowan.kiwitv.adapter.RecommendPlateVideoListAdapter;
import com.duowan.kiwitv.livingroom.liveMedia.ChannelIntentGameLiveInfoParser;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.PreviewPlayerStateView;
import com.duowan.kiwitv.view.SimpleMediaControllerView;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class OldTopicFragment extends BaseFragment
{
    private static final String TAG = "OldTopicFragment";
    /**
     * The play-operation tip stays visible this long after the player area gains focus.
     */
    private static final int HIDE_TIP_TIME = 3000;//ms
    /**
     * A topic name must keep focus this long before its content is loaded, so sweeping the D-pad
     * across several names only switches to the one the user stops on.
     */
    private static final int NAME_FOCUS_TIME = 500;//ms

    /**
     * Argument keys: PLATE_TOPICS must hold a serializable List of topics, and
     * SELECTED_TOPIC_POSITION the index of the topic to open first.
     */
    public static final String SELECTED_TOPIC_POSITION = "selected_topic_position";
    public static final String PLATE_TOPICS = "plate_topics";

    /**
     * The live now in the preview; null until playLive runs and again after onDestroy. Cell clicks
     * compare against its lLiveId to choose between previewing and opening the room.
     */
    private GameLiveInfo mCurrentGLInfo = null;
    /**
     * The last clicked video; while it is non-null the player area opens the video room. playLive
     * sets it back to null.
     */
    private VideoInfo mCurrentVInfo;
    /**
     * Topic index whose live is in the preview, used for the living marker on the name list; -1
     * when nothing has been played.
     */
    private int mLivingPosition = -1;
    /**
     * Index of the chosen cell in the current content list; reset to -1 whenever another topic is
     * chosen.
     */
    private int mCellSelectedPosition = -1;
    /**
     * Topic whose content is loaded; indexes both mTopicInfoList and the name adapter.
     */
    private int mNameSelectedPosition;
    /**
     * Name position that has focus but is not yet committed; mChangeTabTask commits it.
     */
    private int mUnSureNameSelectedIndex = -1;
    /**
     * Live info of the current video's presenter, filled only by onGetPresenterInfoResponse; the
     * into-live-room button needs it.
     */
    private GameLiveInfo mLiveInfo;

    /**
     * The cell and video adapters take turns on mPlateCellRv; initLiveRv and initVideoRv swap the
     * attached one.
     */
    private RecommendPlateCellListAdapter mCellAdapter;
    private RecommendPlateNameListAdapter mNameAdapter;
    private RecommendPlateVideoListAdapter mVideoAdapter;

    private List<RecommentTopicInfo> mTopicInfoList;
    /**
     * Page last requested for the current topic: 0 on a topic change, pre-incremented by
     * load-more, and reused by the retry dialogs.
     */
    private int mCurrentPageIndex;
    /**
     * True between onInVisibleToUser and onVisibleToUser; playLive does not start media while it
     * is set.
     */
    private boolean mIsHidden;
    /**
     * Only the first non-empty live response autoplays, because this flag is cleared there.
     */
    private boolean mIsFirstShow = true;

    /**
     * Cleared just before opening the living room for the previewed live, so onInVisibleToUser
     * leaves the player running; onVisibleToUser sets it again.
     */
    private boolean needStopMedia = true;

    /******** widgets ********/
    TextView mPlateNameTv;
    TextView mPlayOpTipsTv;
    SimpleMediaControllerView mControllerView;
    PreviewPlayerStateView mMediaLoadingArea;
    TextView mBannerTitleTv;
    TextView mAuthorNameTv;
    TextView mLivingTv;
    TextView mGameNameTv;
    ImageView mAudienceIconIv;
    TextView mAudienceCountTv;
    LinearLayout mLiveInfoLl;
    TextView mIntoLiveRoomTv;
    TvRecyclerLayout mPlateCellRv;
    TvRecyclerLayout mPlateNameRv;
    ViewGroup mPlayerAreaContainer;
    /******* end widgets ********/

    private Runnable mHidePlayOpTipsTask = new Runnable()
    {
        // Posted with HIDE_TIP_TIME from the player area's focus listener.
        @Override
        public void run()
        {
            if(mPlayOpTipsTv != null){
                mPlayOpTipsTv.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Commits a pending topic change by clicking the focused name's view, which runs the name
     * list's click listener. It acts only if the name list still has focus and the pending index
     * differs from the loaded topic, so a name that was passed over or is already loaded causes no
     * request.
     */
    private Runnable mChangeTabTask = new Runnable()
    {
        @Override
        public void run()
        {
            if(mPlateNameRv.hasFocus() && mNameSelectedPosition != mUnSureNameSelectedIndex){
                mPlateNameRv.getLayoutManager().findViewByPosition(mUnSureNameSelectedIndex).performClick();

                Report.event("Click/TopicListPage/Topic");
            }
        }
    };
    /**
     * Shared by the live and video adapters, so it branches on the item's type.
     */
    private TvRecyclerLayout.OnItemClickListener mCellItemClickListener = new TvRecyclerLayout.OnItemClickListener()
    {
        @Override
        public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int position, Object item, TvRecyclerAdapter.ViewHolder holder)
        {
            // Negative positions are ignored and leave the selection unchanged.
            if(position<0){
                return ;
            }
            mCellSelectedPosition = position;
            if(item != null){
                if(item instanceof GameLiveInfo){

                    // The report ref is the topic title plus the 1-based cell position; clicking
                    // position 2 under "Games" gives "Games/3".
                    ReportRef.getInstance().spliceRef(mNameAdapter.getItem(mNameSelectedPosition).sTitle+"/"+(position+1));

                    GameLiveInfo liveItem = (GameLiveInfo) item;
                    // A second click on the live already in the preview opens its room;
                    // needStopMedia is cleared so that leaving this page does not stop or release
                    // the player.
                    if(mCurrentGLInfo!=null && liveItem.lLiveId == mCurrentGLInfo.lLiveId){
                        needStopMedia = false;
                        ActivityNavigation.gotoLivingRoom(getActivity(), liveItem, new ChannelIntentGameLiveInfoParser(), "", false, false, null);
                    }else{
                        // Any other live replaces the current preview.
                        playLive(liveItem);
                    }
                }else if(item instanceof VideoInfo){
                    // A video cell becomes the current video: its presenter is looked up for the
                    // into-live-room button, and the video room opens.
                    mCurrentVInfo = (VideoInfo) item;
                    ServiceRepository.instance().getService(IDataModule.class).getPresenterActivity(mCurrentVInfo.lUid);
                    ActivityNavigation.toVideoRoom(getActivity(), mCurrentVInfo, "视频播放页", "推荐页");
                }
                Report.event("Click/TopicListPage/ContentList");
            }
        }
    };

    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.huya_recommend_plate_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mPlateNameTv = (TextView) view.findViewById(R.id.plate_name_tv);
        mPlayOpTipsTv = (TextView) view.findViewById(R.id.play_op_tips_tv);
        mControllerView = (SimpleMediaControllerView) view.findViewById(R.id.video_controller_view);
        mMediaLoadingArea = (PreviewPlayerStateView) view.findViewById(R.id.play_state_view);
        mBannerTitleTv = (TextView) view.findViewById(R.id.banner_title_tv);
        mAuthorNameTv = (TextView) view.findViewById(R.id.author_name_tv);
        mLivingTv = (TextView) view.findViewById(R.id.living_tv);
        mGameNameTv = (TextView) view.findViewById(R.id.game_name_tv);
        mAudienceIconIv = (ImageView) view.findViewById(R.id.audience_icon_iv);
        mAudienceCountTv = (TextView) view.findViewById(R.id.audience_count_tv);
        mLiveInfoLl = (LinearLayout) view.findViewById(R.id.live_info_ll);
        mIntoLiveRoomTv = (TextView) view.findViewById(R.id.into_live_room_tv);
        mPlateCellRv = (TvRecyclerLayout) view.findViewById(R.id.plate_cell_rv);
        mPlateNameRv = (TvRecyclerLayout) view.findViewById(R.id.plate_name_rv);
        mPlayerAreaContainer = (ViewGroup) view.findViewById(R.id.recommend_player_area_container);

        // initLocalData may finish the activity and leave mTopicInfoList null; returning here
        // keeps the rest of setup from reading it.
        initLocalData();
        if(mTopicInfoList == null){
            return;
        }
        initView();
        initBanner();

        // The first page of the start topic is requested as a refresh; its result comes back
        // through onGetTVTopicLivesResponse.
        sendGetTopicLivesRequest(mTopicInfoList.get(mNameSelectedPosition).iTopicId, mCurrentPageIndex, true);
        // Paired with destroy() in onDestroy.
        mMediaLoadingArea.connect();
    }



    /**
     * Reads the fragment arguments into the topic list and start index; the activity is finished
     * when the topic entry is missing or not a List.
     */
    private void initLocalData()
    {
        Bundle bundle = getArguments();
        if(bundle.getSerializable(PLATE_TOPICS) != null && bundle.getSerializable(PLATE_TOPICS) instanceof List){

            try{
                mTopicInfoList = (List<RecommentTopicInfo>) bundle.getSerializable(PLATE_TOPICS);
            }catch (Throwable e){
                finish();
                KLog.error(TAG, "error happen");
                return;
            }

            // Defaults to -1 when the key is absent; page 0 is the start for the new list.
            mNameSelectedPosition = bundle.getInt(SELECTED_TOPIC_POSITION, -1);
            mCurrentPageIndex = 0;
        }else{
            finish();
        }
    }

    private void initView()
    {
        mCellAdapter = new RecommendPlateCellListAdapter(getActivity());
        mVideoAdapter = new RecommendPlateVideoListAdapter(getActivity());
        // The live adapter is attached first; responses swap in the video adapter when a topic has
        // only videos.
        mPlateCellRv.setAdapter(mCellAdapter, mCellItemClickListener);
        mPlateCellRv.setOnLoadDataListener(new TvRecyclerLayout.OnLoadDataListener()
        {
            @Override
            public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh)
            {
                // Load-more pre-increments the page, so after page 0 the next request is page 1,
                // for the topic that is loaded now.
                sendGetTopicLivesRequest(mTopicInfoList.get(mNameSelectedPosition).iTopicId, ++mCurrentPageIndex, isRefresh);
            }
        });
        mPlateCellRv.setScaleChildView(false);
        mPlateCellRv.relateFocusBorder(getFocusBorder());

        mNameAdapter = new RecommendPlateNameListAdapter(getActivity());
        // The loaded topic is highlighted before the items are set.
        mNameAdapter.setSelectedPosition(mNameSelectedPosition);
        mPlateNameRv.setAdapter(mNameAdapter, new TvRecyclerLayout.OnItemClickListener<RecommentTopicInfo>()
                {
                    @Override
                    public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int position, RecommentTopicInfo item, TvRecyclerAdapter.ViewHolder holder)
                    {
                        // Clicking the topic that is already loaded does nothing. Otherwise the
                        // cell selection is cleared on both adapters and page 0 of the new topic
                        // is loaded as a refresh.
                        if(mNameSelectedPosition != position){
                            mNameSelectedPosition = position;
                            mNameAdapter.setSelectedPosition(mNameSelectedPosition);
                            mCellSelectedPosition = -1;
                            mCellAdapter.setSelectedPosition(mCellSelectedPosition);
                            mVideoAdapter.setSelectedPosition(mCellSelectedPosition);
                            mCurrentPageIndex = 0;
                            sendGetTopicLivesRequest(item.iTopicId, mCurrentPageIndex, true);
                        }
                    }
                }
        );
        mPlateNameTv.setText(mTopicInfoList.get(mNameSelectedPosition).sTitle);

        mNameAdapter.setItems(mTopicInfoList);
        // Posted so the lookup runs after layout has created the item views; before that
        // findViewByPosition finds nothing and focus is not moved.
        mPlateNameRv.post(new Runnable()
        {
            @Override
            public void run()
            {
                if(mPlateNameRv.getLayoutManager().findViewByPosition(mNameSelectedPosition)!= null){
                    mPlateNameRv.getLayoutManager().findViewByPosition(mNameSelectedPosition).requestFocus();
                }
            }
        });
        mNameAdapter.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(final View v, boolean hasFocus)
            {
                // Each focus change on a name records the recycler's selected position as the
                // pending topic.
                mUnSureNameSelectedIndex = mPlateNameRv.getRecyclerView().getSelectedPosition();
                KLog.info(TAG, "index =%d", mUnSureNameSelectedIndex);
                if(hasFocus){
                    if(mNameSelectedPosition != mUnSureNameSelectedIndex){
                        // Removing before posting restarts the 500 ms wait, so only the last name
                        // that keeps focus triggers mChangeTabTask.
                        BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
                        BaseApp.gMainHandler.postDelayed(mChangeTabTask, NAME_FOCUS_TIME);
                    }
                }
                // On the topic whose live is in the preview, the living marker is off while that
                // name has focus and on once focus leaves. The check runs in a posted task, so
                // v.hasFocus() is read after this callback has returned.
                if(mLivingPosition !=-1 && v.equals(mPlateNameRv.getLayoutManager().findViewByPosition(mLivingPosition))){
                    BaseApp.gMainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(v.hasFocus()){
                                mNameAdapter.setLivingState(false, mLivingPosition);
                            }else{
                                mNameAdapter.setLivingState(true, mLivingPosition);
                            }
                        }
                    });
                }
            }
        });

        mIntoLiveRoomTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // mLiveInfo comes only from the presenter response, so until it arrives a toast
                // asks the user to retry.
                if(mLiveInfo == null){
                    TvToast.text("获取主播信息中，请稍候再试");
                }else{
                    ActivityNavigation.gotoLivingRoom(getActivity(), mLiveInfo, new ChannelIntentGameLiveInfoParser(), "", false, false, null);
                    Report.event("Click/TopicListPage/FullScreen");
                }
            }
        });
    }

    /**
     * Nothing is written to outState; the page rebuilds its state from the arguments in
     * onViewCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {

    }

    /**
     * Sets up the player area: a click opens the full room, left and right keys steer focus, and
     * focus shows the timed tip.
     */
    private void initBanner()
    {
        mPlayerAreaContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Nothing has been previewed or opened yet, so the click is ignored.
                if(mCurrentGLInfo == null && mCurrentVInfo == null){
                    return ;
                }
                // A current video wins over a live. Only the live path clears needStopMedia, so
                // the preview keeps playing behind the living room.
                if(mCurrentVInfo == null){
                    needStopMedia = false;
                    ActivityNavigation.gotoLivingRoom(getActivity(), mCurrentGLInfo, new ChannelIntentGameLiveInfoParser(), "", false, false, null);
                }else{
                    ActivityNavigation.toVideoRoom(getActivity(), mCurrentVInfo,"视频播放页", "推荐页");
                }
                Report.event("Click/TopicListPage/FullScreen");
            }
        });
        mPlayerAreaContainer.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Left is consumed so focus cannot leave the player area that way. Right moves
                // focus to the chosen cell if its view exists; otherwise the key falls through to
                // default handling.
                if(v== mPlayerAreaContainer){
                    if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                        return true;
                    }else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                        View selectedView = mPlateCellRv.getLayoutManager().findViewByPosition(mCellSelectedPosition);
                        if(selectedView !=null){
                            selectedView.requestFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        mPlayerAreaContainer.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Gaining focus shows the tip and restarts its hide timer; losing focus hides it
                // at once and cancels the timer.
                if(hasFocus){
                    mPlayOpTipsTv.setVisibility(View.VISIBLE);
                    BaseApp.gMainHandler.removeCallbacks(mHidePlayOpTipsTask);
                    BaseApp.gMainHandler.postDelayed(mHidePlayOpTipsTask, HIDE_TIP_TIME);
                }else{
                    mPlayOpTipsTv.setVisibility(View.GONE);
                    BaseApp.gMainHandler.removeCallbacks(mHidePlayOpTipsTask);
                }
            }
        });
    }

    /**
     * Makes the item the current live, marks its topic as living, switches the info row to live
     * mode and, unless the page is hidden, switches the channel and starts playback.
     */
    private void playLive(GameLiveInfo item)
    {
        KLog.debug(TAG, item.toString());
        if (item != null)
        {
            mCurrentGLInfo = item;
            // Clearing the video makes the player area open this live on click.
            mCurrentVInfo = null;

            // The living marker is set on the loaded topic, and that topic is recorded as the
            // living one.
            if (mLivingPosition != mNameSelectedPosition)
            {
                mNameAdapter.setLivingState(true, mNameSelectedPosition);
                mLivingPosition = mNameSelectedPosition;
            }
            // Live mode shows the info row, game name, living label and audience count, and hides
            // the author name and into-live-room button.
            if (mLiveInfoLl.getVisibility() == View.INVISIBLE)
            {
                mLiveInfoLl.setVisibility(View.VISIBLE);
            }
            if (mLiveInfoLl.getVisibility() == View.INVISIBLE)
            {
                mLiveInfoLl.setVisibility(View.VISIBLE);
            }
            if (mAuthorNameTv.getVisibility() == View.VISIBLE)
            {
                mAuthorNameTv.setVisibility(View.GONE);
            }
            if (mLivingTv.getVisibility() != View.VISIBLE)
            {
                mLivingTv.setVisibility(View.VISIBLE);
            }
            if (mGameNameTv.getVisibility() != View.VISIBLE)
            {
                mGameNameTv.setVisibility(View.VISIBLE);
            }
            if (mAudienceIconIv.getVisibility() == View.GONE)
            {
                mAudienceIconIv.setVisibility(View.VISIBLE);
            }
            if (mAudienceCountTv.getVisibility() == View.GONE)
            {
                mAudienceCountTv.setVisibility(View.VISIBLE);
            }
            if (mIntoLiveRoomTv.getVisibility() == View.VISIBLE)
            {
                mIntoLiveRoomTv.setVisibility(View.GONE);
            }
            mPlateNameTv.setText(mNameAdapter.getItem(mNameSelectedPosition).sTitle);
            mBannerTitleTv.setText(item.sLiveDesc);
            mGameNameTv.setText(item.sGameName);
            mAudienceCountTv.setText(NumberUtil.getNum(item.iAttendeeCount));
            KLog.info(TAG, "mIsHidden =%b", mIsHidden);
            // While hidden, only the fields change; onVisibleToUser later switches to
            // mCurrentGLInfo and starts media.
            if (!mIsHidden)
            {
                LivingSession.getInstance().updateChannel(item);
                PlayerProxy.getInstance().startMedia();

                // The cell highlight is set only when the chosen cell holds this live.
                if (mCurrentGLInfo.equals(mCellAdapter.getItem(mCellSelectedPosition)))
                {
                    mCellAdapter.setSelectedPosition(mCellSelectedPosition);
                }
            }
        }

    }

    /**
     * Shows the loading state, then asks IDataModule for one page; the outcome arrives as a
     * TVTopicLivesEvent.
     */
    private void sendGetTopicLivesRequest(int topicId, int pageIndex, boolean isRefresh)
    {
        KLog.debug(TAG, "sendGetTopicLivesRequest");
        mPlateCellRv.showLoading();
        ServiceRepository.instance().getService(IDataModule.class).getTvTopicLives(topicId, pageIndex, isRefresh);

    }

    /**
     * Used when the current video's presenter is live: shows the game name and living label.
     */
    private void showGameName(String gameName)
    {

        if (mGameNameTv.getVisibility() != View.VISIBLE)
        {
            mGameNameTv.setVisibility(View.VISIBLE);
        }
        if (mLivingTv.getVisibility() != View.VISIBLE)
        {
            mLivingTv.setVisibility(View.VISIBLE);
        }
        mGameNameTv.setText(gameName);

    }

    /**
     * INVISIBLE rather than GONE keeps both views' space in the layout.
     */
    private void hideGameName()
    {
        if (mGameNameTv.getVisibility() == View.VISIBLE)
        {
            mGameNameTv.setVisibility(View.INVISIBLE);
        }
        if (mLivingTv.getVisibility() == View.VISIBLE)
        {
            mLivingTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows live results in the cell list: an empty adapter (new topic or refresh) gets the page
     * as its items, and a filled one has the page appended.
     */
    private void initLiveRv(ArrayList<GameLiveInfo> gameLiveInfoList)
    {
        // Reattaches the live adapter if the video adapter was showing.
        if(!mPlateCellRv.getTvRecyclerViewAdapter().equals(mCellAdapter)){
            mPlateCellRv.setAdapter(mCellAdapter, mCellItemClickListener);
        }

        int prePosition = mCellAdapter.getItemCount();
        if (prePosition == 0)
        {
            mCellAdapter.setItems(gameLiveInfoList);
            mPlateCellRv.getRecyclerView().setSelectedPosition(0);
            // If the previewed live is on this first page, both the adapter and the recycler
            // select it; with its id at index 3, both select 3. Otherwise the selection stays at
            // 0.
            if(mCurrentGLInfo != null){
                for  (int i=0;  i<gameLiveInfoList.size();  i++){
                    if(mCurrentGLInfo.lLiveId == gameLiveInfoList.get(i).lLiveId){
                        mCellAdapter.setSelectedPosition(i);
                        mPlateCellRv.getRecyclerView().setSelectedPosition(i);
                        break;
                    }
                }
            }
        }
        else
        {
            mCellAdapter.addItems(gameLiveInfoList);
        }
    }

    /**
     * The video counterpart of initLiveRv: swaps in the video adapter, sets or appends items, and
     * selects the current video by lVid.
     */
    private void initVideoRv(ArrayList<VideoInfo> videoInfoList)
    {
        if(!mPlateCellRv.getTvRecyclerViewAdapter().equals(mVideoAdapter)){
            mPlateCellRv.setAdapter(mVideoAdapter, mCellItemClickListener);
        }

        int prePosition = mVideoAdapter.getItemCount();
        if (prePosition == 0)
        {
            mVideoAdapter.setItems(videoInfoList);
            mPlateCellRv.getRecyclerView().setSelectedPosition(0);
            if(mCurrentVInfo != null){
                for  (int i=0; i<videoInfoList.size(); i++){
                    if(mCurrentVInfo.lVid == videoInfoList.get(i).lVid){
                        mVideoAdapter.setSelectedPosition(i);
                        mPlateCellRv.getRecyclerView().setSelectedPosition(i);
                        break;
                    }
                }
            }
        }
        else
        {
            mVideoAdapter.addItems(videoInfoList);
        }
    }

    private void finish()
    {
        // getActivity() can be null when the fragment is detached.
        if(getActivity()!=null){
            getActivity().finish();
        }
    }

    /**
     * On becoming visible, the PlayerProxy singleton is attached to this page's container and the
     * current live, if any, resumes.
     */
    @Override
    public void onVisibleToUser()
    {
        super.onVisibleToUser();
        mIsHidden = false;
        needStopMedia = true;
        PlayerProxy.getInstance().setPlayerContainer(mPlayerAreaContainer);
        if(mCurrentGLInfo!=null){

            LivingSession.getInstance().updateChannel(mCurrentGLInfo);
            PlayerProxy.getInstance().startMedia();
        }

        Report.event("PageView/TopicListPage");
    }

    @Override
    public void onInVisibleToUser()
    {
        super.onInVisibleToUser();
        // Skipped when the page is leaving for the living room of the previewed live, so that room
        // keeps the running player.
        if(needStopMedia){
            PlayerProxy.getInstance().stopMedia();
            PlayerProxy.getInstance().releasePlayerContainer();
        }
        mIsHidden = true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mCurrentGLInfo = null;
        // The runnables are posted on the app-wide main handler, so they are removed here to keep
        // them from running after the views are gone.
        BaseApp.gMainHandler.removeCallbacks(mHidePlayOpTipsTask);
        BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
        mMediaLoadingArea.destroy();
    }

    /*******************  response *****************/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetTVTopicLivesResponse(IDataModule.TVTopicLivesEvent result)
    {
        // On network failure the loading state ends and a dialog offers to retry the current page
        // of the selected topic, as a refresh only for page 0.
        if (!result.isSucess)
        {
            mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
            new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.NETWORK_ERROR).setLeftBtn(new TvDialog.OnDialogClickListener()
                                                                                 {
                                                                                     @Override
                                                                                     public void onClick(TvDialog dialog, View view, int which)
                                                                                     {
                                                                                         if (mNameSelectedPosition < mTopicInfoList.size() && mTopicInfoList.get(mNameSelectedPosition) != null)
                                                                                         {
                                                                                             sendGetTopicLivesRequest(mTopicInfoList.get(mNameSelectedPosition).iTopicId, mCurrentPageIndex, mCurrentPageIndex == 0);
                                                                                         }
                                                                                     }
                                                                                 }
            ).show();
            return;
        }
        // A null body counts as a load error, handled in the else branch.
        GetTVTopicLivesRsp rsp = result.rsp;
        if (rsp != null)
        {
            // A refresh empties both adapters, so initLiveRv or initVideoRv sees a count of 0 and
            // sets the page as new items.
            if (result.isRefresh)
            {
                mCellAdapter.setItems(null);
                mVideoAdapter.setItems(null);
            }
            // bHasMore decides whether the list still offers load-more.
            if(rsp.bHasMore)
            {
                mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
            }
            else
            {
                mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            }

            // Lives fill the live list; a page without lives fills the video list.
            if (rsp.vGameLiveInfo != null && rsp.vGameLiveInfo.size() > 0)
            {
                initLiveRv(rsp.vGameLiveInfo);

                // On the first live page only, cell 0 is chosen, the list takes focus and that
                // live starts in the preview.
                if(mIsFirstShow){

                    mIsFirstShow = false;
                    mCellSelectedPosition = 0;
                    mPlateCellRv.requestFocus();
                    playLive(mCellAdapter.getItem(mCellSelectedPosition));
                }
            }
            else
            {
                initVideoRv(rsp.vVideos);
            }

        }
        else
        {
            // The live list is cleared and the same retry dialog is offered as for a network
            // failure.
            mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
            mCellAdapter.setItems(null);
            new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.LOAD_ERROR).setLeftBtn(new TvDialog.OnDialogClickListener()
                                                                                 {
                                                                                     @Override
                                                                                     public void onClick(TvDialog dialog, View view, int which)
                                                                                     {
                                                                                         if (mNameSelectedPosition < mTopicInfoList.size() && mTopicInfoList.get(mNameSelectedPosition) != null)
                                                                                         {
                                                                                             sendGetTopicLivesRequest(mTopicInfoList.get(mNameSelectedPosition).iTopicId, mCurrentPageIndex, mCurrentPageIndex == 0);
                                                                                         }
                                                                                     }
                                                                                 }
            ).show();
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetPresenterInfoResponse(IDataModule.PresenterActivityEvent event)
    {
        // Only a successful answer for the current video's presenter with a live record is used;
        // answers for earlier videos are dropped.
        if (event.isSuccess && mCurrentVInfo != null && mCurrentVInfo.lUid == event.uid && event.presenterActivity != null && event.presenterActivity.tLive != null)
        {
            // Stored for the into-live-room button; bLive decides whether the game name and living
            // label show.
            mLiveInfo = event.presenterActivity.tLive;
            boolean isLiving = event.presenterActivity.bLive;
            if (isLiving)
            {
                showGameName(event.presenterActivity.tLive.sGameName);
            }
            else
            {
                hideGameName();
            }
        }
    }
}
