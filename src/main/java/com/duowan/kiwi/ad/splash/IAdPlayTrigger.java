/*
 * Callback that returns a play decision for a prepare snapshot.
 */
package com.duowan.kiwi.ad.splash;

public interface IAdPlayTrigger {

    boolean triggerAdPlay(SplashAdController.AdPrepareSnapshot snapshot);

}
