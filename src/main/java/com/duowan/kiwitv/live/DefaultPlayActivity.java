/*
 * Plays one stream described by a serializable Map extra that has "url" and "title" keys. The url
 * is wrapped into a VideoInfo that holds a single VideoDefinition and is handed to the
 * TvPlayerView. The activity passes each lifecycle callback on to that player view. The title is
 * shown only while the media controller is visible. Back has to be pressed twice within 3 seconds
 * to leave. When the extra is missing or is not a Map, the views are never looked up. Every later
 * player call is therefore guarded against a null view.
 */
package com.duowan.kiwitv.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseActivity;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.DefaultMediaControllerView;
import com.duowan.kiwitv.view.MediaController;
import com.duowan.kiwitv.view.TvPlayerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class DefaultPlayActivity extends BaseActivity implements PlayerViewHolder{

    /**
     * Holds the last map passed to playLiveOrVideo, so that onResume can restart playback from it.
     */
    private Map<String, String> mCurPlayInfo;

    private long mCastScreenStartTime;
    private boolean mCastScreenReported = false;
    public static final String EXTRA_PLAY_INFO = "play_info";

    TvPlayerView mPlaySv;
    TextView mTitleTv;
    DefaultMediaControllerView mMediaControllerView;

    /**
     * Starts at 0, so the first back press is always far more than 3000 ms past it and only shows
     * the warning.
     */
    private long mLastPressBackKeyTime = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_default_play_activity);
        Serializable extra = getIntent().getSerializableExtra(EXTRA_PLAY_INFO);
        // The views are looked up only on this branch. An invalid extra therefore leaves mPlaySv
        // and the other views null for the rest of the activity's life.
        if (extra != null && extra instanceof Map) {
            mPlaySv = (TvPlayerView) findViewById(R.id.play_sv);
            mTitleTv = (TextView) findViewById(R.id.play_title_tv);
            mMediaControllerView = (DefaultMediaControllerView) findViewById(R.id.play_controller_view);

            initView();
            playLiveOrVideo((Map<String,String>)extra);
        } else {
            TvToast.text("播放信息有误，请重试");
        }
    }


    @Override
    protected void onStart() {
        KLog.info(this, "onStart");
        super.onStart();
        if (mPlaySv != null) {
            mPlaySv.onStart();
        }
    }

    @Override
    protected void onResume() {
        KLog.info(this, "onResume");
        super.onResume();
        // When the player view's onResume returns false, playback starts again from the stored
        // info. A non-null mPlaySv means a valid map was already stored here.
        if (mPlaySv != null && !mPlaySv.onResume()) {
            playLiveOrVideo(mCurPlayInfo);
        }
    }

    @Override
    protected void onPause() {
        KLog.info(this, "onPause");
        if (mPlaySv != null) {
            // The player is paused before super.onPause, so it is stopped while the activity is
            // still in its resumed state.
            mPlaySv.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        KLog.info(this, "onStop");
        if (mPlaySv != null) {
            mPlaySv.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        KLog.info(this, "onDestroy");
        if (mPlaySv != null) {
            mPlaySv.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currTime = System.currentTimeMillis();
            // Example: a press at 10000 ms stores that time and warns. A press at 12500 ms is 2500
            // ms later, so the activity finishes. A press at 14000 ms instead would be 4000 ms
            // later, so it warns again and resets the stored time.
            if (currTime - mLastPressBackKeyTime < 3000) {
                finish();
            } else {
                mLastPressBackKeyTime = currTime;
                TvToast.text("再次按返回将退出播放哦");
            }
            // Back is always consumed, so the superclass never sees it.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // the player view is absent when the play info was invalid
            return mPlaySv != null && mPlaySv.dispatchMediaKeyEvent(event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Needs the views looked up in onCreate. The media controller drives the title's visibility
     * through the listener below.
     */
    private void initView() {
        mMediaControllerView.setOnVisibilityChangeListener(mVisibilityChangeListener);
        this.mPlaySv.setMediaController(this.mMediaControllerView);
    }

    private MediaController.OnVisibilityChangeListener mVisibilityChangeListener = new MediaController.OnVisibilityChangeListener() {
        @Override
        public void onVisibilityChange(boolean visible) {
            if (null != mTitleTv) {
                mTitleTv.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * A null map is ignored. A missing title leaves the layout's text as it is. A missing or empty
     * url stores the info but starts nothing.
     */
    private void playLiveOrVideo(Map<String, String> info) {
        if(null != info) {
            this.mCurPlayInfo = info ;
            String url = info.get("url");
            String title = info.get("title");
            if(null != title) {
                mTitleTv.setText(title);
            }
            if(!TextUtils.isEmpty(url))
            {
                // A single definition with only its URL set is built, so the player has exactly
                // one quality to choose from.
                VideoInfo videoInfo = new VideoInfo();
                ArrayList<VideoDefinition> videoDefinitions = new ArrayList<>();
                VideoDefinition videoDefinition = new VideoDefinition();
                videoDefinition.sUrl=url;
                videoDefinitions.add(videoDefinition);
                videoInfo.vDefinitions = videoDefinitions;
                mPlaySv.playVideo(videoInfo);
            }
        }
    }


    @Override
    public TvPlayerView getPlayerView() {
        return mPlaySv;
    }
}
