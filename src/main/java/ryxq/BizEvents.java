package ryxq;

/**
 * Requests between the older tv home's parts, posted on the bus.
 */
public class BizEvents {

    /** Focus goes back to the home banner's tabs. */
    public static class BannerRequest {
    }
}
