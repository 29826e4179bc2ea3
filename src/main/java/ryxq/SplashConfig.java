package ryxq;

/**
 * The older tv home's splash: its picture, whether it may be skipped, how long it shows and where
 * a click leads.
 */
public class SplashConfig {

    public static class SplashInfo {
        public byte[] imageData;
        public boolean skipable;
        public int durationInSecond;
        public String url = "";
        public String title = "";
    }
}
