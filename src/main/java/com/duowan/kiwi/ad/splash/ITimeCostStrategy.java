/*
 * Callback that returns whether to interrupt, given the controller and the elapsed cost.
 */
package com.duowan.kiwi.ad.splash;

public interface ITimeCostStrategy {

    boolean shouldInterruptOnDataPrepared(SplashAdController controller, long costTime);

}
