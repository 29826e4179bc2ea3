package com.duowan.ark.launch;

import android.os.Handler;
import android.os.Looper;

/**
 * Proxies the Launcher. Tasks posted while the main thread runs the start are collected, and the
 * launch is finished on the main thread's next turn, so buffered Normal tasks run after the
 * important ones.
 */
public class LaunchProxyFactory {
    public static LaunchProxy create() {
        return new LaunchProxy() {
            private final Handler mMain = new Handler(Looper.getMainLooper());

            @Override
            public void init() {
                Launcher.instance().init();
            }

            @Override
            public void postRunnable(Runnable run, LaunchType type) {
                Launcher.instance().postRunnable(run, type);
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Launcher.instance().isPostFinish()) {
                            Launcher.instance().postFinish();
                        }
                    }
                });
            }
        };
    }
}
