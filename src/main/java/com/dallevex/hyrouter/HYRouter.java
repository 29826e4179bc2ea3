/*
 * Routes a Uri to annotated handler methods by its normalized path. register scans an object's
 * class for instance handler methods, keeps each subscription in a strong per-object list and adds
 * a weak reference to it in a per-path queue. unregister releases those subscriptions. send runs
 * the interceptors, then registers the static handler classes the first time a configured path is
 * sent, and finally emit calls the live subscriptions for that path in ascending priority order.
 */
package com.dallevex.hyrouter;

import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

public final class HYRouter {

    /**
     * Separator between path segments; fixPath strips it from both ends and getPath uses it to
     * join a suffix.
     */
    static final String SPLASH = "/";

    /**
     * Paths whose static handler classes are still waiting to be registered; checkStatic removes
     * each entry the first time its path is sent.
     */
    private final HashMap<String, List<Class<?>>> mStaticConfig = new HashMap<>();

    private final RouterMethodFinder mMethodFinder;

    /**
     * Normalized path to the subscriptions listening on it. Entries are weak, so this map never
     * keeps a subscription alive; access is guarded by synchronizing on the map itself.
     */
    private final HashMap<String, PriorityBlockingQueue<WeakReference<RouterSubscription>>> mRouterMap;

    /**
     * Maps each registered object to its subscriptions; holding them strongly here keeps their
     * weak references in mRouterMap from being cleared until unregister.
     */
    private final ConcurrentHashMap<Object, Collection<RouterSubscription>> mSubscribers;

    /**
     * Maps each handler class to its static-method subscriptions; checkStatic fills it once per
     * class and nothing removes entries.
     */
    private final ConcurrentHashMap<Class<?>, Collection<RouterSubscription>> mStaticSub;

    private Comparator<WeakReference<RouterSubscription>> mRouterSubComparator = new Comparator<WeakReference<RouterSubscription>>() {
        @Override
        public int compare(WeakReference<RouterSubscription> o1, final WeakReference<RouterSubscription> o2) {
            RouterSubscription c1 = o1.get();
            RouterSubscription c2 = o2.get();
            // Identical referents compare equal, cleared references sort ahead of live ones, and
            // live ones order by priority with the smaller number first.
            return c1 == c2 ? 0 : c1 == null ? -1 : c2 == null ? 1 : c1.mPriority - c2.mPriority;
        }
    };

    private final LinkedList<IRouterInterceptor> mInterceptors;

