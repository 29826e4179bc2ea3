/*
 * Draws scrolling comment text in six horizontal lanes over the video. Messages queue in a
 * ShellPool, ShellBuilder renders each one to a bitmap, and the bitmap is animated from the right
 * edge until it is fully off the left edge. Each lane's AtomicBoolean locker is set when a
 * ShellAnimation starts at that lane's offset. It is cleared when the lane's animation ends with
 * nothing left in the queue, or by resetLockers. Lanes are refilled three ways: fillLanes starts
 * shells in idle lanes, the per-lane AnimationListener continues a lane when its animation ends,
 * and onFrameUpdate chains a follower once the leading shell leaves room. fire and ceaseFire
 * switch the whole flow on and off.
 */
package com.duowan.kiwitv.channelpage.barrage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.duowan.ark.module.ModuleCenter;
import com.duowan.ark.ui.widget.IconAnimationView;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.Event_Biz;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import ryxq.ActivityStackHelper;
import ryxq.AppContextHolder;
import ryxq.AxnSubscribe;
import ryxq.BarrageSettings;
import ryxq.BizSubscribe;
import com.duowan.ark.util.DensityUtil;
import ryxq.LifeCycle;
import ryxq.LifeCycleManager;
import ryxq.LifeCycleView;
import ryxq.Logger;
import ryxq.PubTextTask;
import ryxq.Shell;
import ryxq.ShellBuilder;
import ryxq.ShellPool;

/**
 * 弹幕 view
 */
public class BarrageView extends IconAnimationView implements LifeCycleView {
    protected final String TAG = getClass().getName();
    /**
     * Sentinel offset for createShellAnimation: it leaves the offset unset until a lane is chosen.
     */
    private static final float KInValid = -1;
    /**
     * Minimum horizontal gap in pixels between the tail of one shell and the head of the next
     * shell in the same lane.
     */
    private static final int KShellSpace = DensityUtil.dip2pxCeil(AppContextHolder.context, 30);
    /**
     * Vertical offset of lane 0; lane i starts at KTopMargin plus i row heights.
     */
    private static final int KTopMargin = DensityUtil.dip2px(AppContextHolder.context, 30);
    private static final int KShellLineCount = 6;    //弹幕的行数
    private static final int KMaxTextLength = 20;    // 限制发送文字的长度
    private ShellPool mShells = null;
    private ShellBuilder mShellBuilder = null;
    private BarrageLifeCycle mLifeCycleImpl = null;
    private ShellAnimation mShellCache = null;
    /**
     * One listener per lane, indexed like mLockers, so an ending animation can hand its lane to
     * the next queued shell.
     */
    private AnimationListener[] mAnimationListenerImpl = new AnimationListener[KShellLineCount];
    /**
     * True while the lane at that index has a started shell. ShellAnimation.start sets it, and the
     * lane's listener or resetLockers clears it.
     */
    private AtomicBoolean[] mLockers = new AtomicBoolean[KShellLineCount];
    /**
     * Master switch: incoming text refills lanes only while it is true.
     */
    private AtomicBoolean mOnOff = new AtomicBoolean(false);

    /**
     * Guards the ActivityStackHelper register/unregister pair so each runs once per start/stop
     * cycle.
     */
    private boolean mHasRegister = false;

    public static ShellPool getShells(BarrageView s) {
        return s.mShells;
    }

