package common;

/**
 * Events about the signed-in uid.
 */
public class UidEvents {
    public static class UidChanged {
        public final int uid;

        public UidChanged(int uid) {
            this.uid = uid;
        }
    }
}
