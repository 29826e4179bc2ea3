/*
 * Contract for storing, removing, clearing and reading playback positions keyed by video id.
 */
package com.duowan.kiwitv.video.manager;

public interface IVideoPositionManager {
    void addPosition(long id, int position);

    void removePosition(long id);

    void clearPosition();

    int getPosition(long id);
}
