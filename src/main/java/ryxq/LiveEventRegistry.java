/*
 * Extends ArkUtils' bus registration with the older annotations. register scans each one-parameter
 * method of the subscriber's classes, and keyOf turns each of its annotations into a key. A
 * non-empty key makes a keyed entry, fed by deliver when that key's property changes. An empty key
 * makes a type entry, fed by the single Forwarder with each bus event its parameter accepts. An
 * entry runs on the main thread or on the delivering thread, as isMainThread decides.
 */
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
 * Besides the bus's own subscribers, the methods that name a Property key (@Subscribe(value),
 * @MethodEventHandler, @EventSubscriber(tag)) receive that property's new values, and the older
 * annotations without a key (@Subscribe, @MethodEventHandler, @EventSubscribe without an event)
 * receive the bus's events of their parameter's type.
 */
public class LiveEventRegistry extends ArkUtils {
    private static final String TAG = "LiveEventRegistry";
    /**
     * Copy-on-write lists let deliveries iterate while register and unregister change them.
     */
    private static final List<Entry> sEntries = new CopyOnWriteArrayList<Entry>();
    private static final List<Entry> sTypeEntries = new CopyOnWriteArrayList<Entry>();
    /**
     * Guarded by the class lock, so only one Forwarder is ever put on the bus.
     */
    private static boolean sForwarding;

