/*
 * Holds bindings in a list that never keeps two equal entries, where equal means the same receiver
 * object and method name. dispatch calls every binding in turn by reflection. It collects the
 * bindings marked once and removes them only after the loop ends. addListener and removeListener
 * are aliases of bind and unbind.
 */
package ryxq;

import com.duowan.ark.util.KLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one event constant (Event_Game, ark's Event): each a receiver's method taking
 * the event's argument types, called with the arguments of every fire/dispatch.
 */
public class EventDispatcher {
    private static final String TAG = "EventDispatcher";
    private final Class<?>[] mTypes;
    /**
     * Copy-on-write lets a called method bind or unbind during dispatch, and the running loop
     * keeps iterating the snapshot it started with.
     */
    private final List<Binding> mBindings = new CopyOnWriteArrayList<Binding>();

    /** A receiver's method bound to an event; once: dropped after its first call. */
    public static class Binding {
        public final Object receiver;
        public final boolean flag;
        public final String method;
        public final Class<?>[] types;
        boolean once;

        public Binding(Object receiver, boolean flag, String method, Class<?>[] types) {
            this.receiver = receiver;
            this.flag = flag;
            this.method = method;
            this.types = types;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Binding)) {
                return false;
            }
            Binding b = (Binding) o;
            // flag and types are ignored, so binding the same receiver and method again with
            // another flag keeps the first binding.
            return b.receiver == receiver && b.method.equals(method);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(receiver) * 31 + method.hashCode();
        }

        protected void call(Object[] args) {
            // Searches the receiver's class and then its superclasses, taking the first method
            // whose name and parameter count match; parameter types are not compared.
            for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                        try {
                            // Lets private and protected handler methods be invoked.
                            m.setAccessible(true);
                            m.invoke(receiver, args);
                        } catch (Exception e) {
                            KLog.error(TAG, "call " + method + " of " + receiver, e);
                        }
                        return;
                    }
                }
            }
            KLog.warn(TAG, "%s has no method %s", receiver, method);
        }
    }

    public EventDispatcher(Class<?>... types) {
        mTypes = types == null ? new Class<?>[0] : types;
    }

    public Class<?>[] getParamTypes() {
        return mTypes;
    }

    public Class<?>[] getArgTypes() {
        return mTypes;
    }

    public void bind(Binding binding) {
        if (!mBindings.contains(binding)) {
            mBindings.add(binding);
        }
    }

    public void bindOnce(Binding binding) {
        // once is set before bind, so if an equal binding is already held, this one is not added
        // and the held one keeps its own once setting.
        binding.once = true;
        bind(binding);
    }

    public void addListener(Binding binding) {
        bind(binding);
    }

    public void removeListener(Binding binding) {
        mBindings.remove(binding);
    }

    public void unbind(Binding binding) {
        mBindings.remove(binding);
    }

    public void dispatch(Object... args) {
        // Null arguments become an empty array, which matches only handler methods with no
        // parameters.
        Object[] a = args == null ? new Object[0] : args;
        List<Binding> done = new ArrayList<Binding>();
        for (Binding b : mBindings) {
            b.call(a);
            if (b.once) {
                done.add(b);
            }
        }
        mBindings.removeAll(done);
    }

    public void fire(Object... args) {
        dispatch(args);
    }
}
