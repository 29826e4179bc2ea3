/*
 * Writes a collection or map as a uint32 element count followed by each element in iteration
 * order, the layout that UnmarshalContainer reads back. A null collection or map is written as a
 * count of 0 with nothing after it.
 */
package com.duowan.ark.util.pack;

import java.util.Collection;
import java.util.Map;

/** Writes collections and maps as a uint32 count followed by the items. */
public class MarshalContainer {
    public static void marshalColMarshallable(Pack pack, Collection<? extends Marshallable> items) {
        pack.push(Uint32.toUInt(items == null ? 0 : items.size()));
        if (items != null) {
            for (Marshallable item : items) {
                item.marshall(pack);
            }
        }
    }

    public static void marshalColUint16(Pack pack, Collection<Uint16> items) {
        pack.push(Uint32.toUInt(items == null ? 0 : items.size()));
        if (items != null) {
            for (Uint16 item : items) {
                pack.push(item);
            }
        }
    }

    public static void marshalMapUint8Uint32(Pack pack, Map<Uint8, Uint32> map) {
        pack.push(Uint32.toUInt(map == null ? 0 : map.size()));
        if (map != null) {
            // Each entry takes one byte of key followed by four bytes of value.
            for (Map.Entry<Uint8, Uint32> e : map.entrySet()) {
                pack.push(e.getKey());
                pack.push(e.getValue());
            }
        }
    }
}
