/*
 * A single callback that takes a MediaState audio state.
 */
package com.duowan.media.api;

import com.dallevex.sdk.live.video.media.api.MediaState;

public interface IMediaModuleListener {
    void onAudioStateChanged(MediaState.AudioState audioState);
}
