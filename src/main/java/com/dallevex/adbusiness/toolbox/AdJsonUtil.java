/*
 * Parses ad JSON strings into model objects with org.json's opt getters, so a missing key becomes
 * a default value instead of an error. translateAdConfig is the core parser, and each getAd*
 * shortcut reparses the whole string through it and returns "" when parsing fails. convertResponse
 * maps the impression responses of two platforms onto one code/msg pair, and convertGdt reads the
 * nested data object of a click response. Every parser returns null when its text cannot be parsed
 * as a JSON object.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import com.dallevex.adbusiness.util.AdStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告json解析类
 */
public final class AdJsonUtil {

    /**
     * 解析广告config json转为对象
     *
     * @param adconfigStr json格式 Str
     * @return 广告配置 AdConfig 对象
     */
    public static AdConfig translateAdConfig(String adconfigStr) {
        AdConfig config = null;
        // Null or empty input returns null without attempting a parse.
        if (TextUtils.isEmpty(adconfigStr)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(adconfigStr);
            config = new AdConfig();
            // Missing string keys become "", so callers see empty strings rather than null for
            // these fields.
            config.setId(jsonObject.optString("id", ""));
            config.setUuid(jsonObject.optString("uuid", ""));
            config.setAdOrigin(jsonObject.optString("adOrigin", ""));
            // Missing or non-numeric integer keys become 0, e.g. absent interactionType or adType
            // gives 0.
            config.setInteractionType(jsonObject.optInt("interactionType", 0));
            config.setDestUrl(jsonObject.optString("destUrl", ""));
            config.setTitle(jsonObject.optString("title", ""));
            config.setDescription(jsonObject.optString("description", ""));
            config.setAppName(jsonObject.optString("appName", ""));
            // List fields are null, not empty, when the key is missing or not an array, so readers
            // of these lists must allow null.
            config.setClickUrl(arrayToList(jsonObject
                    .optJSONArray("clickUrl")));
            config.setLandingUrl(jsonObject.optString("landingUrl", ""));
            config.setAdType(jsonObject.optInt("adType", 0));
            config.setImpressionUrl(arrayToList(jsonObject
                    .optJSONArray("impressionUrl")));
            config.setConversionUrl(arrayToList(jsonObject
                    .optJSONArray("conversionUrl")));
            config.setSkipLink(arrayToList(jsonObject.optJSONArray("skipLink")));
            config.setSkipUrl(arrayToList(jsonObject.optJSONArray("skipUrl")));
            config.setThirdImpression(arrayToList(jsonObject.optJSONArray(
                    "thirdImpression")));

            config.setThirdClick(arrayToList(jsonObject
                    .optJSONArray("thirdClick")));

            // ext is decoded through AdStringUtil.decode before storing and is only set when the
            // raw value is non-empty.
            String ext = jsonObject.optString("ext", "");
            if (!TextUtils.isEmpty(ext)) {
                ext = AdStringUtil.decode(ext);
                config.setExt(ext);
            }

            config.setClickLink(arrayToList(jsonObject.optJSONArray(
                    "clickLink")));

            config.setImpressionLink(arrayToList(jsonObject.optJSONArray(
                    "impressionLink")));

            config.setConversionLink(arrayToList(jsonObject.optJSONArray(
                    "conversionLink")));

            config.setReportLink(jsonObject.optString("reportLink", ""));

            config.setViewid(jsonObject.optString("viewid", ""));

            config.setPlayUrl(arrayToList(jsonObject
                    .optJSONArray("playUrl")));

            config.setPlayLink(arrayToList(jsonObject
                    .optJSONArray("playLink")));

            config.setVoiceLink(arrayToList(jsonObject
                    .optJSONArray("voiceLink")));

        } catch (JSONException e) {
            // Any parse failure discards the partly filled config rather than returning it.
            e.printStackTrace();
            return null;
        }
        return config;
    }

    /**
     * 广告主播 json解析辅助类
     */
    public static AdAnchorConfig translateAdAnchorConfig(String adconfigStr) {
        // Only anchorId is read from the anchor JSON; a missing key gives "".
        AdAnchorConfig config = null;

        if (TextUtils.isEmpty(adconfigStr)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(adconfigStr);
            config = new AdAnchorConfig();
            config.setAnchorId(jsonObject.optString("anchorId", ""));

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return config;
    }

    /**
     * 获取广告详细标题信息
     */
    public static String getAdConfigTitle(String adconfigStr) {
        AdConfig config = AdJsonUtil.translateAdConfig(adconfigStr);
        // Each of these accessors parses the full config again, so reading several fields from one
        // string parses it once per call.
        return null == config ? "" : config.getTitle();
    }

    /**
     * 通过此方法获取文件名称
     */
    public static String getAdConfigFileName(String adconfigStr) {
        AdConfig config = AdJsonUtil.translateAdConfig(adconfigStr);
        // The file name comes from the appName field.
        return null == config ? "" : config.getAppName();
    }

    /**
     * 获取广告uuid
     */
    public static String getAdUUID(String adconfigStr) {
        AdConfig config = AdJsonUtil.translateAdConfig(adconfigStr);
        return null == config ? "" : config.getUuid();
    }

    /**
     * 获取广告id
     */
    public static String getAdID(String adconfigStr) {
        AdConfig config = AdJsonUtil.translateAdConfig(adconfigStr);
        return null == config ? "" : config.getId();
    }

    /**
     * 获取广告详细信息
     */
    public static String getAdDesc(String adconfigStr) {
        AdConfig config = AdJsonUtil.translateAdConfig(adconfigStr);
        return null == config ? "" : config.getDescription();
    }

    /**
     * Each element is stored through optString, so non-string values become their text, e.g.
     * [1,"a"] gives ["1","a"]; a null array gives null.
     */
    private static List<String> arrayToList(JSONArray param) {
        if (null == param) {
            return null;
        }

        List<String> list = new ArrayList<>();
        for (int i = 0; i < param.length(); i++) {
            list.add(param.optString(i));
        }
        return list;
    }

    /**
     * 通过不同广告平台解析返回结果
     */
    public static AdResult convertResponse(String platform, String response) {
        // The result is built before parsing, so a platform other than "tt" or "gdt" gets a
        // non-null AdResult whose code and msg were never set.
        AdResult adResult = new AdResult();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (TextUtils.equals(platform, "tt")) {
                // For "tt" the code is read as a string and the data field serves as the message.
                adResult.code = jsonObject.optString("code");
                adResult.msg = jsonObject.optString("data");
            } else if (TextUtils.equals(platform, "gdt")) {
                // For "gdt" the numeric ret field is turned into text, so a missing ret gives "0".
                adResult.code = jsonObject.optInt("ret") + "";
                adResult.msg = jsonObject.optString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return adResult;
    }

    public static AdGdtResult convertGdt(String response) {
        AdGdtResult adGdtResult = new AdGdtResult();
        try {
            JSONObject jsonObject = new JSONObject(response);
            adGdtResult.ret = jsonObject.optInt("ret");
            adGdtResult.msg = jsonObject.optString("msg");
            // dstlink and clickid come from the nested data object, not from the top level.
            JSONObject dataObject = jsonObject.optJSONObject("data");

            AdGdtUrl gdtUrl = new AdGdtUrl();
            gdtUrl.dstlink = dataObject.optString("dstlink");
            gdtUrl.clickid = dataObject.optString("clickid");
            adGdtResult.data = gdtUrl;

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return adGdtResult;
    }
}
