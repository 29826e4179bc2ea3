package com.duowan.kiwitv.channelpage.alerts.base;

/**
 * Marker of the params that an AlertId hands to its alert.
 */
public interface AlertParamBase {
}
