/*
 * Shows one horizontally scrolling page of video cards with loading, error and content states,
 * where the card nearest the middle is enlarged and treated as selected. Scrolling drives the
 * look: onScrolled rescales each visible card by its distance from the list centre, shifts the
 * first three cards by a padding that shrinks as the list scrolls, and toggles card details and a
 * dim mask. Playback is coordinated only by posting CommonVideoFragment events through
 * ArkUtils.send: StopVideo while moving, ShowVideo when idle, and PlayVideo on a new selection.
 * Selecting the second-to-last item calls the end listener, and the error view's refresh button
 * calls the refresh listener.
 */
package com.duowan.kiwitv.main.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.LiveInfoByUidReq;
import com.duowan.HUYA.LiveInfoByUidRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.base.widget.v17.OnChildViewHolderSelectedListener;
import com.duowan.biz.wup.WupHelper;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.video.CommonVideoFragment;
import com.duowan.kiwitv.main.video.VideoAdapter;

import java.util.ArrayList;

/**
 * 视频tab内容页（viewpager）
 */
public class VideoHorizontalView extends FrameLayout {

    /**
     * Called when the grid's selection reaches the item just before the last one; see the
     * selection listener in the constructor.
     */
    public interface EndContentListener{
        void end();
    }

    /**
     * Invoked only from the click handler on the error view's refresh button.
     */
    public interface ErrorRefreshListener{
        void refresh();
    }

    /**
     * Translucent black foreground laid over cards whose scale sits at the 0.82 floor; one
     * instance is built in the constructor and shared by every card.
     */
    private ColorDrawable mUnSelectedMask;

    public void setEndContentListener(EndContentListener endContentListener){
        mEndContentListener = endContentListener;
    }

    public int getSelectedPosition(){
        return mContentView.getSelectedPosition();
    }

    /**
     * Moves the selection one step right. The guard position+1 < itemCount-1 lets the step happen
     * only when the target is below the last index: with 10 items, position 7 moves to 8, but
     * position 8 does nothing. With focus inside the grid, focusing the next card lets the grid's
     * own selection handling run. Without focus, the selection is set directly and PlayVideo is
     * posted with the adapter's item index for the new position.
     */
    public void playNextVideo(){

        int position = mContentView.getSelectedPosition();
        if(position+1<mContentView.getAdapter().getItemCount()-1){
            if(mContentView.hasFocus()){
                mContentView.getLayoutManager().findViewByPosition(position+1).requestFocus();
            } else {
                mContentView.setSelectedPosition(position+1);
                ArkUtils.send(new CommonVideoFragment.PlayVideo(true,((VideoAdapter)mContentView.getAdapter()).getItemPosition(position+1)));
            }
        }
    }

    public void setErrorRefreshListener(ErrorRefreshListener errorRefreshListener) {
        this.mErrorRefreshListener = errorRefreshListener;
    }

    /**
     * The listener is installed on the grid's layout manager, not on this frame.
     */
    public void setFocusOutListener(TvRecyclerLayout.OnFocusOutListener onFocusOutListener) {
        GridLayoutManager layoutManager = mContentView.getLayoutManager();
        layoutManager.setOnFocusOutListener(onFocusOutListener);
    }