    public BarrageView(Context context) {
        super(context);
        initView(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 打开弹幕功能入口
     */
    public void fire() {
        Logger.info(TAG, "barrage-info - fire barrage");
        // Clearing first means a repeated fire restarts from an empty queue and free lanes instead
        // of stacking animations.
        ceaseFire();
        mOnOff.set(true);
        fillLanes();
    }

    /**
     * 关闭弹幕功能入口
     */
    public void ceaseFire() {
        Logger.info(TAG, "barrage-info - cease fire barrage");
        mOnOff.set(false);
        endAllAnimation();
        mShells.clear();
        resetLockers();
    }

    @Override
    public IconAnimation createAnimation(Bitmap b) {
        // Every bitmap animation created through this override is a ShellAnimation, which locks
        // its lane when it starts.
        return new ShellAnimation(b);
    }

    @Override
    public LifeCycle getLifeCycle() {
        return mLifeCycleImpl;
    }

    /**
     * 动画控制的回调方法
     */
    @Override
    protected void onFrameUpdate(IconAnimationView.IconAnimation s, FrameInfo msg) {
        // Only lane shells take part; the marquee uses a plain IconAnimation and is skipped here.
        if (!(s instanceof ShellAnimation))
            return;

        ShellAnimation current = (ShellAnimation) s;
        // 当前 Shell 已完全进入屏幕（并留出间距），且尚未为其安排后续 Shell 时才继续
        int completeDraw = mShellBuilder.getScreenWidth() - current.bitmap.getWidth();
        if (completeDraw > msg.x + KShellSpace && !current.placed) {
            // 缓存为空时从队列取下一个 Shell
            if (mShellCache == null) {
                Shell p = mShells.poll();
                if (p != null) {
                    mShellCache = createShellAnimation(mShellBuilder.build(p), KInValid);
                }
            }

            // The cached follower persists across frames until a free lane or the timing test
            // below accepts it.
            if (mShellCache != null) {
                // A free lane wins first: the follower starts at that lane's offset, and this
                // frame's work ends.
                for (int i = 0; i < mLockers.length; i++) {
                    if (!mLockers[i].get()) {
                        mShellCache.setOffset(new float[]{mShellCache.bitmap.getHeight() * i + KTopMargin}).setListener(mAnimationListenerImpl[i]).start();
                        mShellCache = null;
                        return;
                    }
                }

                // No lane is free, so the follower joins the leader's lane only if the leader's
                // remaining time is shorter than the follower's time to cover screenWidth -
                // KShellSpace. For example, a leader of 8000 ms at progress 60 of 100 has 3200 ms
                // left. A follower of 6000 ms with width 480 on a 1920 screen with space 45 needs
                // 6000*1875/2400 = 4687.5 ms, so it starts.
                if (current.duration * 1f * (current.total - current.progress) / current.total < mShellCache.duration * 1f * (mShellBuilder.getScreenWidth() - KShellSpace) / (mShellBuilder.getScreenWidth() + mShellCache.bitmap.getWidth())) {
                    // msg.y is the leader's lane offset; rounding before the integer division maps
                    // it back to its lane index.
                    int lockerIndex = toLockerIndex((int) (msg.y + 0.5), current.bitmap.getHeight());
                    mShellCache.setOffset(msg.y).setListener(mAnimationListenerImpl[lockerIndex]).start();
                    mShellCache = null;
                    // Marks the leader so it is chained to at most one follower.
                    current.placed = true;
                }
            }
        }
    }

    /**
     * 初始化 view
     */
    private void initView(Context context) {
        Logger.info(TAG, "barrage-info - barrage view init");
        setZOrderOnTop(false);
        setZOrderMediaOverlay(true);
        setUpdateModel(1);
        // Registers the lifecycle adapter so pause, resume, start and stop reach this view.
        LifeCycleManager.getInstance().register(mLifeCycleImpl = new BarrageLifeCycle());
        // Lockers, listeners and the pool must exist before fireIfEnabled, because fire clears the
        // pool and reads every locker.
        for (int i = 0; i < KShellLineCount; i++) {
            mLockers[i] = new AtomicBoolean(false);
            mAnimationListenerImpl[i] = new AnimationListener();
        }

        mShells = new ShellPool();
        // The longer display side is used as the screen width, so shells span the landscape width
        // whatever the current orientation.
        mShellBuilder = new ShellBuilder(
                getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels ? getResources().getDisplayMetrics().widthPixels : getResources().getDisplayMetrics().heightPixels);

        fireIfEnabled();
    }

    /**
     * 设置布局
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params == null) {
            throw new NullPointerException("Layout parameters cannot be null");
        }

        // mShellBuilder is still null if the superclass constructor calls this before initView
        // runs; the given height is then kept.
        if (mShellBuilder != null) {
            Shell empty = new Shell(Shell.TYPE_PLACEHOLDER, "A");
            // The height fits all six rows plus the top margin, with the row height measured from
            // a one-character placeholder shell's bitmap.
            params.height = mShellBuilder.build(empty).bitmap.getHeight() * KShellLineCount + KTopMargin;
        }

        super.setLayoutParams(params);
    }

    private int toLockerIndex(int y, int height) {
        // Inverse of the lane offset formula. For example, height 40 and margin 30 give offset
        // 110, and (110-30)/40 = lane 2.
        return (y - KTopMargin) / height;
    }

    /**
     * 为空闲的弹幕行生成 shell 动画
     */
    private void fillLanes() {
        // Starts at most one shell per free lane; lanes stay free when the queue runs out.
        for (int i = 0; i < mLockers.length; i++) {
            if (!mLockers[i].get()) {
                Shell p = mShells.poll();
                if (p != null) {
                    ShellBuilder.Built built = mShellBuilder.build(p);
                    createShellAnimation(built, built.bitmap.getHeight() * i + KTopMargin).setListener(mAnimationListenerImpl[i]).start();
                }
            }
        }
    }

    /**
     * 创建动画执行中的弹幕对象
     */
    private ShellAnimation createShellAnimation(ShellBuilder.Built shell, float y) {
        ShellAnimation animation = (ShellAnimation) createAnimation(shell.bitmap);
        // The shell travels from the right edge until its whole width has left on the left side.
        animation.setXRange(mShellBuilder.getScreenWidth(), -shell.bitmap.getWidth()).setDuration(shell.duration);
        // KInValid keeps the offset unset so onFrameUpdate can position the cached follower later.
        if (KInValid != y) {
            animation.setOffset(y);
        }
        return animation;
    }

    /**
     * 重置动画锁
     */
    private void resetLockers() {
        for (AtomicBoolean i : mLockers) {
            i.set(false);
        }
    }

    /**
     * if enable, then fire
     */
    private void fireIfEnabled() {
        if (BarrageSettings.isEnabled()) {
            fire();
        }
    }

    /**
     * 消息回调
     */
    @BizSubscribe(event = Event_Biz.PubText, sticky = true)
    public void onPubText(ChannelModule.PubTextMessage msg) {
        // The message goes to PubTextTask through ModuleCenter.runAsync; the refill below uses
        // whatever the pool already holds.
        ModuleCenter.runAsync(new PubTextTask(this, msg));

        if (mOnOff.get()) {
            // When isCrowded reports true, all shells are dropped and every lane is freed before
            // refilling, rather than waiting for lanes to clear.
            if (isCrowded()) {
                endAllAnimation();
                resetLockers();
            }

            fillLanes();
        }
    }

    @BizSubscribe(event = Event_Biz.TextAboutToSend, sticky = true)
    public void onTextAboutToSend(String text, int color) {
        if (text != null) {
            // Keeps the first 20 characters and appends an ellipsis, so a 25-character text
            // becomes 23 characters.
            String cText = text.length() > KMaxTextLength ? text.substring(0, KMaxTextLength) + "..." : text;
            Shell msg = new Shell(Shell.TYPE_TEXT, cText);
            // Opaque orange ARGB colour for the text about to be sent.
            msg.color = 0xFFFF6600; //橘黄色
            mShells.add(msg);

            if (mOnOff.get()) {
                if (isCrowded()) {
                    endAllAnimation();
                    resetLockers();
                }
                fillLanes();
            }
        }

    }

    /**
     * 选项值回调
     */
    @AxnSubscribe(event = Event_Axn.BarrageLineCount)
    public void onBarrageSwitch(int pos) {
        Logger.info(TAG, "barrage-info - current barrage linecount:%d", pos);
        // Any positive count turns the barrage on, and zero or a negative count turns it off; the
        // value does not change the number of lanes.
        if (pos > 0) {
            fire();
        } else {
            ceaseFire();
        }

    }

    /**
     * 事件回调 - 跑马灯动画
     */
    @AxnSubscribe(event = Event_Axn.RequireMarqueeInSurface)
    public void onRequireMarqueeInSurface(Bitmap b) {
        DisplayMetrics d = getResources().getDisplayMetrics();
        // A plain IconAnimation from the superclass, so it takes no lane lock and onFrameUpdate
        // ignores it. It crosses the current display width in 4 s.
        super.createAnimation(b).setDuration(4000L).setXRange(d.widthPixels, -b.getWidth()).start();
    }

    class BarrageLifeCycle implements LifeCycle {
        private BarrageLifeCycle() {
        }

        @Override
        public void onCreate() {
            Logger.debug(TAG, "barrage-info - lifeCycle onCreate");
        }

        @Override
        public void onStart() {
            Logger.info(TAG, "barrage-info - lifeCycle onStart barrage register event");
            if (!mHasRegister) {
                ActivityStackHelper.register(BarrageView.this, BarrageView.class.getName());
                mHasRegister = true;
            }
        }

        @Override
        public void onResume() {
            Logger.info(TAG, "barrage-info - lifeCycle onResume");
            // Lanes are freed on resume because onPause ends animations without resetting the
            // lockers itself.
            resetLockers();
            // Registers again if a stop was not followed by a start.
            if (!mHasRegister) {
                onStart();
            }
        }

        @Override
        public void onPause() {
            Logger.debug(TAG, "barrage-info - lifeCycle onPause");
            endAllAnimation();
            // Queued shells are discarded on pause.
            getShells(BarrageView.this).clear();
        }

        @Override
        public void onStop() {
            Logger.info(TAG, "barrage-info - lifeCycle onStop barrage unregister event");
            if (mHasRegister) {
                ActivityStackHelper.unregister(BarrageView.this, BarrageView.class.getName());
                mHasRegister = false;
            }
        }

        @Override
        public void onDestroy() {
            Logger.debug(TAG, "barrage-info - lifeCycle onDestory");
        }
    }

    /**
     * One instance per lane. When its bound animation ends, it hands the lane to the next queued
     * shell or frees the lane.
     */
    public class AnimationListener implements OnAnimationEndListener {
        private WeakReference<IconAnimation> animationRef = null;

        public void bindAnimation(IconAnimationView.IconAnimation animation) {
            // Detaches the previously bound animation so only the most recent shell in the lane
            // continues the chain.
            if (animationRef != null && animationRef.get() != null) {
                animationRef.get().setListener((OnAnimationEndListener) null);
            }
            // Held weakly so the lane listener does not keep a finished animation alive.
            animationRef = new WeakReference<>(animation);
        }

        @Override
        public void onAnimationEnd(IconAnimation animation) {
            // Finds the lane from the bound animation rather than the argument; if that reference
            // is cleared, nothing happens.
            IconAnimation self = animationRef.get();
            if (self != null) {
                int lockerIndex = toLockerIndex((int) (self.getOffset()[0] + 0.5), self.bitmap.getHeight());
                Shell p = getShells(BarrageView.this).poll();
                if (p != null) {
                    ShellBuilder.Built built = mShellBuilder.build(p);
                    // The next shell reuses the exact offset, so it stays in the same lane and
                    // locks it again on start.
                    createShellAnimation(built, self.getOffset()[0]).setListener(mAnimationListenerImpl[lockerIndex]).start();
                } else {
                    // The queue is empty, so the lane becomes free for fillLanes or onFrameUpdate.
                    mLockers[lockerIndex].set(false);
                }
            }
        }
    }

    public class ShellAnimation extends IconAnimation {
        /**
         * Set once onFrameUpdate has chained a follower behind this shell.
         */
        private boolean placed = false;

        private ShellAnimation(Bitmap fishBitmatp) {
            super(fishBitmatp);
        }

        @Override
        public IconAnimation setListener(OnAnimationEndListener listener) {
            // Binding here means every listener assignment also detaches the lane's previous shell
            // from that listener.
            IconAnimation animation = super.setListener(listener);
            if (listener instanceof AnimationListener) {
                ((AnimationListener) listener).bindAnimation(animation);
            }
            return animation;
        }

        @Override
        public void start() {
            super.start();
            // The lane is locked from the current offset, so the offset must be set before start.
            int lockerIndex = toLockerIndex((int) (getOffset()[0] + 0.5), bitmap.getHeight());
            mLockers[lockerIndex].set(true);
        }
    }
}
