package ryxq;

import com.duowan.biz.game.module.data.NoArgsDataType;

/**
 * Requests of the hot-live tab to common.GameManager, posted on support.EventHub: load a kind of
 * game data, select a game.
 */
public interface GameEvents {
    class LoadNoArgs {
        public final NoArgsDataType type;

        public LoadNoArgs(NoArgsDataType type) {
            this.type = type;
        }
    }

    class SelectGame {
        public final String gameId;

        public SelectGame(String gameId) {
            this.gameId = gameId;
        }
    }
}
