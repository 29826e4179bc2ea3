/*
 * Sends a spam complaint about a piece of channel text. The text is packed with the current user
 * id and channel ids into a JSON object, which is posted as the "JSON" form field to the complaint
 * URL.
 */
package com.duowan.biz.textfilter;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.sdk.YY;
import com.google.gson.Gson;

import ryxq.ComplainResponseHandler;
import ryxq.LoginState;
import ryxq.UnsignedUtils;
import ryxq.UrlConfig;

/**
 * 负责举报模块相关的逻辑
 */
public class TextFilterComplain {
    /**
     * Gson serialises these field names as the JSON keys, so renaming a field changes the payload.
     */
    static class ComplainData {
        public String source;
        public int fromUid;
        public long sid;
        public long subsid;
        public String content;

        private ComplainData() {
        }
    }

    private static final String TAG = "TextFilter";

    private static final String CHANNEL_SPAM_SOURCE = "channelSpamText";

    public static void reportChannelSpam(String text) {
        sendComplain(CHANNEL_SPAM_SOURCE, text);
    }
    
    /**
     * Reads uid and channel ids at call time, so a complaint made after leaving a channel carries
     * whatever LoginState holds then.
     */
    private static void sendComplain(String source, String text) {
        int uid = YY.getUid();
        int sid = LoginState.sid.get();
        int subSid = LoginState.subSid.get();

        ComplainData complainData = new ComplainData();
        complainData.source = source;
        complainData.fromUid = uid;
        // sid and subsid are int values converted to long through UnsignedUtils before
        // serialising.
        complainData.sid = UnsignedUtils.toUnsignedLong(sid);
        complainData.subsid = UnsignedUtils.toUnsignedLong(subSid);
        complainData.content = text;

        String jsonData = new Gson().toJson(complainData);
        postComplain(jsonData);
    }

    private static void postComplain(String json) {
        AsyncHttpClient.RequestParams params = new AsyncHttpClient.RequestParams();
        params.put("JSON", json);
        BaseApp.gAsyncHttpClient.post(UrlConfig.complainUrl, params, new ComplainResponseHandler());
    }
}
