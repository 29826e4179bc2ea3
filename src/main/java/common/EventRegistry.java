/*
 * Adds or removes an object's annotated methods on their events by reflection, then registers or
 * unregisters the object with ActivityStackHelper under a name. register and unregister run the
 * same steps in the same order with the add flag flipped, so they should be paired with the same
 * owner and name.
 */
package common;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import ryxq.ActivityStackHelper;
import ryxq.EventHandler;
import ryxq.ListenerEntry;

/**
 * Registers an older widget's event methods: those marked GameEventSubscriber with their
 * Event_Game, AxnEventSubscriber with their Event_Axn, and the rest through ActivityStackHelper.
 */
public class EventRegistry {

    public static void register(Object owner, String name) {
        bind(owner, true);
        ActivityStackHelper.register(owner, name);
    }

    public static void unregister(Object owner, String name) {
        bind(owner, false);
        ActivityStackHelper.unregister(owner, name);
    }

    /**
     * Walks the owner's class and each superclass up to, but not including, Object.
     * getDeclaredMethods includes private methods. A method that carries both annotations is bound
     * to both events.
     */
    private static void bind(Object owner, boolean add) {
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                for (Annotation a : m.getAnnotations()) {
                    if (a instanceof GameEventSubscriber) {
                        GameEventSubscriber s = (GameEventSubscriber) a;
                        // The game path always passes false as the second argument, while the Axn
                        // path passes the annotation's sticky value.
                        ListenerEntry entry = new ListenerEntry(owner, false, m.getName(), s.event().getArgTypes(), s.mainThread());
                        if (add) {
                            s.event().addListener(entry);
                        } else {
                            // Removal is given a newly built entry made from the same owner,
                            // method name, argument types and flags as the one that was added.
                            s.event().removeListener(entry);
                        }
                    } else if (a instanceof AxnEventSubscriber) {
                        AxnEventSubscriber s = (AxnEventSubscriber) a;
                        EventHandler handler = new EventHandler(owner, s.sticky(), m.getName(), s.event().getParamTypes(), s.mainThread());
                        if (add) {
                            s.event().addHandler(handler);
                        } else {
                            s.event().removeHandler(handler);
                        }
                    }
                }
            }
        }
    }
}
