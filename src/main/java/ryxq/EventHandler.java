package ryxq;

import com.duowan.ark.app.BaseApp;

/**
 * A receiver's method added to an Event; sticky is kept for the event's registry; a main-thread
 * handler is called on the main thread.
 */
public class EventHandler extends EventDispatcher.Binding {
    private final boolean mMainThread;

    public EventHandler(Object receiver, boolean sticky, String method, Class<?>[] types) {
        this(receiver, sticky, method, types, false);
    }

    public EventHandler(Object receiver, boolean sticky, String method, Class<?>[] types, boolean mainThread) {
        super(receiver, sticky, method, types);
        mMainThread = mainThread;
    }

    public boolean isSticky() {
        return flag;
    }

    @Override
    public void call(final Object[] args) {
        if (mMainThread) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    EventHandler.super.call(args);
                }
            });
        } else {
            super.call(args);
        }
    }
}
