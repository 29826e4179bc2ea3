package ryxq;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One per activity: the settings panel tells it when it is shown, hidden or resumed, and it passes
 * each on to the panel's own listener and to the added ones.
 */
public class StatisticsAgent {
    public interface Listener {
        void onShow();

        void onHide();

        void onResume();
    }

    private static final Map<Activity, StatisticsAgent> sAgents = new WeakHashMap<Activity, StatisticsAgent>();

    private Listener mListener;
    private final List<Listener> mListeners = new ArrayList<Listener>();

    protected StatisticsAgent() {
    }

    public static synchronized StatisticsAgent get(Activity activity) {
        StatisticsAgent agent = sAgents.get(activity);
        if (null == agent) {
            agent = new StatisticsAgent();
            sAgents.put(activity, agent);
        }
        return agent;
    }

    public static StatisticsAgent of(Activity activity) {
        return get(activity);
    }

    public static void attach(Activity activity) {
        get(activity);
    }

    public static synchronized void detach(Activity activity) {
        sAgents.remove(activity);
    }

    /** The activity's full screen (landscape) state: leaving it hides the landscape panels. */
    public void setFullScreen(Boolean fullScreen) {
        if (null == fullScreen || !fullScreen) {
            onHide();
        }
    }

    /** The activity leaves sight: whatever was shown is hidden with it. */
    public void onPause() {
        onHide();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void addListener(Listener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void onShow() {
        for (Listener l : listeners()) {
            l.onShow();
        }
    }

    public void onHide() {
        for (Listener l : listeners()) {
            l.onHide();
        }
    }

    public void onResume() {
        for (Listener l : listeners()) {
            l.onResume();
        }
    }

    private List<Listener> listeners() {
        List<Listener> all = new ArrayList<Listener>();
        if (null != mListener) {
            all.add(mListener);
        }
        all.addAll(mListeners);
        return all;
    }
}
