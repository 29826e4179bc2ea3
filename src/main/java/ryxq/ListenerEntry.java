package ryxq;

import com.duowan.ark.app.BaseApp;

/**
 * A receiver's method added to a game event; reversed is kept as given; a main-thread entry is
 * called on the main thread.
 */
public class ListenerEntry extends EventDispatcher.Binding {
    private final boolean mMainThread;

    public ListenerEntry(Object receiver, boolean reversed, String method, Class<?>[] types) {
        this(receiver, reversed, method, types, false);
    }

    public ListenerEntry(Object receiver, boolean reversed, String method, Class<?>[] types, boolean mainThread) {
        super(receiver, reversed, method, types);
        mMainThread = mainThread;
    }

    @Override
    protected void call(final Object[] args) {
        if (mMainThread) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ListenerEntry.super.call(args);
                }
            });
        } else {
            super.call(args);
        }
    }
}
