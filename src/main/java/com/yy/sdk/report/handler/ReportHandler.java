/*
 * Keeps analytics sessions and their events in one local file as a single Java-serialized
 * DataPackage, and uploads that package as gzip-compressed protobuf bytes over HTTP POST. update
 * reads the stored package, appends events to the session with the same id or adds a new session,
 * and rewrites the whole file through create or save. doReport reads the package through getDatas,
 * posts it, and deletes the file only on HTTP 200. All state is static: build, or the constructor
 * it calls, must run first, because it sets the context, the file path and the toast handler used
 * by every other step. update, getDatas and doReport are static synchronized, so they share one
 * class-wide lock.
 */
package com.yy.sdk.report.handler;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.yy.sdk.YYAnalyseProxy;
import com.yy.sdk.common.ReportLog;
import com.yy.sdk.report.entity.ExtraInfo;
import com.yy.sdk.report.entity.ReportProtoc;
import com.yy.sdk.report.interf.IAnalyseAgent;
import com.yy.sdk.report.utils.Debug;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 存储与上报
 */
public class ReportHandler {


    private static final String TAG = "ReportManager";
    /**
     * Overwritten by every constructor call; addExt uses it for system services and all toast
     * calls pass it.
     */
    private static Context mContext;
    /**
     * The single instance handed out by build.
     */
    private static ReportHandler mReportManager;
    /**
     * Created only by build, never by the constructor; addExt and buildEvent call it when a
     * required field is empty.
     */
    private static ErrorToastHandler mHandler;

    /**
     * Shared formatter for event times: 14 digits from year down to second, with no separators.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Set through setLongitude; addExt adds it as an ext entry only when it is non-null, and
     * likewise for the latitude below.
     */
    private static String sLongitude; //经度

    private static String sLatitude; //纬度

    private static String sAndroidId;

    /**
     * Creates the instance and the toast handler on the first call only. Later calls return that
     * first instance and ignore their context argument.
     */
    public static ReportHandler build(Context context) {
        if (mReportManager == null) {
            mReportManager = new ReportHandler(context);
            mHandler = new ErrorToastHandler();
        }
        return mReportManager;
    }


