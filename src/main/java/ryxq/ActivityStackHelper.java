/*
 * Wires annotated methods of an object to event sources by reflection. register and unregister,
 * with their lifecycle aliases, call bind with add true or false and also update
 * LiveEventRegistry. bind walks the object's class and superclasses up to Object. Each annotation
 * on each declared method is offered to the fixed binders and then to the pluggable
 * AnnotationHandler and Processor lists. Removal builds a fresh entry from the same owner and
 * method name and passes it to the event's remove call.
 */
package ryxq;

import com.duowan.ark.util.KLog;
import com.duowan.biz.def.Event_Game;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.sdk.def.Event_Biz;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ties the older screens and widgets to the events they subscribe to: when one starts (register,
 * add, push, onStart, onResume, onFragmentCreate, onViewCreated) each method annotated for an
 * event enum is added to that event, and it is taken off again when it stops; the enums add the
 * handlers that read their annotations; the sdk, game and channel-page events' annotations
 * (BizEventHandler, BizSubscribe, EventSubscribe, AxnEventHandler) register with Event_Biz,
 * Event_Game and Event_Axn.
 * The object is registered with LiveEventRegistry too.
 */
public class ActivityStackHelper {
    private static final String TAG = "ActivityStackHelper";
    /**
     * Copy-on-write lists let handlers be added while bind iterates on another thread; each loop
     * sees a snapshot.
     */
    private static final List<AnnotationHandler> sHandlers = new CopyOnWriteArrayList<AnnotationHandler>();
    private static final List<Processor> sProcessors = new CopyOnWriteArrayList<Processor>();

    /** Reads an annotation of the game events (Event_Game). */
    public interface AnnotationHandler {
        /**
         * isSupported gates the other two calls; isReversed becomes the ListenerEntry's second
         * argument.
         */
        boolean isSupported(Annotation annotation);

        EventInterface getEvent(Annotation annotation);

        boolean isReversed(Annotation annotation);
    }

    /** Reads an annotation of the channel page's events (Event_Axn). */
    public interface Processor {
        /**
         * matches gates the other two calls; isSticky becomes the EventHandler's sticky flag.
         */
        boolean matches(Annotation annotation);

        Event toEvent(Annotation annotation);

        boolean isSticky(Annotation annotation);
    }

    public static void addAnnotationHandler(AnnotationHandler handler) {
        sHandlers.add(handler);
    }

    public static void addProcessor(Processor processor) {
        sProcessors.add(processor);
    }

    /**
     * Logs the name, then binds the app object like any other owner.
     */
    public static void init(Object app, String name) {
        KLog.info(TAG, "init %s", name);
        register(app, name);
    }

    public static void register(Object owner) {
        register(owner, owner.getClass().getName());
    }

    public static void register(Object owner, String name) {
        bind(owner, true);
        LiveEventRegistry.register(owner);
    }

    public static void unregister(Object owner) {
        unregister(owner, owner.getClass().getName());
    }

    public static void unregister(Object owner, String name) {
        bind(owner, false);
        LiveEventRegistry.unregister(owner);
    }