    private HYRouter() {
        mRouterMap = new HashMap<>();
        mSubscribers = new ConcurrentHashMap<>();
        mStaticSub = new ConcurrentHashMap<>();
        mMethodFinder = new RouterMethodFinder(true);
        mInterceptors = new LinkedList<>();
        // A failure while loading the static table leaves the router with no static routes instead
        // of failing construction.
        try {
            final Map<String, List<Class<?>>> config = StaticEventInvokeConfig.getStaticInvokeClass();
            if (config != null) {
                mStaticConfig.putAll(config);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            mStaticConfig.clear();
        }
    }


    public static HYRouter getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * Registers all router annotated methods on the provided {@code object}.
     *
     * @param object the router object with annotated methods.
     */
    public void register(final Object object, final String append) {
        if (object == null) {
            throw new RouterException("subscriber should not be null ");
        }
        final LinkedList<RouterSubscription> subsList = new LinkedList<>();
        // putIfAbsent both claims the slot and detects a second registration of the same object,
        // which is rejected.
        if (mSubscribers.putIfAbsent(object, subsList) != null) {
            throw new RouterException("Router %s already registered to event", object.getClass().getSimpleName());
        }
        final Class<?> regClass = object.getClass();
        // Only instance methods are subscribed here; static handlers are bound later by
        // checkStatic.
        buildSubscribe(object, append, subsList, regClass, false);
    }

    private void buildSubscribe(final Object object, final String append, final Collection<RouterSubscription> subs, final Class<?> regClass, final boolean isStatic) {
        List<RouterMethod> subscriberMethods = mMethodFinder.findSubscriberMethods(regClass);
        for (RouterMethod method : subscriberMethods) {
            // The caller picks the kind: register passes false for instance methods and
            // checkStatic passes true for static ones.
            if (isStatic == method.mIsStatic) {
                subscribe(object, method, subs, append);
            }
        }
    }

    private void subscribe(final Object object, final RouterMethod method, final Collection<RouterSubscription> subs, final String append) {
        // The subscription path joins the method path with append, so one class registered with
        // different suffixes listens on different paths.
        RouterSubscription routerSub = new RouterSubscription(method, object, append, method.mPriority);
        subs.add(routerSub);
        synchronized (mRouterMap) {
            PriorityBlockingQueue<WeakReference<RouterSubscription>> subscriptions = mRouterMap.get(routerSub.getPath());
            if (subscriptions == null) {
                // Created on the first subscription for a path; the capacity of 2 is only the
                // starting size.
                subscriptions = new PriorityBlockingQueue<>(2, mRouterSubComparator);
                mRouterMap.put(routerSub.getPath(), subscriptions);
            }
            subscriptions.add(new WeakReference<>(routerSub));
        }
    }

    /**
     * Unregisters the given router object.
     */
    public void unregister(final Object object) {
        // Dropping the strong list lets the weak entries be collected. release also marks them, so
        // emit discards them even before collection. An unknown object is ignored.
        final Collection<RouterSubscription> registerSubs = mSubscribers.remove(object);
        if (registerSubs != null) {
            for (RouterSubscription sub : registerSubs) {
                sub.release();
            }
            registerSubs.clear();
        }
    }

    public void addInterceptor(IRouterInterceptor interceptor) {
        if (interceptor == null) {
            throw new IllegalArgumentException("The interceptor is null.");
        }
        synchronized (mInterceptors) {
            if (mInterceptors.contains(interceptor)) {
                throw new IllegalStateException("Interceptor " + interceptor + " is already registered.");
            }
            mInterceptors.add(interceptor);
        }
    }

    public void send(Uri uri) {
        if (uri != null) {
            final List<IRouterInterceptor> interceptors;
            synchronized (mInterceptors) {
                // A snapshot is iterated so interceptors run without holding the lock and may add
                // interceptors without disturbing the loop.
                interceptors = new LinkedList<>(mInterceptors);
            }
            for (IRouterInterceptor interceptor : interceptors) {
                // The first interceptor that returns true consumes the Uri, and no handler is
                // called.
                if (interceptor.onInterceptUriParse(uri)) {
                    return;
                }
            }
            String path = RouterMethod.fixPath(uri.getPath());
            // This must run before the lookup so that static handlers for this path are already in
            // mRouterMap.
            checkStatic(path);
            PriorityBlockingQueue<WeakReference<RouterSubscription>> target;
            synchronized (mRouterMap) {
                target = mRouterMap.get(path);
            }
            if (target != null) {
                emit(target, uri);
            }
        }
    }

    private void emit(PriorityBlockingQueue<WeakReference<RouterSubscription>> target, Uri uri) {
        // Pruning and calling both happen under the map lock, so handlers run while it is held and
        // subscribe calls from other threads wait.
        synchronized (mRouterMap) {
            final List<RouterSubscription> live = new LinkedList<>();
            Iterator<WeakReference<RouterSubscription>> iterator = target.iterator();
            while (iterator.hasNext()) {
                WeakReference<RouterSubscription> next = iterator.next();
                RouterSubscription sub = next.get();
                if (sub == null) {
                    // Cleared or released entries are removed here; no other code removes entries
                    // from the per-path queues.
                    iterator.remove();
                    continue;
                }
                if (sub.isRelease()) {
                    iterator.remove();
                    continue;
                }
                live.add(sub);
            }
            // An explicit sort is needed because a priority queue's iterator has no defined order.
            // With priorities 50 and 10, the handler with 10 runs first.
            Collections.sort(live, new Comparator<RouterSubscription>() {
                @Override
                public int compare(RouterSubscription c1, RouterSubscription c2) {
                    return c1.mPriority - c2.mPriority;
                }
            });
            for (RouterSubscription sub : live) {
                // Checked again because an earlier handler may have unregistered a later one
                // during this dispatch.
                if (!sub.isRelease()) {
                    sub.call(uri);
                }
            }
        }
    }

    private void checkStatic(String path) {
        List<Class<?>> subs;
        synchronized (mStaticConfig) {
            // Null means the path has no static handlers or they were already registered.
            subs = mStaticConfig.get(path);
        }
        if (subs == null) {
            return;
        }
        // Locking on the shared list makes threads that fetched it before its removal wait. Only
        // the thread whose remove succeeds registers the classes.
        synchronized (subs) {
            //首次访问时注册静态路由
            boolean first;
            synchronized (mStaticConfig) {
                first = mStaticConfig.remove(path) != null;
            }
            if (first) {
                for (Class<?> sub : subs) {
                    LinkedList<RouterSubscription> subsList = new LinkedList<>();
                    // A class listed under several paths is scanned only once. Its static methods
                    // for every path are registered on the first of those paths to be sent.
                    if (mStaticSub.putIfAbsent(sub, subsList) == null) {
                        buildSubscribe(null, null, subsList, sub, true);
                    }
                }
            }
        }
    }

    /**
     * Holder idiom: the router is created on the first getInstance call, and class initialization
     * ensures a single instance across threads.
     */
    private static class HOLDER {
        private static final HYRouter INSTANCE = new HYRouter();
    }

}
