package common;

import ryxq.SplashConfig;
import ryxq.SplashManager;

/**
 * The splash picture of the last launch config (SplashManager's), or null when there is none.
 */
public class SplashCache {
    public static byte[] getSplashImage() {
        SplashConfig.SplashInfo splash = SplashManager.getSplash();
        return splash == null ? null : splash.imageData;
    }
}
