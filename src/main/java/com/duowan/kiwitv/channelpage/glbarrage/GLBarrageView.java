/*
 * Renders barrage text through a BarrageRender on a translucent GLES 2.0 surface placed in the
 * media overlay layer. Published texts are dropped while mIsBarrageDelayed is set and are
 * otherwise handed to a background runnable, while the user's own outgoing text goes straight into
 * the renderer. Enable, disable, refresh, line-count and marquee changes are sent to the GL thread
 * with queueEvent. A nested lifecycle object, registered at construction, pauses and resumes the
 * surface, registers the view with ActivityStackHelper on start, and posts a delay runnable 10
 * seconds later that it cancels on stop.
 */
package com.duowan.kiwitv.channelpage.glbarrage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import com.duowan.kiwitv.KiwiApplication;


import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.tv.activity.TVLivingActivity;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.report.Report;

import ryxq.ActivityStackHelper;
import ryxq.AxnEventHandler;
import ryxq.BarrageConfig;
import ryxq.BarrageItem;
import ryxq.BarrageRender;
import ryxq.BizEventHandler;
import ryxq.DelayBarrageRunnable;
import ryxq.DisableBarrageRunnable;
import ryxq.EnableBarrageRunnable;
import ryxq.LifeCycle;
import ryxq.LifeCycleManager;
import ryxq.LifeCycleResumeRunnable;
import ryxq.LineCountRunnable;
import ryxq.Logger;
import ryxq.MarqueeRunnable;
import ryxq.PubTextRunnable;
import ryxq.RefreshBarrageRunnable;
import ryxq.ScreenUtils;

public class GLBarrageView extends GLSurfaceView {

    public final String TAG = getClass().getName();

    private static final int KFps = 60;
    /**
     * Own texts longer than this are cut, so a 35-character text becomes its first 30 characters
     * plus "...".
     */
    private static final int KMaxTextLength = 30;

    private BarrageRender mRender;

    /**
     * Pixel height of one barrage line, set in initView from the renderer or a fallback, and used
     * to size the view in setLayoutParams.
     */
    private int mBarrageHeight = 0;
    /**
     * At most one delay runnable is pending; rescheduling removes the previous one first.
     */
    private Runnable mDelayBarrage = null;
    private Handler mBarrageHandler = new Handler();
    /**
     * Starts true, so published texts are ignored until something clears it through
     * setBarrageDelayed.
     */
    private boolean mIsBarrageDelayed = true;

    public static BarrageRender getRender(GLBarrageView view) {
        return view.mRender;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setBarrageDelayed(GLBarrageView view, boolean value) {
        return view.mIsBarrageDelayed = value;
    }

    public static void triggerRefresh(GLBarrageView view) {
        view.refreshBarrage();
    }

    public GLBarrageView(Context context) {
        super(context);
        initView(context);
    }

    public GLBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        if (params == null) {
            throw new NullPointerException("Layout parameters cannot be null");
        }
        // Height is line count times line height, plus the top margin, plus spacing between lines.
        // For example, 3 lines of 40 px with spacing 10 and top margin 20 give 40*3 + 20 + 20 =
        // 140. With fewer than two lines the spacing term would be zero or negative, so it is
        // clamped to 0.
        int textSpace = (BarrageConfig.getLineCount() - 1) * BarrageConfig.lineSpacing;
        if (textSpace <= 0) {
            textSpace = 0;
        }

        int renderHeight = mBarrageHeight * BarrageConfig.getLineCount() + BarrageConfig.topMargin + textSpace;
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        int min = Math.min(width, height);

        // Capped at the shorter screen side, and only the height is changed.
        params.height = renderHeight > min ? min : renderHeight;
        super.setLayoutParams(params);
    }

