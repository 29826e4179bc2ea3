/*
 * Holds the parameters of a share event (host uid, share id, channel ids) in a lazily created
 * process-wide instance, filled through chainable setters and read back through getters. It also
 * picks the report endpoint once from the debug flag. It declares the shapes of the report
 * response: a status code and message plus optional tip text and link.
 */
package com.duowan.biz.report;

import ryxq.AppContextHolder;
import ryxq.BaseResponse;
import ryxq.Logger;
import ryxq.TextUtil;
import ryxq.VersionUtil;

public class ShareReport {

    private static final String TAG = "ShareReport";
    /**
     * Created on the first getInstance call; getInstance is synchronized so concurrent first calls
     * still yield one instance.
     */
    private static ShareReport instance;
    private String hostUid;
    private String shareId;
    private Integer sid;
    private Long subSid;


    public static final String TEST_REPORT_URL = "http://203.0.113.10:8001/BaiduPromotion/sharerecord2";
    public static final String RELEASE_REPORT_URL = "http://api.share.example/BaiduPromotion/sharerecord2";
    /**
     * Evaluated when the class initializes, so toggling the debug flag later does not switch
     * endpoints.
     */
    public static final String REPORT_URL = AppContextHolder.isDebug() ? TEST_REPORT_URL : RELEASE_REPORT_URL;


    private ShareReport() {
    }

    public static synchronized ShareReport getInstance() {
        if (instance == null) {
            instance = new ShareReport();
        }

        return instance;
    }


    /**
     * Stores the decimal text, e.g. 1234 becomes "1234"; a null Integer throws on toString.
     */
    public ShareReport setHostUid(Integer hostUid) {
        setHostUid(hostUid.toString());
        return this;
    }

    public ShareReport setHostUid(String hostUid) {
        Logger.debug(TAG, "setHostUid: %s", hostUid);
        this.hostUid = hostUid;
        return this;
    }

    /**
     * Same conversion as the Integer overload; a null Long throws rather than clearing the field.
     */
    public ShareReport setShareId(Long shareId) {
        setShareId(shareId.toString());
        return this;
    }


    public ShareReport setShareId(String shareId) {
        Logger.debug(TAG, "setShareId: %s", shareId);
        this.shareId = shareId;
        return this;
    }


    /**
     * Unlike the uid and share id, the channel ids are kept in their boxed form and may be set to
     * null.
     */
    public ShareReport setSid(Integer sid) {
        this.sid = sid;
        return this;
    }

    public ShareReport setSubSid(Long subSid) {
        this.subSid = subSid;
        return this;
    }

    public Integer getSid() {
        return sid;
    }

    public Long getSubSid() {
        return subSid;
    }

    public String getHostUid() {
        return hostUid;
    }

    public String getShareId() {
        return shareId;
    }

    private String getVersionName() {
        String version = "0.0.0";
        try {
            version = VersionUtil.getVersionName(AppContextHolder.context);
        } catch (Exception e) {
            Logger.debugError(TAG, e);
        } finally {
            if (TextUtil.isEmpty(version)) {
                version = "0.0.0";
            }
        }

        return version;
    }


    public static class ShareReportData {
        /**
         * 提示url
         */
        public String tipsurl;
        /**
         * 提示语
         */
        public String tipswords;

        @Override
        public String toString() {
            // Renders like {url: a, words: b}; null fields print as null.
            return String.format("{url: %s, words: %s}", tipsurl, tipswords);
        }
    }

    public static class ShareReportCallback {
        /**
         * 提示url
         */
        public String url;
        /**
         * 提示语
         */
        public String words;

        public ShareReportCallback(String url, String words) {
            this.url = url;
            this.words = words;
        }
    }

    public static class ShareReportResponse extends BaseResponse {
        /**
         * 返回数据
         */
        public ShareReportData data;

        /**
         * 返回码
         */
        public int code;
        /**
         * 返回描述
         */
        public String message;

        @Override
        public String toString() {
            // Null data is printed as the word null instead of calling toString on it, e.g. {code:
            // 0, message: ok, data: null}.
            String dataString;
            if (this.data == null) {
                dataString = "null";
            } else {
                dataString = this.data.toString();
            }
            return String.format("{code: %d, message: %s, data: %s}", this.code, this.message, dataString);
        }

        @Override
        public boolean valid() {
            return false;
        }
    }
}
