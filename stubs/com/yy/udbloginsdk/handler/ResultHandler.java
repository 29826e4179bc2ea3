// A stand-in for the UDB login SDK (a sign-in service is not rebuilt): the SDK's own watcher of sign-in results.
package com.yy.udbloginsdk.handler;

import com.yy.udbloginsdk.EventWatcher;

public class ResultHandler implements EventWatcher {
    private static final ResultHandler sInstance = new ResultHandler();

    public static ResultHandler getInstance() {
        return sInstance;
    }
}
