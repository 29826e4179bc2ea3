package ryxq;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event subscription of the older classes: ArkUtils' register/unregister under the older name.
 * Besides the bus's events, the methods that name a Property key (@Subscribe(value),
 * @MethodEventHandler, @EventSubscriber(tag)) receive that property's new values.
 */
public class LiveEventRegistry extends ArkUtils {
    private static final String TAG = "LiveEventRegistry";
    private static final List<Entry> sEntries = new CopyOnWriteArrayList<Entry>();

    private static class Entry {
        final Object receiver;
        final Method method;
        final String key;
        final boolean mainThread;

        Entry(Object receiver, Method method, String key, boolean mainThread) {
            this.receiver = receiver;
            this.method = method;
            this.key = key;
            this.mainThread = mainThread;
        }
    }

    public static void register(Object subscriber) {
        ArkUtils.register(subscriber);
        if (subscriber == null) {
            return;
        }
        unregisterKeys(subscriber);
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getParameterTypes().length != 1) {
                    continue;
                }
                for (Annotation a : m.getAnnotations()) {
                    String key = keyOf(a);
                    if (key != null && key.length() > 0) {
                        m.setAccessible(true);
                        sEntries.add(new Entry(subscriber, m, key, isMainThread(a)));
                    }
                }
            }
        }
    }

    public static void unregister(Object subscriber) {
        try {
            ArkUtils.unregister(subscriber);
        } catch (RuntimeException e) {
            KLog.debug(TAG, "unregister %s: %s", subscriber, e.getMessage());
        }
        unregisterKeys(subscriber);
    }

    private static void unregisterKeys(Object subscriber) {
        List<Entry> gone = new ArrayList<Entry>();
        for (Entry e : sEntries) {
            if (e.receiver == subscriber) {
                gone.add(e);
            }
        }
        sEntries.removeAll(gone);
    }

    private static String keyOf(Annotation a) {
        if (a instanceof Subscribe) {
            return ((Subscribe) a).value();
        }
        if (a instanceof MethodEventHandler) {
            MethodEventHandler h = (MethodEventHandler) a;
            return h.key().length() > 0 ? h.key() : h.value().length() > 0 ? h.value() : h.property();
        }
        if (a instanceof EventSubscriber) {
            return ((EventSubscriber) a).tag();
        }
        return null;
    }

    private static boolean isMainThread(Annotation a) {
        if (a instanceof MethodEventHandler) {
            MethodEventHandler h = (MethodEventHandler) a;
            return h.mode() != 0 || h.threadMode() != 0 || h.type() != 0;
        }
        if (a instanceof EventSubscriber) {
            return ((EventSubscriber) a).executor() != 0;
        }
        return ((Subscribe) a).mode() != 0;
    }

    /** Hands a keyed property's new value to the methods subscribed to its key. */
    public static void deliver(String key, Object value, Object source) {
        for (final Entry e : sEntries) {
            if (!e.key.equals(key)) {
                continue;
            }
            Class<?> type = e.method.getParameterTypes()[0];
            final Object arg = type.isInstance(source) ? source
                    : type.isAssignableFrom(ValueEvent.class) ? new ValueEvent<Object>(key, value) : value;
            if (arg != null && !type.isInstance(arg) && !type.isPrimitive()) {
                continue;
            }
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    try {
                        e.method.invoke(e.receiver, arg);
                    } catch (Exception ex) {
                        KLog.error(TAG, "deliver " + e.key + " to " + e.method, ex);
                    }
                }
            };
            if (e.mainThread) {
                BaseApp.runOnMainThread(call);
            } else {
                call.run();
            }
        }
    }
}
