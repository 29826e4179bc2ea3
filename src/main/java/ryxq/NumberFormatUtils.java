package ryxq;

import java.text.DecimalFormat;

/**
 * Bean and bet amounts with thousands separators, e.g. 1234567 as "1,234,567".
 */
public class NumberFormatUtils {
    public static String format(long number) {
        return new DecimalFormat("#,##0").format(number);
    }
}
