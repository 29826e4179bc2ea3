package ryxq;

/**
 * Addresses of the older services (keywords, complaints, activity and splash reports), under
 * the "ownserver.url" system property (README "Settings"); with it unset they are empty and the
 * calls fail at once.
 */
public class UrlConfig {
    private static final String BASE = System.getProperty("ownserver.url", "");
    public static final String keywordsUrl = BASE.length() == 0 ? "" : BASE + "/keywords";
    public static final String keywordsReportUrl = BASE.length() == 0 ? "" : BASE + "/keywords/report";
    public static final String complainUrl = BASE.length() == 0 ? "" : BASE + "/complain";
    public static final String activeUrl = BASE.length() == 0 ? "" : BASE + "/active";
    public static final String splashUrl = BASE.length() == 0 ? "" : BASE + "/splash";
}
