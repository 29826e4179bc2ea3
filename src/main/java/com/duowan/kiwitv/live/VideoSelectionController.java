/*
 * Slides a video selection panel in from the left over the player, listing an author's videos with
 * a button that enters the author's live room. show fills the lazily inflated panel and starts a
 * 400 ms slide-in, and hide starts the matching slide-out. Two flags guard the panel: mIsInAnim is
 * set while either animation runs and blocks both show and hide, and mIsShow turns true only when
 * the slide-in ends and false when the slide-out ends. Clicking a video hands it to the registered
 * listener, and clicking the button uses the live info set earlier through setLiveRoomInfo; both
 * close the panel.
 */
package com.duowan.kiwitv.live;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.VideoInfo;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.AnchorVideoAdapter;
import com.duowan.kiwitv.livingroom.liveMedia.ChannelIntentGameLiveInfoParser;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.player.TVHelper;

import java.util.List;

public class VideoSelectionController extends BaseViewController {

    TvAvatarImageView mAuthorAvatarIv;
    TextView mAuthorNameTv;
    TextView mIntoLiveRoomTv;
    TvRecyclerLayout mContentRv;


    private OnVideoSelectionClickListener mOnVideoSelectionClickListener;
    private boolean mIsShow = false;
    private boolean mIsInAnim = false;
    private ViewStub mViewStub;
    private AnchorVideoAdapter mVideoAdapter;
    /**
     * Null until setLiveRoomInfo runs; until then the enter-live button shows a toast instead of
     * navigating.
     */
    private GameLiveInfo mGameLiveInfo;

    /**
     * Hides the panel whether or not navigation happened, so a click before the live info arrives
     * just closes the panel after the toast.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mGameLiveInfo != null) {
                ActivityNavigation.gotoLivingRoom(mActivity, mGameLiveInfo, new ChannelIntentGameLiveInfoParser(), "", false, false, null);
                Report.event("Click/VideoRoom/EnterLive");
            } else {
                TvToast.text("数据获取中，请稍候");
            }
            hide();
        }
    };
    /**
     * Without a registered listener the click does nothing and the panel stays open.
     */
    private TvRecyclerLayout.OnItemClickListener<VideoInfo> mOnItemClickListener = new TvRecyclerLayout.OnItemClickListener<VideoInfo>() {
        @Override
        public void onItemClick(TvRecyclerLayout tvRecyclerLayout, int type, int position, VideoInfo data, TvRecyclerAdapter.ViewHolder holder) {
            if (mOnVideoSelectionClickListener != null) {
                mOnVideoSelectionClickListener.onRvItemClick(data);
                hide();
                Report.event("Click/VideoRoom/VideoList");
            }
        }
    };

    public VideoSelectionController(MultiControllerActivity activity, ViewStub viewStub) {
        super(activity, null);
        mViewStub = viewStub;
    }

    /**
     * Silently ignored when the avatar or name is empty, or while the panel is shown or
     * mid-animation, so repeated presses cannot restart the slide-in; selection is the list
     * position to preselect.
     */
    public void show(String authorAvatarUri, String authorName, List<VideoInfo> infos, int selection) {
        if (TextUtils.isEmpty(authorAvatarUri) || TextUtils.isEmpty(authorName)) {
            return;
        }
        if (mIsShow || mIsInAnim) {
            return;
        }
        initView();
        mAuthorAvatarIv.display(authorAvatarUri);
        mAuthorNameTv.setText(authorName);
        mVideoAdapter.setItems(infos);
        mContentRv.getRecyclerView().setSelectedPosition(selection);
        playShowAnim();
        Report.event("PageView/VideoRoom/VideoList");
    }

    /**
     * Also ignored mid-animation, so a hide during the slide-in is dropped rather than queued.
     */
    public void hide() {
        if (mLayout != null && !mIsInAnim && mLayout.getVisibility() == View.VISIBLE) {
            playHideAnim();
        }
    }

    /**
     * Stays false during the slide-in and true during the slide-out, since mIsShow changes only
     * when an animation ends.
     */
    public boolean isShowing() {
        return mIsShow;
    }

    public void setOnVideoSelectionClickListener(OnVideoSelectionClickListener listener) {
        mOnVideoSelectionClickListener = listener;
    }

    public void setLiveRoomInfo(GameLiveInfo gameLiveInfo) {
        mGameLiveInfo = gameLiveInfo;
    }

    private void initView() {
        if (mLayout == null) {
            mLayout = mViewStub.inflate();
            mAuthorAvatarIv = (TvAvatarImageView) mLayout.findViewById(R.id.author_avatar_iv);
            mAuthorNameTv = (TextView) mLayout.findViewById(R.id.author_name_tv);
            mIntoLiveRoomTv = (TextView) mLayout.findViewById(R.id.into_live_room_tv);
            mContentRv = (TvRecyclerLayout) mLayout.findViewById(R.id.content_rv);
            mVideoAdapter = new AnchorVideoAdapter(mActivity);
            mIntoLiveRoomTv.setOnClickListener(mOnClickListener);
            // On models TVHelper flags as special, the button label is replaced.
            if (TVHelper.isSpecialModel()) {
                mIntoLiveRoomTv.setText("观看赛事");
            }
            mContentRv.setAdapter(mVideoAdapter, mOnItemClickListener);
            mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            mContentRv.setScaleChildView(false);
            mContentRv.relateFocusBorder(mActivity.getFocusBorder());
            mActivity.attachFocusBorder(mLayout);
        }
    }

    private void playShowAnim() {
        if (mLayout == null) {
            return;
        }
        // Temporary focus is taken before animating; the list takes focus only once the slide-in
        // ends.
        mActivity.requestTmpFocus();
        mIsInAnim = true;
        mLayout.setVisibility(View.VISIBLE);
        // Starts dpw600 pixels to the left of its laid-out position and moves back to it, so the
        // panel slides in from the left edge.
        TranslateAnimation animationX = new TranslateAnimation(-mActivity.getResources().getDimensionPixelSize(R.dimen.dpw600), 0, 0, 0);
        animationX.setDuration(400);
        mLayout.startAnimation(animationX);
        animationX.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsShow = true;
                mIsInAnim = false;
                mContentRv.requestFocus();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void playHideAnim() {
        if (mLayout == null) {
            return;
        }
        mActivity.requestTmpFocus();
        mIsInAnim = true;
        // Mirror of the show animation; the panel stays VISIBLE while sliding and is set GONE only
        // in onAnimationEnd.
        TranslateAnimation animationX = new TranslateAnimation(0, -mActivity.getResources().getDimensionPixelSize(R.dimen.dpw600), 0, 0);
        animationX.setDuration(400);
        mLayout.startAnimation(animationX);
        animationX.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayout.setVisibility(View.GONE);
                mIsShow = false;
                mIsInAnim = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public interface OnVideoSelectionClickListener {
        void onRvItemClick(VideoInfo videoInfo);
    }
}
