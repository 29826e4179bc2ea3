package common;

/**
 * Sub-channel ids travel as signed ints; the reports take their unsigned value.
 */
public class SubSidConverter {
    public static long toLong(int subSid) {
        return subSid & 0xFFFFFFFFL;
    }
}
