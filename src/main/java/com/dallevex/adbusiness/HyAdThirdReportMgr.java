/*
 * Turns a third-party tracking URL template into a final URL by replacing placeholder tokens with
 * device data. getUrl collects values from an IAdDelegate into a HyAdReportParam: IMEI, Android ID
 * and MAC passed through Md5Utils, external IP, location, network type, model, user agent and app
 * name. buildUrl then picks one of three token sets by looking for a vendor tag in the URL. The
 * single instance reads the delegate once, and each getUrl call rewrites HyAdReportParam's static
 * fields.
 */
package com.dallevex.adbusiness;

import android.util.Log;

import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import com.dallevex.adbusiness.toolbox.IAdDelegate;
import com.dallevex.adbusiness.util.AdDeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 第三方上报
 */

public class HyAdThirdReportMgr {
    private static final String TAG = "HyAdThirdReportMgr";
    private static final String MIAOZHEN_TAG = "miaozhen";
    private static final String ADMASTER_TAG = "admaster";
    private static final String SELF_TAG = "ownerad";

    private IAdDelegate mDelegate = null;

    private HyAdThirdReportMgr(){
        // The delegate is read only here, on the first getInstance call, and is never refreshed;
        // if HyAdManagerInner has none at that moment, every later getUrl returns an empty string.
        mDelegate = HyAdManagerInner.getHyAdDelegate();
    }

    private static class InstanceHolder{
        private static final HyAdThirdReportMgr INSTANCE = new HyAdThirdReportMgr();
    }

