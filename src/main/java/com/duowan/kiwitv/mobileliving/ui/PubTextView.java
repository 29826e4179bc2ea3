/*
 * Shows a vertical column of chat lines in which each added line is a child view that stays fully
 * opaque for five seconds and then fades out, while a LayoutTransition animates the other
 * children's layout change over 300 ms. Views come from a pluggable ViewGenerator that creates
 * them and binds them to a Bean. Beans offered through insertPriorityText wait in mTextQueue.
 * scheduleNextText moves the head of that queue into the view and, while started, posts a delayed
 * handler message of the given type for the rest. Both add methods refuse a line while the
 * transition runs, and they refuse ordinary beans whenever the queue is not empty. Static
 * accessors at the end expose private state and scheduleNextText to code outside the class.
 */
package com.duowan.kiwitv.mobileliving.ui;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.duowan.kiwitv.R;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Queue;

import ryxq.Logger;
import ryxq.TextHandler;
import ryxq.TextTransitionListener;

/**
 * 动画公屏上滚
 * 
 * @see LayoutTransition
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PubTextView extends LinearLayout {
    /**
     * Both add methods check this transition and refuse to add while it runs. Below it,
     * limit_height is computed in a field initializer, which runs right after the super
     * constructor, so getContext() is ready there; the context must be an Activity for the cast.
     * maxNum keeps its default of 100 as the sign that it has not yet been taken from addNum.
     */
    private LayoutTransition layoutTransition;
    /** 公屏限高，默认一个屏幕高度 */
    private int limit_height = getScreenRealHeight((Activity) getContext());
    /** 所有添加的文本数 */
    private volatile int addNum = 0;
    /** 限高时最大公屏文本数 */
    private int maxNum = 100;
    /** 所有添加文本的临界值 */
    private final int OVERSIZE = 20;
    /** view 缓存队列，限高时使用 */
    private Queue<View> mTextViewQueue = new LinkedList<View>();
    /** 文本缓存队列，0.5s内有新文本进来存在队列里 */
    private Queue<Bean> mTextQueue = new LinkedList<Bean>();
    /**
     * Creates and fills the line views; while it is null, both add methods return false.
     */
    private ViewGenerator mViewGenerator;
    /**
     * Set by start() and cleared by stop(). When it is false, scheduleNextText still adds the head
     * bean once but posts no follow-up message.
     */
    private boolean isStarting = false;
    private final int ANIMATION_TAG = 1;
    private final int TEXTTYPE_TAG = 2;
    /**
     * These values are stored under R.id.texttype_tag. addEnterText reuses a last child only when
     * it carries ENTER_TXT.
     */
    private final String COMMENT_TXT = "comment_txt";
    private final String ENTER_TXT = "enter_txt";

    /**
     * Message codes and their delays in milliseconds: notifyTextChange posts TEXTINDEX after 500
     * ms, and notifyHistoryChange posts HISTORYTEXT after 1000 ms.
     */
    private final int TEXTINDEX = 10;
    private final int TEXTINDEX_DELAY = 500;
    private final int HISTORYTEXT = 20;
    private final int HISTORYTEXT_DELAY = 1000;

    /**
     * Receives the delayed messages posted by the notify methods and by scheduleNextText.
     */
    private Handler mHandler = new TextHandler(this);

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Logger.debug(PubTextView.class, "onLayout");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED height of 0 lets the column take the full height of all its children,
        // whatever the parent allows. addText relies on getHeight() being able to grow past
        // limit_height in order to set maxNum.
        int newHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthMeasureSpec, newHeight);
    }

    public PubTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        // New lines appear at once (APPEARING is 0 ms), while the other children animate their
        // layout change over 300 ms with no start delay.
        layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(LayoutTransition.CHANGE_APPEARING, 300);
        layoutTransition.setDuration(LayoutTransition.APPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);

        // Removing a child is not animated.
        layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
        layoutTransition.setAnimator(LayoutTransition.CHANGING, null);
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, null);

        // disableTransitionType exists from API 16; this check lets it run only on API 17 and
        // above.
        if (16 < Build.VERSION.SDK_INT) {
            layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
            layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
        layoutTransition.addTransitionListener(new TextTransitionListener(this));
        this.setLayoutTransition(layoutTransition);
    }

    public void start() {
        isStarting = true;
    }

    public void stop() {
        isStarting = false;
    }

    /**
     * Adds the queue head and removes it only if addText accepted it, so a refused head (running
     * transition, no generator) stays for the next try. Example: with three beans queued and the
     * view started, the first is shown and one message of textType is posted textDelay ms later,
     * leaving two. When the queue is empty, peek() gives null, addText logs an error and nothing
     * is posted.
     */
    private void scheduleNextText(int textType, int textDelay) {
        if (addText(mTextQueue.peek())) {
            mTextQueue.poll();
        }
        if (mTextQueue.size() > 0 && isStarting) {
            Message msg = mHandler.obtainMessage();
            msg.what = textType;
            mHandler.sendMessageDelayed(msg, textDelay);
        }
    }

    /**
     * Only enqueues at the tail, ignores null and posts no message. While any bean waits here,
     * both add methods refuse ordinary beans.
     */
    public void insertPriorityText(Bean bean) {
        if (bean != null) {
            mTextQueue.offer(bean);
        }
    }

    /**
     * Each call posts another TEXTINDEX message; earlier ones are not removed.
     */
    public void notifyTextChange() {
        Message msg = mHandler.obtainMessage();
        msg.what = TEXTINDEX;
        mHandler.sendMessageDelayed(msg, TEXTINDEX_DELAY);
    }

    public void notifyHistoryChange() {
        Message msg = mHandler.obtainMessage();
        msg.what = HISTORYTEXT;
        mHandler.sendMessageDelayed(msg, HISTORYTEXT_DELAY);
    }

    /**
     * Returns false for a null bean, a missing generator, an ordinary bean while texts are queued,
     * a running transition, or a null created view. When the bottom child is already an enter
     * line, it is reused in place: its fade is cancelled, its alpha is reset to 1 and the fade is
     * started again, so repeated enter lines share one row.
     */
    public boolean addEnterText(Bean bean) {
        boolean result = true;
        if (null == bean) {
            Logger.error(PubTextView.class, "bean is null");
            result = false;
        } else if (mViewGenerator == null) {
            result = false;
        } else if (!bean.isLoginRequired() && mTextQueue.size() > 0) {
            Logger.debug(PubTextView.class, "TextQueue has text");
            result = false;
        } else if (layoutTransition.isRunning()) {
            Logger.debug(PubTextView.class, "transition is running");
            result = false;
        } else {
            ObjectAnimator animator = null;
            View rootView = null;

            // Only the bottom child is checked, so an enter line that has a comment line below it
            // is not reused.
            if (getChildCount() > 0) {
                View view = getChildAt(getChildCount() - 1);
                String tag = (String)view.getTag(R.id.texttype_tag);
                if (ENTER_TXT.equals(tag)) {
                    animator = (ObjectAnimator)view.getTag(R.id.animation_tag);
                    animator.cancel();
                    view.setAlpha(1f);
                    rootView = view;
                }
            }
            if (rootView == null) {
                rootView = mViewGenerator.createView(this);
                if (null == rootView) {
                    Logger.debug(this, "get null rootView");
                    return false;
                } else {
                    Logger.debug(PubTextView.class, "create view");
                }
                // The keyframes hold full opacity through the 5000 ms start delay and then fade to
                // 0 over 5000 ms; with the accelerating interpolator, most of the fade happens
                // near the end.
                final float[] startAlpha = new float[] {1f,0.9f,0.5f,0.2f,0f};
                animator = ObjectAnimator.ofFloat(rootView, "alpha", startAlpha);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.setStartDelay(5000);
                animator.setDuration(5000);
                rootView.setTag(R.id.animation_tag, animator);
                rootView.setTag(R.id.texttype_tag, ENTER_TXT);
                // addNum counts only newly added views, not reuses.
                addView(rootView);
                addNum++;
            }
            // For a reused view this restarts the fade, so the five-second hold begins again.
            animator.start();
            mViewGenerator.bindView(rootView, bean);
        }
        return result;
    }

    /**
     * Uses the same rejection rules as addEnterText, except that the queue's own head is let
     * through. A detached view from mTextViewQueue is reused with its own animator; otherwise a
     * new view is created.
     */
    public boolean addText(Bean bean) {
        // The peek() != bean test lets the queue's own head through, so scheduleNextText can show
        // queued beans while ordinary beans are turned away.
        boolean result = true;
        if (null == bean) {
            Logger.error(PubTextView.class, "bean is null");
            result = false;
        } else if (mViewGenerator == null) {
            result = false;
        } else if (!bean.isLoginRequired() && mTextQueue.size() > 0 && mTextQueue.peek() != bean) {
            Logger.debug(PubTextView.class, "TextQueue has text");
            result = false;
        } else if (layoutTransition.isRunning()) {
            Logger.debug(PubTextView.class, "transition is running");
            result = false;
        } else {
            View rootView = null;
            ObjectAnimator animator = null;
            // maxNum is set only once. The first time the column is taller than limit_height while
            // maxNum is still 100, it takes the current count. Example: if the height first
            // exceeds the limit at addNum 37, maxNum becomes 37 and stays there.
            if (getHeight() > limit_height && maxNum == 100) {
                maxNum = addNum;
            }
            // Only the head of the view cache is considered, and the animator stored on it is
            // reused with it.
            if (mTextViewQueue.size() > 0) {
                rootView = mTextViewQueue.peek();
                animator = (ObjectAnimator)rootView.getTag(R.id.animation_tag);
            }
            // A cached view that still has a parent cannot be added again. In that case a fresh
            // view is created and the attached view stays at the head of the cache.
            if (rootView == null || rootView.getParent() != null) {
                rootView = mViewGenerator.createView(this);
                if (null == rootView) {
                    Logger.debug(this, "get null rootView");
                    return false;
                } else {
                    Logger.debug(PubTextView.class, "create view");
                }
                final float[] startAlpha = new float[] {1f,0.9f,0.5f,0.2f,0f};
                animator = ObjectAnimator.ofFloat(rootView, "alpha", startAlpha);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.setStartDelay(5000);
                animator.setDuration(5000);
                rootView.setTag(R.id.animation_tag, animator);
                // Comment lines get the same five-second hold and fade as enter lines but a
                // different type tag, so addEnterText never reuses them.
                rootView.setTag(R.id.texttype_tag, COMMENT_TXT);
            } else {
                Logger.debug(PubTextView.class, "use a recycle view");
                // A recycled view leaves the cache only when it is actually used.
                mTextViewQueue.poll();
                Logger.debug(PubTextView.class, "mqueue size: " + mTextViewQueue.size());
            }
            mViewGenerator.bindView(rootView, bean);
            addView(rootView);
            animator.start();
            // Counts every view added here, whether recycled or new.
            addNum++;
        }
        return result;
    }

    /**
     * The default hooks do nothing: createView returns null, so both add methods refuse every bean
     * until a subclass overrides it.
     */
    public static class ViewGenerator {
        /**
         * @param viewGroup parent
         * @return 必须是新的实例
         */
        public View createView(ViewGroup viewGroup) {
            return null;
        }

        /**
         * 绑定数据
         */
        public void bindView(View view, Bean bean) {
        }
    }

    /**
     * One line of text to show. loginRequired defaults to false, which makes the bean subject to
     * the queue check in both add methods; visitor defaults to USER and url to null.
     */
    public static class Bean {
        private Visitor visitor = Visitor.USER;
        private String url;
        private boolean loginRequired = false;
        public final String name;
        public final String text;

        public Bean(String name, String text) {
            this.name = name;
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isLoginRequired() {
            return loginRequired;
        }

        public void setLoginRequired(boolean loginRequired) {
            this.loginRequired = loginRequired;
        }

        public Visitor getVisitor() {
            return visitor;
        }

        public void setVisitor(Visitor visitor) {
            this.visitor = visitor;
        }

        @Override
        public String toString() {
            return "PubTextBean{" + "name='" + name + '\'' + ", text='" + text + '\'' + ", url='" + url + '\'' + '}';
        }
    }

    public static enum Visitor {
        USER, NOLOGIN
    }

    public void setViewGenerator(ViewGenerator viewGenerator) {
        this.mViewGenerator = viewGenerator;
    }

    /**
     * Both queues are emptied when the view leaves the window; children already added are kept.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTextViewQueue.clear();
        mTextQueue.clear();
    }

    /**
     * Empties the same two queues; the children and addNum are left unchanged.
     */
    public void clear() {
        mTextViewQueue.clear();
        mTextQueue.clear();
    }

    /**
     * @return 获得屏幕高度
     */
    public static int getScreenRealHeight(Activity activity) {
        // Returns -1 for a null activity. On API 17 and above it uses getRealSize, on API 14 to 16
        // it calls getRawHeight by reflection, and on older releases it falls back to
        // DisplayMetrics.heightPixels.
        if (null == activity) {
            return -1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getScreenRealSize(activity).y;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return invokeDisplayMethod(activity, "getRawHeight", "getScreenRealHeight");
        }
        return getDisplayDimension(activity, true);
    }

    private static Point getScreenRealSize(Activity activity) {
        Point out = new Point();
        Display disp = activity.getWindowManager().getDefaultDisplay();
        // Repeats the caller's version check; below API 17 the point stays at (0, 0).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            disp.getRealSize(out);
        }
        return out;
    }

    /**
     * Any failure, such as a missing method, is logged and gives -1.
     */
    private static int invokeDisplayMethod(Activity activity, String methodName, String displayMethName) {
        int result = -1;
        try {
            Display disp = activity.getWindowManager().getDefaultDisplay();
            Method mGetRawH = Display.class.getMethod(methodName);
            result = (Integer)mGetRawH.invoke(disp);
        } catch (Exception e) {
            Logger.error("SystemUI", "SystemUI " + displayMethName + " Exception " + e.toString());
        }
        return result;
    }

    private static int getDisplayDimension(Activity activity, boolean height) {
        Display disp = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        disp.getMetrics(dm);
        // A height of true returns heightPixels; false returns widthPixels.
        return height ? dm.heightPixels : dm.widthPixels;
    }

    /**
     * Static accessors that let code outside the class read and change private state.
     */
    public static int getAddNum(PubTextView view) {
        return view.addNum;
    }


    public static void scheduleNextTextOf(PubTextView view, int textType, int textDelay) {
        view.scheduleNextText(textType, textDelay);
    }

    /**
     * 限高时最大公屏文本数
     */
    public static int getMaxNum(PubTextView view) {
        return view.maxNum;
    }

    /**
     *所有添加的文本数
     */
    public static int decrementAddNum(PubTextView view) {
        // Post-decrement, so it returns the count from before the drop. Example: with addNum 5 it
        // returns 5 and leaves 4.
        return view.addNum--;
    }

    /**
    *  view 缓存队列，限高时使用
    */
    public static Queue getTextViewQueue(PubTextView view) {
        return view.mTextViewQueue;
    }
}
