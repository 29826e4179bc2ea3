/*
 * Runs callbacks either on the main thread or on one shared background handler thread, chosen at
 * construction by the background flag. A runnable runs inline when the caller is already on that
 * looper and is posted otherwise.
 */
package com.duowan.ark.data.strategy;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.util.HandlerExecutor;

public class DefaultDeliver extends Deliver {
    private static final HandlerExecutor sMainExecutor =
            new HandlerExecutor(new Handler(Looper.getMainLooper()));
    private static final HandlerExecutor sBackgroundExecutor =
            new HandlerExecutor("http_function_background");
    private boolean mBackground;
    public DefaultDeliver(boolean background) {
        mBackground = background;
    }

    @Override
    public void deliver(Runnable runnable) {
        HandlerExecutor executor;
        if (mBackground) {
            executor = sBackgroundExecutor;
        } else {
            executor = sMainExecutor;
        }

        Handler handler = executor.getHandler();
        // The inline run happens only when the current thread owns the target looper. From any
        // other thread the runnable is queued, so deliver returns before it executes.
        if(handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
