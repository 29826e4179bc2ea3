package ryxq;

import com.duowan.taf.jce.JceStruct;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of the answers of GameLiveWupModule's calls (GameLiveWup).
 */
public class WupRegistry {
    public interface Listener {
        /** A good answer of func; rsp is null when the answer carries no struct. */
        void onResponse(String func, JceStruct req, JceStruct rsp);
    }

    private static final List<Listener> sListeners = new CopyOnWriteArrayList<Listener>();

    public static void addListener(Listener listener) {
        sListeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        sListeners.remove(listener);
    }

    public static void dispatch(String func, JceStruct req, JceStruct rsp) {
        for (Listener listener : sListeners) {
            listener.onResponse(func, req, rsp);
        }
    }
}
