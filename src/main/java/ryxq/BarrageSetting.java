package ryxq;

import com.duowan.ark.app.BaseApp;

/**
 * The barrage switch and line count of the older live screens, kept in PreferenceStore.
 */
public class BarrageSetting {
    private static final String KEY_LINE_COUNT = "barrage_line_count";
    public static final int DEFAULT_LINE_COUNT = 5;

    public static int getBarrageLineCount() {
        return PreferenceStore.getInstance(BaseApp.gContext).getInt(KEY_LINE_COUNT, DEFAULT_LINE_COUNT);
    }

    public static void setBarrageLineCount(int count) {
        PreferenceStore.getInstance(BaseApp.gContext).putInt(KEY_LINE_COUNT, count);
    }

    /** The line count: 0 is off. */
    public static int getBarrageState() {
        return getBarrageLineCount();
    }

    public static boolean isBarrageOn() {
        return getBarrageLineCount() > 0;
    }

    public static void turnOnBarrage() {
        setBarrageLineCount(DEFAULT_LINE_COUNT);
    }

    public static void turnOffBarrage() {
        setBarrageLineCount(0);
    }
}
