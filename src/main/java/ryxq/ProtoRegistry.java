/*
 * Holds the subscribed service ids and, for each uri, a list of receivers. A receiver is a message
 * class plus a public one-argument method on a target object, found by reflection. dispatch drops
 * packets of ids not added with addServiceId and reads the uri from the little-endian header. For
 * each receiver it builds and unmarshalls a fresh message, then invokes the method inline or on
 * the main thread. Add ids and register receivers before packets arrive, since unmatched packets
 * are dropped, not queued.
 */
package ryxq;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.pack.Unpack;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The service ids that ProxyTransmitModule subscribes to, and the receivers of the packets that
 * arrive on them: a packet (ProtoEncoder's framing) goes, by its uri, to each receiver's method
 * as a new instance of the registered class read from the packet's body.
 */
public class ProtoRegistry {
    private static final String TAG = "ProtoRegistry";

    private static class Receiver {
        final Class<? extends ProtoMessage> type;
        final Object target;
        final Method method;
        final boolean mainThread;

        Receiver(Class<? extends ProtoMessage> type, Object target, Method method, boolean mainThread) {
            this.type = type;
            this.target = target;
            this.method = method;
            this.mainThread = mainThread;
        }
    }

    private final int mAppType;
    /**
     * Insertion-ordered, so getServiceIds returns ids in the order they were added. A duplicate
     * add has no effect.
     */
    private final Set<Integer> mServiceIds = new LinkedHashSet<Integer>();
    private final Map<Integer, List<Receiver>> mReceivers = new ConcurrentHashMap<Integer, List<Receiver>>();

    public ProtoRegistry(int appType) {
        mAppType = appType;
    }

    public int getAppType() {
        return mAppType;
    }

    public synchronized void addServiceId(int serviceId) {
        mServiceIds.add(serviceId);
    }

    public synchronized Collection<Integer> getServiceIds() {
        return new java.util.ArrayList<Integer>(mServiceIds);
    }

    public void register(int uri, Class<? extends ProtoMessage> type, Object target, String method) {
        registerWithFlag(uri, type, target, method, false);
    }

    /** mainThread: the receiver is called on the main thread. */
    public void registerWithFlag(int uri, Class<? extends ProtoMessage> type, Object target, String method, Boolean mainThread) {
        Method m;
        try {
            // getMethod finds only public methods, inherited ones included, whose one parameter
            // type is exactly the registered class.
            m = target.getClass().getMethod(method, type);
        } catch (NoSuchMethodException e) {
            Logger.error(TAG, "no %s(%s) on %s", method, type.getSimpleName(), target.getClass().getName());
            return;
        }
        List<Receiver> list = mReceivers.get(uri);
        if (list == null) {
            list = new CopyOnWriteArrayList<Receiver>();
            mReceivers.put(uri, list);
        }
        // A null flag counts as false. Registering the same target and method twice adds two
        // receivers, so each packet calls it twice.
        list.add(new Receiver(type, target, m, mainThread != null && mainThread));
    }

    /** One packet that arrived on a service id; those of unsubscribed ids are dropped. */
    public void dispatch(int serviceId, byte[] data) {
        // Reads the set under the same lock as addServiceId.
        synchronized (this) {
            if (!mServiceIds.contains(serviceId)) {
                return;
            }
        }
        if (data == null || data.length < ProtoEncoder.HEADER_SIZE) {
            Logger.warn(TAG, "short packet on %d", serviceId);
            return;
        }
        ByteBuffer header = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Clamps the declared length to the bytes received. For example, a header claiming 50 on a
        // 30-byte array gives a body of bytes 10 to 29. A claim of 4, or a negative value, is
        // raised to 10 below, giving an empty body.
        int length = Math.min(header.getInt(), data.length);
        // The second int is the uri, at bytes 4 to 7. The result code at bytes 8 and 9 is not
        // read.
        int uri = header.getInt();
        List<Receiver> list = mReceivers.get(uri);
        if (list == null) {
            Logger.debug(TAG, "no receiver of uri %d", uri);
            return;
        }
        byte[] body = Arrays.copyOfRange(data, ProtoEncoder.HEADER_SIZE, Math.max(length, ProtoEncoder.HEADER_SIZE));
        for (final Receiver r : list) {
            final ProtoMessage message;
            try {
                // Needs an accessible no-argument constructor. Each receiver gets its own
                // instance, and a read failure skips only that receiver.
                message = r.type.newInstance();
                message.unmarshall(new Unpack(body));
            } catch (Exception e) {
                Logger.error(TAG, "read uri %d as %s: %s", uri, r.type.getSimpleName(), e);
                continue;
            }
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    try {
                        r.method.invoke(r.target, message);
                    } catch (Exception e) {
                        Logger.error(TAG, "deliver to %s: %s", r.method, e);
                    }
                }
            };
            // Inline calls finish before the next receiver is handled. Posted calls run later on
            // the main thread, so their order against the inline ones is not fixed.
            if (r.mainThread) {
                BaseApp.runOnMainThread(call);
            } else {
                call.run();
            }
        }
    }
}
