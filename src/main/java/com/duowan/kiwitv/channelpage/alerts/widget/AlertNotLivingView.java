/*
 * Shows a not-live page as a vertical grid. Once the data is built, the first row is a presenter
 * info card backed by mLivingInfo, followed by a recommendations title and rows of up to four
 * recommended lives. An error panel with a retry action appears when loading fails. While the view
 * is attached it is registered for events and holds ViewBinder bindings, and detaching removes
 * both. Each binder writes one field of the shared mLivingInfo and redraws row 0. refreshView
 * either uses the cached recommendations or asks LivingRoomModule to load them, and the result
 * comes back through onRecommend.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetPresenterLiveScheduleInfoRsp;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.biz.game.IGameLiveModule;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.main.recommend.BaseListAdapter;
import com.duowan.kiwitv.main.recommend.holder.LivingInfoViewHolder;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.Live4RowItem;
import com.duowan.kiwitv.main.recommend.model.LivingInfo;
import com.duowan.kiwitv.main.recommend.model.LivingInfoItem;
import com.duowan.kiwitv.main.recommend.model.TitleItem;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class AlertNotLivingView extends FrameLayout implements AlertBase{

    private static final String TAG = "AlertNotLivingView";

    private View mErrorView;
    private VerticalGridView mList;
    private BaseListAdapter mAdapter;
    /**
     * Handed to the adapter in init and rebuilt in place by updateDatas, not replaced.
     */
    private List<AbstractLineItem> mItems = new ArrayList<>();
    /**
     * A single instance backs the info card. Binders and onVideoInfo change its fields and then
     * notify row 0 so the card redraws.
     */
    private final LivingInfo mLivingInfo = new LivingInfo();

    public AlertNotLivingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AlertNotLivingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlertNotLivingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rebuilds the rows from the module's cached list, refreshes the whole adapter, and swaps the
     * error panel for the list.
     */
    private void onRecommendLiveGot() {
        List<TVListItem> items = ServiceRepository.instance().getService(LivingRoomModule.class).getRecommendLives();
        updateDatas(items);
        mAdapter.notifyDataSetChanged();
        mErrorView.setVisibility(GONE);
        mList.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ArkUtils.register(this);
        bindValues();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ArkUtils.unregister(this);
        unBindValues();
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.huya_living_room_no_living_state_layout, this, true);
        mErrorView = v.findViewById(R.id.no_network_ll);
        // Retry only requests a reload; the list is redrawn when the RecommendLoaded event reaches
        // onRecommend.
        mErrorView.findViewById(R.id.to_refresh_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceRepository.instance().getService(LivingRoomModule.class).notifyGetRecommendLives();
            }
        });

        mList = (VerticalGridView) v.findViewById(R.id.living_room_root_view);
        mList.setVisibility(VISIBLE);
        mList.setVerticalSpacing(0);
        GridLayoutManager layoutManager = mList.getLayoutManager();
        layoutManager.setFocusOutAllowed(false, true, false, false);
        layoutManager.setDisableLeftShake(true);

        mAdapter = new BaseListAdapter(context) {
            @Override
            public void onBindViewHolder(final RecommendViewHolder holder, AbstractLineItem item, int position) {
                super.onBindViewHolder(holder, item, position);
                // When a focused info card is rebound, focus goes to the first shown button, tried
                // in this order: subscribe, video, game. Button visibility is checked when the
                // runnable runs.
                if (holder instanceof LivingInfoViewHolder && holder.itemView.hasFocus()) {
                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (((LivingInfoViewHolder) holder).getSubscribeBtn().isShown()) {
                                ((LivingInfoViewHolder) holder).getSubscribeBtn().requestFocus();
                            } else if (((LivingInfoViewHolder) holder).getVideoBtn().isShown()) {
                                ((LivingInfoViewHolder) holder).getVideoBtn().requestFocus();
                            } else {
                                ((LivingInfoViewHolder) holder).getGameBtn().requestFocus();
                            }
                        }
                    });
                }
            }
        };
        mAdapter.setData(mItems, false);
        mList.setAdapter(mAdapter);
        // Requests recommended videos for the current presenter when the view is built. The reply
        // arrives as a PresenterVideoListEvent handled by onVideoInfo.
        ServiceRepository.instance().getService(IVideoModule.class).getPresenterRecVideoList(
                ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid());
    }

    //所有需要bind的数据，在onAttach和onDetach中处理

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoInfo(IVideoModule.PresenterVideoListEvent result) {
        // Ignores failed replies, replies for a different presenter uid, and empty video lists.
        // The flag is only ever set to true here, never cleared.
        long currentUid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
        if(result.isSucces && currentUid == result.uid && !FP.empty(result.rsp.vRecVideoList)){
            mLivingInfo.setMHasVideo(true);
            mAdapter.notifyItemChanged(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRecommend(LivingRoomModule.RecommendLoaded event) {
        if (event.isSuccess) {
            onRecommendLiveGot();
        } else {
            // On failure the list is made INVISIBLE rather than GONE, so it keeps its layout space
            // behind the error panel.
            mErrorView.setVisibility(VISIBLE);
            mList.setVisibility(INVISIBLE);
        }
    }

    /**
     * Each binding updates one LivingInfo field and then notifies row 0. These bindings are
     * released one by one in unBindValues.
     */
    private void bindValues() {
        ServiceRepository.instance().getService(IGameLiveModule.class).bindLastLiveTime(this, new ViewBinder<AlertNotLivingView, String>() {
            @Override
            public boolean bindView(AlertNotLivingView alertNotLivingView, String s) {
                // A null value is ignored, and an empty string is replaced by the default
                // last-live-time text.
                if(s != null){
                    if(!FP.empty(s)){
                        mLivingInfo.setMEndTime(s);
                    }
                    else{
                        mLivingInfo.setMEndTime(BaseApp.gContext.getString(R.string.last_living_time_default));
                    }
                    mAdapter.notifyItemChanged(0);
                }
                return false;
            }
        });

        ServiceRepository.instance().getService(IGameLiveModule.class).bindLastLiveGame(this, new ViewBinder<AlertNotLivingView, GameLiveInfo>() {
            @Override
            public boolean bindView(AlertNotLivingView viewer, GameLiveInfo gameLiveInfo) {
                // Null game info leaves the game name, uid and game id unchanged.
                if(null != gameLiveInfo) {
                    String gameName = gameLiveInfo.sGameName;
                    mLivingInfo.setMGameName(gameName);
                    mLivingInfo.setMUid(gameLiveInfo.lUid);
                    mLivingInfo.setMGameId(gameLiveInfo.iGameId);
                    mAdapter.notifyItemChanged(0);
                }
                return false;
            }
        });

        LivingSession.getInstance().getLiveInfo().bindingPresenterAvatar(this, new ViewBinder<AlertNotLivingView, String>() {
            @Override
            public boolean bindView(AlertNotLivingView alertNotLivingView, String s) {
                if(!TextUtils.isEmpty(s)) {
                    KLog.debug(TAG, "onSpeakerPortrait: %s", s);
                    mLivingInfo.setMAvatar(s);
                    mAdapter.notifyItemChanged(0);
                }
                return true;
            }
        });
        LivingSession.getInstance().getLiveInfo().bindingPresenterName(this, new ViewBinder<AlertNotLivingView, String>() {
            @Override
            public boolean bindView(AlertNotLivingView alertNotLivingView, String s) {
                if(!TextUtils.isEmpty(s)) {
                    mLivingInfo.setMName(s);
                    mAdapter.notifyItemChanged(0);
                }
                return true;
            }
        });
        ServiceRepository.instance().getService(IGameLiveModule.class).bindScheduleInfo(this, new ViewBinder<AlertNotLivingView, GetPresenterLiveScheduleInfoRsp>() {
            @Override
            public boolean bindView(AlertNotLivingView alertNotLivingView, GetPresenterLiveScheduleInfoRsp getPresenterLiveScheduleInfoRsp) {
                // An empty or missing schedule is ignored. Each non-empty schedule delivered here
                // also reports a not-live page view.
                if(null != getPresenterLiveScheduleInfoRsp && !FP.empty(getPresenterLiveScheduleInfoRsp.sSchedule)) {
                    Report.event("pageview/notLive");
                    mLivingInfo.setMSchedule(getPresenterLiveScheduleInfoRsp.sSchedule);
                    mAdapter.notifyItemChanged(0);
                }
                return false;
            }
        });
        ServiceRepository.instance().getService(ISubscribeModule.class).bindSubscribeStatus(
                this,
                new ViewBinder<AlertNotLivingView, Boolean>() {
                    @Override
                    public boolean bindView(AlertNotLivingView o, Boolean aBoolean) {
                        mLivingInfo.setMSubscribed(aBoolean);
                        mAdapter.notifyItemChanged(0);
                        return false;
                    }
                });
    }

    /**
     * Mirrors bindValues using the same owner, and also releases the recommended-lives binding in
     * LivingRoomModule.
     */
    private void unBindValues(){
        ServiceRepository.instance().getService(IGameLiveModule.class).unBindLastLiveTime(this);
        ServiceRepository.instance().getService(IGameLiveModule.class).unBindLastLiveGame(this);
        LivingSession.getInstance().getLiveInfo().unbindingPresenterAvatar(this);
        LivingSession.getInstance().getLiveInfo().unbindingPresenterName(this);
        ServiceRepository.instance().getService(LivingRoomModule.class).unBindRecommendLives(this);
        ServiceRepository.instance().getService(IGameLiveModule.class).unBindScheduleInfo(this);
        ServiceRepository.instance().getService(ISubscribeModule.class).unBindSubscribeStatus(this);
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.NotLiving;
    }

    @Override
    public void setParams(AlertParamBase params) {

    }

    @Override
    public void refreshView(Object obj) {
        List<TVListItem> lives = ServiceRepository.instance().getService(LivingRoomModule.class).getRecommendLives();
        if (!FP.empty(lives)) {
            onRecommendLiveGot();
        } else {
            ServiceRepository.instance().getService(LivingRoomModule.class).notifyGetRecommendLives();
        }
    }

    @Override
    public View getAlert() {
        return this;
    }

    /**
     * Always puts the info card first. A non-empty list adds a title, then rows of four. For
     * example, 10 lives give rows of 4, 4 and 2 with indexes 0, 1 and 2, and the last row is
     * flagged. An empty or null list leaves only the info card.
     */
    private void updateDatas(List<TVListItem> liveItems) {
        mItems.clear();
        mItems.add(new LivingInfoItem(mLivingInfo));
        if (!FP.empty(liveItems)) {
            // Works on a copy so that removing chunks never changes the module's list.
            List<TVListItem> copy = new ArrayList<>(liveItems);
            TitleItem titleItem = new TitleItem("热门推荐", R.drawable.hot_theme_icon);
            titleItem.mPaddingTop = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph30);
            titleItem.mPaddingBottom = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20);
            mItems.add(titleItem);
            int index = 0;
            while (copy.size() > 0) {
                List<TVListItem> one4Rows;
                one4Rows = new ArrayList<>(4);
                if (copy.size() >= 4) {
                    one4Rows.addAll(copy.subList(0, 4));
                } else {
                    one4Rows.addAll(copy);
                }
                mItems.add(new Live4RowItem(one4Rows, index++));
                // removeAll drops every remaining element equal to any member of the chunk. An
                // item that equals one in an earlier chunk is therefore not shown again, and the
                // loop still ends because every pass removes at least the chunk's own elements.
                copy.removeAll(one4Rows);
            }

            // When the list is non-empty the loop ran at least once, so the last item is a row of
            // lives and is flagged as the last row.
            if (mItems.get(mItems.size() - 1) instanceof Live4RowItem) {
                ((Live4RowItem) mItems.get(mItems.size() - 1)).setMIsLastRow(true);
            }
        }
    }
}
