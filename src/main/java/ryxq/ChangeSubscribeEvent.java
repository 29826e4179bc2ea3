package ryxq;

/**
 * Subscription requests of the older live screens' control bars, posted on the bus: the speaker
 * changed, subscribe or unsubscribe a presenter (uid).
 */
public class ChangeSubscribeEvent {

    public static class SpeakUid {
        public final String uid;

        public SpeakUid(String uid) {
            this.uid = uid;
        }
    }

    public static class Subscribe {
        public final String uid;

        public Subscribe(String uid) {
            this.uid = uid;
        }
    }

    public static class Unsubscribe {
        public final String uid;

        public Unsubscribe(String uid) {
            this.uid = uid;
        }
    }
}
