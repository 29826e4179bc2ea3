package ryxq;

import android.os.Looper;

/**
 * A screen that runs work on a handler thread of its own: it starts and stops the thread and
 * hands out its looper.
 */
public interface HandlerThreadHost {
    Looper getHandlerThreadLooper();

    void startHandlerThread();

    void stopHandlerThread();
}
