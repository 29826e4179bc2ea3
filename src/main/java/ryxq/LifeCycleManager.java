/*
 * A singleton that registers itself with the application as its activity lifecycle callbacks the
 * first time getInstance is called. register ties a LifeCycle to the activity on top of
 * BaseApp.gStack and calls its onCreate straight away. That activity's later start, resume, pause
 * and stop callbacks are passed to each LifeCycle tied to it. On destroy the activity's entry is
 * dropped and its LifeCycles get onDestroy.
 */
package ryxq;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.duowan.ark.app.BaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands activities' lifecycles to the views' LifeCycles: a LifeCycle registered while an
 * activity is being created (its views are built in its onCreate) follows that activity, the
 * newest one of the app's activity stack, until it is destroyed.
 */
public class LifeCycleManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "LifeCycleManager";
    private static LifeCycleManager sInstance = null;

    /**
     * Weak keys keep the map from holding an activity reachable by itself.
     */
    private final Map<Activity, List<LifeCycle>> mLifeCycles = new WeakHashMap<Activity, List<LifeCycle>>();

    /**
     * Synchronized so the callbacks are registered with the application only once.
     */
    public static synchronized LifeCycleManager getInstance() {
        if (null == sInstance) {
            sInstance = new LifeCycleManager();
            ((Application) BaseApp.gContext.getApplicationContext()).registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public synchronized void register(LifeCycle lifeCycle) {
        Object top = BaseApp.gStack.getTopActivity();
        // With no activity on top the LifeCycle is only logged: it is not stored and gets no
        // onCreate.
        if (!(top instanceof Activity)) {
            Logger.warn(TAG, "register without an activity: " + lifeCycle);
            return;
        }
        List<LifeCycle> list = mLifeCycles.get(top);
        if (null == list) {
            list = new ArrayList<LifeCycle>();
            mLifeCycles.put((Activity) top, list);
        }
        list.add(lifeCycle);
        // onCreate is called here because onActivityCreated does nothing.
        lifeCycle.onCreate();
    }

    private synchronized List<LifeCycle> of(Activity activity) {
        List<LifeCycle> list = mLifeCycles.get(activity);
        // A copy is returned, so callbacks run outside the lock and a register made during one
        // doesn't break the loop.
        return null == list ? new ArrayList<LifeCycle>() : new ArrayList<LifeCycle>(list);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (LifeCycle lifeCycle : of(activity)) {
            lifeCycle.onStart();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (LifeCycle lifeCycle : of(activity)) {
            lifeCycle.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifeCycle lifeCycle : of(activity)) {
            lifeCycle.onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (LifeCycle lifeCycle : of(activity)) {
            lifeCycle.onStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The list is copied before the entry is removed, so the destroyed activity's LifeCycles
        // still get onDestroy.
        List<LifeCycle> list = of(activity);
        synchronized (this) {
            mLifeCycles.remove(activity);
        }
        for (LifeCycle lifeCycle : list) {
            lifeCycle.onDestroy();
        }
    }
}
