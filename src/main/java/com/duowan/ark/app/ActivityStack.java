package com.duowan.ark.app;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.duowan.ark.NoProguard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activities in creation order, newest last. Entries are weak references, so a collected activity
 * leaves a null slot until remove() or finishAllActivity() drops it. The list size is therefore
 * not the number of live activities.
 */
public class ActivityStack {
    private List<WeakReference<Activity>> mActivity = new ArrayList<WeakReference<Activity>>();

    public void finishAllActivity() {
        for (WeakReference<Activity> activity : mActivity) {
            Activity realActivity = activity.get();
            if (realActivity != null && !realActivity.isFinishing()) {
                realActivity.finish();
            }
        }
        // Clears every entry, including those whose activity was already finishing or collected.
        mActivity.clear();
    }

    /**
     * 得到当前显示的Activity
     * 
     * @return Activity
     */
    public Context getTopActivity() {
        // Can return null while the list is non-empty, if the top activity was collected.
        return mActivity.size() > 0 ? mActivity.get(mActivity.size() - 1).get() : null;
    }

    /**
     * 确认是否有某一类型的Activity显示
     */
    public boolean isContainsActivity(String activityName) {
        if (TextUtils.isEmpty(activityName) || mActivity == null) {
            return false;
        }
        for (WeakReference<Activity> weakReference : mActivity) {
            Activity activity = weakReference.get();
            // Matches by substring of toString(), so a short name can match several classes.
            if (activity != null && activity.toString() != null && activity.toString().contains(activityName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * offset == 0, return the same with {@code getTopActivity()}.
     * 
     * Because the Activity is weak-referenced,
     * the result of lower offset maybe error and unpredictable. Be careful!
     * 
     * @param offset
     *            the offset, e.g. offset=1 means the one below the top
     * @return the below activity
     * @return null if offset less than 0 or offset >= ActivitySize
     */
    @Nullable
    public Context getBelowActivity(int offset) {
        Context context = null;
        try {
            if (offset < 0) {
                context = null;
            } else {
                // With 3 entries, offset=1 reads index 1. An offset at or past the size gives a
                // negative index; the exception is swallowed and null returned.
                context = mActivity.get(mActivity.size() - 1 - offset).get();
            }
        } catch (Exception e) {
            context = null;
        }
        return context;
    }

    public void add(Activity activity) {
        if (null != activity) {
            // An activity already present is moved to the top rather than added twice.
            for (WeakReference<Activity> ac : mActivity) {
                Activity realAc = ac.get();
                if (realAc != null && realAc == activity) {
                    mActivity.remove(ac);
                    break;
                }
            }
            mActivity.add(new WeakReference<Activity>(activity));
        }
    }

    public void remove(Activity activity) {
        if (null != activity) {
            for (Iterator<WeakReference<Activity>> it = mActivity.iterator(); it.hasNext();) {
                WeakReference<Activity> w = it.next();
                Activity realAc = w.get();
                // Also prunes entries whose activity was collected.
                if (realAc == null || realAc == activity) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Finish a range of Activity that satisfy the condition specified by matcher.
     * The range begin from activity (include avtivity) to the last not finish Activity.
     */
    public void clearTop(Matcher matcher, Activity activity) {
        if (null == matcher) {
            return;
        }
        boolean contains = false;
        // Entries before the given activity are skipped. From it onward, every match is finished,
        // the activity itself included. If it is absent, nothing is finished.
        for (int i = 0; i < mActivity.size(); ++i) {
            Activity ac = mActivity.get(i).get();
            if (ac == null)
                continue;

            if (ac == activity) {
                contains = true;
            }
            if (contains && matcher.isMatch(ac)) {
                ac.finish();
            }
        }
    }

    /**
     * Finish the Activities from the end of mActivity to activity, but exclude it  .
     */
    public void clearTop(Activity activity) {
        // The loop stops at i > 0, so the bottom entry is never finished, even when activity is
        // absent. Entries are finished here but not removed.
        for (int i = mActivity.size() - 1; i > 0; --i) {
            Activity ac = mActivity.get(i).get();
            if (ac == null)
                continue;
            if (ac == activity) {
                // finish over
                break;
            } else {
                ac.finish();
            }
        }
    }

    public static abstract class Matcher implements NoProguard {
        public abstract boolean isMatch(Activity activity);
    }
}
