/*
 * Offers one shared Player whose notifyPlaying logs the event and sets the shared videoPlaying
 * flag to true.
 */
package common;

import ryxq.LoginState;

/**
 * The live player's shared state: told when the video plays.
 */
public class PlayerHolder {
    private static final PlayerHolder sInstance = new PlayerHolder();
    private final Player mPlayer = new Player();

    public static PlayerHolder getInstance() {
        return sInstance;
    }

    public Player getPlayer() {
        return mPlayer;
    }

    public static class Player {
        public void notifyPlaying() {
            Logger.info("PlayerHolder", "video playing");
            // Nothing in this class sets the flag back to false.
            LoginState.videoPlaying.set(true);
        }
    }
}
