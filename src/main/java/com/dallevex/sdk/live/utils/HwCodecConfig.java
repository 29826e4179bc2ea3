/*
 * Decides whether hardware H.264 and H.265 coding should be used on the device. AsyncLoad stores
 * the context and starts LoadThread, which on a background thread reads decoder crash timestamps
 * from shared preferences, loads the bundled HEVC device list, fetches or reads the cached JSON
 * block and allow lists, and sets the static Support flags from them. When the thread finishes,
 * whatever the outcome, doCodecConfigOnce sends hardware or software choices to the ChannelSession
 * given to HoldChannelSession. Until the thread sets them, the Support getters return UNCERTAIN.
 */
package com.dallevex.sdk.live.utils;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.video.CameraClient;
import com.dallevex.sdk.live.video.H264SurfaceEncoder;
import com.dallevex.sdk.live.video.harddecode.H264DecRender;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class HwCodecConfig {
    private static Context mCtx;
    private static String filesDir;
    /**
     * Stays UNCERTAIN until LoadThread decides; doCodecConfigOnce treats UNCERTAIN like SUPPORTED,
     * and only UNSUPPORTED turns hardware off.
     */
    private static Support h264DecoderSupport = Support.UNCERTAIN;
    private static Support h264EncoderSupport = Support.UNCERTAIN;
    /**
     * Set by LoadPrevCrash from the two stored decoder crash timestamps.
     */
    private static boolean isH264DecoderPrevCrashed = false;
    private static Support surfaceTextureTransformMatrixSupport = Support.UNCERTAIN;

    private static List<Json.OMXHEVCConfigInfo> sRemoteHEVCConfigs = null;
    private static List<Json.OMXHEVCConfigInfo> sLocalHEVCConfigs = null;

    public static boolean IsPrevH264DecoderCrashed(){
        return  isH264DecoderPrevCrashed;
    }

    public enum Support{
        SUPPORTED(0),
        UNSUPPORTED(1),
        UNCERTAIN(2);

        private int sp;

        Support(int sp){
            this.sp = sp;
        }
    }

    public static Support getH264DecoderSupport(){
        return  h264DecoderSupport;
    }

    public static Support getH264EncoderSupport(){
        return  h264EncoderSupport;
    }

    public static Support getSurfaceTextureTransformMatrixSupport(){
        return surfaceTextureTransformMatrixSupport;
    }
    private static ChannelSession mChannelSession;
    /**
     * Must be called before doCodecConfigOnce can apply anything; without it, that call logs an
     * error and leaves firstConfig true.
     */
    public static  void HoldChannelSession(ChannelSession channelSession){
        mChannelSession = channelSession;
    }

    /**
     * Reads the first of the two stored crash timestamps, which is 0 if never written; needs
     * AsyncLoad to have set mCtx.
     */
    public static long LastH264DecoderCrashTime(){
        return getRunTimeStamp("H264DecRenderCrashTsFirst");
    }

    public static long LastH265DecoderCrashTime(){
        return getRunTimeStamp("H265DecRenderCrashTsFirst");
    }

    /**
     * Cleared only after configs were sent, so a call made while no session was held can be
     * retried later.
     */
    public static AtomicBoolean firstConfig = new AtomicBoolean(true);
    public static void doCodecConfigOnce(){
        if(firstConfig.get()){
            if(null == mChannelSession){
                YCLog.error("HwCodecConfig", "mediaVideo is null");
            }else{
                Map<Integer, Integer> configs = new HashMap<>();
                // 123: decode mode, 122: encode mode (1 = hardware, 0 = software)
                if((HwCodecConfig.getH264DecoderSupport() != HwCodecConfig.Support.UNSUPPORTED)
                        && H264DecRender.IsAvailable()){
                    configs.put(123, 1);
                    YCLog.info("HwCodecConfig", "set h264 hardware decoder");
                }else{
                    configs.put(123, 0);
                    YCLog.info("HwCodecConfig","set h264 software decoder");
                }

                if(HwCodecConfig.getH264EncoderSupport() != HwCodecConfig.Support.UNSUPPORTED
                        && H264SurfaceEncoder.IsAvailable()){
                    configs.put(122, 1);
                    YCLog.info("HwCodecConfig","set h264 hardware encoder");
                }
                else{
                    configs.put(122, 0);
                    YCLog.info("HwCodecConfig", "set h264 software encoder");
                }
                // Both keys go in one setConfigs call; isHw264DecodeEnabled later reads key 123
                // back from the session.
                mChannelSession.setConfigs(0, configs);
                firstConfig.set(false);
            }
        }

    }
    public static boolean isHw264DecodeEnabled(){
        // False when no session is held, regardless of device support.
        return (mChannelSession != null) && (mChannelSession.getCommonConfig(123) == 1);
    }

    /**
     * Uses the first entry whose model and manufacturer match the build, ignoring case, that gives
     * a verdict. A value of 1 allows. A value of 0 blocks only up to its sdkversion, and later
     * SDKs keep scanning. A value of 2 allows when the size limits hold and the size is not in
     * unsupportedres, or when the SDK is newer than sdkversion. Any other value keeps scanning.
     */
    public static boolean isHw265DecodeEnabled(int width, int height){
        for(Json.OMXHEVCConfigInfo config: sLocalHEVCConfigs){
            if (0 == config.model.compareToIgnoreCase(Build.MODEL)
                    && 0 == config.manufacturer.compareToIgnoreCase(Build.MANUFACTURER))
            {
                if(config.supported == 1){
                    YCLog.info("HwCodecConfig", "hevc got match:white");
                    return true;
                }else if(config.supported == 0 && Build.VERSION.SDK_INT <= config.sdkversion){
                    YCLog.info("HwCodecConfig", "hevc got match:black");
                    return false;
                }else if(config.supported == 2){
                    YCLog.info("HwCodecConfig", "hevc got match:gray");
                    // && binds tighter than ||, so a newer SDK alone is enough. Example with
                    // maxwidth 1920, maxheight 1080, maxres 2073600 and unsupportedres "1280x720":
                    // 1920x1080 passes, and 1280x720 fails unless the SDK exceeds sdkversion.
                    if(height <= config.maxheight && width <= config.maxwidth && width * height <= config.maxres
                            && -1 == config.unsupportedres.indexOf(width + "x" + height) || Build.VERSION.SDK_INT > config.sdkversion){
                        YCLog.info("HwCodecConfig", "hevc got match:gray to white");
                        return true;
                    }
                    YCLog.info("HwCodecConfig", "hevc got match:gray to black");
                    return false;
                }
            }
        }

        String phoneVersion = Build.VERSION.RELEASE;
        // Release strings compare as text, e.g. "4.4.2" sorts before "4.4.4"; both conditions must
        // hold for an unmatched device to be blocked.
        if((phoneVersion.compareTo("4.4.4") < 0) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            YCLog.info("HwCodecConfig", "hevc got match:black with phoneversion:" + phoneVersion);
            return false;
        }

        return true;
    }

    String url = "https://codec-config.example/Hw264Config";
    String filename = "HwCodecConfig";
    /**
     * Sets the static context and files directory that every preference and file access uses, so
     * it must run before getRunTimeStamp, setRunTimeStamp or the getJsonConfig cache.
     */
    public void AsyncLoad(Context ctx){
        mCtx = ctx;
        filesDir =ctx.getFilesDir().getAbsolutePath();
        LoadThread lt = new LoadThread();
        new Thread(lt).start();
    }
    /**
     * Timestamps live in the "HwCodecCrashTs" preferences and default to 0 when absent.
     */
    public static long getRunTimeStamp(String key){
        return mCtx.getSharedPreferences("HwCodecCrashTs", Context.MODE_PRIVATE)
                .getLong(key, 0);
    }
    public static void setRunTimeStamp(String key, long ts){
        mCtx.getSharedPreferences("HwCodecCrashTs", Context.MODE_PRIVATE)
                .edit().putLong(key, ts).apply();
    }

    class LoadThread implements Runnable {
        @Override
        public void run() {
            try{
                // Runs first so the crash flag is set even when fetching or parsing the config
                // fails.
                LoadPrevCrash();
                // Loaded before the server config, so a failure there leaves it loaded.
                LoadHevcConfig();
                JSONObject js = getJsonConfig();
                // getJsonConfig returns null on failure, which makes this throw; the catch logs
                // it, the Support flags keep their values, and finally still applies the codec
                // choices.
                if(js.getInt("code") != 0){
                    return;
                }
                // The block list is checked first, so a model in both lists ends up UNSUPPORTED.
                if(IsInList(js, "black")){
                    h264DecoderSupport = Support.UNSUPPORTED;
                }else{
                    if(IsInList(js, "white")){
                        h264DecoderSupport = Support.SUPPORTED;
                    }else{
                        h264DecoderSupport = Support.UNCERTAIN;
                    }
                }

                if(IsInList(js, "EncoderBlack")){
                    h264EncoderSupport = Support.UNSUPPORTED;
                }else{
                    if(IsInList(js, "EncoderWhite")){
                        h264EncoderSupport = Support.SUPPORTED;
                    }else{
                        h264EncoderSupport = Support.UNCERTAIN;
                    }
                }

                if(IsInList(js, "SurfaceTextureTransformMatrixBlack")){
                    surfaceTextureTransformMatrixSupport = Support.UNSUPPORTED;
                }else{
                    surfaceTextureTransformMatrixSupport = Support.UNCERTAIN;
                }

                // These SDK floors run after the lists and override them, but only when the config
                // loaded with code 0.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                    h264DecoderSupport = Support.UNSUPPORTED;
                }

                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
                    h264EncoderSupport = Support.UNSUPPORTED;
                    CameraClient.enableGpuRender(false);
                }
            }catch (Exception e){
                YCLog.error("HwCodecConfig", "Load Error "+e.getMessage());
            }finally {
                // Runs whether loading succeeded, returned early or threw, so the session always
                // gets a choice if one is held.
                doCodecConfigOnce();
            }
        }
        void LoadPrevCrash(){
            try{
                long t1 = getRunTimeStamp("H264DecRenderCrashTsFirst");
                long t2 = getRunTimeStamp("H264DecRenderCrashTsSecond");
                // A missing second timestamp counts as 1: first 500 with second 0 gives crashed,
                // while both 0 gives not crashed.
                if(t2 == 0){
                    t2 = 1;
                }
                isH264DecoderPrevCrashed = t1 > t2;
            }catch (Exception e){
                YCLog.error("HwCodecConfig", "LoadPrevCrash "+e.getMessage());
            }
        }
        /**
         * Returns a freshly fetched config when the cache is missing or older than today, and
         * writes it to filesDir/filename; a failed write still returns the fetched object. If the
         * fetch or parse fails, or the cache is current, it reads the cache; it returns null if
         * that also fails.
         */
        JSONObject getJsonConfig(){
            JSONObject js = null;
            try{
                File hwcf = new File( filesDir + "/" + filename);

                // refresh the cached config from the server at most once a day
                if(hwcf.exists() && InToday(hwcf.lastModified())){}
                else{
                    try{
                        String s = get(url);
                        JSONObject obj = new JSONObject(s);
                        try{
                            FileWriter fw = new FileWriter(hwcf);
                            try{
                                fw.write(s);
                            }finally {
                                fw.close();
                            }
                        }catch (IOException e){
                            YCLog.error("HwCodecConfig", "getJsonConfig "+e.getMessage());
                        }
                        return obj;
                    }catch (Exception e){
                        YCLog.error("HwCodecConfig", "getJsonConfig "+e.getMessage());
                    }
                }

                // A stale cache is read here after a failed fetch, so old lists still apply.
                FileInputStream fi = new FileInputStream(hwcf);

                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int tl = 0;
                try{
                    while ((tl = fi.read(buf, 0, 1024)) > 0){
                        bo.write(buf, 0, tl);
                    }
                }finally {
                    fi.close();
                }
                String s = bo.toString();
                js = new JSONObject(s);
            }catch (Exception e){
                YCLog.error("HwCodecConfig", "getJsonConfig "+e.getMessage());
            }
            return js;
        }
        /**
         * Matches Build.MODEL exactly and case-sensitively against each item's "model"; a missing
         * array or a malformed item is caught and counts as not listed.
         */
        boolean IsInList(JSONObject js, String name){
            try{
                JSONArray list = js.getJSONArray(name);
                if(list == null || list.length() == 0){
                    return false;
                }

                int cnt = list.length();

                for(int i = 0; i < cnt; ++i){
                    JSONObject item = list.getJSONObject(i);
                    String model = item.getString("model");

                    if(Build.MODEL.equals(model)){
                        return true;
                    }
                }
            }catch (Exception e){
                YCLog.error("HwCodecConfig", "IsInList "+e.getMessage());
            }

            return false;
        }

        void LoadHevcConfig() {
            String doc = HwCodecConfig.this.readRawRes(mCtx, com.dallevex.sdk.R.raw.omx_hevc_config);
            sLocalHEVCConfigs = parseOMXHEVCConfig(doc);
            int i = 0;
            for(Json.OMXHEVCConfigInfo info: sLocalHEVCConfigs){
                i++;
            }
        }

        /**
         * Gson parses the whole document as an array; a null from parseJson gives an empty list,
         * and otherwise entries failing valid() are dropped.
         */
        List<Json.OMXHEVCConfigInfo> parseOMXHEVCConfig(String doc){
            List<Json.OMXHEVCConfigInfo> list = null;
            Json.OMXHEVCConfigInfo[] configs = parseJson(doc, Json.OMXHEVCConfigInfo[].class);
            if(configs != null){
                List<Json.OMXHEVCConfigInfo> configList = FP.toList(configs);
                list = FP.filter(new FP.Pred<Json.OMXHEVCConfigInfo>() {
                    @Override
                    public boolean pred(Json.OMXHEVCConfigInfo v) {
                        return v.valid();
                    }
                }, configList);
            }else {
                list = new ArrayList<>();
            }
            return list;
        }
    }


    /**
     * Joins response lines without separators, with 10 s connect and read timeouts; the connection
     * is disconnected even when reading fails.
     */
    static String get(String url) throws Exception {
        URL getUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) getUrl.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            connection.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder lines = new StringBuilder();
            try {
                String tempLine = null;
                while ((tempLine = reader.readLine()) != null) {
                    lines.append(tempLine);
                }
            } finally {
                reader.close();
            }
            return lines.toString();
        } finally {
            connection.disconnect();
        }
    }
    /**
     * True only for times strictly after local midnight today, e.g. a file written yesterday at
     * 23:59 is stale.
     */
    static boolean InToday(long ts){
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);

        return ts > ca.getTimeInMillis();
    }


    public String readRawRes(Context context, int resID){
        // Stays empty if the resource cannot be read.
        String doc ="";
        try{
            InputStream is = context.getResources().openRawResource(resID);
            doc = readString(is);
            is.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        return doc;
    }

    /**
     * Closes both streams itself and decodes the bytes with the platform default charset.
     */
    public String readString(InputStream inputStream) throws IOException{
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int len;
        byte[] buf = new byte[1024];
        while ((len = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, len);
        }
        outputStream.close();
        inputStream.close();
        return outputStream.toString();
    }

    /**
     * Logs and returns null on any parse failure instead of throwing.
     */
    public <T> T parseJson(String json, Class<T> type){
        T result = null;
        try {
            Gson gson = new Gson();
            T t = gson.fromJson(json, type);
            result = (T)(Json.JsonNullTerminator.terminate(t));
        }
        catch(Exception t){
            YCLog.error("HwCodecConfig", "parse json fail: %s %s", type.getName(), t);
        }
        return result;
    }
}
