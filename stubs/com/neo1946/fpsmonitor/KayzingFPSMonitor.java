// A small replacement for the FPS monitor: once a second it times two consecutive frames with Choreographer and logs the rate.
package com.neo1946.fpsmonitor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;

public class KayzingFPSMonitor {
    private static final long INTERVAL_MS = 1000;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static boolean sStarted;
    private static long sFirstFrameNanos;

    private static final Choreographer.FrameCallback SECOND_FRAME = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            long interval = frameTimeNanos - sFirstFrameNanos;
            if (sStarted && interval > 0) {
                Log.i("FPSMonitor", String.format("fps=%.1f", 1e9 / interval));
            }
        }
    };
    private static final Choreographer.FrameCallback FIRST_FRAME = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            sFirstFrameNanos = frameTimeNanos;
            if (sStarted) {
                Choreographer.getInstance().postFrameCallback(SECOND_FRAME);
            }
        }
    };
    private static final Runnable SAMPLE = new Runnable() {
        @Override
        public void run() {
            if (sStarted) {
                Choreographer.getInstance().postFrameCallback(FIRST_FRAME);
                sHandler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public static void start(Context context) {
        if (!sStarted) {
            sStarted = true;
            sHandler.post(SAMPLE);
        }
    }

    public static void stop() {
        sStarted = false;
        sHandler.removeCallbacks(SAMPLE);
    }

    public static boolean isStart() {
        return sStarted;
    }
}
