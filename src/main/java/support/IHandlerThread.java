package support;

import android.os.Looper;

/**
 * A screen that lends its fragments a handler thread for their data work.
 */
public interface IHandlerThread {

    Looper getHandlerThreadLooper();
}
