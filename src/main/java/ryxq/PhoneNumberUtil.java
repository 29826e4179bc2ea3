package ryxq;

/**
 * Mobile numbers as typed: eleven digits shown in groups of 3-4-4 ("138 1234 5678").
 */
public class PhoneNumberUtil {
    /** Eleven digits and the two spaces between the groups. */
    public static final int MAX_LENGTH = 13;

    /** The digits of a shown number. */
    public static String toPhoneText(String shown) {
        return shown == null ? "" : shown.replace(" ", "");
    }

    /** The digits in groups of 3-4-4. */
    public static String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** "138****5678": the middle four digits of an eleven-digit number hidden. */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