    private static void bind(Object owner, boolean add) {
        // getDeclaredMethods includes private methods, and walking superclasses picks up handlers
        // declared in base classes; Object itself is skipped.
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                for (Annotation a : m.getAnnotations()) {
                    // Each fixed binder returns at once on annotation types it does not handle, so
                    // only a matching one acts.
                    bindOlderBar(owner, m.getName(), a, add);
                    bindBiz(owner, m.getName(), a, add);
                    bindGame(owner, m.getName(), a, add);
                    bindAxn(owner, m.getName(), a, add);
                    bindArk(owner, m.getName(), a, add);
                    for (AnnotationHandler h : sHandlers) {
                        if (h.isSupported(a)) {
                            EventInterface event = h.getEvent(a);
                            // The listener gets the owner, the reversed flag, the method name and
                            // the event's argument types. With add false, the same values build
                            // the entry handed to removeListener.
                            ListenerEntry entry = new ListenerEntry(owner, h.isReversed(a), m.getName(), event.getArgTypes());
                            if (add) {
                                event.addListener(entry);
                            } else {
                                event.removeListener(entry);
                            }
                        }
                    }
                    for (Processor p : sProcessors) {
                        if (p.matches(a)) {
                            Event event = p.toEvent(a);
                            // Same pattern for processors, using the sticky flag and the event's
                            // parameter types.
                            EventHandler handler = new EventHandler(owner, p.isSticky(a), m.getName(), event.getParamTypes());
                            if (add) {
                                event.addHandler(handler);
                            } else {
                                event.removeHandler(handler);
                            }
                        }
                    }
                }
            }
        }
    }

    /** A channel-page event's AxnEventHandler adds the method to that Event_Axn constant. */
    private static void bindAxn(Object owner, String method, Annotation a, boolean add) {
        if (!(a instanceof AxnEventHandler)) {
            return;
        }
        AxnEventHandler h = (AxnEventHandler) a;
        // When event() is UpgradeIgnore, value() is used. For example, event() UpgradeIgnore with
        // value() X binds X.
        Event_Axn event = h.event() != Event_Axn.UpgradeIgnore ? h.event() : h.value();
        // The handler also takes the annotation's sticky and main-thread flags.
        EventHandler handler = new EventHandler(owner, h.sticky(), method, event.getParamTypes(), h.mainThread());
        if (add) {
            event.addHandler(handler);
        } else {
            event.removeHandler(handler);
        }
    }

    /** A game event's EventSubscribe adds the method to that Event_Game constant. */
    private static void bindGame(Object owner, String method, Annotation a, boolean add) {
        // GameEventHandler names its event directly and has no fallback.
        if (a instanceof common.GameEventHandler) {
            common.GameEventHandler g = (common.GameEventHandler) a;
            bindGame(owner, method, g.event(), g.mainThread(), add);
            return;
        }
        if (!(a instanceof EventSubscribe)) {
            return;
        }
        EventSubscribe s = (EventSubscribe) a;
        // End marks an unset event: event() is tried first, then value(). If both are End, nothing
        // is bound.
        Event_Game event = s.event() != Event_Game.End ? s.event() : s.value();
        if (event == Event_Game.End) {
            return;
        }
        bindGame(owner, method, event, s.mainThread(), add);
    }

    private static void bindGame(Object owner, String method, Event_Game event, boolean mainThread, boolean add) {
        // Game entries are built with reversed false.
        ListenerEntry entry = new ListenerEntry(owner, false, method, event.getArgTypes(), mainThread);
        if (add) {
            event.addListener(entry);
        } else {
            event.removeListener(entry);
        }
    }

    /** An app-level event's ArkEventHandler adds the method to that ark Event. */
    private static void bindArk(Object owner, String method, Annotation a, boolean add) {
        if (!(a instanceof common.ArkEventHandler)) {
            return;
        }
        // Ark events register by owner and method name; the lookup of the method is left to the
        // event.
        com.duowan.ark.def.Event event = ((common.ArkEventHandler) a).event();
        if (add) {
            event.register(owner, method);
        } else {
            event.unregister(owner, method);
        }
    }

    /** The sdk events' annotations (BizEventHandler, BizSubscribe) register with Event_Biz. */
    private static void bindBiz(Object owner, String method, Annotation a, boolean add) {
        Event_Biz event = null;
        boolean ui = false;
        if (a instanceof BizEventHandler) {
            BizEventHandler h = (BizEventHandler) a;
            // BizEventHandler falls back from event() to value() when event() is end_signal.
            // BizSubscribe passes ui true, asking for main-thread delivery.
            event = h.event() != Event_Biz.end_signal ? h.event() : h.value();
            ui = h.mainThread();
        } else if (a instanceof BizSubscribe) {
            event = ((BizSubscribe) a).event();
            ui = true;
        }
        // Neither annotation, or an unset event, leaves nothing to bind.
        if (event == null || event == Event_Biz.end_signal) {
            return;
        }
        if (add) {
            event.register(owner, method, ui);
        } else {
            event.unregister(owner, method);
        }
    }

    /** The older tv control bar's marks (BizEvent, GameEvent, AxnEvent), bound like the ones above. */
    private static void bindOlderBar(Object owner, String method, Annotation a, boolean add) {
        if (a instanceof BizEvent) {
            Event_Biz event = ((BizEvent) a).event();
            if (add) {
                // For BizEvent and AxnEvent, either uiThread or mainThread asks for main-thread
                // delivery; GameEvent uses uiThread alone.
                event.register(owner, method, ((BizEvent) a).uiThread() || ((BizEvent) a).mainThread());
            } else {
                event.unregister(owner, method);
            }
        } else if (a instanceof GameEvent) {
            Event_Game event = ((GameEvent) a).event();
            ListenerEntry entry = new ListenerEntry(owner, false, method, event.getArgTypes(), ((GameEvent) a).uiThread());
            if (add) {
                event.addListener(entry);
            } else {
                event.removeListener(entry);
            }
        } else if (a instanceof AxnEvent) {
            Event_Axn event = ((AxnEvent) a).event();
            EventHandler handler = new EventHandler(owner, false, method, event.getParamTypes(), ((AxnEvent) a).uiThread() || ((AxnEvent) a).mainThread());
            if (add) {
                event.addHandler(handler);
            } else {
                event.removeHandler(handler);
            }
        }
    }

    /**
     * The start-side aliases (add, push, onStart, onResume, onFragmentCreate, onViewCreated) all
     * register. The stop-side ones below all unregister. An owner is taken off its events only
     * when one of the stop-side calls runs, for example onResume paired with onPause.
     */
    public static void add(Object owner, String name) { register(owner, name); }

    public static void push(Object owner, String name) { register(owner, name); }

    public static void onStart(Object owner, String name) { register(owner, name); }

    public static void onResume(Object owner) { register(owner); }

    public static void onResume(Object owner, String name) { register(owner, name); }

    public static void onFragmentCreate(Object owner, String name) { register(owner, name); }

    public static void onViewCreated(Object owner, String name) { register(owner, name); }

    public static void remove(Object owner, String name) { unregister(owner, name); }

    public static void onStop(Object owner, String name) { unregister(owner, name); }

    public static void onPause(Object owner) { unregister(owner); }

    public static void onPause(Object owner, String name) { unregister(owner, name); }

    public static void onFragmentDestroy(Object owner, String name) { unregister(owner, name); }

    public static void onDestroyView(Object owner, String name) { unregister(owner, name); }
}
