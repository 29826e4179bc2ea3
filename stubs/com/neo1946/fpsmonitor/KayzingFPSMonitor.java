// A small replacement for the FPS monitor: counts frames with Choreographer and logs frames per second.
package com.neo1946.fpsmonitor;

import android.content.Context;
import android.util.Log;
import android.view.Choreographer;

public class KayzingFPSMonitor {
    private static boolean sStarted;
    private static long sWindowStart;
    private static int sFrames;
    private static final Choreographer.FrameCallback FRAME = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!sStarted) {
                return;
            }
            if (sWindowStart == 0) {
                sWindowStart = frameTimeNanos;
            }
            sFrames++;
            if (frameTimeNanos - sWindowStart >= 1000000000L) {
                Log.i("FPSMonitor", "fps=" + sFrames);
                sFrames = 0;
                sWindowStart = frameTimeNanos;
            }
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    public static void start(Context context) {
        if (sStarted) {
            return;
        }
        sStarted = true;
        sWindowStart = 0;
        sFrames = 0;
        Choreographer.getInstance().postFrameCallback(FRAME);
    }

    public static void stop() {
        sStarted = false;
        Choreographer.getInstance().removeFrameCallback(FRAME);
    }

    public static boolean isStart() {
        return sStarted;
    }
}
