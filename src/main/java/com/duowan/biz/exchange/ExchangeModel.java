/*
 * Converts a user's currency amount into gold or silver units on a remote service, and fetches the
 * current exchange rate. The two exchange methods build a Parameter from the login state,
 * serialize it with Gson into a single "json" form field, and POST it with a web token as the
 * ticket query parameter. parseJson turns each reply into an object or null. Every outcome reaches
 * listeners through notifyEvent, keyed by a CallbackMessage id: a parse failure becomes
 * RESULT_ERROR, a transport failure becomes RESULT_NETWORK_FAILURE, and otherwise the server's
 * err_code is passed along.
 */
package com.duowan.biz.exchange;

import com.duowan.BizApp;
import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.sdk.model.BizModel;
import com.duowan.mobile.uauth.UAuth;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import common.AppConfig;
import common.AppDataHolder;
import common.LoginState;
import common.Logger;

public class ExchangeModel extends BizModel {

    public static final String SERVICE_URL = "https://service.example/";

    public static final String RATE_URL = SERVICE_URL + "exchangerate.php";

    /**
     * The suffix is picked once, when the class initializes, because the field is static final;
     * changing AppConfig.testEnv afterwards does not change the URL.
     */
    public static final String GOLD_EXCHANGE_URL = SERVICE_URL
            + (AppConfig.testEnv ? "yb2goldbean_test.php" : "yb2goldbean.php");

    public static final String SILVER_EXCHANGE_URL = SERVICE_URL
            + (AppConfig.testEnv ? "yb2silverbean_test.php" : "yb2silverbean.php");

    /**
     * These are the first argument of every notifyEvent call in this class, and they tell
     * listeners which of the three requests finished.
     */
    public interface CallbackMessage {
        int EXCHANGE_GOLD = 0;
        int EXCHANGE_SILVER = 1;
        int QUERY = 2;
    }

    public interface ReportValue {
        /**
         * 钻石
         */
        String EX_CLICK_GOLD_PERSON = "ex_gold_person";
        String EX_CLICK_GOLD_CHANNEL = "ex_gold_channel";
        String EX_GOLD_RECHARGE = "ex_gold_recharge";
        String EX_GOLD_SUCCESS = "ex_gold_success";
        String EX_GOLD_CANCLE = "ex_gold_cancle";
        /**
         * 钱
         */
        String EX_CLICK_SILVER_PERSON = "ex_silver_person";
        String EX_CLICK_SILVE_CHANNEL = "ex_silver_channel";
        String EX_SILVER_RECHARGE = "ex_silver_recharge";
        String EX_SILVER_SUCCESS = "ex_silver_success";
        String EX_SILVER_CANCLE = "ex_silver_cancle";
        /**
         * 钱币钻石兑换率
         */
        String EX_YB_GOLD = "ex_yb_gold";
        String EX_YB_SILVER = "ex_yb_silver";
        /**
         * 交易成功金额
         */
        String EX_SUCCESS_GOLD = "ex_success_gold";
        String EX_SUCCESS_SILVER = "ex_success_silver";

        /**
         * 失败统计
         */
        String EX_FAIL = "ex_fail";
    }

    /**
     * Only RESULT_ERROR and RESULT_NETWORK_FAILURE are produced in this class; any other value is
     * the server's err_code forwarded unchanged, including codes outside this list.
     */
    public static final int RESULT_SUCCESS = 0; // 兑换成功
    public static final int RESULT_ERROR = -1; // 数据格式错误等错误进行未知错误显示
    public static final int RESULT_INSUFFICIENT = -2;
    public static final int RESULT_INVALID_AMOUNT = -3;
    public static final int RESULT_ACCOUNT_ERROR = -4;
    public static final int RESULT_NETWORK_FAILURE = -5;

