package com.duowan.kiwitv.base.ws;

import com.duowan.kiwitv.base.HUYA.AttendeeCountNotice;
import com.duowan.kiwitv.base.HUYA.BeginLiveNotice;
import com.duowan.kiwitv.base.HUYA.EndLiveNotice;
import com.duowan.kiwitv.base.HUYA.ForceChangeStreamSettingNotice;
import com.duowan.kiwitv.base.HUYA.LiveInfoChangedNotice;
import com.duowan.kiwitv.base.HUYA.MessageNotice;
import com.duowan.kiwitv.base.HUYA.StreamEndNotice;
import com.duowan.kiwitv.base.HUYA.StreamSettingNotice;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;

public class SecPackTypeMapper {
    private static final HashMap<Long, Class<? extends JceStruct>> sTypeToClassMap = new HashMap();

    static {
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

    public static Class<? extends JceStruct> getPacketClass(long packetType) {
        return sTypeToClassMap.get(packetType);
    }
}
