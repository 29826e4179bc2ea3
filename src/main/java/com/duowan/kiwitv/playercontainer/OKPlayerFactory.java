/*
 * Implements FactoryPlayer by returning a new OKViewPlayer on each call.
 */
package com.duowan.kiwitv.playercontainer;

public class OKPlayerFactory  implements FactoryPlayer {


    @Override
    public OKViewPlayer createPlayer() {
        return new OKViewPlayer();
    }
}