    /** Receives every event of the bus and hands it to the older annotations' methods. */
    public static class Forwarder {
        @de.greenrobot.event.Subscribe
        public void onEvent(Object event) {
            deliverEvent(event);
        }
    }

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
        // A null subscriber gets no annotation scan.
        if (subscriber == null) {
            return;
        }
        // Earlier entries are dropped first, so registering twice doesn't deliver twice.
        unregisterKeys(subscriber);
        synchronized (LiveEventRegistry.class) {
            if (!sForwarding) {
                sForwarding = true;
                ArkUtils.register(new Forwarder());
            }
        }
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Only one-parameter methods qualify, since a delivery passes a single argument.
                if (m.getParameterTypes().length != 1) {
                    continue;
                }
                for (Annotation a : m.getAnnotations()) {
                    String key = keyOf(a);
                    // A null key means the annotation isn't handled here; an EventSubscriber with
                    // an empty tag is skipped, so it never becomes a type entry.
                    if (key == null || a instanceof EventSubscriber && key.length() == 0) {
                        continue;
                    }
                    // Lets private handler methods be invoked.
                    m.setAccessible(true);
                    // A method with two handled annotations gets one entry for each.
                    if (key.length() > 0) {
                        sEntries.add(new Entry(subscriber, m, key, isMainThread(a)));
                    } else {
                        sTypeEntries.add(new Entry(subscriber, m, key, isMainThread(a)));
                    }
                }
            }
        }
    }

    public static void unregister(Object subscriber) {
        try {
            ArkUtils.unregister(subscriber);
        } catch (RuntimeException e) {
            // A failing bus unregister is only logged, so the annotation entries are still
            // removed.
            KLog.debug(TAG, "unregister %s: %s", subscriber, e.getMessage());
        }
        unregisterKeys(subscriber);
    }

    private static void unregisterKeys(Object subscriber) {
        List<Entry> gone = new ArrayList<Entry>();
        // Receivers are compared by identity; matches are collected first and removed together.
        for (Entry e : sEntries) {
            if (e.receiver == subscriber) {
                gone.add(e);
            }
        }
        sEntries.removeAll(gone);
        gone.clear();
        for (Entry e : sTypeEntries) {
            if (e.receiver == subscriber) {
                gone.add(e);
            }
        }
        sTypeEntries.removeAll(gone);
    }

    private static void deliverEvent(final Object event) {
        for (final Entry e : sTypeEntries) {
            // isInstance lets a method taking a supertype receive its subclasses' events; a
            // primitive parameter never matches.
            if (e.method.getParameterTypes()[0].isInstance(event)) {
                call(e, event);
            }
        }
    }

    private static void call(final Entry e, final Object arg) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    e.method.invoke(e.receiver, arg);
                } catch (Exception ex) {
                    KLog.error(TAG, "deliver to " + e.method, ex);
                }
            }
        };
        // Main-thread entries are posted; the others run at once, before the delivery loop goes
        // on.
        if (e.mainThread) {
            BaseApp.runOnMainThread(call);
        } else {
            call.run();
        }
    }

    private static String keyOf(Annotation a) {
        if (a instanceof Subscribe) {
            // value wins over property; when both are empty the key is "" and the method becomes a
            // type entry.
            return ((Subscribe) a).value().length() > 0 ? ((Subscribe) a).value() : ((Subscribe) a).property();
        }
        if (a instanceof MethodEventHandler) {
            MethodEventHandler h = (MethodEventHandler) a;
            // The first non-empty of key, value and property is used, in that order.
            return h.key().length() > 0 ? h.key() : h.value().length() > 0 ? h.value() : h.property();
        }
        if (a instanceof EventSubscriber) {
            return ((EventSubscriber) a).tag();
        }
        if (a instanceof EventSubscribe) {
            EventSubscribe s = (EventSubscribe) a;
            // Counts only when event and value are both left at Event_Game.End; it then becomes a
            // type entry, and any other event makes it skipped.
            return s.event() == com.duowan.biz.def.Event_Game.End && s.value() == com.duowan.biz.def.Event_Game.End ? "" : null;
        }
        if (a instanceof BusEventReceiver) {
            // Always a type entry.
            return "";
        }
        return null;
    }

    private static boolean isMainThread(Annotation a) {
        if (a instanceof MethodEventHandler) {
            MethodEventHandler h = (MethodEventHandler) a;
            // Any non-zero one of the three fields selects the main thread.
            return h.mode() != 0 || h.threadMode() != 0 || h.type() != 0;
        }
        if (a instanceof EventSubscriber) {
            return ((EventSubscriber) a).executor() != 0;
        }
        if (a instanceof EventSubscribe) {
            return ((EventSubscribe) a).mainThread();
        }
        if (a instanceof BusEventReceiver) {
            return ((BusEventReceiver) a).thread() != 0;
        }
        // Reached only for Subscribe, the one handled annotation not tested above, so the cast
        // holds.
        return ((Subscribe) a).mode() != 0 || ((Subscribe) a).threadMode() != 0 || ((Subscribe) a).thread() != 0;
    }

    /** Where handlers of a thread mode run: 2 on the main thread, any other mode at once. */
    public static java.util.concurrent.Executor obtain(int mode) {
        // Mode 2 posts to the main thread; every other mode, 0 included, runs the task at once on
        // the caller's thread. Each call builds a new executor.
        if (mode == 2) {
            return new java.util.concurrent.Executor() {
                @Override
                public void execute(Runnable task) {
                    BaseApp.runOnMainThread(task);
                }
            };
        }
        return new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        };
    }

    /** Hands a keyed property's new value to the methods subscribed to its key. */
    public static void deliver(String key, Object value, Object source) {
        for (final Entry e : sEntries) {
            // Keys must match exactly.
            if (!e.key.equals(key)) {
                continue;
            }
            Class<?> type = e.method.getParameterTypes()[0];
            // The argument is chosen in order: the source when the parameter accepts it, else a
            // ValueEvent when the parameter is ValueEvent or a supertype, else the raw value. A
            // String parameter with value "a" and a non-String source gets "a".
            final Object arg = type.isInstance(source) ? source
                    : type.isAssignableFrom(ValueEvent.class) ? new ValueEvent<Object>(key, value) : value;
            // A non-null argument that doesn't fit a reference parameter is skipped; null is
            // passed as is, and a primitive parameter gets the value for invoke to unbox.
            if (arg != null && !type.isInstance(arg) && !type.isPrimitive()) {
                continue;
            }
            call(e, arg);
        }
    }
}
