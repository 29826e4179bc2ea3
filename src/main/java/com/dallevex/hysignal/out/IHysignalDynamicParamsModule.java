package com.dallevex.hysignal.out;

/**
 * Per-cgi task parameters of the signal link, from the dynamic config.
 */
public interface IHysignalDynamicParamsModule {
    int getChannelSelect(String key);

    boolean getLimitFlow(String key);

    boolean getLimitFrequency(String key);

    boolean getNetworkStatusSensitive(String key);

    int getRetryCount(String key, int defValue);

    int totalTimeout(String key);
}
