/*
 * Formats times and counts for display on search and subscription screens. getBillFormatDate
 * compares a millisecond timestamp with the current date through CalendarParser, which reuses one
 * shared Calendar, so each field must be read before the next parse. formatWithCHNUnit shortens
 * large counts with Chinese ten-thousand and hundred-million units. getRecentLiveTime turns an
 * epoch-seconds value into a relative label built from string resources read through
 * BaseApp.gContext.
 */
package com.duowan.kiwitv.main.search.util;

import android.content.Context;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SearchHelper {

    public final static int A_HUNDRED_MILLION = 100000000;
    public final static int TEN_THOUSAND = 10000;
    /**
     * Keeps at most one fractional digit and drops a trailing zero, so 1.0 prints as "1" and 1.25
     * as "1.2".
     */
    private static final DecimalFormat VIEWER_COUNT_FORMAT = new DecimalFormat("#.#");

    public static String getBillFormatDate(Context context, long MilliSeconds) {
        // The year is read at once, because the next CalendarParser call moves the same Calendar
        // to the current time.
        int yearOfCreate = CalendarParser.parseFromMillisecond(MilliSeconds).get(Calendar.YEAR);
        int nowYear = CalendarParser.getCurrentCalendar().get(Calendar.YEAR);
        int diffYear = nowYear - yearOfCreate;
        String date;

        // Only same-year timestamps get a day label; one from the last day of the previous year
        // falls through to the plain MM-dd HH:mm form.
        if (diffYear == 0) {
            int dayOfCreate = CalendarParser.parseFromMillisecond(MilliSeconds).get(Calendar.DAY_OF_YEAR);
            int nowDay = CalendarParser.getCurrentCalendar().get(Calendar.DAY_OF_YEAR);
            // Positive means the timestamp is in the past: created on day 100 and viewed on day
            // 101 gives 1, the yesterday prefix, while -1 marks tomorrow.
            int diffDay = nowDay - dayOfCreate;

            if (diffDay == 0) {
                date = "今天 " + new SimpleDateFormat("HH:mm").format(MilliSeconds);
            } else if (diffDay == -1) {
                date = "明天 " + new SimpleDateFormat("HH:mm").format(MilliSeconds);
            } else if (diffDay == 1) {
                date = "昨天 " + new SimpleDateFormat("HH:mm").format(MilliSeconds);
            } else {
                date = new SimpleDateFormat("MM-dd HH:mm").format(MilliSeconds);
            }
        } else {
            date = new SimpleDateFormat("MM-dd HH:mm").format(MilliSeconds);
        }
        return date;
    }

    public static String formatWithCHNUnit(long count) {
        String formatCount;
        // Zero and negative counts both print "0".
        if (count <= 0) {
            formatCount = "0";
        } else if (count < TEN_THOUSAND) {
            formatCount = String.valueOf(count);
        } else if (count < A_HUNDRED_MILLION) {
            // Example: 12345 gives 1.2345, formatted as "1.2" followed by the ten-thousand unit.
            formatCount = String.format("%s万", VIEWER_COUNT_FORMAT.format(count * 1.0 / TEN_THOUSAND));
        } else {
            // Example: 150000000 gives 1.5, formatted as "1.5" followed by the hundred-million
            // unit.
            formatCount = String.format("%s亿", VIEWER_COUNT_FORMAT.format(count * 1.0 / A_HUNDRED_MILLION));
        }
        return formatCount;
    }

    public static String getRecentLiveTime(int time) {
        String text;

        // The time is epoch seconds, and a value of zero or below returns null, not text.
        if (time <= 0) {
            text = null;
        } else {
            final long ONE_DAY = TimeUnit.DAYS.toSeconds(1);
            final long ONE_HOUR = TimeUnit.HOURS.toSeconds(1);
            final long ONE_MINUTE = TimeUnit.MINUTES.toSeconds(1);
            final long mills2sec = TimeUnit.SECONDS.toMillis(1);

            // Seconds since the given time; a time in the future makes this negative, which
            // reaches the minute branch and shows 1 minute.
            long passTime = (System.currentTimeMillis() / mills2sec) - time;
            if (passTime > 30 * ONE_DAY) {
                // time is an int but mills2sec is a long, so the product is computed as a long.
                Date date = new Date(time * mills2sec);
                SimpleDateFormat formatter = new SimpleDateFormat(BaseApp.gContext.getString(R.string.live_date_format), Locale.getDefault());
                text = formatter.format(date);
            } else if (passTime >= 3 * ONE_DAY) {
                // Whole days, rounded down: 4.9 days shows as 4.
                long days = passTime / ONE_DAY;
                text = String.format(BaseApp.gContext.getString(R.string.live_day_format), days);
            } else if (passTime >= 2 * ONE_DAY) {
                text = BaseApp.gContext.getString(R.string.the_day_before_yesterday);
            } else if (passTime >= ONE_DAY) {
                text = BaseApp.gContext.getString(R.string.yesterday);
            } else if (passTime > ONE_HOUR) {
                long hours = passTime / ONE_HOUR;
                text = String.format(BaseApp.gContext.getString(R.string.live_hour_format), hours);
            } else {
                // Under one minute still shows 1 minute.
                long minutes = Math.max(1, passTime / ONE_MINUTE);
                text = String.format(BaseApp.gContext.getString(R.string.live_minute_format), minutes);
            }
        }
        return text;
    }

    /**
     * One lazily created Calendar is shared by every call; each parse moves it and returns that
     * same object, so a result is only valid until the next parse.
     */
    public static class CalendarParser {

        private static Calendar sInstanceCalendar;

        public static Calendar parseFromMillisecond(long MilliSeconds){
            initCalendarIfNeeded();
            sInstanceCalendar.setTimeInMillis(MilliSeconds);
            return sInstanceCalendar;
        }

        public static Calendar parseFromSecond(long seconds) {
            // seconds is a long, so the multiplication is done in long arithmetic.
            return parseFromMillisecond(1000*seconds);
        }

        public static Calendar getCurrentCalendar() {
            return parseFromMillisecond(System.currentTimeMillis());
        }

        private static void initCalendarIfNeeded() {
            if (sInstanceCalendar == null) {
                sInstanceCalendar = Calendar.getInstance();
            }
        }
    }
}
