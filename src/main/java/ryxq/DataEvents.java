package ryxq;

import com.duowan.biz.game.module.data.NoArgsDataType;

/**
 * Requests to the older game data module, sent on the event bus.
 */
public class DataEvents {
    /** Select a game by name (extra: what the selection carries on). */
    public static class SelectGame {
        public final String name;
        public final Object extra;

        public SelectGame(String name) {
            this(name, null);
        }

        public SelectGame(String name, Object extra) {
            this.name = name;
            this.extra = extra;
        }
    }

    /** Refresh a kind of data that takes no arguments. */
    public static class RefreshNoArgs {
        public final NoArgsDataType type;

        public RefreshNoArgs(NoArgsDataType type) {
            this.type = type;
        }
    }

    /** Refresh a game's labels. */
    public static class RefreshGameLabel {
        public final String gameName;

        public RefreshGameLabel(String gameName) {
            this.gameName = gameName;
        }
    }
}