    /**
     * ybcount is not checked here, so zero or a negative value is sent as it is. For ybcount 10
     * the body is one form field, json, holding uid, username, ybcount 10 and sid.
     */
    public void y2Gold(int ybcount) {
        AsyncHttpClient.RequestParams params = new AsyncHttpClient.RequestParams();
        Parameter parameter = new Parameter();
        parameter.uid = LoginState.getUid();
        parameter.username = AppDataHolder.userName.get();
        // This overwrites the default of 0 declared in Parameter.
        parameter.sid = AppDataHolder.sid.value();
        parameter.ybcount = ybcount;
        Gson gson = new Gson();
        String json = gson.toJson(parameter);
        params.put("json", json);
        // Account data travels in the form body, while the token travels in the query string.
        String url = GOLD_EXCHANGE_URL + "?ticket=" + UAuth.getWebToken();
        BizApp.gAsyncHttpClient.post(url, params, new AsyncHttpClient.AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                // Gson leaves missing fields at their defaults, so a reply of "{}" yields err_code
                // 0, which equals RESULT_SUCCESS.
                final Response response = parseJson(content, Response.class);
                if (response == null) {
                    notifyEvent(CallbackMessage.EXCHANGE_GOLD, RESULT_ERROR);
                } else {
                    notifyEvent(CallbackMessage.EXCHANGE_GOLD, response.err_code);
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content,
                                  Throwable error) {
                // The status code and body are ignored; every transport failure is reported the
                // same way.
                notifyEvent(CallbackMessage.EXCHANGE_GOLD, RESULT_NETWORK_FAILURE);
            }
        });
    }

    /**
     * Identical to y2Gold except for the URL and the EXCHANGE_SILVER id, which is how listeners
     * tell the two exchanges apart.
     */
    public void y2Silver(int ybcount) {
        AsyncHttpClient.RequestParams params = new AsyncHttpClient.RequestParams();
        Parameter parameter = new Parameter();
        parameter.uid = LoginState.getUid();
        parameter.username = AppDataHolder.userName.get();
        parameter.sid = AppDataHolder.sid.value();
        parameter.ybcount = ybcount;
        Gson gson = new Gson();
        String json = gson.toJson(parameter);
        params.put("json", json);
        String url = SILVER_EXCHANGE_URL + "?ticket=" + UAuth.getWebToken();
        BizApp.gAsyncHttpClient.post(url, params, new AsyncHttpClient.AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                final Response response = parseJson(content, Response.class);
                if (response == null) {
                    notifyEvent(CallbackMessage.EXCHANGE_SILVER, RESULT_ERROR);
                } else {
                    notifyEvent(CallbackMessage.EXCHANGE_SILVER, response.err_code);
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content,
                                  Throwable error) {
                notifyEvent(CallbackMessage.EXCHANGE_SILVER, RESULT_NETWORK_FAILURE);
            }
        });
    }

    public void query() {
        // A plain GET with no parameters and no ticket.
        BizApp.gAsyncHttpClient.get(RATE_URL, new AsyncHttpClient.AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                final ExchangeRate response = parseJson(content, ExchangeRate.class);
                // The flag is true only when parsing produced an object; on a parse failure the
                // payload is null.
                notifyEvent(CallbackMessage.QUERY, response != null, response);
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content,
                                  Throwable error) {
                notifyEvent(CallbackMessage.QUERY, false, null);
            }
        });
    }

    /**
     * Decodes the bytes as UTF-8, then maps them with Gson. Each of the three caught exceptions is
     * logged and turns into a null return, so callers treat null as a malformed reply.
     */
    final <T> T parseJson(byte[] data, Class<T> clazz) {
        T obj = null;
        Gson gson = new Gson();
        try {
            String json = new String(data, "UTF-8");
            obj = gson.fromJson(json, clazz);
        } catch (UnsupportedEncodingException e) {
            Logger.error(this, e);
        } catch (JsonSyntaxException e) {
            Logger.error(this, e);
        } catch (JsonParseException e) {
            Logger.error(this, e);
        }
        return obj;
    }

    /**
     * Gson uses these field names as the JSON keys the server receives, so renaming a field
     * changes the request format.
     */
    public static class Parameter {

        public int uid;

        public String username;

        public int ybcount;// 兑换的yb数量

        public int sid = 0;
    }

    public static class Response {

        public int err_code;
    }

    /**
     * Gson fills gold and sliver from JSON keys with exactly these spellings; a renamed field
     * would stay 0.
     */
    public static class ExchangeRate {

        /**
         * 钻石
         */
        public int gold;
        /**
         * 银币
         */
        public int sliver;
    }

}
