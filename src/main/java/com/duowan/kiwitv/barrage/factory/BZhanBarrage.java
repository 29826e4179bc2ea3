/*
 * Shows live chat messages as right-to-left scrolling items on a DanmakuView from the danmaku
 * library. The constructor creates the view and calls switchBarrage(true), which builds a
 * DanmakuContext from stored preferences (mode, transparency, text size) in initDanmaku and
 * prepares the view; the prepared callback then starts playback. Messages pass through
 * BaseBarrage.addBarrage and reach addBarrageReal, which reads the current mTextSize and
 * mTextMargin, so size changes apply only to items added afterwards. Switching off drops the
 * context and releases the view, so the next switch on rebuilds both.
 */
package com.duowan.kiwitv.barrage.factory;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.MessageNotice;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.kiwi.barrage.config.BarrageConfig;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.barrage.BackgroundCacheStuffer;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class BZhanBarrage extends BaseBarrage {

    private static final String TAG = BZhanBarrage.class.getSimpleName();

    /**
     * Resolved once when the class loads, from the application context, so BaseApp.gContext must
     * already be set when this class is first used.
     */
    private static final int SHADOW_COLOR = BaseApp.gContext.getResources().getColor(R.color.color_333333);

    /**
     * Acts as the on/off flag for switchBarrage: non-null means the barrage has been initialised
     * and is showing.
     */
    private DanmakuContext mDanmukuContext;
    private Context mContext;
    private DanmakuView mDanmakuView;

    /**
     * Maximum lines per item type; the same map instance is handed to setMaximumLines, and
     * updateDanmakuModeConfig changes it in place.
     */
    private ArrayMap<Integer, Integer> mDanmakuModeConfig = new ArrayMap<>();
    /**
     * 0 hides scrolling items, 1 allows up to 30 lines, and any other value allows 5 lines.
     */
    @BarrageConfig.BarrageMode
    private int mMode;
    private int mTextSize;

    /**
     * Written only as a side effect of handleDanmakusSize, always together with mTextSize.
     */
    private int mTextMargin;

    @Override
    public void addBarrage(MessageNotice messageNotice) {
        super.addBarrage(messageNotice);
    }

    @Override
    public void addBarrageReal(String content, int color) {

        // Messages are dropped when the factory gives no item or when release has already cleared
        // the view.
        BaseDanmaku danmaku = mDanmukuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if(danmaku == null || mDanmakuView == null){
            return;
        }
        danmaku.text = content;
        danmaku.margin = mTextMargin;
        danmaku.priority = 0;
        danmaku.isLive = true;
        // Schedules the item 64 ms past the view's current time, so it is placed just ahead of
        // what is being drawn now.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 64);
        danmaku.textShadowColor = SHADOW_COLOR;
        danmaku.textSize = mTextSize;
        danmaku.textColor = color;
        // This later assignment replaces the one above, so items end up with a black shadow.
        danmaku.textShadowColor = Color.BLACK;

        mDanmakuView.addDanmaku(danmaku);
    }

    @Override
    public View getBarrageView() {
        return mDanmakuView;
    }

    /**
     * After construction the view exists and preparation has begun; playback starts from the
     * prepared callback.
     */
    public BZhanBarrage(Context context, ViewGroup container){
        initView(context, container);
    }

    private void initView(Context context, ViewGroup container){
        KLog.info(TAG, "initBarrageView ");
        // Must be set before switchBarrage runs, because handleDanmakusSize reads dimension
        // resources from this context.
        mContext = context;
        mDanmakuView = new DanmakuView(mContext);
        switchBarrage(true);
    }

    @SuppressWarnings("deprecation")
    private void initDanmaku(){
        mMode = PreferenceUtils.getShowBarrageMode();
        updateDanmakuModeConfig();

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Right-to-left scrolling items are the only type this class creates, so this is the only
        // type given an overlap setting.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);

        mDanmukuContext = DanmakuContext.create();
        mDanmukuContext.setScrollSpeedFactor(1.2f);
        mDanmukuContext.setDanmakuStyle(1, 1).setDuplicateMergingEnabled(false)
                .setMaximumVisibleSizeInScreen(150)
                .setMaximumLines(mDanmakuModeConfig)
                .preventOverlapping(overlappingEnablePair)
                .setCacheStuffer(new BackgroundCacheStuffer(BaseApp.gContext), new BaseCacheStuffer.Proxy() {
                            @Override
                            public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

                            }

                            @Override
                            public void releaseResource(BaseDanmaku danmaku) {

                            }
                        }
                );
        // The stored level becomes an alpha ratio, for example 6 becomes 0.6f and an unknown level
        // becomes 1.0f.
        mDanmukuContext.setDanmakuTransparency(getBarrageTrans(PreferenceUtils.getDanmakusAlphaRatio()));

        updateBarrageMode();
        mTextSize = handleDanmakusSize(PreferenceUtils.getDanmakusSize());

        // Returns an empty collection, so the view starts with no items and all content arrives
        // later through addDanmaku.
        BaseDanmakuParser parser = new BaseDanmakuParser() {

            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }

        };

        mDanmakuView.setCallback(new DrawHandler.Callback() {

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            // Playback starts only once preparation reports completion, not directly after prepare
            // is called.
            @Override
            public void prepared() {
                mDanmakuView.start();

            }
        });
        mDanmakuView.prepare(parser, mDanmukuContext);
        // The frame-rate overlay appears only in debuggable builds.
        mDanmakuView.showFPS(ArkValue.debuggable());
        mDanmakuView.enableDanmakuDrawingCache(true);
    }


    /**
     * Maps a size level to pixel values: 1 gives the largest text and margin (sp41, dph21), 2 the
     * medium pair, 3 the smallest pair (sp33, dph14); any other level, for example 5, falls back
     * to the medium pair. Sets mTextMargin and returns the text size.
     */
    private int handleDanmakusSize(int defaultSize){
        final int textSize;
        KLog.info(TAG, "danmaku text size:" + defaultSize);
        switch (defaultSize) {
            case 1:
                mTextMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dph21);
                textSize = mContext.getResources().getDimensionPixelSize(R.dimen.sp41);
                break;
            case 2:
                mTextMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dph18);
                textSize = mContext.getResources().getDimensionPixelSize(R.dimen.sp37);
                break;
            case 3:
                mTextMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dph14);
                textSize = mContext.getResources().getDimensionPixelSize(R.dimen.sp33);
                break;
            default:
                mTextMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dph18);
                textSize = mContext.getResources().getDimensionPixelSize(R.dimen.sp37);
                break;
        }

        return textSize;
    }

    @Override
    public synchronized void switchBarrage(boolean show){
        if (show){
            if(mDanmukuContext == null){
                if (mDanmakuView == null) {
                    mDanmakuView = new DanmakuView(mContext);
                }
                initDanmaku();
                mDanmakuView.show();

                // Resumes only a view that has finished preparing and is paused; when preparation
                // is still pending, playback starts from the prepared callback instead.
                if (mDanmakuView != null && mDanmakuView.isPrepared()){
                    if(mDanmakuView.isPaused()){
                        mDanmakuView.resume();
                    }
                }

            }

        }else {
            if(mDanmukuContext != null){
                mDanmukuContext = null;
                release();
            }
        }
    }

    @Override
    public boolean setBarrageSize(int barrageSize) {
        // Affects only items added later; items already on screen keep their size.
        mTextSize = handleDanmakusSize(barrageSize);

        return false;
    }

    @Override
    public void setBarrageTransparency(float barrageTrans) {
        // Needs an initialised context, which exists only while the barrage is switched on.
        mDanmukuContext.setDanmakuTransparency(barrageTrans);
    }

    @Override
    public void setBarrageMode(@BarrageConfig.BarrageMode int barrageMode) {
        // Calling again with the current mode does nothing.
        if (barrageMode != mMode) {
            mMode = barrageMode;
            updateBarrageMode();
        }
    }

    private void updateBarrageMode() {
        DanmakuContext  danmukuContext = mDanmukuContext;
        DanmakuView danmakuView = mDanmakuView;
        // Does nothing while the barrage is switched off.
        if (danmukuContext == null || danmakuView == null) {
            return;
        }

        updateDanmakuModeConfig();
        // Mode 0 hides scrolling items; every other mode shows them and reapplies the line limit
        // that updateDanmakuModeConfig just wrote.
        switch (mMode) {
            case 0:
                danmukuContext.setR2LDanmakuVisibility(false);
                break;
            case 1:
                danmukuContext.setR2LDanmakuVisibility(true);
                danmukuContext.setMaximumLines(mDanmakuModeConfig);
                break;
            default:
                danmukuContext.setR2LDanmakuVisibility(true);
                danmukuContext.setMaximumLines(mDanmakuModeConfig);
                break;
        }
    }

    private void updateDanmakuModeConfig() {
        switch (mMode) {
            // Mode 0 leaves the map as it is, since updateBarrageMode hides these items in that
            // mode.
            case 0:
                break;
            case 1:
                mDanmakuModeConfig.put(BaseDanmaku.TYPE_SCROLL_RL, 30);
                break;
            default:
                mDanmakuModeConfig.put(BaseDanmaku.TYPE_SCROLL_RL, 5);
                break;
        }
        KLog.debug(TAG, "max danmaku line %d", mDanmakuModeConfig.get(BaseDanmaku.TYPE_SCROLL_RL));
    }

    @Override
    public void release(){
        if (mDanmakuView != null){
            mDanmakuView.pause();
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    @Override
    public float getFps() {
        return mDanmakuView != null ? mDanmakuView.fps(): 0;
    }

    @Override
    public void reset() {
        // Needs a live view, that is, one that release has not cleared.
        mDanmakuView.clear();
    }

    @Override
    public String getViewName() {
        return "View";
    }

    @Override
    public String getType() {
        return "Danmaku";
    }
}
