/*
 * Announces a change in network connectivity; isActive gives the new state.
 */
package com.duowan.kiwitv.base.event;

public class InternetStateChangeEvent {
    public final boolean isActive;

    public InternetStateChangeEvent(boolean isActive) {
        this.isActive = isActive;
    }
}
