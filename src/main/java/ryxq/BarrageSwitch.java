package ryxq;

/**
 * The older tv control bar's barrage switch: BarrageSetting's line count (0: off).
 */
public class BarrageSwitch {

    public static boolean isOpen() {
        return BarrageSetting.isBarrageOn();
    }

    public static void setLineCount(int count) {
        BarrageSetting.setBarrageLineCount(count);
    }
}
