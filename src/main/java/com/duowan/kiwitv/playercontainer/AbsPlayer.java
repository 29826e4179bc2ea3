/*
 * Base type for the players PlayerProxy drives. Subclasses supply view creation, stop, decode
 * switching, listeners and rate or line switching, and startMedia is empty unless overridden. The
 * nested classes are payloads posted on the ArkUtils bus to signal player states.
 */
package com.duowan.kiwitv.playercontainer;

import android.content.Context;
import android.view.ViewGroup;

public abstract class AbsPlayer {

    public static final String TAG = AbsPlayer.class.getSimpleName();

    public abstract void stopMedia();

    public void startMedia(boolean isNeedGetLivingInfo) {
    }

    public abstract void changeDecode(boolean isHardcode);

    public abstract ViewGroup initMediaPlayer(Context context);

    public abstract void registerListener();

    public abstract void unregisterListener();

    public abstract void switchRateOrLine();

    public abstract void removeAllView();


    /**
     * Carries a failure message in des, and couldRefresh tells whether a refresh may be offered;
     * PlayerProxy passes true for both of its messages.
     */
    public static class StateError {
        public final String des;
        public final boolean couldRefresh;

        public StateError(String des, boolean couldRefresh) {
            this.des = des;
            this.couldRefresh = couldRefresh;
        }
    }

    public static class HideStateSlow {

    }

    public static class StateSlow {

    }

    public static class StateEnd {

    }

    public static class StateNoLiving {
    }

    public static class StateStart {
    }

    public static class StateLoading {
    }
}
