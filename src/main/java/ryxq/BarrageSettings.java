package ryxq;

/**
 * Whether the older canvas barrage runs: the stored barrage switch.
 */
public class BarrageSettings {
    public static boolean isEnabled() {
        return BarrageSetting.isBarrageOn();
    }
}
