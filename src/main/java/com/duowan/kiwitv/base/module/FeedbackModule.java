/*
 * Builds and uploads user feedback. It offers a fixed two-level menu of problem categories, and it
 * sends a multipart form that carries a zip of log files plus a JSON "nyy" field describing the
 * app, device, user and player settings. The public sendFeedback runs the upload on a pool thread
 * and posts a SendFeedbackResponse holding the caller's tag and a result code. sendUDBLogFile
 * instead zips and posts one fixed log file on the calling thread. The zip helpers record what
 * went wrong in mError and getNyy appends that text, so each send builds the zip before the JSON.
 */
package com.duowan.kiwitv.base.module;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.HUYA.UserBase;
import com.duowan.TvBase;
import com.duowan.kiwitv.base.event.SendFeedbackResponse;
import com.duowan.kiwitv.base.player.TvPlayerConfig;
import com.duowan.kiwitv.base.utils.CommonUtils;
import com.duowan.base.utils.FileUtils;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.lang.Lang;
import com.duowan.lang.utils.NetUtils;
import com.duowan.lang.utils.TaskExecutor;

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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 问题反馈相关的操作
 */
public class FeedbackModule extends BaseModule {
    private static final String FEEDBACK_APP_ID = "YOUR_FEEDBACK_APP_ID";
    private static final String FEEDBACK_URL = "http://reportplf.example/userFeedback";
    /**
     * The archive is written under this name in the TMP cache and uploaded under the same name, so
     * each upload replaces the previous archive.
     */
    private static final String LOG_ZIP_NAME = "logsZip.zip";
    /**
     * Menu node: top-level items carry a subText hint and a list of children, while children
     * created by addChild carry only text.
     */
    public static class FeedbackItem {
        public String text;
        public String subText;
        public List<FeedbackItem> childItems;

        public void addChild(String titles) {
            if (childItems == null) {
                childItems = new LinkedList<>();
            }
            // Each comma-separated title becomes one child, appended in order, so a title cannot
            // itself contain a comma. An empty string still yields one child with empty text.
            String[] ts = titles.split(",");
            for (String t : ts) {
                FeedbackItem fi = new FeedbackItem();
                fi.text = t;
                childItems.add(fi);
            }
        }
    }

    /**
     * Held through a soft reference so the menu can be reclaimed under memory pressure;
     * getFeedbackItems rebuilds it when the reference has been cleared.
     */
    private SoftReference<List<FeedbackItem>> mFeedbackItems;

    FeedbackModule() {

    }

    /**
     * Last error text from the zip helpers. It is reset at the start of getLog and getLogFile and
     * read by getNyy.
     */
    private String mError;

    /**
     * 问题反馈
     * @return 问题分类列表
     */
    public List<FeedbackItem> getFeedbackItems() {
        // Hands the same cached list object to every caller until it is reclaimed, so changes made
        // by one caller are seen by the others.
        List<FeedbackItem> cached = mFeedbackItems != null ? mFeedbackItems.get() : null;
        if (cached != null) {
            return cached;
        }

        List<FeedbackItem> fs = new LinkedList<FeedbackItem>();

        FeedbackItem fi = new FeedbackItem();
        fi.text = "看直播";
        fi.subText = "卡，黑屏，音画不同步";
        fi.addChild("看直播卡,音画不同步,黑屏,花屏,看不了,直播加载失败,有声音没画面,有画面没声音,开了硬解看不了,不能切换清晰度,不能切换线路");
        fs.add(fi);
        fi = new FeedbackItem();
        fi.text = "弹幕";
        fi.subText = "无弹幕，卡";
        fi.addChild("弹幕打开了，还是看不见弹幕,开弹幕就好卡,弹幕关不掉");
        fs.add(fi);
        fi = new FeedbackItem();
        fi.text = "其他";
        fi.addChild("退出键无效,闪退,我的电视/盒子看不了,下载更新失败");
        fs.add(fi);

        mFeedbackItems = new SoftReference<List<FeedbackItem>>(fs);
        return fs;
    }

