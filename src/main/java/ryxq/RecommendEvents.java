package ryxq;

/**
 * The recommend pages' requests, posted on the bus.
 */
public class RecommendEvents {

    /** A recommend page comes up and wants the recommend data handed to it. */
    public static class Register {
        public final Object page;

        public Register(Object page) {
            this.page = page;
        }
    }

    /** The recommend data of a kind; the answer is a RecommendModel.Result. */
    public static class Request {
        public final int type;

        public Request(int type) {
            this.type = type;
        }
    }

    /** The hot games of a recommend kind, of a game type. */
    public static class HotGameRequest extends Request {
        private int gameType;

        public HotGameRequest(int type) {
            super(type);
        }

        public int getType() {
            return gameType;
        }

        public void setType(int gameType) {
            this.gameType = gameType;
        }
    }
}
