/*
 * Supplies the start position for a new playback; a value above zero causes a seek.
 */
package com.duowan.kiwitv.video.view;

public interface IVideoPositionGetter {
    int getPosition();
}