    /**
     * A non-empty adapter gets position 0 selected so the grid has a starting selection; a null or
     * empty adapter leaves the selection untouched.
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        mContentView.setAdapter(adapter);
        if(adapter!=null && adapter.getItemCount()>0){
            mContentView.setSelectedPosition(0);
        }
    }

    private LottieAnimationStateView mLoadingView;
    private View mErrorView;
    private HorizontalGridView mContentView;
    private EndContentListener mEndContentListener ;
    private ErrorRefreshListener mErrorRefreshListener;

    public VideoHorizontalView(Context context) {
        this(context, null);
    }

    public VideoHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the page layout into this frame, then wires the refresh button, the selection
     * listener and the scroll listener. Every view field is assigned here from the inflated
     * layout, so the public methods depend on this constructor having run.
     */
    public VideoHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.common_video_viewpager, this);

        mLoadingView = (LottieAnimationStateView) findViewById(R.id.common_video_loading);
        mErrorView = findViewById(R.id.common_video_error);
        mUnSelectedMask = new ColorDrawable(Color.parseColor("#99000000"));

        View refresh = findViewById(R.id.common_video_refresh);
        refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh clicks made before a listener is set are ignored.
                if(mErrorRefreshListener!=null){
                    mErrorRefreshListener.refresh();
                }
            }
        });

        mContentView = (HorizontalGridView) findViewById(R.id.common_video_horizontal_content);

        GridLayoutManager layoutManager = mContentView.getLayoutManager();
        layoutManager.setFocusOutAllowed(true,true,true,true);

        mContentView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                KLog.debug(VideoHorizontalView.class.toString(),position+":");
                // Fires end() when the selected position equals itemCount-2, the second-to-last
                // item; with 12 items that is position 10. Selecting that position again fires it
                // again, so the listener must tolerate repeats.
                if(mContentView.getAdapter().getItemCount() == position+2 && mEndContentListener!=null){
                    KLog.debug(VideoHorizontalView.class.toString(),position+" 触发 end()");
                    mEndContentListener.end();
                }
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
            }
        });

        mContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any horizontal movement stops current playback; ShowVideo is sent once the
                // scroll state returns to idle.
                if(dx!=0){
                    ArkUtils.send(new CommonVideoFragment.StopVideo());
                }

                // getChildCount counts only attached children, so both loops below see just the
                // laid-out cards, and each loop skips cards lying wholly outside the list's
                // bounds.
                int itemCount = recyclerView.getChildCount();

                int centerX = recyclerView.getWidth()/2;
                int firstOffset = 0;

                for(int i = 0;i< itemCount;i++) {
                    View child = recyclerView.getChildAt(i);
                    if(child.getRight()<0 || child.getLeft()> recyclerView.getRight()){
                        continue;
                    }

                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                    // Scroll distance from the content start, assuming every card is ITEM_WIDTH
                    // wide. A card at layout position 2 with a left edge of -300 and ITEM_WIDTH
                    // 1010 gives 2*1010+300 = 2320. Only the first visible child is measured.
                    firstOffset = VideoItemView.ITEM_WIDTH * viewHolder.getLayoutPosition() - child.getLeft();
                    KLog.debug("scrollX",firstOffset+"");
                    break;
                }

                centerX = recyclerView.getWidth()/2;

                for(int i = 0;i< itemCount;i++){
                    View child = recyclerView.getChildAt(i);
                    if(child.getRight()<0 || child.getLeft()> recyclerView.getRight()){
                        continue;
                    }

                    int centerXChild = (child.getRight() + child.getLeft())/2;

                    // Scale falls linearly with the distance of the card's centre from the list
                    // centre. With a width of 1920 (centre 960), a card centred at 1060 gets 1 -
                    // 100/960 ≈ 0.896. One centred at 1460 gets 0.479, which is raised to the 0.82
                    // floor.
                    float offset = Math.abs(centerX*1.f - centerXChild);

                    float scale = 1.f - offset/centerX;

                    scale = Math.max(scale,0.82f);

                    KLog.debug("scale",scale+"");

                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                    if(viewHolder instanceof VideoAdapter.VideoHolder){

                        // The first three cards are pushed right by FIRST_ITEM_PADDING at zero
                        // scroll, shrinking linearly to 0 once firstOffset reaches FIRST_OFFSET.
                        // The arithmetic is integer, and Math.max keeps the shift from going
                        // negative. With padding 90 and FIRST_OFFSET 600, a firstOffset of 300
                        // gives 90 - 45 = 45.
                        if(viewHolder.getLayoutPosition() == 0 || viewHolder.getLayoutPosition() == 1 || viewHolder.getLayoutPosition() == 2){

                            if(viewHolder.getLayoutPosition() == 0){
                                child.setTranslationX(
                                        Math.max(0,
                                                (VideoItemView.FIRST_ITEM_PADDING -
                                                VideoItemView.FIRST_ITEM_PADDING*firstOffset/FIRST_OFFSET
                                                )
                                        )
                                );
                                // Card 0 takes its scale from the scroll distance instead of its
                                // centre. At zero scroll it is full size (1.0) even though its
                                // padded position is off-centre, and it shrinks toward 0.82 as
                                // firstOffset grows.
                                scale = 1.f - firstOffset*1.f/centerX;
                                scale = Math.max(scale,0.82f);

                                KLog.debug("scale2",scale+"");
                            } else {
                                child.setTranslationX(
                                        Math.max(0,
                                                (VideoItemView.FIRST_ITEM_PADDING -
                                                VideoItemView.FIRST_ITEM_PADDING*firstOffset/FIRST_OFFSET))
                                );
                            }
                        }
                    }

                    if(viewHolder instanceof VideoAdapter.VideoHolder){
                        final VideoAdapter.VideoHolder videoHolder = (VideoAdapter.VideoHolder) viewHolder;
                        // Any scale above the 0.82 floor counts as selected, so near a transition
                        // more than one card can show its details at once.
                        if(scale > 0.82f){ //选中
                            videoHolder.mAnthorWrapper.setVisibility(View.VISIBLE);
                            videoHolder.mVideoTitle.setVisibility(View.VISIBLE);
                            videoHolder.mEntity.setForeground(null);
                            // The live-state view's tag holds a uid as a Long, and a live-info
                            // lookup is sent for that single uid. Nothing is requested when the
                            // tag is absent or of another type. The request is issued from
                            // onScrolled, so it repeats on each scroll callback while the card
                            // stays above the floor.
                            Object tag = videoHolder.mLottieState.getTag(R.id.lasv_video_item_living_state);
                            if(tag instanceof Long){
                                long uid = (Long) tag;
                                ArrayList<Long> list = new ArrayList<>(1);
                                list.add(uid);
                                LiveInfoByUidReq req = new LiveInfoByUidReq(WupHelper.getUserId(), list);
                                new GameLiveWupFunction.getLiveInfoListsByUids(req) {

                                    @Override
                                    public void onResponse(LiveInfoByUidRsp response, boolean cache) {
                                        super.onResponse(response, cache);
                                        KLog.debug("CHECK_LIVE","get response %s ",response.toString());
                                        if(!FP.empty(response.vGameLiveInfos)){

                                            GameLiveInfo gameLiveInfo = response.vGameLiveInfos.get(0);

                                            LottieAnimationStateView stateView = videoHolder.mLottieState;

                                            Object tag = stateView.getTag(R.id.lasv_video_item_living_state);

                                            // The holder may have been rebound to another uid
                                            // while the request was in flight, so the indicator is
                                            // shown only if the tag still equals the returned uid.
                                            // This callback only ever makes it visible.
                                            if(tag instanceof Long && ((Long) tag).longValue() == gameLiveInfo.lUid){
                                                stateView.setVisibility(VISIBLE);
                                            }
                                        }
                                    }
                                }.execute();
                            }
                        } else {  //未选中
                            videoHolder.mAnthorWrapper.setVisibility(View.INVISIBLE);
                            videoHolder.mVideoTitle.setVisibility(View.GONE);
                            videoHolder.mEntity.setForeground(mUnSelectedMask);
                        }
                    }

                    // Both axes take the same value, so cards shrink uniformly.
                    child.setScaleY(scale);
                    child.setScaleX(scale);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pairs with the StopVideo sent from onScrolled.
                if(newState==RecyclerView.SCROLL_STATE_IDLE) {
                    ArkUtils.send(new CommonVideoFragment.ShowVideo());
                }
                // In touch mode there is no focus to mark the selection, so the visible card whose
                // centre is nearest the list centre is chosen instead. This block runs on every
                // scroll-state change while in touch mode, not only on idle.
                if(isInTouchMode()){
                    KLog.debug(VideoHorizontalView.class.toString(),"触摸结束寻找焦点");
                    VideoAdapter.VideoHolder bestHolder = null;
                    int itemCount = recyclerView.getChildCount();
                    for(int i = 0;i<itemCount;i++){
                        View child = recyclerView.getChildAt(i);
                        if(child.getRight()<0 || child.getLeft()> recyclerView.getRight()){
                            continue;
                        } else {
                            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                            if(viewHolder instanceof VideoAdapter.VideoHolder){
                                if(bestHolder == null){
                                    bestHolder = (VideoAdapter.VideoHolder) viewHolder;
                                } else {
                                    float centerX1 = (bestHolder.itemView.getLeft() + bestHolder.itemView.getRight() + 0.f) / 2f;
                                    float centerX2 = (viewHolder.itemView.getLeft() + viewHolder.itemView.getRight() + 0.f) / 2f ;
                                    float centerX = (recyclerView.getWidth() + 0.f) /2f;

                                    if(Math.abs(centerX2-centerX) < Math.abs(centerX1-centerX)){
                                        bestHolder = (VideoAdapter.VideoHolder) viewHolder;
                                    }
                                }
                            }
                        }
                    }

                    if(bestHolder!=null) {
                        KLog.debug(VideoHorizontalView.class.toString(),"best position="+bestHolder.getLayoutPosition());
                        mContentView.setSelectedPosition(bestHolder.getLayoutPosition());
                        // Gap from the chosen card's centre to the list centre; scrolling by its
                        // negation centres the card. A width of 1920 and a card centre of 1200
                        // give an offset of -240, so smoothScrollBy(240) moves the content left by
                        // 240.
                        int offset = recyclerView.getWidth()/2 - (bestHolder.itemView.getLeft()+bestHolder.itemView.getRight())/2;
                        mContentView.smoothScrollBy(-offset,0);
                        // The layout position is mapped through the adapter's getItemPosition
                        // before PlayVideo is posted, the same as in playNextVideo.
                        ArkUtils.send(new CommonVideoFragment.PlayVideo(((VideoAdapter)mContentView.getAdapter()).getItemPosition(bestHolder.getLayoutPosition())));
                    }
                }
            }
        });

    }

    /**
     * Reports whether the content grid is visible: success() makes it true, while error() and
     * loading() make it false.
     */
    public boolean isSuccessState() {
        return mContentView.getVisibility() == View.VISIBLE;
    }

    /**
     * Both error and loading post StopVideo so nothing keeps playing behind the status views;
     * success does not start playback itself.
     */
    public void error(){
        mLoadingView.setVisibility(GONE);
        mLoadingView.cancelAnimation();
        mContentView.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
        ArkUtils.send(new CommonVideoFragment.StopVideo());
    }

    public void success(){
        mLoadingView.setVisibility(GONE);
        mLoadingView.cancelAnimation();
        mErrorView.setVisibility(GONE);
        mContentView.setVisibility(VISIBLE);
    }

    /**
     * The loading animation runs until success or error cancels it.
     */
    public void loading(){
        mContentView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
        mLoadingView.playAnimation();
        ArkUtils.send(new CommonVideoFragment.StopVideo());
    }

    /**
     * Scroll distance at which a point 1.5 card widths from the content start lines up with half
     * of ArkValue.gLongSide. It is the divisor that ends the first cards' padding shift in
     * onScrolled, and it is computed once when the class loads.
     */
    public static int FIRST_OFFSET = (int) (VideoItemView.ITEM_WIDTH * 1.5f - ArkValue.gLongSide * 1.f / 2f);
    /**
     * Read from the application context when the class loads, so BaseApp.gContext must already be
     * set.
     */
    public static int HALF_ANTHOR_WRAPPER = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph60);

    /**
     * For left and right moves, FocusFinder searches only inside this view. When it finds nothing,
     * null is returned so focus stays where it is instead of leaving the page sideways. Other
     * directions fall through to the default search.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View view = FocusFinder.getInstance().findNextFocus(this,focused,direction);
        if(direction== View.FOCUS_RIGHT){
            if(view==null){
                return null;
            } else {
                return super.focusSearch(focused,direction);
            }
        } else if(direction== View.FOCUS_LEFT) {
            if(view==null){
                return null;
            } else {
                return super.focusSearch(focused,direction);
            }
        }
        return super.focusSearch(focused,direction);
    }

}
