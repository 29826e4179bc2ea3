/*
 * Implements FactoryPlayer by returning a new HYPlayer on each call.
 */
package com.duowan.kiwitv.playercontainer;

public class HYPlayerFactory implements  FactoryPlayer {

    @Override
    public HYPlayer createPlayer() {
        return new HYPlayer();
    }
}
