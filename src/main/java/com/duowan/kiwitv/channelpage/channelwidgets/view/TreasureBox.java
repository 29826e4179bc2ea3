/*
 * A treasure-box button for a lottery countdown, made of a Box image, a blinking red dot and a
 * centered time label layered in a FrameLayout. Game events drive it once its lifecycle registers
 * it with EventRegistry in onResume. LotteryWaitTime starts the countdown arc, LotteryCountdown
 * updates the time and arc and switches to the active look at zero, and AwardEnd or a present
 * result with code -1 hides it. onPause or ChannelPageAboutToDestroy unregisters it. Clicks go to
 * TreasureBoxClickListener, which reaches the private state through the static accessors.
 */
package com.duowan.kiwitv.channelpage.channelwidgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.biz.def.Event_Game;
import com.duowan.biz.yyprotocol.game.GamePacket;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.widgets.core.NaughtyActivity;

import common.ActivityBoundLifeCycle;
import common.AxnEventSubscriber;
import common.DensityUtil;
import common.EventRegistry;
import common.GameEventSubscriber;
import common.GameStatus;
import common.IntervalChecker;
import common.LifeCycleHolder;
import common.ReportUtil;
import common.TreasureBoxClickListener;
import common.ViewLifeCycle;

import ryxq.GameProperties;

public class TreasureBox extends FrameLayout implements LifeCycleHolder {
    /**
     * An image that can draw a translucent pie slice over itself. When countdown is disabled,
     * every countdown method and the overlay drawing return early; createViews builds it with
     * countdown off.
     */
    class Box extends ImageView {

        private boolean countdownEnabled = false;
        private Paint paint = new Paint();
        private RectF arcRect = null;
        private float startAngle = 0;
        private float sweepAngle = 0;
        private long lastRemaining = 0;
        /**
         * Set by startCountdown so that a full circle spans the whole remaining time.
         */
        private float msPerDegree = 1.0f; // milli-second per degree.

        public Box(android.content.Context context, boolean enableCountdown) {
            super(context);

            init(context, enableCountdown);
        }

        private void init(Context context, boolean enableCountdown) {
            countdownEnabled = enableCountdown;
            if (!countdownEnabled)
                return;

            paint.setAntiAlias(true);
            paint.setColor(0x88FFFFFF);
        }

        public void startCountdown(Long remaining) {
            if (!countdownEnabled)
                return;
            startAngle = -90.0f;
            sweepAngle = 360.0f;
            lastRemaining = remaining;
            // For example, 60000 ms remaining gives about 166.7 ms per degree, with the slice
            // starting at the top (-90°) as a full circle.
            msPerDegree = (float) remaining / 360.0f;
        }

        public void resetArc() {
            if (!countdownEnabled)
                return;
            startAngle = 0.0f;
            sweepAngle = 0.0f;
            invalidate();
        }

        public void updateCountdown(Long remaining) {
            if (!countdownEnabled)
                return;

            // When remaining reaches zero, the arc is cleared instead of being advanced.
            if (0 == remaining) {
                resetArc();
                return;
            }

            // Movement is measured from the last reported value, so uneven ticks still move the
            // arc in proportion. At 166.7 ms per degree, a drop from 60000 to 59000 advances the
            // start angle by 6° and shrinks the sweep by 6°.
            long movedMS = lastRemaining - remaining;
            float movedDegree = movedMS / msPerDegree;
            startAngle += movedDegree;
            sweepAngle -= movedDegree;
            invalidate();

            lastRemaining = remaining;
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            if (!countdownEnabled)
                return;

            // The rect is a square on the larger side, so the arc stays circular in a non-square
            // view. The rect object is reused instead of being allocated on each draw.
            int max = Math.max(getWidth(), getHeight());
            if (arcRect == null) {
                arcRect = new RectF(0, 0, max, max);
            } else {
                arcRect.left = 0;
                arcRect.top = 0;
                arcRect.right = max;
                arcRect.bottom = max;
            }
            // useCenter true draws a filled wedge, in the semi-transparent white paint set up in
            // init.
            canvas.drawArc(arcRect, startAngle, sweepAngle, true, paint);
        }
    }

