/*
 * A singleton router that calls annotated methods by URI path. register scans the object's class
 * for instance @Router methods and turns each into a RouterSubscription. That subscription is held
 * strongly in a per-object collection and weakly in a per-path priority queue. send asks the
 * interceptors first, then normalizes the path. On the first send for a path it subscribes the
 * static methods of the classes configured for that path. Finally it calls each live subscription
 * on the calling thread, in ascending priority number, while holding the path-map lock.
 */
package com.dallevex.router;

import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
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

/**
 * router , dispatches a uri to the methods annotated with @Router that listen to its path ,
 * the callbacks are invoked synchronously on the sending thread , in priority order .
 * <p>
 * <pre>
 * register :
 *  HYRouter.getInstance().register(this, append);
 *  HYRouter.getInstance().unregister(this);
 *
 * interceptor :
 *  HYRouter.getInstance().addInterceptor( IRouterInterceptor);
 *  an interceptor returning true stops the uri from being routed
 *
 * send :
 *  HYRouter.getInstance().send(uri);
 * </pre>
 */
public final class HYRouter
{
    /**
     * The path separator: fixPath strips it from both ends, and getPath uses it to join an append
     * suffix.
     */
    final static String SPLASH = "/";

    // path -> classes owning static router methods , subscribed lazily on first send
    private final HashMap<String, List<Class<?>>> mStaticConfig = new HashMap<>();
    // find the annotation method
    private final RouterMethodFinder mMethodFinder = new RouterMethodFinder(true);
    // path -> subscriptions listening to it
    private final HashMap<String, PriorityBlockingQueue<WeakReference<RouterSubscription>>> mRouterMap = new HashMap<>();
    // save the reg obj and its subscriptions
    private final ConcurrentHashMap<Object, Collection<RouterSubscription>> mSubscribers = new ConcurrentHashMap<>();
    // save the static class and its subscriptions
    private final ConcurrentHashMap<Class<?>, Collection<RouterSubscription>> mStaticSub = new ConcurrentHashMap<>();

    /**
     * Cleared references sort ahead of live ones, and among live ones the smaller mPriority comes
     * first.
     */
    private Comparator<WeakReference<RouterSubscription>> mRouterSubComparator = new Comparator<WeakReference<RouterSubscription>>() {
        @Override
        public int compare(WeakReference<RouterSubscription> o1, WeakReference<RouterSubscription> o2)
        {
            RouterSubscription c1 = o1.get();
            RouterSubscription c2 = o2.get();

            // For example, priorities 10 and 50 give -40, so 10 goes ahead. The subtraction cannot
            // overflow because RouterMethod limits priority to 0..100.
            return c1 == c2 ? 0 : c1 == null ? -1 : c2 == null ? 1 : c1.mPriority - c2.mPriority;
        }
    };

    private final LinkedList<IRouterInterceptor> mInterceptors = new LinkedList<>();

