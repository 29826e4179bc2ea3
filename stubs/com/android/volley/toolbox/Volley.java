// A small replacement for Volley 1.2.1's toolbox.Volley (it takes its place in the build): the app
// sets the number of network threads through sNetWorkThreadPoolSize, which the served class lacks.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.io.File;

public class Volley {
    private static final String DEFAULT_CACHE_DIR = "volley";

    /** Network dispatcher threads of the queues made from now on. */
    public static int sNetWorkThreadPoolSize = 4;

    public static RequestQueue newRequestQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()),
                sNetWorkThreadPoolSize);
        queue.start();
        return queue;
    }
}
