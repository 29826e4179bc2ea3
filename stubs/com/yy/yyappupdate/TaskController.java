// A stand-in for the app-update SDK (its update server cannot be had): the handle of a download, which can be cancelled.
package com.yy.yyappupdate;

public class TaskController {
    private volatile boolean mCancelled;

    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }
}
