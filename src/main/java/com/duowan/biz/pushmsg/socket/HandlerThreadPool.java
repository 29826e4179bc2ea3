/*
 * Names a set of looper threads. WRITER, READER and WORKER each start their own HandlerThread when
 * the enum is initialized, MAIN wraps the main looper, and CURRENT has no looper and uses the
 * calling thread's looper each time. Each constant creates ThreadHandle wrappers around a
 * TrackingHandler, which routes messages to a MessageCallback. When tracking is on, the handler
 * also keeps a list of messages queued but not yet dispatched and reports each add and removal to
 * a queue monitor. The cancel methods clear matches from that list before removing them from the
 * handler queue, so the monitor's count stays in step.
 */
package com.duowan.biz.pushmsg.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.Vector;

import ryxq.MessageQueueMonitor;

public enum HandlerThreadPool {
    WRITER("ThreadWriter"),
    /**
     * Tracking is off, so messages on the reader thread are not counted by the queue monitor.
     */
    READER("ThreadReader", false),
    WORKER("ThreadWorker"),
    MAIN(Looper.getMainLooper()),
    /**
     * Gets a null looper, so getLooper falls back to the calling thread's looper.
     */
    CURRENT;
    private final static String LOG_TAG = "KiwiPush_" + HandlerThreadPool.class.getSimpleName();
    private HandlerThread thread;
    private Looper looper;
    private boolean tracking;

    private HandlerThreadPool() {
        init((Looper) null, true);
    }

    private HandlerThreadPool(String name) {
        this(name, true);
    }

    private HandlerThreadPool(String name, boolean tracking) {
        thread = new HandlerThread(name);
        thread.start();

        // HandlerThread.getLooper waits until the just-started thread has prepared its looper.
        init(thread.getLooper(), tracking);
    }

    private HandlerThreadPool(Looper looper) {
        init(looper, true);
    }

    private void init(Looper looper, boolean tracking) {
        this.looper = looper;
        this.tracking = tracking;
    }

    public ThreadHandle createDefaultHandle() {
        return createHandleWithCallback(null);
    }

    public ThreadHandle createHandle(boolean tracking) {
        return createHandleWith((MessageCallback) null, tracking);
    }

    public ThreadHandle createHandleWithCallback(MessageCallback callback) {
        // Uses this constant's own tracking flag as the default.
        return createHandleWith(callback, tracking);
    }

    public ThreadHandle createHandleWith(MessageCallback callback, boolean tracking) {
        return new ThreadHandle(getLooper(), callback, tracking);
    }

    public Looper getLooper() {
        // For CURRENT the result depends on the calling thread and may be null on a thread without
        // a looper.
        return (looper == null) ? Looper.myLooper() : looper;
    }

    public String getThreadName() {
        return getLooper().getThread().getName();
    }

    public interface MessageCallback {
        void onMessage(Message message);
    }

    public static class ThreadHandle {
        private TrackingHandler handler;

        public ThreadHandle(Looper looper, MessageCallback callback, boolean tracking) {
            handler = new TrackingHandler(looper, callback, tracking);
        }

        public void cancelMessages(int what) {
            // Pending entries are removed before the queued messages so that messages which will
            // never be dispatched are still counted down.
            handler.removePendingMatching(what, null);
            handler.removeMessages(what);
        }

        public void cancelMessages(int what, Object object) {
            handler.removePendingMatching(what, object);
            handler.removeMessages(what, object);
        }

        public void cancelAll(Object token) {
            // A null token clears every tracked message here, matching
            // removeCallbacksAndMessages(null), which removes all callbacks and messages.
            handler.removePendingFor(token);
            handler.removeCallbacksAndMessages(token);
        }

        public void post(Runnable action) {
            // Android's post goes through sendMessageAtTime, so posted runnables are tracked as
            // well.
            handler.post(action);
        }

        public boolean postAtTime(Runnable action, Object token, long uptimeMillis) {
            return handler.postAtTime(action, token, uptimeMillis);
        }

        public boolean hasMessage(int what) {
            return handler.hasMessages(what);
        }

        public Message obtainMessage(int what) {
            return handler.obtainMessage(what);
        }

        public Message obtainMessage(int what, Object obj) {
            return handler.obtainMessage(what, obj);
        }

        public void sendMessage(Message message) {
            handler.sendMessage(message);
        }

        public void sendEmptyMessage(int what) {
            handler.sendEmptyMessage(what);
        }
    }

    static class TrackingHandler extends Handler {

        private MessageCallback callback;
        private boolean tracking;
        /**
         * Messages accepted by sendMessageAtTime and not yet dispatched or cancelled.
         */
        private Vector<Message> pending = new Vector<>(); // 待处理的消息

        public TrackingHandler(Looper looper, MessageCallback callback, boolean tracking) {
            super(looper);
            this.callback = callback;
            this.tracking = tracking;
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // The message is added before it is queued. If it were added after, a fast dispatch on
            // the looper thread could run removePending first and leave a stale entry.
            addPending(msg);
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Removal runs after the handler has run. If the message was already cancelled, remove
            // returns false and the count is not lowered twice.
            removePending(msg);
        }

        @Override
        public void handleMessage(Message message) {
            if (callback != null) {
                callback.onMessage(message);
            }
        }

        public synchronized void addPending(Message msg) {
            if (tracking) {
                pending.add(msg);
                MessageQueueMonitor.getInstance().onTaskAdded();
            }
        }

        public synchronized void removePending(Message msg) {
            // Only lowers the monitor count when the message was still in the list, so each
            // tracked message is counted down at most once.
            if (tracking && pending.remove(msg)) {
                // 可以移除，说明还没有处理过
                MessageQueueMonitor.getInstance().onTaskRemoved();
            }
        }

        private synchronized void removePendingMatching(int what, Object object) {
            if (tracking) {
                for (int i = 0; i < pending.size(); i++) {
                    Message msg = pending.get(i);
                    // obj is matched by identity here, while removePendingFor uses equals; a null
                    // object matches any obj.
                    if (msg.what == what && (object == null || msg.obj == object)) {
                        removePending(msg);
                        // removePending shifts the later entries left, so the index steps back to
                        // avoid skipping one; the nested synchronized call reenters the same lock.
                        i--;
                    }
                }
            }
        }

        public synchronized void removePendingFor(Object object) {
            if (tracking) {
                for (int i = 0; i < pending.size(); i++) {
                    Message msg = pending.get(i);
                    // A null object matches every pending message.
                    if (object == null || object.equals(msg.obj)) {
                        removePending(msg);
                        i--;
                    }
                }
            }
        }
    }
}
