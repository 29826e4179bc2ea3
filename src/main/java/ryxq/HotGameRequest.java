package ryxq;

/**
 * The hot games request of the game tab, sent on the bus; the answer is a GameProtocol.HotGameEvent.
 */
public class HotGameRequest {

    public static class Param {
        public final int id;
        public int pageSize;

        public Param(int id) {
            this.id = id;
        }
    }
}
