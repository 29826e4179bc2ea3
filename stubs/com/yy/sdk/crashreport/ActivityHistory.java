// A stand-in for the crash SDK's activity history: keeps the last lifecycle steps of the app's activities.
package com.yy.sdk.crashreport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public enum ActivityHistory implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    private static final int MAX = 20;
    private final LinkedList<String> mHistory = new LinkedList<String>();

    private synchronized void add(Activity activity, String step) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        mHistory.add(time + " " + activity.getClass().getName() + " " + step);
        if (mHistory.size() > MAX) {
            mHistory.removeFirst();
        }
    }

    public synchronized String getHistory() {
        StringBuilder sb = new StringBuilder();
        for (String line : mHistory) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        add(activity, "onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        add(activity, "onStart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        add(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        add(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        add(activity, "onStop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        add(activity, "onDestroy");
    }
}