    /**
     * Tied to the hosting activity; only resume and pause do any work.
     */
    class TreasureBoxLifeCycleImpl extends ActivityBoundLifeCycle {

        public TreasureBoxLifeCycleImpl(NaughtyActivity bindingActivity, TreasureBox bindingView) {
            super(bindingActivity, bindingView);
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
            // On resume the box is hidden and its flags cleared before registering, so it shows
            // again only when a new countdown event arrives.
            TreasureBox.this.resetState();
            EventRegistry.register(TreasureBox.this, TreasureBox.class.getName());
        }

        @Override
        public void onPause() {
            EventRegistry.unregister(TreasureBox.this, TreasureBox.class.getName());
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {

        }
    }

    public interface TreasureBoxListener {
        void onBoxClick();

        void onBoxDismiss();
    }

    private Box mBox = null;
    private ImageView mRedDot = null;
    private TextView mTime = null;
    private TreasureBoxLifeCycleImpl mLifeCycleImpl = null;
    /**
     * The latest text from LotteryCountdown; "00:00" until the first tick arrives.
     */
    private String mCurrentTime = "00:00";
    private TreasureBoxListener mBoxListener = null;
    /**
     * Lets callers keep the box hidden: onLotteryCountdown shows the box only while this is true,
     * and resetState sets it back to true.
     */
    private boolean mVisibleFlag = true;
    /**
     * Whether a present request is pending. The click listener sets it through setReqPresent;
     * resetState and every present result clear it.
     */
    private boolean mReqPresent = false;

    /**
     * Shared with the click listener through getClickInterval.
     */
    private IntervalChecker mClickInterval = new IntervalChecker(1000, 257);

    // Accessors used by the click listener class.
    public static IntervalChecker getClickInterval(TreasureBox box) {
        return box.mClickInterval;
    }

    /**
     * Returns the stored value, so a caller can assign and test in one expression.
     */
    public static boolean setReqPresent(TreasureBox box, boolean reqPresent) {
        box.mReqPresent = reqPresent;
        return reqPresent;
    }

    public static TreasureBoxListener getBoxListener(TreasureBox box) {
        return box.mBoxListener;
    }

    public static String getCurrentTime(TreasureBox box) {
        return box.mCurrentTime;
    }

    public static void showIdleState(TreasureBox box) {
        box.showIdleState();
    }

    public static boolean isReqPresent(TreasureBox box) {
        return box.mReqPresent;
    }

    public TreasureBox(Context context) {
        super(context);
        initView(context);
    }

    public TreasureBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TreasureBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setVisibleFlag(boolean visibleFlag) {
        mVisibleFlag = visibleFlag;
    }

    public boolean getVisibleFlag() {
        return mVisibleFlag;
    }

    public void setBoxListener(TreasureBoxListener listener) {
        mBoxListener = listener;
    }

    @Override
    public ViewLifeCycle getLifeCycle() {
        return mLifeCycleImpl;
    }

    private void initView(Context context) {
        // A lifecycle is created only when the context is a NaughtyActivity; otherwise
        // getLifeCycle returns null and there are no resume or pause hooks to register for events.
        if (context instanceof NaughtyActivity) {
            mLifeCycleImpl = new TreasureBoxLifeCycleImpl((NaughtyActivity) context, this);
        }
        createViews(context);
        setOnClickListener(new TreasureBoxClickListener(this));
    }

    private void createViews(Context context) {
        mBox = new Box(context, false);
        FrameLayout.LayoutParams boxLayout = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        boxLayout.gravity = Gravity.CENTER;
        mBox.setLayoutParams(boxLayout);
        mBox.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mBox.setImageResource(R.drawable.state_button_treasurebox);
        addView(mBox);

        mRedDot = new ImageView(context);
        FrameLayout.LayoutParams redDotLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        redDotLayout.gravity = Gravity.CENTER;
        // With center gravity, the equal left and bottom margins shift the dot right and up from
        // the center of the box.
        redDotLayout.leftMargin = DensityUtil.dpToPx(getContext(), 12.0F);
        redDotLayout.bottomMargin = redDotLayout.leftMargin;
        mRedDot.setLayoutParams(redDotLayout);
        mRedDot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRedDot.setImageResource(R.drawable.icon_treasurebox_dot);
        mRedDot.setVisibility(View.INVISIBLE);
        addView(mRedDot);

        mTime = new TextView(context);
        FrameLayout.LayoutParams timeViewLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timeViewLayout.gravity = Gravity.CENTER;
        mTime.setLayoutParams(timeViewLayout);
        mTime.setTextColor(getResources().getColor(R.color.channel_text_white_base));
        mTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTime.setShadowLayer(3, 0, 0, getResources().getColor(R.color.channel_white_base));
        mTime.setGravity(Gravity.CENTER);
        mTime.getPaint().setFakeBoldText(true);
        addView(mTime);
    }

