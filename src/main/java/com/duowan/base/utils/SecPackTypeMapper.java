/*
 * Maps numeric packet type ids to the JCE struct classes used for those packets, with the table
 * filled once in the static block. A caller checks a type with contain and then asks
 * getPacketClass for the class to use. getPacketClass returns null for a type that was never
 * registered.
 */
package com.duowan.base.utils;

import com.duowan.HUYA.AttendeeCountNotice;
import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.ForceChangeStreamSettingNotice;
import com.duowan.HUYA.LiveInfoChangedNotice;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.HUYA.MessageNotice;
import com.duowan.HUYA.StreamEndNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.HUYA.TransMsg;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;

public class SecPackTypeMapper {

    /**
     * Written only during class initialization, so every thread sees the full table once the class
     * is loaded.
     */
    private static final HashMap<Long, Class<? extends JceStruct>> sTypeToClassMap = new HashMap<>();

    static {
        register(1400L, MessageNotice.class);

        register(8000L,BeginLiveNotice.class);

        register(8001L,EndLiveNotice.class);

        register(8002L,StreamSettingNotice.class);

        register(8003L,StreamEndNotice.class);

        register(8004L,LiveInfoChangedNotice.class);

        register(8005L,ForceChangeStreamSettingNotice.class);

        register(8006L,AttendeeCountNotice.class);

        register(8102L,LivingStreamInfoNotice.class);

        register(8103L,LivingStreamEndNotice.class);

        register(10020L,TransMsg.class);
    }

    /**
     * Registering the same type twice keeps the later class, because HashMap.put replaces the
     * earlier entry.
     */
    private static void register(long packetType, Class<? extends JceStruct> packetClass){
        sTypeToClassMap.put(packetType, packetClass);
    }

    public static boolean contain(long packetType){
        return sTypeToClassMap.containsKey(packetType);
    }
    public static Class<? extends JceStruct> getPacketClass(long packetType){
        return sTypeToClassMap.get(packetType);
    }

}
