/*
 * Builds the feedback menu, gathers recent log files into one zip and sends a feedback report.
 * getFeedbackItems builds a fixed two-level menu and caches it behind a soft reference. getLog
 * flushes logs, picks recent files and zips them to a fixed temp path, and it records any failure
 * text in mError. sendFeedback checks the network and whether that zip exists, builds a JSON
 * report with getNyy, passes it on, and posts a SendFeedbackResponse with a result code. Because
 * getNyy appends mError and sendFeedback checks the zip, getLog must run first for either to
 * count.
 */
package com.duowan.biz.feedback;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.HUYA.UserBase;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.FileUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.AutoAnalyzeLogReport;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.biz.wup.LiveLaunchModule;
import com.duowan.event.SendFeedbackResponse;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.player.TvPlayerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public class FeedbackModule extends BaseModule {
    private static final String LOG_ZIP_NAME = "logsZip.zip";
    private static final String FEEDBACK_APP_ID = "YOUR_FEEDBACK_APP_ID";
    /**
     * The garbage collector may drop the menu under memory pressure; getFeedbackItems then
     * rebuilds it.
     */
    private SoftReference<List<FeedbackItem>> mFeedbackItems;
    /**
     * Last failure message from getLog, filterFile or compressFile. getLog resets it at its start,
     * and getNyy appends it to the report.
     */
    private String mError;
    public static class FeedbackItem {
        public String text;
        public String subText;
        public List<FeedbackItem> childItems;

        /**
         * Splits on ASCII commas; each title becomes a child with no subText, and repeated calls
         * append to the existing children.
         */
        public void addChild(String titles){
            if (childItems == null){
                childItems = new LinkedList<>();
            }
            String[] titleArr = titles.split(",");
            for (String title : titleArr) {
                FeedbackItem feedbackItem = new FeedbackItem();
                feedbackItem.text = title;
                childItems.add(feedbackItem);
            }
        }
    }

    public List<FeedbackItem> getFeedbackItems(){
        List<FeedbackItem> cached = mFeedbackItems != null ? mFeedbackItems.get() : null;
        if (cached != null){
            return cached;
        }
        List<FeedbackItem> items = new LinkedList<>();
        {
            FeedbackItem feedbackItem = new FeedbackItem();
            feedbackItem.text = "看直播";
            feedbackItem.subText = "卡，黑屏，音画不同步";
            feedbackItem.addChild("看直播卡,音画不同步,黑屏,花屏,看不了,直播加载失败,有声音没画面,有画面没声音,开了硬解看不了,不能切换清晰度,不能切换线路");
            items.add(feedbackItem);
        }

        {
            FeedbackItem feedbackItem = new FeedbackItem();
            feedbackItem.text = "弹幕";
            feedbackItem.subText = "无弹幕，卡";
            feedbackItem.addChild("弹幕打开了，还是看不见弹幕,开弹幕就好卡,弹幕关不掉");
            items.add(feedbackItem);
        }

        {
            FeedbackItem feedbackItem = new FeedbackItem();
            feedbackItem.text = "其他";
            feedbackItem.addChild("退出键无效,闪退,我的电视/盒子看不了,下载更新失败");
            items.add(feedbackItem);
        }
        // Callers share the cached list, so a change one caller makes is seen by the others until
        // the reference is cleared.
        mFeedbackItems = new SoftReference<>(items);
        return items;
    }

    /**
     * Returns the children of the top-level item whose text matches exactly, or null when nothing
     * matches, including a null argument.
     */
    public List<FeedbackItem> getFeedbackItems(String text){
        List<FeedbackItem> items = getFeedbackItems();
        for (FeedbackItem item : items) {
            if (item.text.equals(text)){
                return item.childItems;
            }
        }
        return null;
    }

    /**
     * Result codes are 0 sent, -1 exception, -2 no network and -3 nothing to send; the caller's id
     * goes back with the code so the response can be matched.
     */
    public void sendFeedback(int id, String feedback) {
        int ret = sendFeedback(feedback);
        ArkUtils.send(new SendFeedbackResponse(id, ret));
    }
    private int sendFeedback(String feedback) {
        int ret;
        try {
            if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                ret = -2;
            } else {
                boolean isLogUpload = false;
                boolean isNyyUpload = false;

                File logFile = getLogFile();
                if (logFile != null && logFile.exists()) {
                    isLogUpload = true;
                }

                String strNyy = getNyy(feedback);
                if (!TextUtils.isEmpty(strNyy)) {
                    isNyyUpload = true;
                }

                // Sending goes ahead when either the zip file exists or a report was built; only
                // when both are absent is -3 returned.
                if (!isNyyUpload && !isLogUpload) {
                    ret = -3;
                } else {
                    AutoAnalyzeLogReport.sendFeedback("", strNyy, true);
                    ret = 0;
                }
            }
        } catch (Exception e) {
                ret = -1;
        }

        return ret;
    }

    /**
     * Builds a JSON object with appId, sign and a data object of app and device fields plus the
     * feedback text. Any exception makes it return null, which sendFeedback treats as no report.
     */
    private String getNyy(String feedback) {
            String test = null;
            try {
                ILoginModule loginModule = ServiceRepository.instance().getService(ILoginModule.class);
                JSONObject nyy = new JSONObject();
                nyy.put("appId", FeedbackModule.FEEDBACK_APP_ID);
                nyy.put("sign", "");
                JSONObject data = new JSONObject();            // 反馈内容

                data.put("reportType", "UFB");

                data.put("productVer", CommonUtils.getVersionName());
                data.put("uid", loginModule.getUid());
                data.put("phoneType", Build.MODEL);
                data.put("osVer", Build.VERSION.SDK_INT);
                data.put("guid", LiveLaunchModule.getGuid());
                data.put("networkState", NetworkUtil.getNetWorkType(BaseApp.gContext));
                data.put("marketChannel", CommonUtils.getMarketChannel());
                data.put("serviceProvider", "");
                // The text takes the form "[feedback]   account=>{...}   config=>{...}
                // error=>{...}"; the account part appears only when a UserBase is available and
                // the error part only when mError is set.
                StringBuilder sb = new StringBuilder().append('[').append(feedback).append(']');

                IUserInfoModule userInfoModule = ServiceRepository.instance().getService(IUserInfoModule.class);
                UserBase userBase = userInfoModule.getUserBase();

                if (userBase != null){
                    sb.append("   account=>{");
                    sb.append("uid=").append(userBase.lUid).append(", ");
                    sb.append("nickname=").append(userBase.sNickName).append(", ");
                    sb.append("yyid=").append(userBase.lYYId).append(", ");
                    sb.append("location=").append(userBase.sLocation);
                    sb.append("}");
                }

                sb.append("   config=>{");

                sb.append("弹幕=").append(PreferenceUtils.isShowBarrage()).append(", ");
                sb.append("清晰度=").append(PreferenceUtils.getDefinition()).append(", ");
                sb.append("线路=").append(PreferenceUtils.getLineIndex()).append(", ");
                sb.append("解码=").append(TvPlayerConfig.getDecodeMode()).append(", ");
                sb.append("播放器=").append(TvPlayerConfig.getPlayerType());
                sb.append("}");

                if (mError != null) {
                    sb.append("   error=>{").append(mError).append("}");
                }

                data.put("feedback", sb);
                nyy.put("data", data);
                test = nyy.toString();
            } catch (Exception ignored) {}
            return test;
        }

    /**
     * Returns the zip, or null on any failure with mError set. Flushing first writes buffered log
     * lines to disk, so they are included.
     */
    public File getLog() {
        File zipFile = null;
        try {
            mError = null;
            LogProxy.flushToDisk();
            File logDir = FileUtils.getCacheDir(FileUtils.CacheType.LOG);
            if (logDir != null && logDir.exists()) {
                List<File> files = filterFile(logDir.listFiles());
                if (files.size() != 0) {
                    zipFile = compressFile(files);
                } else if (mError == null) {
                    mError = "没有符合条件的日志文件";
                }
            } else {
                KLog.error(this, "获取日志目录失败");
                mError = "获取日志目录失败";
            }
        } catch (Exception e) {
            KLog.error(this, "compress logs file error = " + e);
            mError = "压缩文件失败";
        }
        return zipFile;
    }

    /**
     * Keeps existing regular files, sorts them newest first and takes them while each was modified
     * within the last 48 hours and the running total stays at or under 10 MB, stopping at the
     * first file that fails either check. For recent files of 4, 5 and 3 MB the total goes 4, 9,
     * then 12, which is over 10, so two files are kept; a newest file over 10 MB alone yields
     * none.
     */
    private List<File> filterFile(File[] files) {
            List<File> filterFiles = new ArrayList<>();
            if (null == files || files.length == 0) {
                mError = "filterFile 文件数为0";
                return filterFiles;
            }

            List<File> files1 = new ArrayList<>(files.length);
            for (File file : files) {
                if (null != file && file.exists() && file.isFile())
                    files1.add(file);
            }

            // newest first
            Collections.sort(files1, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    return Long.compare(file2.lastModified(), file1.lastModified());
                }
            });

            double size = 0;
            long fileSizeMax = 10 * 1024 * 1024;
            // 2*24*60*60*1000 is 172,800,000, which fits in an int, so the product does not
            // overflow before it is widened to long.
            long minTime = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000;
            for (File file3 : files1) {
                if (file3.lastModified() < minTime) {
                    break;
                }

                size += file3.length();
                if (size > fileSizeMax) {
                    break;
                }
                filterFiles.add(file3);
            }
            return filterFiles;
        }

    /**
     * Writes the files into the fixed zip from getLogFile, replacing any earlier one, with each
     * entry named by its bare file name. Any exception yields null and a message in mError.
     */
    private File compressFile(List<File> files) {
        File logZip = null;
        if (files == null || files.size() == 0) {
            mError = "compressFile 文件数为0";
            return logZip;
        }

        ZipOutputStream zipOutputStream = null;
        byte[] buffer = new byte[1024];
        try {
            logZip = getLogFile();
            if (logZip.exists()) {
                logZip.delete();
            }
            logZip.createNewFile();

            zipOutputStream = new ZipOutputStream(new FileOutputStream(logZip));
            int len = 0;
            for (File file2 : files) {
                if (null != file2 && file2.exists()) {
                    ZipEntry zipEntry = new ZipEntry(file2.getName());
                    zipOutputStream.putNextEntry(zipEntry);
                    FileInputStream fileInputStream = new FileInputStream(file2);
                    try {
                        while ((len = fileInputStream.read(buffer)) > 0) {
                            zipOutputStream.write(buffer, 0, len);
                        }
                    } finally {
                        fileInputStream.close();
                    }
                }
            }
            // putNextEntry closes the previous entry on its own, so only the last entry needs
            // closing here.
            zipOutputStream.closeEntry();
            zipOutputStream.close();
            // Nulling the stream keeps the finally block from closing it a second time; that block
            // closes it only after an exception.
            zipOutputStream = null;
        } catch (Exception e) {
            KLog.error(this, e);
            logZip = null;
            mError = "压缩：" + e.toString();
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.closeEntry();
                    zipOutputStream.close();
                } catch (Exception e) {
                    mError = "关闭：" + e.toString();
                    e.printStackTrace();
                }
            }
        }
        return logZip;
    }

    /**
     * Fixed name in the TMP cache directory; sendFeedback checks whether this file exists.
     */
    public File getLogFile() {
        return FileUtils.getCacheFile(FileUtils.CacheType.TMP, LOG_ZIP_NAME);
    }
}