    private void startBlinking() {
        mRedDot.setVisibility(VISIBLE);
        // Fades between full and 30% opacity, taking one second each way, and repeats until
        // stopBlinking clears the animation.
        Animation anim = new AlphaAnimation(1f, 0.3f);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1000);
        mRedDot.startAnimation(anim);
    }

    private void stopBlinking() {
        mRedDot.clearAnimation();
        mRedDot.setVisibility(View.INVISIBLE);
    }

    /**
     * Active look: the time label is hidden and emptied while the red dot blinks.
     */
    private void showActiveState() {
        mBox.setImageResource(R.drawable.state_button_active_treasurebox);
        mTime.setVisibility(INVISIBLE);
        mTime.setText("");
        startBlinking();
    }

    private void showIdleState() {
        mBox.setImageResource(R.drawable.state_button_treasurebox);
        mTime.setText("");
        mTime.setVisibility(VISIBLE);
        stopBlinking();
    }

    /**
     * Hides the box and makes it non-clickable. mVisibleFlag is set back to true so the next
     * countdown tick can show the box again.
     */
    private void resetState() {
        mReqPresent = false;
        mVisibleFlag = true;
        setVisibility(GONE);
        setClickable(false);
    }

    @GameEventSubscriber(event = Event_Game.AwardEnd, mainThread = true)
    public void onAwardEnd(Integer index) {
        resetState();
    }

    @AxnEventSubscriber(event = Event_Axn.ChannelPageAboutToDestroy, mainThread = true)
    public void onChannelPageAboutToDestroy() {
        EventRegistry.unregister(this, TreasureBox.class.getName());
    }

    @GameEventSubscriber(event = Event_Game.GotPresentResult, mainThread = true)
    public void onGotPresentResult(GamePacket.PresentResult res, String msg) {
        mReqPresent = false;

        // Code -1 hides the box and any other code leaves it as it is, while mReqPresent is
        // cleared in every case.
        if (-1 == res.code) {
            setVisibility(GONE);
            setClickable(false);
        }
    }

    @GameEventSubscriber(event = Event_Game.LotteryWaitTime, mainThread = true)
    public void onLotteryWaitTime(Long waitTime) {
        boolean canPlay = GameStatus.canPlay();
        if (canPlay) {
            mBox.startCountdown(waitTime);
            showIdleState();
        }
    }

    @GameEventSubscriber(event = Event_Game.LotteryCountdown, mainThread = true)
    public void onLotteryCountdown(String strTime, Long remaining) {
        // Stored before the lottery check, so getCurrentTime returns the latest tick even while
        // the lottery is disabled.
        mCurrentTime = strTime;
        if (!GameProperties.lotteryEnabled.get()) {
            return;
        }

        // At zero the active look appears only when ReportUtil.isActive() is true. The label then
        // stays invisible even though its text is still set below.
        if (0 == remaining && ReportUtil.isActive()) {
            showActiveState();
        }

        // The box becomes visible on the first tick after a reset, unless a caller has cleared the
        // visible flag.
        if (mVisibleFlag && getVisibility() != View.VISIBLE) {
            setVisibility(VISIBLE);
            setClickable(true);
        }

        boolean canPlay = GameStatus.canPlay();
        // The label text and the arc change only while GameStatus allows play; visibility is
        // handled above regardless.
        if (canPlay) {
            mTime.setText(strTime);
            mBox.updateCountdown(remaining);
        }
    }
}
