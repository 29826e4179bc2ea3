/*
 * Static wrapper that feeds metrics to MonitorSDK. setMonitorConfig and updateUserInfo store
 * endpoints and user identity in static fields, and init builds the SDK config from them. request
 * and requestV2 turn flat string arrays of name/value pairs into Dimension and Field lists and
 * submit them. The app id and URLs are read only in init, so they must be set before it. User info
 * can change later, because the provider reads the fields each time it is asked.
 */
package com.dallevex.sdk.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.duowan.ark.util.NetworkUtil;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.jce.StatsSet;
import com.duowan.monitor.jce.UserId;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class MonitorReport {

    private static final String TAG = "MonitorReport";
    /**
     * useSampleCnt is compared against this; any byte other than 1 counts as false.
     */
    private static final byte TRUE = 1;

    private static String CONFIG_URL = "https://config.example";
    private static String SERVICE_URL = "https://stat.example";
    private static String APP_ID = "YOUR_APP_ID";

    /**
     * Read by the provider created in init each time the SDK asks for the user id.
     */
    private static long mUid;
    private static String mGuid;
    private static String mToken;
    private static String mHuYaUA;

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    public static void setMonitorConfig(String appIdText, String configUrl, String reportUrl) {
        APP_ID = appIdText;
        CONFIG_URL = configUrl;
        SERVICE_URL = reportUrl;
        YCLog.info(TAG, "APP_ID = " + APP_ID + ",CONFIG_URL = " + CONFIG_URL + ",SERVICE_URL = " + SERVICE_URL);
    }

    public static String getNetWorkType() {
        String netWorkType = NetworkUtil.getNetWorkType(mContext);
        YCLog.info(TAG, "netWorkType = " + netWorkType);
        return netWorkType;
    }

    public static String getDeviceModel() {
        String deviceModel = "";
        // On any failure the model is logged and an empty string is returned.
        try {
            deviceModel = Build.MODEL;
        }
        catch (Throwable e) {
            YCLog.error(TAG, "getDeviceModel fail: %s", e);
        }
        return deviceModel;
    }

    public static void updateUserInfo(long luid, String sGuid, byte[] sToken, String sHuYaUA) {

        mUid = luid;
        mGuid = sGuid;
        // The token is kept as its Arrays.toString text, so bytes {1, 2} become "[1, 2]" and a
        // null array becomes "null".
        mToken = Arrays.toString(sToken);
        mHuYaUA = sHuYaUA;
        YCLog.info(TAG, "luid = " + luid + ", sGuid = " + sGuid + ", sToken = " + sToken + ", sHuYaUA = " + sHuYaUA);
    }

    /**
     * Does nothing when the app context is null, leaving mContext unset.
     */
    public static void init() {

        Context context = HYMedia.getInstance().getAppContext();
        if (null != context) {
            // The fields are read when getUserId runs, not captured here, so later updateUserInfo
            // calls take effect.
            UserInfoProvider userInfoProvider = new UserInfoProvider() {
                @Override
                public UserId getUserId() {
                    return new UserId(mUid, mGuid, mToken, mHuYaUA);
                }
            };

            MonitorSDK.MonitorConfig config = new MonitorSDK.MonitorConfig(context, APP_ID, CONFIG_URL, SERVICE_URL,
                    userInfoProvider);

            MonitorSDK.init(config);
            mContext = context;
            YCLog.info(TAG, "MonitorSDK.init success.");
        }
    }

    /**
     * nameSpace, sMetricKey and vDimensions must be non-null, since their lengths are read
     * directly.
     */
    public static void request(String nameSpace, String sMetricKey, int iSuccess, int iRetCode, String[] vDimensions,
            byte useSampleCnt, double fSum, long lSampleCnt) {

        if (nameSpace.length() == 0 || sMetricKey.length() == 0) {
            YCLog.error(TAG, "Invalid params. nameSpace = " + nameSpace + ", sMetricKey = " + sMetricKey);
            return;
        }

        Metric metric = null;

        // With the flag set, a StatsSet carries the sum and the sample count so the metric is an
        // aggregate; otherwise fSum is sent as a single value.
        if (useSampleCnt == TRUE) {
            metric = MonitorSDK.createMetric(nameSpace, sMetricKey, fSum, EUnit.EUnit_None);
            metric.tStatsSet = new StatsSet();
            metric.tStatsSet.fSum = fSum;
            metric.tStatsSet.lSampleCnt = lSampleCnt;
        }
        else {
            metric = MonitorSDK.createMetric(nameSpace, sMetricKey, fSum, EUnit.EUnit_None);
        }

        if (null == metric) {
            YCLog.error(TAG, "MonitorSDK.request error, metric is null");
            return;
        }

        ArrayList<Dimension> dimensions = new ArrayList<>();

        // At least one element is required; an empty array rejects the whole metric after it was
        // created.
        int len = vDimensions.length;
        if (len == 0) {
            YCLog.error(TAG, "MonitorSDK.request error, sMetricName = " + metric.sMetricName + ", vDimensions is null");
            return;
        }

        // Elements are taken as name/value pairs, and an odd trailing element is ignored;
        // {"a","1","b"} yields one dimension, a=1.
        for (int i = 0; i + 1 < len; i += 2) {
            dimensions.add(new Dimension(vDimensions[i], vDimensions[i + 1]));
        }

        metric.vDimension = dimensions;
        metric.iSuccess = iSuccess;
        metric.iRetCode = iRetCode;

        MonitorSDK.request(metric);
        YCLog.info(TAG, "MonitorSDK.request success, " + metric.sMetricName);
    }

    /**
     * Both arrays are flat name/value pairs; each field value goes through Double.parseDouble,
     * which throws on non-numeric text.
     */
    public static void requestV2(String metricName, String[] vDimensions, String[] vFiled) {
        if (vDimensions.length == 0 || vFiled.length == 0) {
            YCLog.error(TAG, "MonitorSDK.requestV2 error, vDimensions or vFiled is null");
            return;
        }
        ArrayList<Dimension> dimensions = new ArrayList<>();
        ArrayList<Field> filed = new ArrayList<>();

        int len = vDimensions.length;
        for (int i = 0; i + 1 < len; i += 2) {
            dimensions.add(new Dimension(vDimensions[i], vDimensions[i + 1]));
        }

        len = vFiled.length;
        for (int i = 0; i + 1 < len; i += 2) {
            filed.add(new Field(vFiled[i], Double.parseDouble(vFiled[i + 1])));
        }

        // For this one metric name, the names of all live threads are attached as extra
        // dimensions.
        if (metricName.equals("sdk.thread.info")) {
            // 线程名按每20个一组拼接成维度值
            StringBuilder DimensionValue = new StringBuilder("");
            Set<Thread> threads = Thread.getAllStackTraces().keySet();
            int i = 1;
            int size = threads.size();
            for (Thread thread : threads) {
                DimensionValue.append("k").append(i).append(":").append(thread.getName());
                // Names are grouped 20 at a time, and (i + 19) / 20 gives the group number. With
                // 45 threads, i=20 closes java_value1, i=40 closes java_value2, and i=45 closes
                // java_value3 with k41 to k45.
                if (i % 20 == 0 || i == size) {
                    dimensions.add(new Dimension("java_value" + ((i + 19) / 20), DimensionValue.toString()));
                    DimensionValue = new StringBuilder("");
                } else {
                    DimensionValue.append(",");
                }
                i++;
            }
            filed.add(new Field("java_value", threads.size()));
        }

        MetricDetail metricDetail = new MetricDetail();
        metricDetail.sMetricName = metricName;
        metricDetail.vDimension = dimensions;
        metricDetail.vFiled = filed;
        // Timestamp in milliseconds since the epoch, taken at send time.
        metricDetail.iTS = System.currentTimeMillis();
        MonitorSDK.request(metricDetail);
        YCLog.info(TAG, "MonitorSDK.request success, " + metricName);
    }

    /**
     * The SIM card type is passed to native code as bytes in the platform default charset; the
     * result is always true.
     */
    public static boolean setMonitorParams(String simCardType) {

        nativeSetSimCardType(simCardType.getBytes());

        return true;
    }

    private static native void nativeSetSimCardType(byte[] simCardType);
}
