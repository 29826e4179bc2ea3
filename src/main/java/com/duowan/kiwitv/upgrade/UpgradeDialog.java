/*
 * Lets any object have one of its no-argument methods run each time SHOW_UPGRADE_DIALOG changes to
 * true. A static map keeps one observer per owner, so register replaces any earlier registration
 * of the same owner. unregister removes an owner's observer whatever method name is passed, and
 * connect and disconnect are aliases of the two.
 */
package com.duowan.kiwitv.upgrade;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.util.KLog;
import com.duowan.biz.upgrade.UpgradeProperties;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The older screens' upgrade dialog: the current NewUpgradeDialog. A screen registers a method
 * that is called (on the main thread) whenever the app asks to show the dialog
 * (UpgradeProperties.SHOW_UPGRADE_DIALOG).
 */
public class UpgradeDialog extends NewUpgradeDialog {
    private static final String TAG = "UpgradeDialog";
    /**
     * Holds each owner's observer so it can be unsubscribed later. An owner stays referenced here
     * until it is unregistered.
     */
    private static final Map<Object, DependencyProperty.Observer<Boolean>> sObservers =
            new ConcurrentHashMap<Object, DependencyProperty.Observer<Boolean>>();

    public static void register(final Object owner, final String methodName) {
        unregister(owner, methodName);
        DependencyProperty.Observer<Boolean> observer = new DependencyProperty.Observer<Boolean>() {
            @Override
            public void onPropChange(Boolean show) {
                // Both null and false are ignored; only true triggers the call.
                if (show != null && show) {
                    call(owner, methodName);
                }
            }
        };
        sObservers.put(owner, observer);
        UpgradeProperties.SHOW_UPGRADE_DIALOG.subscribe(observer);
    }

    public static void unregister(Object owner, String methodName) {
        DependencyProperty.Observer<Boolean> observer = sObservers.remove(owner);
        if (observer != null) {
            UpgradeProperties.SHOW_UPGRADE_DIALOG.unsubscribe(observer);
        }
    }

    public static void connect(Object owner, String methodName) {
        register(owner, methodName);
    }

    public static void disconnect(Object owner, String methodName) {
        unregister(owner, methodName);
    }

    private static void call(Object owner, String methodName) {
        // Searches from the owner's own class up through its superclasses and invokes the first
        // declared method with that name and no parameters, private ones included. A failure
        // inside the invoke is logged. When no such method exists, nothing happens.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == 0) {
                    try {
                        m.setAccessible(true);
                        m.invoke(owner);
                    } catch (Exception e) {
                        KLog.error(TAG, "call " + methodName, e);
                    }
                    return;
                }
            }
        }
    }
}
