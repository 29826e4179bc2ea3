package ryxq;

/**
 * Web addresses of the older screens; the base is the "web.url" system property (README
 * "Settings"), so no host is named here.
 */
public class UrlConstants {
    public static final String BASE_URL = System.getProperty("web.url", "");
    public static final String FEEDBACK_URL = BASE_URL + "/feedback";
}
