package ryxq;

import support.IHandlerThread;

import android.os.Looper;

/**
 * A screen that runs work on a handler thread of its own: it starts and stops the thread and
 * hands out its looper (the IHandlerThread that BaseLazyLoadFragment's tabs ask their screen for).
 */
public interface HandlerThreadHost extends IHandlerThread {
    Looper getHandlerThreadLooper();

    void startHandlerThread();

    void stopHandlerThread();
}
