package ryxq;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The start-time text of a live or schedule: "HH:mm" for today, else "MM-dd HH:mm"; the time is
 * in seconds, as the servers send it.
 */
public class StartTimeFormat {
    public static String format(long startTimeSeconds) {
        Date date = new Date(startTimeSeconds * 1000L);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        boolean today = day.format(date).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.US).format(date);
    }
}
