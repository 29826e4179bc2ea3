package support;

/**
 * State the app keeps for its run: whether the random live has been asked for yet.
 */
public class AppStatus {
    public static boolean randomLiveRefreshed = false;
}
