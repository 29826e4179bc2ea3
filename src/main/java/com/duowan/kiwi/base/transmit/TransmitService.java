/*
 * Service that hands out one PushService instance through pushService() and forwards the
 * subscribe-disable flag to TransmitConfig's persisted setting. onStop only defers to the base
 * class.
 */
package com.duowan.kiwi.base.transmit;

import com.duowan.ark.framework.service.AbsXService;
import com.duowan.kiwi.base.transmit.api.IPushService;
import com.duowan.kiwi.base.transmit.api.ITransmitService;
import com.duowan.kiwi.base.transmit.base.TransmitConfig;
import com.duowan.kiwi.base.transmit.push.PushService;

public class TransmitService extends AbsXService implements ITransmitService {

    /**
     * Created together with the service, so every pushService call on this instance returns the
     * same object.
     */
    private IPushService mPush = new PushService();

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public IPushService pushService() {
        return mPush;
    }

    @Override
    public boolean isDisableSubscribe() {
        // Reads the persisted config on every call, so the result reflects the last
        // disableSubscribe call even across restarts.
        return TransmitConfig.isDisableSubscribe();
    }

    @Override
    public void disableSubscribe(boolean disable) {
        TransmitConfig.disableSubscribe(disable);
    }
}
