/*
 * Hosts one video player with its own loading, error and title overlays, and picks which stream
 * definition to play. playVideo shows the loading state and starts the player; the inner state
 * listener swaps overlays as the player reports start, end or error. Position and report listeners
 * are attached alongside, and the resume position is read from VideoPositionManager by video id. A
 * finished video posts NextVideo so the page can advance.
 */
package com.duowan.kiwitv.main.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.video.CommonVideoFragment;
import com.duowan.kiwitv.video.manager.ReportManager;
import com.duowan.kiwitv.video.manager.VideoPositionManager;
import com.duowan.kiwitv.video.view.IVideoPositionGetter;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.player.TvPlayerConfig;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 视频播放器
 */
public class VideoPlayerView extends FrameLayout{

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The player layout is inflated unattached, centred, at full width and a height of dph300 plus
     * dph260. Three state listeners are registered: this view's own, the position manager's, and
     * one from a new ReportManager.
     */
    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.common_video_player, this,false);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dph300) + getResources().getDimensionPixelSize(R.dimen.dph260));
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);

        mPlayerView = (SimpleVideoPlayerView) view.findViewById(R.id.common_video_player);

        mPlayerView.addPlayerStateListener(mPlayerViewListener);
        mPlayerView.addPlayerStateListener(VideoPositionManager.getInstance().getPlayerStateListener());
        mPlayerView.addPlayerStateListener(new ReportManager().getReportListener());

        mErrorView = view.findViewById(R.id.common_video_error);
        mLoadingView = (LottieAnimationStateView) view.findViewById(R.id.common_video_loading);
        mTitleView = (TextView) view.findViewById(R.id.itemview_video_title);
        mTitleBg = view.findViewById(R.id.common_video_title_bg);

        addView(view);
    }

    public void onPause(){
        mPlayerView.onPause();
    }

    /**
     * Forwards to the player's onDestroy.
     */
    public void onDestory(){
        mPlayerView.onDestroy();
    }

    /**
     * Built during field initialisation with this view passed in. Its callbacks read overlay
     * fields the constructor assigns afterwards, so they depend on construction having finished
     * before the player reports anything.
     */
    SimpleVideoPlayerView.SimpleVideoPlayerStateListener mPlayerViewListener = new SimpleVideoPlayerView.SimpleVideoPlayerStateListener(this){
        @Override
        public void onStartAction() {
            super.onStartAction();
            KLog.debug(VideoPlayerView.class.toString(),"开播");
            mLoadingView.setVisibility(GONE);
            mLoadingView.cancelAnimation();
            mErrorView.setVisibility(GONE);
            mPlayerView.setVisibility(VISIBLE);
            mTitleView.setVisibility(VISIBLE);
            mTitleBg.setVisibility(VISIBLE);
        }

        @Override
        public void onSlowAction() {
            super.onSlowAction();
        }

        @Override
        public void onEndAction() {
            super.onEndAction();

            // Choosing what plays next is left to whatever receives NextVideo.
            ArkUtils.send(new CommonVideoFragment.NextVideo());

            KLog.debug(VideoPlayerView.class.toString(),"结束");
        }

        @Override
        public void onErrorAction(int errorCode) {
            // Shows the error overlay and pauses the player; the title and player visibility are
            // left as they were.
            super.onErrorAction(errorCode);
            mLoadingView.setVisibility(GONE);
            mLoadingView.cancelAnimation();
            mErrorView.setVisibility(VISIBLE);
            mPlayerView.onPause();
            KLog.debug(VideoPlayerView.class.toString(),"异常");
        }
    };

    private SimpleVideoPlayerView mPlayerView;
    private View mErrorView;
    private LottieAnimationStateView mLoadingView;
    private TextView mTitleView;
    private View mTitleBg;

    /**
     * Static, so it is shared by all instances and holds the last video any of them played.
     */
    private static VideoInfo mVideoInfo;

    public void playVideo(final VideoInfo tVideoInfo) {
        if(tVideoInfo == null || tVideoInfo.vDefinitions==null){
            return;
        }

        // Compared by reference: playing a different VideoInfo object drops any saved position for
        // its vid, so it starts fresh. Replaying the same object keeps the saved position, while
        // an equal video in a new object counts as different.
        if(mVideoInfo!=tVideoInfo){
            VideoPositionManager.getInstance().removePosition(tVideoInfo.lVid);
        }

        mVideoInfo = tVideoInfo;
        mTitleView.setText(tVideoInfo.sVideoTitle);

        // Hides the title and player and shows loading until onStartAction reverses it.
        mTitleView.setVisibility(INVISIBLE);
        mTitleBg.setVisibility(INVISIBLE);
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
        mLoadingView.playAnimation();
        mPlayerView.setVisibility(INVISIBLE);
        
        // Pairs with the player onPause calls made from onPause and onErrorAction, and runs before
        // every play request.
        mPlayerView.onResume();

        // The position getter is queried by the player rather than evaluated here, so it returns
        // the manager's value at the time it is asked.
        mPlayerView.playVideo(getFitDefinition(tVideoInfo.vDefinitions).sM3u8,new IVideoPositionGetter(){
            @Override
            public int getPosition() {
                return VideoPositionManager.getInstance().getPosition(tVideoInfo.lVid);
            }
        },"视频tab","推荐页",tVideoInfo);
    }

    /**
     * Sorts the caller's list in place: numeric definitions first in descending order, with
     * "yuanhua" after them. It then returns the first entry below the decode cap. For example,
     * "500", "yuanhua", "2000", "1200" sort to "2000", "1200", "500", "yuanhua".
     */
    private VideoDefinition getFitDefinition(List<VideoDefinition> vDefinitions) {
        if(vDefinitions!=null && vDefinitions.size()>0){
            Collections.sort(vDefinitions, new Comparator<VideoDefinition>() {
                @Override
                public int compare(VideoDefinition o1, VideoDefinition o2) {
                    int result;
                    if("yuanhua".equals(o1.sDefinition)){
                        result = 1;
                    } else if("yuanhua".equals(o2.sDefinition)){
                        result = -1;
                    } else {
                        // Non-numeric names other than "yuanhua" parse to Integer.MAX_VALUE, which
                        // puts them at the front of the descending order.
                        int b1 = DecimalUtils.safelyParseInt(o1.sDefinition, Integer.MAX_VALUE);
                        int b2 = DecimalUtils.safelyParseInt(o2.sDefinition, Integer.MAX_VALUE);

                        result = b2 - b1;
                    }
                    return result;
                }
            });

            int maxDefinition;

            // The cap depends on the decode mode: the hard-decode limit when getDecodeMode() is
            // true, the soft-decode limit otherwise.
            if(TvPlayerConfig.getDecodeMode()){
                maxDefinition = MultiLineConfig.getInstance().getMaxHardDecodeBitrate();
            } else {
                maxDefinition = MultiLineConfig.getInstance().getMaxSoftDecodeBitrate();
            }

            // Because the list is descending, the first entry strictly below the cap is the
            // highest allowed. With the sorted list "2000", "1200", "500", "yuanhua" and a cap of
            // 1500, "1200" is returned. Entries that parse to Integer.MAX_VALUE never pass.
            for(VideoDefinition videoDefinition:vDefinitions){
                int rate = DecimalUtils.safelyParseInt(videoDefinition.sDefinition,Integer.MAX_VALUE);
                if(rate < maxDefinition){
                    return videoDefinition;
                }
            }
            // When nothing is below the cap, the last sorted entry is returned: "yuanhua" if
            // present, otherwise the lowest numeric one.
            return vDefinitions.get(vDefinitions.size()-1);
        }
        // A null or empty list falls back to a new VideoDefinition.
        return new VideoDefinition();
    }

}
