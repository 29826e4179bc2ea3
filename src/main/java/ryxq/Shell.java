package ryxq;

/**
 * One barrage message of the canvas barrage: its text and colour.
 */
public class Shell {
    /** Measures a row's height; never shown. */
    public static final int TYPE_PLACEHOLDER = 0;
    public static final int TYPE_TEXT = 1;

    public final int type;
    public final String text;
    public int color = 0xFFFFFFFF;

    public Shell(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
