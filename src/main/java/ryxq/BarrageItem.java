package ryxq;

/**
 * One message of the GL barrage: who sent it (the user's own are drawn framed), its text and
 * colour.
 */
public class BarrageItem {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_SELF = 1;

    public final int type;
    public final String text;
    public final int color;

    public BarrageItem(int type, String text, int color) {
        this.type = type;
        this.text = text;
        this.color = color;
    }
}
