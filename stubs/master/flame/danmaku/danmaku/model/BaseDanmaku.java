// A small replacement for the DanmakuFlameMaster library (not served): scrolls, lays out and draws the danmakus it is given.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    public int margin;
    public int priority;
    public boolean isLive;
    public int textColor;
    public int textShadowColor;
    public float textSize = -1;
    /** Measured size of the drawn text, set by the cache stuffer. */
    public float paintWidth = -1;
    public float paintHeight = -1;
    /** Line the danmaku was laid out on, -1 before it is shown. */
    public int line = -1;
    public long duration;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public boolean isMeasured() {
        return paintWidth >= 0 && paintHeight >= 0;
    }
}
