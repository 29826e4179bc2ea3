package ryxq;

/**
 * The channel page's sub-channel id from the launch intent: a negative one is the signed int
 * form of its unsigned value.
 */
public class SubSidConverter extends common.SubSidConverter {
    public static long convert(int subSid) {
        return toLong(subSid);
    }
}
