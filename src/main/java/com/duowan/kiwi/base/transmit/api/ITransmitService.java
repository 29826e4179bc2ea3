package com.duowan.kiwi.base.transmit.api;

/**
 * The push transmit service: its push service and the switch that turns group subscription off.
 */
public interface ITransmitService {
    IPushService pushService();

    boolean isDisableSubscribe();

    void disableSubscribe(boolean disable);
}
