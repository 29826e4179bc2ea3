// A small replacement for the YY SDK's EventNotifyCenter: delivers a model's events to the handlers registered for it.
package com.duowan.mobile.service;

import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventNotifyCenter {
    private static final String TAG = "EventNotifyCenter";

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int message();
    }

    private static final class Entry {
        final Class<?> model;
        final CallbackHandler handler;

        Entry(Class<?> model, CallbackHandler handler) {
            this.model = model;
            this.handler = handler;
        }
    }

    private static final List<Entry> sEntries = new ArrayList<Entry>();

    public static synchronized void add(Class<?> model, CallbackHandler handler) {
        for (Entry e : sEntries) {
            if (e.model == model && e.handler == handler) {
                return;
            }
        }
        sEntries.add(new Entry(model, handler));
    }

    public static synchronized void remove(CallbackHandler handler) {
        for (int i = sEntries.size() - 1; i >= 0; i--) {
            if (sEntries.get(i).handler == handler) {
                sEntries.remove(i);
            }
        }
    }

    /** Calls, on each handler's thread, its methods marked with this message whose parameter count fits. */
    public static void notifyClients(Class<?> model, int message, Object... args) {
        final Object[] params = args == null ? new Object[] {null} : args;
        List<Entry> targets = new ArrayList<Entry>();
        synchronized (EventNotifyCenter.class) {
            for (Entry e : sEntries) {
                if (e.model.isAssignableFrom(model)) {
                    targets.add(e);
                }
            }
        }
        for (final Entry e : targets) {
            for (final Method m : e.handler.getClass().getMethods()) {
                MessageHandler mh = m.getAnnotation(MessageHandler.class);
                if (mh == null || mh.message() != message || m.getParameterTypes().length != params.length) {
                    continue;
                }
                m.setAccessible(true);
                e.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            m.invoke(e.handler, params);
                        } catch (Exception ex) {
                            Log.e(TAG, "deliver " + m.getName() + " failed", ex);
                        }
                    }
                });
            }
        }
    }
}
