package com.duowan.kiwitv.view;

import android.view.KeyEvent;

import com.dallevex.okplayer.OkPlayer;

/**
 * Interface for media controllers that send user commands to a media player and update themselves
 * based on the player state (e.g. current position).
 */
public interface MediaController {
    /**
     * Call this method to give the MediaController a MediaPlayerProvider instance to control.
     *
     * @param playerProvider MediaController will update itself based on the state of playerProvider.
     *                       MediaController will also send user commands
     *                       to playerProvider.
     */
    void setMediaPlayerProvider(MediaPlayerProvider playerProvider);

    /**
     * Show the media controller and optionally hide it after a designated period of time.
     *
     * @param timeout Timeout in milliseconds.
     */
    void show(long timeout);

    /**
     * Show the media controller.
     */
    void show();

    /**
     * @return True if the media controller is visible.
     */
    boolean isShowing();

    /**
     * Hide the media controller.
     */
    void hide();

    /**
     * Dispatches a media key event to the media controller.
     *
     * @param event The key event to be dispatched to the media controller.
     * @return True if the key was consumed by the media controller.
     */
    boolean dispatchMediaKeyEvent(KeyEvent event);

    /**
     * Call this method to register an OnVisibilityChangeListener to observe changes to MediaController visibility
     *
     * @param visibilityChangeListener the callback
     */
    void setOnVisibilityChangeListener(OnVisibilityChangeListener visibilityChangeListener);

    void setEnabled(boolean enabled);

    /**
     * Implemented by the owner of the player. The controller pauses, resumes and seeks through
     * these calls and can reach the player itself through getPlayer.
     */
    interface MediaPlayerProvider {

        void pauseByMediaController();

        void resumeByMediaController();

        OkPlayer getPlayer();

        /**
         * The position is an int in milliseconds, so it tops out near 2,147,483,647 ms, about 24.8
         * days.
         */
        void seekToByMediaController(int msec);
    }

    interface OnVisibilityChangeListener {
        /**
         * Receives the new visibility as a boolean, not as a View visibility constant.
         */
        void onVisibilityChange(boolean visibility);
    }

}