    private HYRouter()
    {
        try
        {
            // If loading the table throws, the static table is emptied and only objects registered
            // at run time are routed.
            Map<String, List<Class<?>>> staticInvokeClass = StaticEventInvokeConfig.getStaticInvokeClass();
            if (staticInvokeClass != null)
            {
                this.mStaticConfig.putAll(staticInvokeClass);
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            this.mStaticConfig.clear();
        }
    }

    public static HYRouter getInstance()
    {
        return HOLDER.INSTANCE;
    }

    public void register(Object object, String append)
    {
        if (object == null)
        {
            throw new RouterException("subscriber should not be null ");
        }

        final Collection<RouterSubscription> subs = new LinkedList<>();
        // putIfAbsent both rejects a second registration of the same object and claims its slot
        // before subscriptions are added. A duplicate throws RouterException.
        if (mSubscribers.putIfAbsent(object, subs) != null)
        {
            throw new RouterException("Router %s already registered to event", object.getClass().getSimpleName());
        }

        Class<?> regClass = object.getClass();
        // Only instance methods are subscribed here; static ones come from checkStatic.
        buildSubscribe(object, append, subs, regClass, false);
    }

    private void buildSubscribe(Object object, String append, Collection<RouterSubscription> subs, Class<?> regClass, boolean isStatic)
    {
        List<RouterMethod> subscriberMethods = this.mMethodFinder.findSubscriberMethods(regClass);
        for (RouterMethod method : subscriberMethods)
        {
            if (isStatic == method.mIsStatic)
            {
                subscribe(object, method, subs, append);
            }
        }
    }

    private void subscribe(Object object, RouterMethod method, Collection<RouterSubscription> subs, String append)
    {
        // The subscription path is the method path, plus "/" and the append value when append is
        // non-empty.
        RouterSubscription routerSub = new RouterSubscription(method, object, append, method.mPriority);
        subs.add(routerSub);

        synchronized (mRouterMap)
        {
            PriorityBlockingQueue<WeakReference<RouterSubscription>> subscriptions = mRouterMap.get(routerSub.getPath());
            if (subscriptions == null)
            {
                subscriptions = new PriorityBlockingQueue<>(2, mRouterSubComparator);
                mRouterMap.put(routerSub.getPath(), subscriptions);
            }
            // The queue holds only a weak reference; the strong one is the subs collection kept in
            // mSubscribers or mStaticSub.
            subscriptions.add(new WeakReference<>(routerSub));
        }
    }

    public void unregister(Object object)
    {
        // Released subscriptions stay in the path queues until the next emit for that path prunes
        // them.
        Collection<RouterSubscription> registerSubs = mSubscribers.remove(object);
        if (registerSubs != null)
        {
            for (RouterSubscription sub : registerSubs)
            {
                sub.release();
            }
            registerSubs.clear();
        }
    }

    public void addInterceptor(IRouterInterceptor interceptor)
    {
        if (interceptor == null)
        {
            throw new IllegalArgumentException("The interceptor is null.");
        }
        synchronized (this.mInterceptors)
        {
            if (this.mInterceptors.contains(interceptor))
            {
                throw new IllegalStateException("Interceptor " + interceptor + " is already registered.");
            }
            this.mInterceptors.add(interceptor);
        }
    }

    public void send(Uri uri)
    {
        if (uri != null)
        {
            IRouterInterceptor[] interceptors;
            synchronized (this.mInterceptors)
            {
                // The snapshot lets interceptors be added during a send, and it runs their
                // callbacks outside the lock.
                interceptors = this.mInterceptors.toArray(new IRouterInterceptor[0]);
            }
            for (IRouterInterceptor interceptor : interceptors)
            {
                // The first interceptor that returns true ends the send; later interceptors are
                // not asked.
                if (interceptor.onInterceptUriParse(uri))
                {
                    return;// the event is stopped by the interceptor
                }
            }
            // For example, a URI path "/play/" becomes "play", the same form in which keys are
            // stored.
            String path = RouterMethod.fixPath(uri.getPath());
            // This must run before the lookup so that static subscribers for this path exist on
            // its first send.
            checkStatic(path);
            PriorityBlockingQueue<WeakReference<RouterSubscription>> target;
            synchronized (this.mRouterMap)
            {
                target = this.mRouterMap.get(path);
            }
            if (target != null)
            {
                emit(target, uri);
            }
        }
    }

    private void emit(PriorityBlockingQueue<WeakReference<RouterSubscription>> target, Uri uri)
    {
        // Callbacks run while this lock is held. Another thread that registers or sends waits
        // until all callbacks finish, while the same thread can re-enter because the lock is
        // reentrant.
        synchronized (this.mRouterMap)
        {
            Iterator<WeakReference<RouterSubscription>> iterator = target.iterator();
            List<RouterSubscription> live = new ArrayList<>();

            for (; iterator.hasNext(); )
            {
                WeakReference<RouterSubscription> next = iterator.next();
                RouterSubscription sub = next.get();
                if (sub == null)
                {
                    // Drops entries whose subscription has been garbage-collected.
                    iterator.remove();
                    continue;
                }
                if (sub.isRelease())
                {
                    iterator.remove();
                    continue;
                }
                live.add(sub);
            }
            // The queue's iterator does not follow priority order, so the live snapshot is sorted.
            // Collections.sort is stable, so equal priorities keep their iteration order.
            Collections.sort(live, new Comparator<RouterSubscription>() {
                @Override
                public int compare(RouterSubscription o1, RouterSubscription o2)
                {
                    return o1.mPriority - o2.mPriority;
                }
            });
            for (RouterSubscription sub : live)
            {
                // Checked again because an earlier callback in this loop may have unregistered a
                // later subscription.
                if (!sub.isRelease())
                {
                    sub.call(uri);
                }
            }
        }
    }

    private void checkStatic(String path)
    {
        List<Class<?>> subs;
        synchronized (mStaticConfig)
        {
            subs = mStaticConfig.get(path);
        }
        if (subs != null)
        {
            // The removal under mStaticConfig decides which thread subscribes. A thread that read
            // the list before removal waits on the list lock until subscribing ends, then sees
            // first as false.
            synchronized (subs)
            {
                boolean first;
                synchronized (mStaticConfig)
                {
                    first = mStaticConfig.remove(path) != null;
                }
                if (first)
                {
                    for (Class<?> sub : subs)
                    {
                        LinkedList<RouterSubscription> subsList = new LinkedList<>();
                        // A class listed under several paths is scanned only once. All of its
                        // static @Router methods are subscribed at that time, whatever path
                        // triggered the scan.
                        if (this.mStaticSub.putIfAbsent(sub, subsList) == null)
                        {
                            // Static subscriptions have no object and no append, and they are held
                            // in mStaticSub with no release path.
                            buildSubscribe(null, null, subsList, sub, true);
                        }
                    }
                }
            }
        }
    }

    private static class HOLDER
    {
        /**
         * Created on the first getInstance call; class initialization makes that thread-safe.
         */
        private static final HYRouter INSTANCE = new HYRouter();
    }

}
