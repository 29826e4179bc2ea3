package ryxq;

/**
 * The tv channel module's answers: whether the join or quit request reached the channel module.
 */
public class ChannelResultEvents {

    public static class JoinResult {
        public final boolean success;

        public JoinResult(boolean success) {
            this.success = success;
        }
    }

    public static class QuitResult {
        public final boolean success;

        public QuitResult(boolean success) {
            this.success = success;
        }
    }
}
