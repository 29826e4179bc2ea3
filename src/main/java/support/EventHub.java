/*
 * Static event bus keyed by argument type. register and unregister keep a list of subscriber
 * objects. post looks on each subscriber's public methods for those annotated @MethodEventHandler
 * with one parameter that accepts the event, and queues one call per match on the main looper.
 * Delivery is asynchronous even when posting from the main thread, and a subscriber unregistered
 * before its turn is skipped.
 */
package support;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.util.KLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ryxq.MethodEventHandler;

/**
 * The older home screens' request and update events: a registered object's one-argument methods
 * marked @MethodEventHandler receive, on the main thread, each posted event of their argument's
 * type.
 */
public class EventHub {
    private static final String TAG = "EventHub";
    private static final List<Object> sSubscribers = new ArrayList<Object>();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static synchronized void register(Object subscriber) {
        // Registering the same object twice keeps one entry, so its handlers are not called twice
        // per event.
        if (!sSubscribers.contains(subscriber)) {
            sSubscribers.add(subscriber);
        }
    }

    public static synchronized void unregister(Object subscriber) {
        sSubscribers.remove(subscriber);
    }

    public static void post(final Object event) {
        List<Object> targets;
        synchronized (EventHub.class) {
            // A snapshot lets the method scan run outside the lock while others register or
            // unregister.
            targets = new ArrayList<Object>(sSubscribers);
        }
        for (final Object subscriber : targets) {
            for (final Method m : subscriber.getClass().getMethods()) {
                // Matching uses isInstance, so a handler taking a supertype also receives the
                // event; for example, an Object parameter receives every event.
                if (m.getAnnotation(MethodEventHandler.class) == null || m.getParameterTypes().length != 1
                        || !m.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                sMain.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (EventHub.class) {
                            // Checked again at run time, because the subscriber may have
                            // unregistered between post and this turn of the main loop.
                            if (!sSubscribers.contains(subscriber)) {
                                return;
                            }
                        }
                        try {
                            m.invoke(subscriber, event);
                        } catch (Exception e) {
                            // A handler's exception is logged and does not stop the remaining
                            // deliveries.
                            KLog.error(TAG, "deliver " + m.getName(), e);
                        }
                    }
                });
            }
        }
    }
}
