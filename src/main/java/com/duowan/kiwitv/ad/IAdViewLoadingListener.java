/*
 * Callback carrying one boolean result of loading an ad view.
 */
package com.duowan.kiwitv.ad;

public interface IAdViewLoadingListener {
    void onLoadResult ( boolean result );
}
