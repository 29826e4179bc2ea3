/*
 * Turns a presenter's last live end time, in epoch seconds, into localized relative text using app
 * string resources. Depending on age, the text is a minute, hour or day count, yesterday, the day
 * before yesterday, or a full date past 30 days. getRecentLiveText builds on this to add the game
 * name.
 */
package com.duowan.biz.game;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GameLiveUtil {
    /**
     * Returns null for a non-positive timestamp and empty text if a string resource is missing.
     * For example, 7200 seconds ago is more than an hour and gives 2 hours. Exactly 3600 seconds
     * is not more than an hour and gives 60 minutes. A future timestamp gives a negative delta and
     * still shows 1 minute.
     */
    public static String getRecentLiveTime(int timestamp) {
        if (timestamp <= 0) {
            return null;
        }

        String recentTime;

        try{
            recentTime = "";
            long dayDur = TimeUnit.DAYS.toSeconds(1);
            long hourDur = TimeUnit.HOURS.toSeconds(1);
            long minuteDur = TimeUnit.MINUTES.toSeconds(1);
            // Despite its name, this is milliseconds per second (1000). It turns current millis
            // into seconds and turns the timestamp back into millis for Date.
            long secondDur = TimeUnit.SECONDS.toMillis(1);

            long deltaTime = System.currentTimeMillis()/secondDur - timestamp;
            if (deltaTime > dayDur * 30) {
                // Multiplying by a long keeps the int seconds value from overflowing.
                Date date = new Date(timestamp * secondDur);
                SimpleDateFormat sdf = new SimpleDateFormat(BaseApp.gContext.getString(R.string.live_date_format), Locale.getDefault());
                recentTime = sdf.format(date);
            } else if (deltaTime >= dayDur * 3) {
                long days = deltaTime / dayDur;
                recentTime = String.format(BaseApp.gContext.getString(R.string.live_day_format), days);
            } else if (deltaTime >= dayDur * 2) {
                recentTime = BaseApp.gContext.getString(R.string.the_day_before_yesterday);
            } else if (deltaTime >= dayDur){
                recentTime = BaseApp.gContext.getString(R.string.yesterday);
            } else if (deltaTime > hourDur){
                long hours = deltaTime / hourDur;
                recentTime = String.format(BaseApp.gContext.getString(R.string.live_hour_format), hours);
            } else {
                long minutes = Math.max(1, deltaTime / minuteDur);
                recentTime = String.format(BaseApp.gContext.getString(R.string.live_minute_format), minutes);
            }
        }catch (Resources.NotFoundException e){
            ArkUtils.crashIfDebug("exception happen %s",e);
            recentTime = "";
        }

        return recentTime;
    }

    @Nullable
    public static String getRecentLiveText(int timestamp, String recentGame) {
        String time = getRecentLiveTime(timestamp);
        String text = null;
        if (time != null) {
            if (TextUtils.isEmpty(recentGame)) {
                recentGame = BaseApp.gContext.getString(R.string.app_name);
            }

            text = String.format(BaseApp.gContext.getString(R.string.live_time_format), time, recentGame);
        }
        return text;
    }
}