    /**
     * 根据标题内容，获取问题列表
     * @param name 标题内容
     * @return 问题子项列表
     */
    public List<FeedbackItem> getFeedbackItems(String name) {
        List<FeedbackItem> fitems = getFeedbackItems();
        for (FeedbackItem fi : fitems) {
            // Compares the top-level text exactly and returns the children of the first match; an
            // unknown or null name gives null.
            if (fi.text.equals(name)) {
                return fi.childItems;
            }
        }

        return null;
    }

    /**
     * 发送反馈日志
     * @param context 随结果事件一起返回的标记
     * @param text 补充的具体反馈问题
     */
    public TaskExecutor.TaskFuture sendFeedback(final int context, final String text) {
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                // Runs the blocking upload on the pool thread, then posts the result on the
                // default EventBus with the caller's context so listeners can match it to their
                // request.
                int res = sendFeedback(text);
                EventBus.getDefault().post(new SendFeedbackResponse(context, res));
            }
        });
    }

    /**
     * 发送反馈日志
     * @param text 补充的具体反馈问题
     * @return 请求结果
     */
    private int sendFeedback(String text) {
        // Result codes: 0 when the server answers with a success status, -2 with no network, and
        // -3 when neither the zip nor the JSON could be built. Any other outcome gives -1,
        // including a non-success status and any exception, which is swallowed here.
        int res = -1;
        try {
            if (NetUtils.getNetworkType() == NetUtils.NetType.NULL) {
                return -2;
            }

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody fileBody;
            boolean hasFile = false;
            boolean hasNyy = false;

            // Must run before getNyy, because getLog sets mError and getNyy adds it to the
            // feedback text.
            File logZipFile = getLog();
            if (logZipFile != null && logZipFile.exists()) {
                fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), logZipFile);
                builder.addFormDataPart("file", LOG_ZIP_NAME, fileBody);
                hasFile = true;
            }

            String nyy = getNyy(text);
            if (!TextUtils.isEmpty(nyy)) {
                builder.addFormDataPart("nyy", nyy);
                hasNyy = true;
            }

            // The form needs at least one part; with only the JSON, the report still goes out
            // without logs.
            if (!hasNyy && !hasFile) {
                return -3;
            }

            Request request = new Request.Builder().url(FEEDBACK_URL).post(builder.build()).build();
            Response reponse = TvBase.getHttpClient().newCall(request).execute();
            if (reponse.isSuccessful()) {
                res = 0;
            }
            reponse.close();

        } catch (Exception e) {
        }
        return res;
    }

    public int sendUDBLogFile() {
        File udbDir;
        // Uses external storage when it is mounted and the app's cache directory otherwise, with
        // the same relative path in both cases; a missing file gives -1.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            udbDir = new File(Environment.getExternalStorageDirectory(), "yysdk/logs/udbauth.txt");
        } else {
            udbDir = new File(Lang.getAppContext().getCacheDir(), "yysdk/logs/udbauth.txt");
        }

        if (udbDir != null && udbDir.exists()) {
            return sendLogFile(udbDir.getAbsolutePath());
        }

        return -1;
    }

    /**
     * Same flow and result codes as sendFeedback(String), but zips only the file at filePath and
     * uses a fixed description text.
     */
    private int sendLogFile(String filePath) {
        int res = -1;
        try {
            if (NetUtils.getNetworkType() == NetUtils.NetType.NULL) {
                return -2;
            }

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody fileBody;
            boolean hasFile = false;
            boolean hasNyy = false;

            File logZipFile = getLogFile(filePath);
            if (logZipFile != null && logZipFile.exists()) {
                fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), logZipFile);
                builder.addFormDataPart("file", LOG_ZIP_NAME, fileBody);
                hasFile = true;
            }

            String nyy = getNyy("日志文件上传");
            if (!TextUtils.isEmpty(nyy)) {
                builder.addFormDataPart("nyy", nyy);
                hasNyy = true;
            }

            if (!hasNyy && !hasFile) {
                return -3;
            }

            Request request = new Request.Builder().url(FEEDBACK_URL).post(builder.build()).build();
            Response reponse = TvBase.getHttpClient().newCall(request).execute();
            if (reponse.isSuccessful()) {
                res = 0;
            }
            reponse.close();

        } catch (Exception e) {
        }
        return res;
    }

    /**
     * 获取 Nyy 参数
     * @param text 反馈问题
     * @return json 串
     */
    private String getNyy(String text) {
        String nyy = null;
        try {
            LoginModule loginModule = ModuleManager.get(LoginModule.class);
            JSONObject jo = new JSONObject();
            jo.put("appId", FEEDBACK_APP_ID);
            jo.put("sign", "");

            JSONObject data = new JSONObject();
            data.put("reportType", "UFB");
            data.put("productVer", CommonUtils.getVersionName());
            data.put("uid", loginModule.getCurrUid());
            data.put("phoneType", Build.MODEL);
            data.put("osVer", Build.VERSION.SDK_INT);
            data.put("guid", loginModule.getGuid());
            data.put("networkState", NetUtils.getNetworkType().toString().toLowerCase());
            data.put("marketChannel", CommonUtils.getMarketChannel());
            data.put("serviceProvider", ""); // 网络供应商，暂为空

            StringBuilder feedback = new StringBuilder();

            // The feedback text has the shape "[text]   account=>{...}   config=>{...}
            // error=>{...}". The account block appears only when a user is available, and the
            // error block only when mError is set.
            feedback.append("[").append(text).append(']');

            UserBase user = ModuleManager.get(LoginModule.class).getUserBase();
            if (user != null) {
                feedback.append("   account=>{");
                feedback.append("uid=").append(user.lUid).append(", ");
                feedback.append("nickname=").append(user.sNickName).append(", ");
                feedback.append("yyid=").append(user.lYYId).append(", ");
                feedback.append("location=").append(user.sLocation);
                feedback.append("}");
            }

            feedback.append("   config=>{");
            feedback.append("弹幕=").append(PreferenceUtils.isShowBarrage()).append(", ");
            feedback.append("清晰度=").append(PreferenceUtils.getDefinition()).append(", ");
            feedback.append("线路=").append(PreferenceUtils.getLineIndex()).append(", ");
            feedback.append("解码=").append(TvPlayerConfig.getDecodeMode()).append(", ");
            feedback.append("播放器=").append(TvPlayerConfig.getPlayerType());
            feedback.append("}");

            if (mError != null) {
                feedback.append("   error=>{").append(mError).append("}");
            }

            data.put("feedback", feedback);
            jo.put("data", data);
            nyy = jo.toString();
        } catch (Exception e) {}

        return nyy;
    }

    /**
     * @return 打包日志信息
     */
    private File getLog() {
        File zipFile = null;
        try {
            mError = null;
            // Flushes buffered log output first so that the zip includes the most recent lines.
            LogProxy.flushToDisk();

            File logDir = FileUtils.getCacheDir(FileUtils.CacheType.LOG);
            if (logDir == null || !logDir.exists()) {
                KLog.error(this, "获取日志目录失败");
                mError = "获取日志目录失败";
                return null;
            }

            List<File> files = filterFile(logDir.listFiles());
            if (files.size() == 0) {
                if (mError == null) mError = "没有符合条件的日志文件";
                return null;
            }

            zipFile = compressFile(files);
        } catch (Exception e) {
            KLog.error(this, "compress logs file error = " + e);
            mError = "压缩文件失败";
        }

        return zipFile;
    }

    /**
     * @return 打包日志信息
     */
    private File getLogFile(String filePath) {
        File zipFile = null;
        try {
            mError = null;
            LogProxy.flushToDisk();

            File logFile = new File(filePath);
            if (logFile == null || !logFile.exists()) {
                KLog.error(this, "获取日志失败");
                mError = "获取日志目录失败";
                return null;
            }

            List<File> files = new ArrayList<File>();
            files.add(logFile);

            zipFile = compressFile(files);
        } catch (Exception e) {
            KLog.error(this, "compress logs file error = " + e);
            mError = "压缩文件失败";
        }

        return zipFile;
    }

    /**
     * Sorts the files newest first and keeps them in that order while each was modified within the
     * last two days and the running total stays within 10 MiB; the first file that fails either
     * test ends the scan. For example, recent files of 4, 5 and 3 MiB keep only the first two,
     * since 4 + 5 = 9 fits but 9 + 3 = 12 does not.
     */
    private List<File> filterFile(File[] files) {
        List<File> result = new ArrayList<File>();
        if (files == null || files.length == 0) {
            // getLog keeps this message, because it fills mError only when mError is still null.
            mError = "filterFile 文件数为0";
            return result;
        }
        List<File> srcFiles = new ArrayList<File>(files.length);
        for (File file : files) {
            if (null != file && file.exists() && file.isFile()) {
                srcFiles.add(file);
            }
        }

        // 按修改时间从新到旧排序
        Collections.sort(srcFiles, new Comparator<File>() {

            @Override
            public int compare(File lhs, File rhs) {
                return Long.compare(rhs.lastModified(), lhs.lastModified());
            }
        });
        // 只取最近两天内、总大小不超过 10M 的日志
        double total = 0;
        final long max = 10 * 1024 * 1024;
        // Two days in milliseconds: 1000 × 60 × 60 × 24 × 2 = 172,800,000, which fits in an int
        // before it is widened to long.
        long timeMiears = 1000 * 60 * 60 * 24 * 2;
        long end = System.currentTimeMillis() - timeMiears;
        for (File file : srcFiles) {
            if (file.lastModified() >= end && total <= max) {
                total += file.length();
                if(total > max) {
                    break;
                }
            } else {
                // The list is sorted newest first, so every later file is older and returning here
                // drops no file that would qualify.
                return result;
            }
            result.add(file);
        }
        return result;
    }

    private File compressFile(List<File> files) {
        File zipFile = null;
        if (files == null || files.size() == 0) {
            mError = "compressFile 文件数为0";
            return null;
        }
        ZipOutputStream zos = null;
        byte[] buffer = new byte[1024];
        try {
            zipFile = FileUtils.getCacheFile(FileUtils.CacheType.TMP, LOG_ZIP_NAME);
            // Starts from an empty archive each time, so entries from an earlier upload are never
            // carried over.
            if (zipFile.exists()) {
                zipFile.delete();
            }
            zipFile.createNewFile();
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            for (File file : files) {
                if (file != null && file.exists()) {
                    // Entries are named by file name only. Two files with the same name would make
                    // ZipOutputStream throw, and that is caught below and returns null.
                    ZipEntry ze = new ZipEntry(file.getName());
                    zos.putNextEntry(ze);
                    // 读入文件内容，写入zip文件

                    FileInputStream in = new FileInputStream(file);
                    try {
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            zos.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                }
            }
            zos.closeEntry();
            zos.close();
            // 已正常关闭，不再重复关闭
            zos = null;
        } catch (Exception e) {
            KLog.error(this, e);
            mError = "压缩：" + e.toString();
            // Any failure while writing returns null and records the message in mError; the
            // finally block still closes the stream if it is open.
            return null;
        } finally {
            // After a normal close zos is null here, so the stream is not closed a second time.
            if (zos != null) {
                try {
                    zos.closeEntry();
                    zos.close();
                } catch (Exception e) {
                    mError = "关闭：" + e.toString();
                    e.printStackTrace();
                }
            }
        }

        return zipFile;
    }
}
