package com.duowan.kiwi.base.transmit.api;

import com.duowan.taf.jce.JceStruct;

/**
 * Decodes pushes of registered message types into their JCE structs for the watchers.
 */
public interface IPushService {
    void regCastProto(IPushWatcher watcher, int msgType, Class<? extends JceStruct> clazz);

    void unRegCastProto(IPushWatcher watcher);
}
