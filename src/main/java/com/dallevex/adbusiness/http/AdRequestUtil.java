/*
 * Builds signed request parameter maps and fills placeholder macros in ad URLs. getParamsMap
 * merges the query string parsed by getQueryParams with the caller's map, then adds businessName,
 * a millisecond timestamp and a five-character nonce from getRandomString. It then signs the
 * sorted pairs through getBodySData, using HMAC-SHA256 keyed with the device IMEI from the
 * HyAdManagerInner delegate. getDestUrl, getGDTVideoUrl and getGDTUrl rewrite URLs independently
 * of that flow, and isSuccessCode maps each ad source to its success status.
 */
package com.dallevex.adbusiness.http;

import android.text.TextUtils;

import com.dallevex.adbusiness.HyAdVideoParam;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import com.dallevex.adbusiness.util.AdStringUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 收集了请求相关的方法
 */
public class AdRequestUtil {

    /**
     * 判断一个集合是否为空
     *
     * @param xs
     * @return
     */
    public static boolean empty(Collection<?> xs) {
        return xs == null || xs.isEmpty();
    }

    /**
     * 合并url中的参数与paramsMap，并添加时间戳、随机串和签名
     *
     * @param paramsMap
     * @return
     */
    public static Map<String, String> getParamsMap(String url, Map<String, String> paramsMap) {
        // getQueryParams returns a new HashMap, so adding to it leaves the caller's map untouched.
        // putAll lets caller values replace query values that have the same key.
        Map<String, String> map = getQueryParams(url);
        if(paramsMap != null) {
            map.putAll(paramsMap);
        }
        // These three entries always overwrite any same-named entry from the URL or the caller.
        map.put("businessName",HyAdManagerInner.getAppName());
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("nonce", getRandomString(5));
        // Sorting gives the signed text a fixed key order. String order is case-sensitive, so
        // "Zeta" sorts before "alpha".
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        String sResult = getBodySData(keys, map);
        // _s is computed before it is put, so it is never part of its own signed data. It is left
        // out when there is no IMEI or no non-empty value.
        if (!TextUtils.isEmpty(sResult)) {
            map.put("_s", sResult);
        }
        return map;
    }

    public static String getUrl(String url) {
        // Returns everything before the first "?"; a url without "?" comes back whole.
        String[] urlStrList = url.split("\\?");
        return urlStrList[0];
    }

