package ryxq;

import com.duowan.biz.trivialness.entity.Entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The splash the older home page shows over itself: the one of the last launch config
 * (SplashManager's), and whether a splash's end date has passed.
 */
public class SplashStore {

    /** Null where there is no splash picture. */
    public static Entity.Splash getSplash() {
        SplashConfig.SplashInfo info = SplashManager.getSplash();
        if (info == null || info.imageData == null || info.imageData.length == 0) {
            return null;
        }
        Entity.Splash splash = new Entity.Splash();
        splash.imageBytes = info.imageData;
        splash.url = info.url;
        splash.title = info.title;
        splash.duration = info.durationInSecond;
        splash.canSkip = info.skipable;
        return splash;
    }

    /** An end date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") in the past; none or unreadable: not expired. */
    public static boolean isExpired(String downDate) {
        if (downDate == null || downDate.trim().length() == 0) {
            return false;
        }
        String text = downDate.trim();
        String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            Date end = new SimpleDateFormat(pattern, Locale.US).parse(text);
            return end.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
