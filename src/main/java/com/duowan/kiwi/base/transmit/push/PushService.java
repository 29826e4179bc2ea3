/*
 * Routes server push messages to watchers by message type. The constructor subscribes this service
 * to the channel message pusher and to ArkUtils, and each payload arriving through
 * onHySignalDataArrived goes to onCastPush. Watchers register with regCastProto, giving a type and
 * an optional JceStruct class. onCastPush drops types nobody registered for, decodes the bytes
 * into a fresh instance of the registered class, and hands the result to every watcher of that
 * type. The dispatcher container is the only shared state, holding watchers, types and classes
 * together.
 */
package com.duowan.kiwi.base.transmit.push;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.base.transmit.api.IChannelMsgPusher;
import com.duowan.kiwi.base.transmit.api.IPushService;
import com.duowan.kiwi.base.transmit.api.IPushWatcher;
import com.duowan.kiwi.base.transmit.base.ABSDispatcher;
import com.duowan.kiwi.base.transmit.base.DispatcherContainer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushService extends ABSDispatcher implements IPushService {

    public static final String TAG = "PushService";

    public PushService() {
        init();
    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * so the container already exists when init() subscribes for pushes.
     */
    private DispatcherContainer<IPushWatcher, Integer, Class<? extends JceStruct>> mCastDispatcher = new DispatcherContainer<IPushWatcher, Integer, Class<? extends JceStruct>>();

    @Override
    public void regCastProto(IPushWatcher watcher, int msgType, Class<? extends JceStruct> clazz) {
        KLog.info(TAG, "regCastProto watcher %s msgtype = %d, clazz = %s",
                watcher == null ? "null" : watcher.toString(), msgType, clazz == null ? "null" : clazz.toString());
        mCastDispatcher.subscribe(watcher, msgType, clazz);
    }

    @Override
    public void unRegCastProto(IPushWatcher watcher) {
        Set<Integer> subUris = mCastDispatcher.getDispatcherKeys(watcher);
        // Iterates over a copy, so unsubscribing inside the loop never changes the set being
        // walked.
        for (int suburi : new HashSet<Integer>(subUris)) {
            mCastDispatcher.unSubscribe(watcher, suburi);
        }
    }

    private void init() {
        IChannelMsgPusher msgPusher = ServiceCenter.getService(IChannelMsgPusher.class);
        msgPusher.subscribe(this);

        ArkUtils.register(this);
    }

    @Override
    public boolean onHySignalDataArrived(int uri, byte[] msg) {
        KLog.verbose(TAG, "onHySignalDataArrived");
        onCastPush(uri, msg);
        // Always reports the message as handled, whether or not anyone was subscribed to its type.
        return true;
    }

    @Override
    public void onLinkStateChange(boolean toHy) {
    }

    private void onCastPush(int uri, byte[] msg) {
        if (!mCastDispatcher.getAllKeys().contains(uri)) {
            KLog.verbose(TAG, "onCastPush drop data, because of unSubscribe, uri %d", uri);
            return;
        }
        KLog.verbose(TAG, "onCastPush uri %d", uri);
        JceStruct jce = null;
        Class<? extends JceStruct> clazz = mCastDispatcher.getExtra(uri);
        // With no class registered for the type, decoding is skipped and watchers receive null as
        // the payload.
        if (clazz != null) {
            try {
                jce = clazz.newInstance();
                jce.readFrom(new JceInputStream(msg));
            } catch (Exception e) {
                KLog.error(TAG, e);
            }
            // jce stays null only when instantiation itself threw; if readFrom throws, the partly
            // filled instance is still delivered.
            if (jce == null) {
                KLog.warn(TAG, "unknown proto Jce , sub uri = %d", uri);
                return;
            }
        }
        List<IPushWatcher> watchers = mCastDispatcher.getDispatchers(uri);
        for (IPushWatcher w : watchers) {
            w.onCastPush(uri, jce);
        }
    }

}
