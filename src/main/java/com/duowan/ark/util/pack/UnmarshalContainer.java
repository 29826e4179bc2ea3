/*
 * Reads the count-then-elements layout that MarshalContainer writes into a collection or map the
 * caller passes in. Entries already there are kept, and a map key read twice keeps the later
 * value.
 */
package com.duowan.ark.util.pack;

import java.util.Collection;
import java.util.Map;

/** Reads what MarshalContainer writes. */
public class UnmarshalContainer {
    public static <T extends Marshallable> void unmarshalColMarshallable(Unpack up, Collection<T> items, Class<T> type) {
        // The count is read as unsigned, so it can run up to 4294967295 elements.
        long count = up.popUint32().toLong();
        for (long i = 0; i < count; i++) {
            try {
                // Each element type needs a no-argument constructor that newInstance can call;
                // otherwise reading stops with IllegalArgumentException.
                T item = type.newInstance();
                item.unmarshall(up);
                items.add(item);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("cannot create " + type, e);
            }
        }
    }

    public static void unmarshalColUint16(Unpack up, Collection<Uint16> items) {
        long count = up.popUint32().toLong();
        for (long i = 0; i < count; i++) {
            items.add(up.popUint16());
        }
    }

    public static void unmarshalMapUint8Uint32(Unpack up, Map<Uint8, Uint32> map) {
        long count = up.popUint32().toLong();
        for (long i = 0; i < count; i++) {
            map.put(up.popUint8(), up.popUint32());
        }
    }
}