    private void initView(Context context) {
        Logger.info(TAG, "barrage-info - gl barrage view init");

        mIsBarrageDelayed = true;

        // Screen size comes from ScreenUtils only when hosted in TVLivingActivity; otherwise the
        // zeros fall back to display metrics below.
        int width = 0;
        int height = 0;
        if (context instanceof TVLivingActivity) {
            TVLivingActivity activity = (TVLivingActivity) context;
            width = ScreenUtils.getScreenWidth(activity);
            height = ScreenUtils.getScreenHeight(activity);
        }

        LifeCycle life = new BarrageLifeCycle();
        LifeCycleManager.getInstance().register(life);

        setEGLContextClientVersion(2); // select GLES 2.0
        setZOrderOnTop(false);
        setZOrderMediaOverlay(true);
        // RGBA 8 bits per channel, 16-bit depth and no stencil, paired with a translucent holder
        // format so the video beneath shows through.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        width = (width == 0) ? getResources().getDisplayMetrics().widthPixels : width;
        height = (height == 0) ? getResources().getDisplayMetrics().heightPixels : height;

        // Keeps the longer side, so the renderer receives the landscape width whatever the current
        // orientation.
        height = (width <= height) ? height : width;

        // Out-parameter that the renderer constructor may fill with a line height; if it is not
        // positive, the height falls back to textSize + strokeWidth + 6.
        int[] retIntArr = new int[1];
        mRender = new BarrageRender(KFps, height, BarrageConfig.getFontSize(), retIntArr);
        if (retIntArr[0] > 0) {
            mBarrageHeight = retIntArr[0];
        } else {
            mBarrageHeight = BarrageConfig.textSize + BarrageConfig.strokeWidth + 6;
        }

        // Set the renderer responsible for frame rendering
        setRenderer(mRender);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        // The initial on/off state is taken from BarrageConfig and queued to the GL thread like
        // any later switch.
        setBarrageOnOff(BarrageConfig.isBarrageOn());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void scheduleDelayEvent(int delay) {
        Logger.info(TAG, "barrage-info - add delay event");
        if (null != mDelayBarrage) {
            mBarrageHandler.removeCallbacks(mDelayBarrage);
            mDelayBarrage = null;
        }

        mDelayBarrage = new DelayBarrageRunnable(this);
        mBarrageHandler.postDelayed(mDelayBarrage, delay);
    }

    private void cancelDelayEvent() {
        Logger.info(TAG, "barrage-info - remove delay event");
        if (null != mDelayBarrage) {
            mBarrageHandler.removeCallbacks(mDelayBarrage);
            mDelayBarrage = null;
        }
    }

    @BizEventHandler(event = Event_Biz.PubText, mainThread = true)
    public void onPubText(final ChannelModule.PubTextMessage notice) {
        // While delayed, published texts are discarded rather than queued, so nothing arrives
        // later; otherwise processing runs via runAsync, off the main thread.
        if (mIsBarrageDelayed) {
            return;
        } else {
            KiwiApplication.runAsync(new PubTextRunnable(this, notice));
        }
    }

    @BizEventHandler(event = Event_Biz.TextAboutToSend, mainThread = true)
    public void onTextAboutToSend(String text, int color) {
        // Null or empty text is ignored; the item is tagged TYPE_SELF and added directly, then a
        // refresh is requested and a report event is sent.
        if (text == null || text.isEmpty()) {
            return;
        }
        if (text.length() > KMaxTextLength) {
            text = text.substring(0, KMaxTextLength) + "...";
        }
        Logger.debug(TAG, "barrage-info - current barrage:%s", text);
        BarrageItem barrageInfo = new BarrageItem(BarrageItem.TYPE_SELF, text,color);
        mRender.addBarrage(barrageInfo);
        refreshBarrage();

        Report.event("Click/HorizontalLive/PublishBarrage");
    }

    @AxnEventHandler(event = Event_Axn.RequireMarqueeInSurface)
    public void onRequireMarqueeInSurface(final Bitmap bitmap) {
        // The marquee bitmap is handed to the GL thread instead of being used on the main thread.
        queueEvent(new MarqueeRunnable(this, bitmap));
    }

    @AxnEventHandler(event = Event_Axn.BarrageLineCount)
    public void onBarrageLineCount(final Integer lineCount) {
        Logger.info(TAG, "barrage-info - current barrage status:%b, BarrageLineCount:%d", mRender.isBarrageOn(), lineCount);
        // A non-positive count while on only disables, and the count is not forwarded. Otherwise
        // the barrage is enabled if it is off and the count is positive, and the count is always
        // queued; for example, off with a count of 0 queues a LineCountRunnable with 0 and stays
        // off.
        if (mRender.isBarrageOn() && lineCount <= 0) {
            disableBarrage();
        } else {
            if (!mRender.isBarrageOn() && lineCount > 0) {
                enableBarrage();
            }
            queueEvent(new LineCountRunnable(this, lineCount));
        }
    }

    public void setBarrageOnOff(boolean isOn) {
        Logger.info(TAG, "barrage-info - switch to status:" + isOn);
        if (isOn) {
            enableBarrage();
        } else {
            disableBarrage();
        }
    }

    /**
     * Refresh requests made while the renderer reports off are dropped, not deferred.
     */
    private void refreshBarrage() {
        if (mRender.isBarrageOn()) {
            queueEvent(new RefreshBarrageRunnable(this));
        }
    }

    private void enableBarrage() {
        queueEvent(new EnableBarrageRunnable(this));
    }

    private void disableBarrage() {
        queueEvent(new DisableBarrageRunnable(this));
    }

    /**
     * The registered flag ensures registration, unregistration and delay scheduling happen once
     * per start/stop pair.
     */
    public class BarrageLifeCycle implements LifeCycle {

        private boolean registered = false;

        private BarrageLifeCycle() {
        }

        public GLBarrageView getView() {
            return GLBarrageView.this;
        }

        @Override
        public void onPause() {
            Logger.debug(TAG, "barrage-info - lifeCycle onPause");
            // Pauses the GLSurfaceView rendering thread along with the host.
            GLBarrageView.this.onPause();
        }

        @Override
        public void onResume() {
            Logger.info(TAG, "barrage-info - lifeCycle onResume");
            GLBarrageView.this.onResume();
            // A resume without a preceding start still registers the view and schedules the delay
            // event.
            if (!registered) {
                onStart();
            }
            queueEvent(new LifeCycleResumeRunnable(this));
            // Resuming re-enables the barrage from config, whatever state was queued before the
            // pause.
            if (BarrageConfig.isBarrageOn()) {
                enableBarrage();
            }
        }

        @Override
        public void onStart() {
            Logger.info(TAG, "barrage-info - lifeCycle onStart gl barrage register event");
            if (!registered) {
                ActivityStackHelper.register(GLBarrageView.this, GLBarrageView.class.getName());
                registered = true;
                // Delay of 10000 ms before the delay runnable runs.
                scheduleDelayEvent(10000);
            }
        }

        @Override
        public void onStop() {
            Logger.info(TAG, "barrage-info - lifeCycle onStop gl barrage unregister event");
            if (registered) {
                ActivityStackHelper.unregister(GLBarrageView.this, GLBarrageView.class.getName());
                registered = false;
                // Stopping also drops any pending delay runnable, so it cannot fire after the view
                // is unregistered.
                cancelDelayEvent();
            }
        }

        @Override
        public void onCreate() {
            Logger.debug(TAG, "barrage-info - lifeCycle onCreate");
        }

        @Override
        public void onDestroy() {
            Logger.debug(TAG, "barrage-info - lifeCycle onDestory");
        }

    }

}