    public static HyAdThirdReportMgr getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public String getUrl(String originalUrl){
        if(mDelegate == null){
            Log.e(TAG, "AdDelegete ==null");
            return "";
        }

        HyAdReportParam reportParam = new HyAdReportParam();
        String imeiMd5 = mDelegate.getDeviceImei();
        imeiMd5 = Md5Utils.get32Lowercase(imeiMd5);
        // These statics are shared by all HyAdReportParam instances and overwritten on every call;
        // the builders read IMEI and MAC from them, not from reportParam.
        HyAdReportParam.IMEI = imeiMd5;

        String macMd5 = getMacMD5WithoutDividers();
        HyAdReportParam.MAC = macMd5;

        String androidIdMd5 = getAndroidIdMD5();
        HyAdReportParam.ANDROID_ID = androidIdMd5;

        reportParam.IP = mDelegate.getExternalIP();
        reportParam.LBS =  getLBS();
        reportParam.WIFI = getNetType();
        reportParam.ANDROID = getAndroidIdMD5();
        reportParam.ANDROID1 = getAndroidIdRaw();
        reportParam.MAC1 = getMacMD5WithDiviers();
        reportParam.MAC2 = getMacMD5WithoutDividers();
        reportParam.TERM = getTerm();
        reportParam.UA = AdDeviceUtil.getUA();
        reportParam.APP = getDecodeAppName();

        Log.d(TAG, "params = " + reportParam.toString());
        return buildUrl(originalUrl,reportParam);
    }
    //参数进行Url编码
    private String getDecodeAppName(){
        String AppName = "";
        try {
            // Encodes a fixed literal; URLEncoder percent-escapes its UTF-8 bytes, and if the
            // charset lookup throws, AppName keeps its empty initial value.
            AppName = URLEncoder.encode("示例应用","utf-8");

        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        return AppName;
    }
    private String getNetType(){
        String wifi = "";
        int netWorkType = mDelegate.getNetWorkType();
        // Network code 1 becomes "1"; codes 3, 4 and 5 become "0"; any other code, 2 included,
        // becomes "", so __WIFI__ is replaced with nothing.
        switch (netWorkType){
            case 1:
                wifi = "1";
                break;
            case 3:
            case 4:
            case 5:
                wifi = "0";
                break;
            default:
                wifi = "";
                break;
        }

        return wifi;
    }
    private String getTerm(){
        String rawModel = mDelegate.getDeviceModel();
        // Null or empty models return "" without encoding, because URLEncoder.encode cannot take
        // null.
        if(rawModel == null || rawModel.length() == 0){
            return "";
        }
        return encodeUrlParam(rawModel);
    }

    private String encodeUrlParam(String value){
        try {
            // Spaces become '+' and reserved characters become percent escapes, e.g. "AB 12/3"
            // becomes "AB+12%2F3"; on an unsupported charset the raw value comes back unchanged.
            return URLEncoder.encode(value, "utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
            return value;
        }
    }

    private String buildUrl(String originalUrl, HyAdReportParam params){

        // Only the tag match ignores case; replacement runs on the original text, so placeholders
        // must match the builders' spelling exactly. The checks run in order, so a URL containing
        // both miaozhen and admaster gets the MiaoZhen tokens.
        String lowerCaseUrl = originalUrl.toLowerCase();
        if(lowerCaseUrl.contains(MIAOZHEN_TAG)){
            return buildMiaoZhenUrl(originalUrl,params);
        }else if(lowerCaseUrl.contains(ADMASTER_TAG)){
            return buildAdMasterUrl(originalUrl, params);
        }else if(lowerCaseUrl.contains(SELF_TAG)){
            //自有
            return buildSelfUrl(originalUrl,params);
        }

        // A URL with none of the three tags yields an empty string, not the unchanged input.
        return "";
    }

    private String buildAdMasterUrl(String originalUrl, HyAdReportParam params) {
        String finalUrl = originalUrl;
        // String.replace substitutes every literal occurrence, and the vendors spell placeholders
        // differently, e.g. __AndroidID__ here versus __ANDROIDID__ for MiaoZhen.
        finalUrl = finalUrl.replace("__IMEI__",HyAdReportParam.IMEI).replace("__OS__", HyAdReportParam.OS);
        finalUrl = finalUrl.replace("__MAC__", HyAdReportParam.MAC);
        finalUrl = finalUrl.replace("__AndroidID__", params.ANDROID);
        finalUrl = finalUrl.replace("__IP__", params.IP);
        finalUrl = finalUrl.replace("__LBS__", params.LBS);
        finalUrl = finalUrl.replace("__TERM__", params.TERM);
        finalUrl = finalUrl.replace("__WIFI__", params.WIFI);

        Log.d(TAG, "[buildAdMasterUrl] result = " + finalUrl);
        return finalUrl;

    }

    private String buildMiaoZhenUrl(String originalUrl, HyAdReportParam params) {
        String  finalUrl = originalUrl;
        finalUrl = finalUrl.replace("__OS__", HyAdReportParam.OS);
        finalUrl = finalUrl.replace("__IP__", params.IP);
        finalUrl = finalUrl.replace("__IMEI__", HyAdReportParam.IMEI);
        finalUrl = finalUrl.replace("__ANDROIDID__", params.ANDROID);
        finalUrl = finalUrl.replace("__ANDROIDID1__", params.ANDROID1);
        finalUrl = finalUrl.replace("__MAC1__", params.MAC1);
        finalUrl = finalUrl.replace("__MAC__", params.MAC2);
        finalUrl = finalUrl.replace("__APP__",params.APP);

        Log.d(TAG, "[buildMiaoZhenUrl] result = " + finalUrl);
        return finalUrl;
    }

    private String buildSelfUrl(String originalUrl,HyAdReportParam params){
        String finalUrl = originalUrl;
        finalUrl = finalUrl.replace("__OS__",HyAdReportParam.OS);
        finalUrl = finalUrl.replace("__IP__",params.IP);
        // Only the user agent is URL-encoded at this point; the other values go in as stored.
        finalUrl = finalUrl.replace("__UA__",encodeUrlParam(params.UA));
        finalUrl = finalUrl.replace("__MAC__",HyAdReportParam.MAC);
        finalUrl = finalUrl.replace("__IMEI__",HyAdReportParam.IMEI);
        finalUrl = finalUrl.replace("__ANDROID__",params.ANDROID);
        Log.d(TAG, "[buildSelfUrl] result = " + finalUrl);
        return finalUrl;
    }

    //格式：纬度x经度x精度
    private String getLBS() {
        HyAdLocationGpsInfo locationGpsInfo = mDelegate.getLocalGpsInfo();
        if (locationGpsInfo == null) {
            return "";
        }
        // The leading empty string makes the whole expression a string concatenation from the
        // start, so each 'x' is appended as text: values whose text is 30.5, 114.3 and 20 give
        // 30.5x114.3x20.
        return "" + locationGpsInfo.getLatitudeValue() + 'x' + locationGpsInfo.getLongitudeValue() + 'x'
                + locationGpsInfo.getAccuracyValue();
    }


    private String getAndroidIdMD5() {
        String androidId = mDelegate.getAndroidId();
        return Md5Utils.get32Lowercase(androidId);
    }

    private String getAndroidIdRaw() {
        return mDelegate.getAndroidId();
    }

    private String getMacMD5WithoutDividers() {
        // The MAC is upper-cased and its colons are stripped before hashing, so aa:bb:cc:dd:ee:ff
        // is hashed as AABBCCDDEEFF; the variant below keeps the colons.
        String mac = mDelegate.getMacAddress().toUpperCase();
        String macNoSpecialc = mac.replaceAll(":","");
        return Md5Utils.get32Lowercase(macNoSpecialc);
    }

    private String getMacMD5WithDiviers() {
        String mac = mDelegate.getMacAddress().toUpperCase();
        return Md5Utils.get32Lowercase(mac);
    }

}