    /**
     * 用"&"分割，用"="分组，获取请求参数
     *
     * @param url
     * @return
     */
    public static Map<String, String> getQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        try {
            String[] urlStrList = url.split("\\?");
            if (urlStrList.length > 1) {
                String[] keyValues = urlStrList[1].split("&");
                for (String keyValue : keyValues) {
                    String[] param = keyValue.split("=");
                    String paramName = URLDecoder.decode(param[0], "UTF-8");
                    String paramValue = "";
                    if (param.length > 1) {
                        paramValue = URLDecoder.decode(param[1], "UTF-8");
                    }
                    params.put(paramName, paramValue);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }

    /**
     * 获取随机字符串
     *
     * @param length
     * @return
     */
    public static String getRandomString(int length) { //length表示生成字符串的长度
        // The base has 62 characters, and nextInt(base.length()) picks each one with equal chance.
        // A length of 0 or less yields "".
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));

        }
        return sb.toString();
    }

    /**
     * 拼接字符串
     *
     * @param keys 键组成的列表
     * @param map  键值对
     * @return 使用hmac算法生成的字符串
     */
    public static String getBodySData(List<String> keys, Map<String, String> map) {

        StringBuilder signData = new StringBuilder();
        String result = "";
        // 获取用于签名的imei
        String imei = getImei();
        // Without an IMEI there is no key, so nothing is signed and "" is returned.
        if (TextUtils.isEmpty(imei)) {
            return result;
        }
        // Pairs whose value AdStringUtil.isEmpty rejects are left out. For sorted keys a, b, c
        // with values "1", "" and "3", the signed text is "a=1&c=3".
        for (String key : keys) {
            String value = map.get(key);
            if (!AdStringUtil.isEmpty(value)) {
                signData.append(key).append("=").append(value).append("&");
            }
        }
        try {
            // If every value was empty there is nothing to sign, and "" is returned.
            if (signData.length() > 0) {
                //删除最后一个&
                signData.deleteCharAt(signData.length() - 1);
                // Computes HMAC-SHA256 over the UTF-8 pair string, keyed with the IMEI's UTF-8
                // bytes, and returns it as hex text. Any exception yields "".
                byte[] data = HashCalculator.hmac(signData.toString().getBytes("UTF-8"), "HmacSHA256", imei.getBytes("UTF-8"));
                return Hex.bytes2Hex(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取手机imei
     *
     * @return
     */
    private static String getImei() {
        // The delegate is read twice. This returns "" when no delegate is set, which turns off
        // signing in getBodySData.
        return HyAdManagerInner.getHyAdDelegate() != null ? HyAdManagerInner.getHyAdDelegate().getDeviceImei() : "";
    }


    /**
     * 判断返回码是否是成功
     * 对于tt,返回码为20000视为成功
     * 对于gdt,返回码为0视为成功
     * 对于rtb,始终视为成功
     *
     * @param adOrigin,广告来源
     * @param status                状态码
     * @return true 为成功，false为失败
     */
    public static boolean isSuccessCode(String adOrigin, String status) {
        if (!TextUtils.isEmpty(adOrigin)) {
            if (TextUtils.equals(adOrigin, "tt")) {
                return TextUtils.equals(status, "20000");
            } else if (TextUtils.equals(adOrigin, "gdt")) {
                return TextUtils.equals(status, "0");
            } else if (TextUtils.equals(adOrigin, "rtb")) {
                return true;
            }
        }
        // Any other origin, including null or empty, counts as failure; matching is exact and
        // case-sensitive.
        return false;
    }

    /**
     * 获取跳转的Url
     *
     * @param destUrl    广告原始跳转Url
     * @param width      图片宽度
     * @param height     图片高度
     * @param down_x     按下X轴距离
     * @param down_y     按下Y轴距离
     * @param up_x       抬起X轴距离
     * @param up_y       抬起Y轴距离
     * @return
     */
    public static String getDestUrl(String destUrl, int width, int height, int down_x, int down_y, int up_x, int up_y) {
        // String.replace swaps every occurrence of a macro, not only the first. For example,
        // "w=__WIDTH__&h=__HEIGHT__" with 640 and 360 becomes "w=640&h=360". Macros absent from
        // destUrl are skipped.
        String adDestUrl = destUrl;
        if (adDestUrl.contains("__WIDTH__")) {
            adDestUrl = adDestUrl.replace("__WIDTH__", width + "");
        }
        if (adDestUrl.contains("__HEIGHT__")) {
            adDestUrl = adDestUrl.replace("__HEIGHT__", height + "");
        }
        if (adDestUrl.contains("__DOWN_X__")) {
            adDestUrl = adDestUrl.replace("__DOWN_X__", down_x + "");
        }
        if (adDestUrl.contains("__DOWN_Y__")) {
            adDestUrl = adDestUrl.replace("__DOWN_Y__", down_y + "");
        }
        if (adDestUrl.contains("__UP_X__")) {
            adDestUrl = adDestUrl.replace("__UP_X__", up_x + "");
        }
        if (adDestUrl.contains("__UP_Y__")) {
            adDestUrl = adDestUrl.replace("__UP_Y__", up_y + "");
        }
        return adDestUrl;
    }

    public static String getGDTVideoUrl(String destUrl,HyAdVideoParam videoParam) {
        int videoTime = 0 ;
        int videoBeginTimestamp = 0 ;
        int videoEndTimestamp = 0 ;
        int videoPlayFirstFrame = 0 ;
        int videoPlayLastFrame = 0 ;
        int scene = 0 ;
        int clickType = 0 ;
        int playBehavior = 0 ;
        int playStatus = 0 ;

        // With a null videoParam, every macro below is filled with "0".
        if (videoParam != null){
            videoTime = videoParam.getVideoTime() ;
            // getBeginTime() is divided by 1000 before the int cast, so 5000 becomes 5, while
            // getEndTime() is used as returned.
            videoBeginTimestamp = (int) (videoParam.getBeginTime() / 1000) ;
            videoEndTimestamp = videoParam.getEndTime() ;
            videoPlayFirstFrame = videoParam.getPlayFirstFrame() ;
            videoPlayLastFrame = videoParam.getPlayLastFrame() ;
            scene = videoParam.getScene() ;
            clickType = videoParam.getType() ;
            playBehavior = videoParam.getBehavior() ;
            playStatus = videoParam.getStatus() ;
        }
        String adDestUrl = destUrl;
        if (adDestUrl.contains("__VIDEO_TIME__")) {
            adDestUrl = adDestUrl.replace("__VIDEO_TIME__", videoTime + "");
        }
        if (adDestUrl.contains("__BEGIN_TIME__")) {
            adDestUrl = adDestUrl.replace("__BEGIN_TIME__", videoBeginTimestamp + "");
        }
        if (adDestUrl.contains("__END_TIME__")) {
            adDestUrl = adDestUrl.replace("__END_TIME__", videoEndTimestamp + "");
        }
        if (adDestUrl.contains("__PLAY_FIRST_FRAME__")) {
            adDestUrl = adDestUrl.replace("__PLAY_FIRST_FRAME__", videoPlayFirstFrame + "");
        }
        if (adDestUrl.contains("__PLAY_LAST_FRAME__")) {
            adDestUrl = adDestUrl.replace("__PLAY_LAST_FRAME__", videoPlayLastFrame + "");
        }
        if (adDestUrl.contains("__SCENE__")) {
            adDestUrl = adDestUrl.replace("__SCENE__", scene + "");
        }
        if (adDestUrl.contains("__TYPE__")) {
            adDestUrl = adDestUrl.replace("__TYPE__", clickType + "");
        }
        if (adDestUrl.contains("__BEHAVIOR__")) {
            adDestUrl = adDestUrl.replace("__BEHAVIOR__", playBehavior + "");
        }
        if (adDestUrl.contains("__STATUS__")) {
            adDestUrl = adDestUrl.replace("__STATUS__", playStatus + "");
        }
        return adDestUrl;
    }

    /**
     * 获取GDT的Url
     *
     * @param gdtUrl     GDT原始跳转Url
     * @param actionId   行为ID
     * @param clickId    clickId
     * @return
     */
    public static String getGDTUrl(String gdtUrl, int actionId, String clickId) {
        // clickId + "" turns a null clickId into the text "null". How each value is placed in the
        // url is left to AdStringUtil.replaceParams.
        String url = AdStringUtil.replaceParams(gdtUrl, "action_id", actionId + "");
        url = AdStringUtil.replaceParams(url, "click_id", clickId + "");
        return url;
    }
}
