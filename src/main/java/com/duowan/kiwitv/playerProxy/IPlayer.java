package com.duowan.kiwitv.playerProxy;

import android.view.ViewGroup;

/**
 * The live player as the living room drives it: a container, start, stop and decode choice.
 */
public interface IPlayer {

    void setPlayerContainer(ViewGroup playerContainer);

    void startMedia();

    void startMedia(boolean isNeedGetLivingInfo);

    void stopMedia();

    void releasePlayerContainer();

    void changeDecode(boolean isHardcode);
}
