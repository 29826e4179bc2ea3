package common;

import ryxq.LoginState;

/**
 * Whether the channel's award game can be played: only by a signed-in user.
 */
public class GameStatus {
    public static boolean canPlay() {
        return LoginState.isLoggedIn();
    }
}
