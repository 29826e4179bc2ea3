/*
 * Static entry points for analytics: most methods wrap their arguments in a ReportEvents object,
 * post it through ActivityTracker, where HiidoModule subscribes to those event types and forwards
 * them to HiidoSDK, and log the post at debug level. reportStatistic and reportStatisticContent2
 * skip the events and call StatisticSdk or HiidoSDK directly. Timed event and throwable reports go
 * through runIfUnderDailyLimit, which keeps a per-day counter as JSON in the ActivityTracker cache
 * and runs the task only while that day's count is below a configured limit.
 */
package com.duowan.sdk.report;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ryxq.ActivityTracker;
import ryxq.AppContextHolder;
import ryxq.CollectionUtils;
import ryxq.ConfigManager;
import ryxq.Logger;
import ryxq.NotNullParam;
import ryxq.Persistable;
import ryxq.ReportEvents;
import ryxq.StatisticSdk;
import ryxq.TimedEventTask;
import ryxq.TimedThrowableTask;

/**
 * Report event here.<br/>
 */
public class Report {

    private static final String TAG = "Report";

    /**
     * 上报事件.
     *
     * @param eventId 统计的事件id
     */
    public static void reportEvent(String eventId) {
        ActivityTracker.post(new ReportEvents.TimesEvent(eventId));
        Logger.d(eventId, "report:event id:%s", eventId);
    }

    /**
     * 上报带类型的事件.
     *
     * @param eventId 统计的事件id
     * @param type    事件类型
     */
    public static void reportEventWithType(String eventId, String type) {
        ActivityTracker.post(new ReportEvents.TimesEvent(eventId, type));
        Logger.d(eventId, "report:event id:%s, type:%s", eventId, type);
    }

    /** The older screens' name for reportEvent. */
    public static void event(String eventId) {
        reportEvent(eventId);
    }

    /** The older screens' name for reportEventWithType. */
    public static void eventWithLabel(String eventId, String label) {
        reportEventWithType(eventId, label);
    }

    public static void reportStatistic(String key, Map<String, String> values) {
        StatisticSdk.send(key, values);
    }

    /**
     * 根据横竖屏上报事件
     *
     * @param portraitEventId  竖屏
     * @param landscapeEventId 横屏
     */
    public static void reportByOrientation(String portraitEventId, String landscapeEventId) {
        final Context context = AppContextHolder.context;
        // Only landscape selects the landscape id; portrait and any other orientation value use
        // the portrait id, and a null id for the selected case reports nothing.
        if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
            if (null != landscapeEventId) {
                reportEvent(landscapeEventId);
            }
        } else {
            if (null != portraitEventId) {
                reportEvent(portraitEventId);
            }
        }
    }


    /**
     * 上报详细事件内容。
     *
     * @param eventId 统计事件id
     * @param params  内容
     */
    public static void reportStatisticContent2(String eventId, StatisContent params) {
        // Goes straight to HiidoSDK, with no event post and no debug log.
        HiidoSDK.instance().reportStatisticContent(eventId, params);
    }


    /**
     * 上报计数参数
     *
     * @param eventId 事件id
     * @param count   本次操作涉及到的数量统计
     */
    public static void reportCount(String eventId, int count) {
        ActivityTracker.post(new ReportEvents.CountEvent(eventId, count));
        Logger.d(eventId, "report:event %s %d", eventId, count);
    }


    /**
     * 上报带类型的数量统计
     *
     * @param eventId 事件id
     * @param type    类型
     * @param count   本次数量
     */
    public static void reportValue(String eventId, String type, int count) {
        ActivityTracker.post(new ReportEvents.CountEvent(eventId, type, count));
        Logger.d(eventId, "report:event %s %s %d", eventId, type, count);
    }

    /**
     * 上报错误信息
     *
     * @param eventId  事件id
     * @param errorId  错误id
     * @param errorMsg 错误信息，如果是一个exception,请getStackTraceString
     */

    public static void reportError(String eventId, String errorId, String errorMsg) {
        ActivityTracker.post(new ReportEvents.ErrorEvent(eventId, errorId, errorMsg));
        Logger.d(eventId, "report:error %s %s %s", eventId, errorId, errorMsg);
    }

    /**
     * 页面的显示
     *
     * @param activity acitivty
     */
    public static void reportActivityResume(Activity activity) {
        ActivityTracker.post(new ReportEvents.ActivityEvent(activity, true));
        Logger.d(activity, "report:activity resume");
    }

    /**
     * 页面的隐藏
     *
     * @param activity activity
     */
    public static void reportActivityPause(Activity activity) {
        ActivityTracker.post(new ReportEvents.ActivityEvent(activity, false));
        Logger.d(activity, "report:activity pause");
    }

    /**
     * 上报 UE，每天有上报上限
     */
    public static void reportTimedEvent(long time, String message) {
        runIfUnderDailyLimit(new TimedEventTask(time, message));
    }

    /**
     * 上报异常，throwable 为 null 时忽略；每天有上报上限
     */
    public static void reportTimedThrowable(long time, Throwable throwable) {
        if (throwable != null) {
            runIfUnderDailyLimit(new TimedThrowableTask(time, throwable));
        }
    }

    /*
     * runnable 仅在发送上报没超过上限的情况下才会执行
     */
    private static void runIfUnderDailyLimit(@NotNullParam Runnable runnable) {
        String json = ActivityTracker.getCache().get("UE_Record", "");
        UERecord uERecord;
        // An empty cache entry and JSON that parses to null both start from a fresh record with no
        // counts.
        if (CollectionUtils.isEmpty(json)) {
            uERecord = new UERecord();
        } else {
            uERecord = ActivityTracker.fromJson(json, UERecord.class);
        }
        if (null == uERecord) {
            uERecord = new UERecord();
        }
        // The pattern gives the year plus the day of the year, so each day gets its own key in
        // ueTimePerDay.
        String today = new SimpleDateFormat("yyyy-DD", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        Map<String, Integer> map = uERecord.ueTimePerDay;
        int count = 0;
        if (map.containsKey(today)) {
            count = map.get(today);
        }
        int maxCount;
        // The beta channel reads its own limit, which is 0 when unset, so nothing runs there by
        // default; other channels default to 5.
        if(AppContextHolder.getChannel().equalsIgnoreCase("beta")){
             maxCount = ConfigManager.getInstance()
                    .getInt("params/maxUEHPerDayBeta", 0);
        }else {
            maxCount = ConfigManager.getInstance()
                    .getInt("params/maxUEHPerDay", 5);// 非测试版本每天上报的上限
        }
        Logger.d(TAG, "reportCrash %d %d %s", count, maxCount, AppContextHolder.getChannel());

        // With maxCount 5 the first five calls of a day, at counts 0 to 4, run; the sixth sees 5
        // and is skipped.
        if (count < maxCount) {
            runnable.run();
        }
        // The count rises and is saved even when the task was skipped, so it counts attempts
        // rather than sends.
        count++;
        map.put(today, count);
        ActivityTracker.getCache().put("UE_Record", ActivityTracker.toJson(uERecord));
    }

    public static class UERecord implements Persistable {
        /**
         * Maps each day key to that day's attempt count; entries for past days stay in the map.
         */
        public Map<String, Integer> ueTimePerDay = new HashMap<>();
    }
}
