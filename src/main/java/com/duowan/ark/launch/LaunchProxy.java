/*
 * Lets callers initialize the launcher and post tasks under a LaunchType.
 */
package com.duowan.ark.launch;

public interface LaunchProxy {
    void init();

    void postRunnable(Runnable run, LaunchType type);
}
