package ryxq;

/**
 * A key the live screen received, posted on the bus to the control bar.
 */
public class KeyEventInfo {
    public final int keyCode;

    public KeyEventInfo(int keyCode) {
        this.keyCode = keyCode;
    }
}
