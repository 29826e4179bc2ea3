package ryxq;

/**
 * The barrage mode of the older channel page: its line count (5 full, 2 half, 0 off).
 */
public class BarrageModeProvider {
    public static int getMode() {
        return BarrageSetting.getBarrageLineCount();
    }

    public static void setMode(int mode) {
        BarrageSetting.setBarrageLineCount(mode);
    }
}
