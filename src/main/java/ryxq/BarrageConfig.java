package ryxq;

import com.duowan.biz.game.model.Game;

/**
 * The barrage's drawing sizes and state of the older live screens; the line count is
 * BarrageSetting's.
 */
public class BarrageConfig {
    public static final int textSize = 36;
    public static final int strokeWidth = 2;
    public static final int lineSpacing = 12;
    public static final int topMargin = 20;
    /** Coloured barrages left, by colour: the own server's counts that the game modules keep. */
    public static final Store.Counts<Object> barrageCounts = Store.barrageCounts;
    /** While true, page changes are not taken. */
    public static final Property<Boolean> locked = new Property<Boolean>(false);
    /** The game chosen on the older home's game pages; none chosen: an empty one. */
    public static final Property<Game> currentGame = new Property<Game>(new Game("", "", false));

    public static boolean isBarrageOn() {
        return BarrageSetting.isBarrageOn();
    }

    public static int getLineCount() {
        return BarrageSetting.getBarrageLineCount();
    }

    public static int getFontSize() {
        return textSize;
    }

    /** The canvas barrage is used where OpenGL is blocked. */
    public static boolean useCanvasBarrage() {
        return DeviceUtil.isOpenGlBlocked();
    }
}