    /**
     * Stores the context and the Android ID in static fields, then picks the file path. The app's
     * internal files directory is tried first, with a path under /sdcard as the fallback.
     */
    public ReportHandler(Context context) {
        mContext = context;
        sAndroidId = Settings.Secure.getString(mContext.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
        {
            //初始化db文件
            mPath = null;
            try {
                mPath = new File(context.getFilesDir().getAbsolutePath() + File.separator + DB_NAME);
            } catch (Exception e) {
                mPath = new File("/sdcard/" + File.separator + DB_NAME);
            }
            //end
        }
    }

    /**
     * 上报
     */
    public synchronized static boolean doReport() {
        // Returns null when the file is missing or unreadable or holds no sessions, and in that
        // case nothing is sent and the result is false.
        ReportProtoc.DataPackage data = ReportHandler.getDatas();
        if (data != null) {
            byte[] ret = gzip(data.toByteArray());
            // Only status 200 counts as success. Any other status, or -1 from a failed request,
            // keeps the file so the same data is sent again next time.
            boolean report_result = ReportHandler.httpPostRequest(ret) == HttpStatus.SC_OK;
            ReportLog.d("report result: %s ", report_result + "; content-lenght:" + ret.length);
            if (report_result) {
                // The whole package was uploaded, so deleting the file clears every session. The
                // shared class lock stops update from writing between the read and this delete.
                if (mPath.exists()) {
                    mPath.delete();
                }
                Debug.debug(data.toString());
                ReportLog.d("remove db file: %s ", String.valueOf(mPath.exists()));
            }
            return report_result;
        }
        return false;
    }

    /**
     * One file holding a single serialized DataPackage; every change rewrites it completely.
     */
    private static File mPath;
    private static final String DB_NAME = "report_pas.db";

    /**
     * 更新数据
     */
    public synchronized static void update(ReportProtoc.SessionData session,
                                           ReportProtoc.Event... events) {
        long start_times = System.currentTimeMillis();
        ReportLog.d("start times %s ", String.valueOf(start_times));
//        1. get db of session data
//        2. if exist then update
//        3. else create
        debugAssert(session);
        ObjectInputStream input = null;
        try {
            // With no file yet, the package is created holding only this session.
            if (!mPath.exists()) {
                create(null, session, events);
                return;
            }
            input = openDb();
            ReportProtoc.DataPackage dataPackage = null;
            try {
                // If the read fails (corrupt file, rejected class), create receives null, so the
                // file is replaced by a package holding only this session.
                dataPackage = (ReportProtoc.DataPackage) input.readObject();
            } catch (Exception e) {
                create(dataPackage, session, events);
                return;
            }
            long endTimes = System.currentTimeMillis();
            ReportLog.d("duration opration file times %s ", String.valueOf(endTimes - start_times));
            // The list is read from the stored, unchanged message, while the builder below
            // collects the changes.
            List<ReportProtoc.SessionMessage> sessionMessageList = dataPackage.getSessionMessageList();
            ReportProtoc.DataPackage.Builder builder = ReportProtoc.DataPackage.newBuilder();
            builder.mergeFrom(dataPackage);
            System.out.println("count:" + builder.getSessionMessageCount());
            boolean found = false;
            // Linear scan by session id; only the first matching session is updated.
            for (int i = 0; i < sessionMessageList.size(); i++) {
                ReportProtoc.SessionMessage.Builder sessionMessageSub = ReportProtoc.SessionMessage.newBuilder();
                ReportProtoc.SessionMessage sessionMessage = sessionMessageList.get(i);
                if (sessionMessage.getSessionData().getSessionId().equals(session.getSessionId())) {
                    found = true;
                    sessionMessageSub.mergeFrom(sessionMessage);
                    // The stored session data is replaced by the incoming session plus freshly
                    // added ext entries, not merged with the stored fields.
                    sessionMessageSub.setSessionData(addExt(session));

                    //若无新的event，则不复制
                    if (events != null) {
                        // New events go after the stored ones, e.g. 3 stored plus 2 passed gives
                        // 5.
                        sessionMessageSub.addAllEvent(Arrays.asList(events));
                    }
                    ReportLog.d("after add: %s event size: %s ",sessionMessageSub.getEventCount(),
                            events == null ? 0 : events.length);
                    // Replacing at index i keeps the session's position in the package.
                    builder.setSessionMessage(i, sessionMessageSub.build());
                    dataPackage = builder.build();
                    save(dataPackage);
                    ReportLog.d("update session message success.");
                    break;
                }
            }
            // No session with this id: create appends a new session to the existing package and
            // rewrites the file.
            if (!found) {
                create(dataPackage, session, events);
            }
            ReportLog.d("add a new session message success.");
            ReportLog.d("update session :\n %s",dataPackage.toString());
            long rt = System.currentTimeMillis();
            ReportLog.d("duration pbuf times %s ", String.valueOf(rt - endTimes));
            ReportLog.d("duration total times %s ", String.valueOf(System.currentTimeMillis() - start_times));
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(input!=null){
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns a copy of the session with imei, mac and androidId ext entries, plus longitude and
     * latitude when set. One KeyValue builder is reused, and each build() snapshots its current
     * key and value, so every entry stays separate.
     */
    private static ReportProtoc.SessionData addExt(ReportProtoc.SessionData session) {
        ReportProtoc.SessionData.Builder ret = ReportProtoc.SessionData.newBuilder();
        ret.mergeFrom(session);
        //add imei
        String imei = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        ReportProtoc.KeyValue.Builder kv = ReportProtoc.KeyValue.newBuilder();
        kv.setKey("imei");
        kv.setValue(imei == null ? "" : imei);
        ret.addExt(kv.build());
        //end

        //add mac
        WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        kv.setKey("mac");
        // The MAC address is stored as the WifiInfo returns it, with no substitution for null.
        kv.setValue(wifiInfo.getMacAddress());
        ret.addExt(kv.build());
        //end

        //add androidid
        kv.setKey("androidId");
        kv.setValue(sAndroidId);
        ret.addExt(kv.build());

        // 字段缺失时提示对应错误类型
        if (TextUtils.isEmpty(session.getSessionId())) {
            // Each missing field raises its own numeric code through the handler. Session id and
            // dty are checked on the input, and pro, cha and rso on the merged copy.
            mHandler.toast(mContext, 3);
        }
        if (TextUtils.isEmpty(session.getDty())) {
            mHandler.toast(mContext, 4);
        }
        if (TextUtils.isEmpty(ret.getPro())) {
            mHandler.toast(mContext, 1);
        }
        if (TextUtils.isEmpty(ret.getCha())) {
            mHandler.toast(mContext, 5);
        }
        if (TextUtils.isEmpty(ret.getRso())) {
            mHandler.toast(mContext, 6);
        }

        //经度
        if (sLongitude != null) {
            kv.setKey("longitude");
            kv.setValue(sLongitude);
            ret.addExt(kv.build());
        }
        //纬度
        if (sLatitude != null) {
            kv.setKey("latitude");
            kv.setValue(sLatitude);
            ret.addExt(kv.build());
        }
        return ret.build();
    }

    /**
     * create db file and data
     */
    private static void create(ReportProtoc.DataPackage _dataPackage,
                               ReportProtoc.SessionData session,
                               ReportProtoc.Event... events) {
        // Builds a package from the given one, or an empty one when it is null, appends exactly
        // one new session carrying the events, and overwrites the file with it.
        ObjectOutputStream oos = null;
        debugAssert(session);
        try {
            ReportProtoc.DataPackage dataPackage = null;
            {
                //add datapackage
                ReportProtoc.DataPackage.Builder dataBuilder = ReportProtoc.DataPackage.newBuilder();
                if (_dataPackage != null) {
                    dataBuilder.mergeFrom(_dataPackage);
                }
                ReportProtoc.SessionMessage.Builder sessionBuilder = ReportProtoc.SessionMessage.newBuilder();
                sessionBuilder.setSessionData(addExt(session));
                if (events != null) {
                    sessionBuilder.addAllEvent(Arrays.asList(events));
                }
                dataBuilder.addSessionMessage(sessionBuilder.build());
                dataPackage = dataBuilder.build();
                //end
            }
            // FileOutputStream truncates the file, so the previous content is fully replaced.
            oos = new ObjectOutputStream(new FileOutputStream(mPath));
            oos.writeObject(dataPackage);
            oos.flush();
            ReportLog.d("create session :\n %s", dataPackage.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * When dty or session id is empty, reports the session text to the first agent the iteration
     * yields, then stops because of the break.
     */
    private static void debugAssert(ReportProtoc.SessionData session){
        if(TextUtils.isEmpty(session.getDty())
                || TextUtils.isEmpty(session.getSessionId())){
            Set<Map.Entry<Integer, IAnalyseAgent>> agents = YYAnalyseProxy.getAgents();
            if(agents.size() != 0){
                for (Map.Entry<Integer, IAnalyseAgent> agent : agents){
                    agent.getValue().onError("report error","上报字段异常", session.toString());
                    break;
                }
            }
        }
    }

    /**
     * 保存数据至db文件
     */
    private static void save(ReportProtoc.DataPackage data) {
        // Overwrites the file with the given package. Write errors are printed and swallowed, so
        // the caller cannot tell whether the save took effect.
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(mPath));
            objectOutputStream.writeObject(data);
            objectOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从db文件读取数据
     */
    public synchronized static ReportProtoc.DataPackage getDatas() {
        // Returns the stored package, or null when the file is absent, cannot be deserialized, or
        // contains zero sessions.
        ObjectInputStream ois = null;
        try {
            ois = openDb();
            Object o = ois.readObject();
            ReportProtoc.DataPackage packet = null;
            if (o != null) {
                packet = (ReportProtoc.DataPackage) o;
            }
            // A package with no sessions is treated as nothing to report.
            if (packet == null||packet.getSessionMessageList()==null||packet.getSessionMessageList().size()==0) {
                return null;
            }
            return packet;
        } catch (Exception e1) {
            // Any failure, including a missing file, ends up here and gives null.
            ReportLog.e("no datas left in database.");
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The caller must close the returned stream. Only classes named under the protobuf package,
     * ReportProtoc, byte arrays and String are resolved; any other class name throws
     * InvalidClassException, which update and getDatas catch.
     */
    private static ObjectInputStream openDb() throws IOException {
        return new ObjectInputStream(new FileInputStream(mPath)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                String name = desc.getName();
                // A prefix check on ReportProtoc's name also accepts its nested classes, whose
                // names have the form Outer$Inner.
                if (!name.startsWith("com.google.protobuf.")
                        && !name.startsWith(ReportProtoc.class.getName())
                        && !"[B".equals(name)
                        && !String.class.getName().equals(name)) {
                    throw new InvalidClassException(name, "unexpected class in " + DB_NAME);
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * Compresses in memory and returns null if an IOException occurs.
     */
    public static byte[] gzip(byte[] data) {
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        byte[] resultByte = null;
        try {
            GZIPOutputStream gos = new GZIPOutputStream(byteOutputStream);
            gos.write(data);
            // Closing finishes the deflater and writes the gzip trailer; reading the buffer before
            // this would yield an incomplete stream.
            gos.close();
            resultByte = byteOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultByte;
    }

    /**
     * Returns the HTTP status code, or -1 when the request throws.
     */
    private static int httpPostRequest(byte[] content) {
        int resultStatus = -1;
        if(Debug.debugMode){
            ReportLog.d(TAG, "httpPostRequest content is: %s", content);
        }
        HttpParams params = new BasicHttpParams();
        // Connection timeout of 20000 ms, that is 20 seconds; no read timeout is set here.
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpClient httpClient = new DefaultHttpClient(params);
        HttpPost httpRequest = new HttpPost("http://stat.report.example/data.do?__yafm=pbgzip");
        HttpResponse response;
        try {
            HttpEntity entity = new ByteArrayEntity(content);
            httpRequest.setEntity(entity);
            response = httpClient.execute(httpRequest);
            resultStatus = response.getStatusLine().getStatusCode();
        } catch (Exception e) {
            e.printStackTrace();
            return resultStatus;
        } finally {
            // Runs whether or not execute threw, releasing the client's connections after each
            // post.
            httpClient.getConnectionManager().shutdown();
        }
        return resultStatus;
    }


    /**
     * Builds an event stamped with the current time that copies dty and session id from the
     * session. The duration is stored as a decimal string, and extras fill content, contentId or
     * ext entries.
     */
    public static ReportProtoc.Event buildEvent(ReportProtoc.SessionData session, Context context,
                                                String eid, String eid_desc, long duration, int num,
                                                ExtraInfo... extras) {
        debugAssert(session);
        ReportProtoc.Event.Builder eventBuilder = ReportProtoc.Event.newBuilder();
        eventBuilder.setAct("/event");
        eventBuilder.setAti(sdf.format(new Date()));
        eventBuilder.setDty(session.getDty());
        eventBuilder.setDur(String.valueOf(duration));
        eventBuilder.setEid(eid);
        if (!TextUtils.isEmpty(eid_desc)) {
            eventBuilder.setEidDesc(eid_desc);
        }
        eventBuilder.setSessionId(session.getSessionId());
        // With num of 0 or less, neither the num field nor the missing-field toasts apply.
        if (num > 0) {
            eventBuilder.setNum(String.valueOf(num));
            if(TextUtils.isEmpty(eid)){
                mHandler.toast(mContext, 2);
            }
            if (TextUtils.isEmpty(session.getSessionId())) {
                mHandler.toast(mContext, 3);
            }
            if (TextUtils.isEmpty(session.getDty())) {
                mHandler.toast(mContext, 4);
            }
        }
        if (extras != null) {
            for (ExtraInfo ext : extras) {
                if (ext.getKey().equals("content")) {
                    try {
                        // The value is URL-encoded as UTF-8, e.g. "a b" becomes "a+b".
                        eventBuilder.setContent(URLEncoder.encode(ext.getValue(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (ext.getKey().equals("contentId")) {
                    eventBuilder.setContentid(ext.getValue());
                } else {
                    ReportProtoc.KeyValue.Builder builder = ReportProtoc.KeyValue.newBuilder();
                    // Extras whose key or value is empty are skipped without an entry.
                    if(TextUtils.isEmpty(ext.getValue())||TextUtils.isEmpty(ext.getKey())){
                        continue;
                    }
                    builder.setKey(ext.getKey());
                    builder.setValue(ext.getValue());
                    eventBuilder.addExt(builder.build());
                }
            }
        }
        return eventBuilder.build();
    }

    /**
     * Stored statically, so it affects every later addExt call, i.e. every later save.
     */
    public static void setLongitude(String longitude) {
        ReportHandler.sLongitude = longitude;
    }

    public static void setLatitude(String latitude) {
        ReportHandler.sLatitude = latitude;
    }

    /**
     * Reads the first line of a config file on external storage. A non-empty line containing
     * "true" enables debug mode and logging, any other non-empty line disables both, and an empty
     * line leaves them unchanged. An empty file makes readLine return null, and the resulting
     * exception is caught and printed.
     */
    public static void setDebugMode(){
        File f = new File("/sdcard/" + File.separator + "config.txt");
        if(f.exists()&&f.canRead()){
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(f));
                String s = br.readLine().trim();
                Log.d("debug","debug value ->"+s);
                if(!TextUtils.isEmpty(s)){
                    Debug.debugMode = s.contains("true");
                    ReportLog.setLogEnable(Debug.debugMode);
                    Log.d("debug","debug value set : "+Debug.debugMode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            Log.d("debug",f.getAbsolutePath()+" not exist. you can write a string of 'true' to this file," +
                    " then use the command of adb to push the file into the root dir of '/sdcard/' to open debug mode.");
        }
    }
}
