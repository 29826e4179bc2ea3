package common;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * A queue that hands out its items one at a time, no faster than its interval, on the main
 * thread: the listener is given each item as it is due, and told when the queue runs empty.
 * While paused nothing is handed out; resume goes on.
 */
public class FlowControlQueue<T> {

    public interface Listener<T> {
        void onItem(T item);

        void onEmpty();
    }

    private final LinkedList<T> mItems = new LinkedList<T>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Listener<T> mListener;
    private long mInterval;
    private long mLastOut = 0;
    private boolean mPaused = false;
    private boolean mScheduled = false;

    private final Runnable mDispatch = new Runnable() {
        @Override
        public void run() {
            mScheduled = false;
            dispatch();
        }
    };

    public FlowControlQueue(long interval, Listener<T> listener) {
        mInterval = interval;
        mListener = listener;
    }

    public synchronized int size() {
        return mItems.size();
    }

    /**
     * Keeps the first count items.
     */
    public synchronized void trim(int count) {
        while (mItems.size() > count) {
            mItems.removeLast();
        }
    }

    public synchronized void offer(T item) {
        mItems.offer(item);
        schedule(0);
    }

    public synchronized void offerFirst(T item) {
        mItems.offerFirst(item);
        schedule(0);
    }

    public synchronized T poll() {
        return mItems.poll();
    }

    public synchronized T peek() {
        return mItems.peek();
    }

    public synchronized void clear() {
        mItems.clear();
        mHandler.removeCallbacks(mDispatch);
        mScheduled = false;
    }

    public synchronized void pause() {
        mPaused = true;
    }

    public synchronized void resume() {
        mPaused = false;
        schedule(0);
    }

    public synchronized long getInterval() {
        return mInterval;
    }

    /**
     * A new interval, and the delay before the next item.
     */
    public synchronized void setInterval(long delay, long interval) {
        mInterval = interval;
        mHandler.removeCallbacks(mDispatch);
        mScheduled = false;
        schedule(delay);
    }

    private void schedule(long delay) {
        if (mScheduled || mPaused) {
            return;
        }
        long wait = Math.max(delay, mLastOut + mInterval - System.currentTimeMillis());
        mScheduled = true;
        mHandler.postDelayed(mDispatch, Math.max(0, wait));
    }

    private void dispatch() {
        T item;
        synchronized (this) {
            if (mPaused) {
                return;
            }
            item = mItems.poll();
            if (null != item) {
                mLastOut = System.currentTimeMillis();
                schedule(mInterval);
            }
        }
        if (null != item) {
            mListener.onItem(item);
        } else {
            mListener.onEmpty();
        }
    }
}
