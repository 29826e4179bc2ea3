package ryxq;

/**
 * A key the live screen received, posted on the bus to its bars.
 */
public class KeyEventMessage {
    public final int keyCode;

    public KeyEventMessage(int keyCode) {
        this.keyCode = keyCode;
    }
}
