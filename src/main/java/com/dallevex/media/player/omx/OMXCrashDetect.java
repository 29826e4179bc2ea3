/*
 * Keeps a persistent marker that is set when a hardware decode session starts and cleared when it
 * ends. If the marker is still set on the first isPreCrashed call, the previous run stopped
 * between start and end. That answer is read once, cached for the rest of the process, and the
 * marker is then cleared. endDelay clears it only after ten seconds and only when start has not
 * been called in between.
 */
package com.dallevex.media.player.omx;

import com.duowan.ark.util.Config;
import com.duowan.ark.util.L;
import com.dallevex.media.misc.FlvUtils;
import com.dallevex.media.misc.FlvValue;

public class OMXCrashDetect
{
    private static final String TAG = "OMXCrashDetect";
    private static final String CONFIG_KEY_OMX_CRASH = "omx_crash";

    private static boolean msInit = false;
    private static boolean msIsPreCrash = false;
    /**
     * Counts start calls; endDelay compares it to tell whether a newer session began during its
     * wait.
     */
    private static int msSession = 0;

    public static synchronized boolean isPreCrashed()
    {
        if(!msInit)
        {
            msInit = true;
            // Only whether the stored value is nonzero matters; start writes the current time,
            // which is never 0.
            long val = getConfig().getLong(CONFIG_KEY_OMX_CRASH, 0);
            msIsPreCrash = val > 0;
            L.info(TAG, "isPreCrashed: %b", msIsPreCrash);
            // Clearing after the read means one unfinished session affects only the next check,
            // and msInit keeps the answer for this process.
            reset();
        }

        return msIsPreCrash;
    }

    private static Config getConfig()
    {
        return Config.getInstance(FlvValue.context());
    }

    public static synchronized void start()
    {
        L.debug(TAG, "start");
        msSession++;
        getConfig().setLong(CONFIG_KEY_OMX_CRASH, System.currentTimeMillis());
    }

    public static synchronized void end()
    {
        L.debug(TAG, "end");
        reset();
    }

    public static void endDelay()
    {
        final int session;
        synchronized (OMXCrashDetect.class)
        {
            // Example: start, then endDelay, then start again within 10 s: msSession has moved on,
            // so the delayed task leaves the new session's marker in place.
            session = msSession;
        }
        FlvUtils.runAsyncDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (OMXCrashDetect.class)
                {
                    // A session started since then keeps its own marker.
                    if(session == msSession)
                    {
                        end();
                    }
                }
            }
        }, 10 * 1000);
    }

    public static synchronized void reset()
    {
        L.debug(TAG, "reset");
        getConfig().setLong(CONFIG_KEY_OMX_CRASH, 0);
    }
}
