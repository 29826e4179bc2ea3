package ryxq;

import com.duowan.biz.game.module.data.NoArgsDataType;

/**
 * A kind of game data taking no arguments (the top games, all games) has been updated.
 */
public class NoArgsDataEvent {
    public static class Update {
        public final NoArgsDataType type;

        public Update(NoArgsDataType type) {
            this.type = type;
        }
    }
}
