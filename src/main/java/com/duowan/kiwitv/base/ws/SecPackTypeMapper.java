/*
 * Static lookup from a numeric packet type to the JceStruct subclass that decodes it. The table is
 * filled once in the static initializer and only read after that, so class initialization makes it
 * visible to every thread without locking.
 */
package com.duowan.kiwitv.base.ws;

import com.duowan.HUYA.AttendeeCountNotice;
import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.ForceChangeStreamSettingNotice;
import com.duowan.HUYA.LiveInfoChangedNotice;
import com.duowan.HUYA.MessageNotice;
import com.duowan.kiwitv.base.HUYA.StreamEndNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;

public class SecPackTypeMapper {
    private static final HashMap<Long, Class<? extends JceStruct>> sTypeToClassMap = new HashMap();

    static {
        // Each int literal widens to long and boxes to Long, so these keys match the lookups made
        // by contain and getPacketClass.
        register(1400, MessageNotice.class);
        register(8000, BeginLiveNotice.class);
        register(8001, EndLiveNotice.class);
        register(8002, StreamSettingNotice.class);
        register(8003, StreamEndNotice.class);
        register(8004, LiveInfoChangedNotice.class);
        register(8005, ForceChangeStreamSettingNotice.class);
        register(8006, AttendeeCountNotice.class);
    }

    private static void register(long packetType, Class<? extends JceStruct> packetClass) {
        sTypeToClassMap.put(packetType, packetClass);
    }

    public static boolean contain(long packetType) {
        return sTypeToClassMap.containsKey(packetType);
    }

    /**
     * Returns null for an unregistered type; contain lets a caller test first.
     */
    public static Class<? extends JceStruct> getPacketClass(long packetType) {
        return sTypeToClassMap.get(packetType);
    }
}
