/*
 * Builds ReportInfo records for user feedback, each under a fresh random id. Each public factory
 * goes through generateBaseFeedbackInfo, which fills the id, the activity history and the nyy data
 * tagged "FEEDBACK", and attaches the user log file and log list. The overloads then append either
 * a JPEG screenshot of an activity, written to the dump directory and named after the id, or
 * caller-supplied files that exist.
 */
package com.yy.sdk.crashreport.feedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.Log;
import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.ReportUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class FeedbackInfo extends ReportInfo {
    private static final String TAG = "FeedbackReport";

    public static FeedbackInfo generateFeedbackInfo(int tag, String msg) {
        return generateBaseFeedbackInfo(tag, msg);
    }

    /**
     * The screenshot path is appended after the user logs, so it ends up last in fileList.
     */
    public static FeedbackInfo generateFeedbackInfo(int tag, String msg, Activity activity) {
        FeedbackInfo returnInfo = generateBaseFeedbackInfo(tag, msg);
        String screenShot = getScreenshot(returnInfo.crashId, activity);
        if (screenShot != null && screenShot.length() > 0) {
            returnInfo.fileList.add(screenShot);
        }
        return returnInfo;
    }

    /**
     * Entries that are null or name no existing file are skipped. The rest keep their order, and
     * no duplicate check is made, so a path passed twice is added twice.
     */
    public static FeedbackInfo generateFeedbackInfo(int tag, String msg, String... fileList) {
        FeedbackInfo returnInfo = generateBaseFeedbackInfo(tag, msg);
        for (String file : fileList) {
            if (file != null && new File(file).exists()) {
                returnInfo.fileList.add(file);
            }
        }
        return returnInfo;
    }

    private static FeedbackInfo generateBaseFeedbackInfo(int tag, String msg) {
        FeedbackInfo returnInfo = new FeedbackInfo();
        returnInfo.crashId = UUID.randomUUID().toString();
        returnInfo.history = ActivityHistory.INSTANCE.getHistory();
        returnInfo.nyyData = ReportUtils.getNyyData(returnInfo.crashId, "FEEDBACK", System.currentTimeMillis(), msg, tag);

        // An empty path means no user log is set; length() is called directly, so the value must
        // not be null.
        String userLogFile = CrashReport.getUserLogFile();
        if (userLogFile.length() > 0) {
            returnInfo.fileList.add(userLogFile);
        }

        List<String> userFileList = CrashReport.getUserLogList();
        if (userFileList != null && !userFileList.isEmpty()) {
            returnInfo.fileList.addAll(userFileList);
        }
        return returnInfo;
    }

    /**
     * Turns on the drawing cache of the window's root view just long enough to grab its bitmap,
     * then restores the earlier flag so the view's own caching setting is unchanged.
     */
    private static String getScreenshot(String crashId, Activity activity) {
        View view = activity.findViewById(android.R.id.content).getRootView();
        boolean oldState = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        String screenshot = ReportUtils.getDumpDirectory() + File.separator + crashId + ".jpg";;
        File picture = new File(screenshot);
        FileOutputStream fos = null;
        //保存预览截图
        try {
            fos = new FileOutputStream(picture);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "create screenshot failed", e);
        }  catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }



        view.setDrawingCacheEnabled(oldState);

        // The path is returned whatever the outcome of the write above, and the caller only tests
        // it for being non-empty.
        return screenshot;
    }

}
