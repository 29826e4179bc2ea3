/*
 * Declares the single-method contract for objects that build an AbsPlayer.
 */
package com.duowan.kiwitv.playercontainer;

public interface FactoryPlayer {
    
   public  AbsPlayer createPlayer();
}
