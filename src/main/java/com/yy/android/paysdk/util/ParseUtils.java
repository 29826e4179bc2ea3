/*
 * Turns pay-server responses and Alipay result strings into entity objects. Most parsers follow
 * one path: reject empty input, run PayUtils.decode, take the text after the first "data=", parse
 * it as a JSON object, fill the entity with opt getters and derive the int code from the status
 * string with PayUtils.getCode. A JSONException yields null, except in parseProductListV1, which
 * returns the list built so far. parseActiveResult also stores its decoded input through DbUtils,
 * whose loader calls back into it.
 */
package com.yy.android.paysdk.util;

import android.text.TextUtils;

import com.yy.android.paysdk.entity.ActiveChannel;
import com.yy.android.paysdk.entity.ActiveResult;
import com.yy.android.paysdk.entity.AliAppPayRechargeResult;
import com.yy.android.paysdk.entity.AliPayResult;
import com.yy.android.paysdk.entity.BalanceResult;
import com.yy.android.paysdk.entity.ProductInfo;
import com.yy.android.paysdk.entity.RechargeResult;
import com.yy.android.paysdk.entity.VerifyOrderResult;
import com.yy.android.paysdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtils {

    private static final String TAG = "ParseUtils";
    private static final String PAYURL = "payUrl";
    private static final String STATUS_CODE = "statusCode";
    private static final String ORDERID = "orderId";
    private static final String STATUS_MSG = "statusMsg";
    private static final String DATA_PREFIX = "data=";
    /**
     * DATA_STATUS_CODE and STATUS_CODE name the same JSON key, as do DATA_STATUS_MSG and
     * STATUS_MSG. The parsers use the two names interchangeably.
     */
    private static final String DATA_STATUS_CODE = "statusCode";
    private static final String DATA_STATUS_MSG = "statusMsg";
    private static final String DATA_YY_UID = "yyuid";
    private static final String DATA_BALANCE = "balance";
    private static final String CHANNELS = "channels";
    private static final String CHID = "chId";

    private static final String TIMESTAMP = "timestamp";

    // 以下是请求商品信息的
    private static final String PRODUCT_ID = "product_id";
    private static final String NAME = "name";
    private static final String PRICE = "price";
    private static final String DATE = "date";
    private static final String STORE = "store";
    private static final String CURRENCY_CODE = "currency_code";
    // 以上是请求商品信息的
    // 付款方式
    private static final String PAY_METHOD = "payMethod";
    // 支付宝 App 支付的订单号
    private static final String ORDERID_FOR_ALI_APP_PAY = "appOrderId";

    /**
     * parse the productList string data to list of productinfo.
     */
    public static List<ProductInfo> parseProductListV1(String result) {
        List<ProductInfo> infoList = new ArrayList<ProductInfo>();
        LogUtil.i(TAG, "result = %s ", result);
        try {
            final JSONObject jsonObject = new JSONObject(result);
            String appid = jsonObject.optString("appId");
            String sign = jsonObject.optString("sign");
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            // The array is nested as text: data.value holds JSON array source, which is parsed a
            // second time below. A missing data object or an empty value gives an empty list.
            String value = dataJsonObject == null ? "" : dataJsonObject.optString("value");
            if (TextUtils.isEmpty(value)) {
                return infoList;
            }
            JSONArray jsonArr = new JSONArray(value);
            if (jsonArr == null) {
                LogUtil.i(TAG, " jsonArr = null ");
                return null;
            }
            int jsonArrLength = jsonArr.length();
            for (int i = 0; i < jsonArrLength; i++) {
                JSONObject jsonObj;
                // getJSONObject throws when an element is not an object. That ends the loop, and
                // the products parsed so far are returned.
                jsonObj = jsonArr.getJSONObject(i);
                if (jsonObj != null) {
                    ProductInfo info = new ProductInfo();
                    // optString gives "" for a missing key, so every product field is non-null.
                    info.productId = jsonObj.optString(PRODUCT_ID);
                    info.name = jsonObj.optString(NAME);
                    info.date = jsonObj.optString(DATE);
                    info.store = jsonObj.optString(STORE);
                    info.price = jsonObj.optString(PRICE);
                    info.currencyCode = jsonObj.optString(CURRENCY_CODE);
                    infoList.add(info);
                }
            }

        } catch (JSONException exp) {
            LogUtil.e(TAG, "Pay parseProductList JSONException error: %s", exp);
        }
        return infoList;
    }

    public static RechargeResult parseRechargeResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        result = PayUtils.decode(result);
        String prefix = DATA_PREFIX;
        // If the decoded text lacks "data=", indexOf returns -1 and the JSON is read from offset 4
        // onward. If "data=" ends the text, dataJson is empty and null is returned.
        String dataJson = result.substring(result.indexOf(prefix) + prefix.length());
        if (TextUtils.isEmpty(dataJson)) {
            return null;
        }
        RechargeResult rechargeResult = null;
        try {
            // The entity is created before parsing, so the catch block must reset it to null.
            rechargeResult = new RechargeResult();
            JSONObject jsonObject = new JSONObject(dataJson);
            rechargeResult.payUrl = jsonObject.optString(PAYURL);
            rechargeResult.codeString = jsonObject.optString(STATUS_CODE);
            // A missing statusCode key passes "" to getCode.
            rechargeResult.code = PayUtils.getCode(rechargeResult.codeString);
            rechargeResult.orderId = jsonObject.optString(ORDERID);
            // orderId 为空时取 appOrderId
            if (TextUtils.isEmpty(rechargeResult.orderId)) {
                rechargeResult.orderId = jsonObject.optString(ORDERID_FOR_ALI_APP_PAY);
            }
            rechargeResult.statusMsg = jsonObject.optString(STATUS_MSG);
        } catch (JSONException exp) {
            rechargeResult = null;
            LogUtil.e(TAG, "Pay parseRecharge JSONException error: %s", exp);
        }
        return rechargeResult;
    }

    public static VerifyOrderResult parseVerifyOrderResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        result = PayUtils.decode(result);
        String prefix = DATA_PREFIX;
        // Uses the same "data=" extraction as parseRechargeResult and reads the status keys
        // through the DATA_ names.
        String dataJson = result.substring(result.indexOf(prefix) + prefix.length());
        if (TextUtils.isEmpty(dataJson)) {
            return null;
        }
        VerifyOrderResult verifyOrderResult = null;
        try {
            verifyOrderResult = new VerifyOrderResult();
            JSONObject jsonObject = new JSONObject(dataJson);
            verifyOrderResult.orderId = jsonObject.optString(ORDERID);
            verifyOrderResult.codeString = jsonObject.optString(DATA_STATUS_CODE);
            verifyOrderResult.code = PayUtils.getCode(verifyOrderResult.codeString);
            verifyOrderResult.statusMsg = jsonObject.optString(DATA_STATUS_MSG);
        } catch (JSONException exp) {
            verifyOrderResult = null;
            LogUtil.e(TAG, "Pay parseVerifyOrder JSONException error: %s", exp);
        }
        return verifyOrderResult;
    }

    /**
     * 解析激活返回数据
     */
    public static ActiveResult parseActiveResult(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // s becomes its decoded form, and that decoded text is what DbUtils stores. When the
        // stored value is loaded, it passes through decode once more here.
        s = PayUtils.decode(s);
        String prefix = DATA_PREFIX;
        String str = s.substring(s.indexOf(prefix) + prefix.length());
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ActiveResult result = null;
        try {
            result = new ActiveResult();
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject != null) {
                result.statusCode = jsonObject.optString(DATA_STATUS_CODE);
                // optLong gives 0 when the timestamp key is missing.
                result.timestamp = jsonObject.optLong(TIMESTAMP);
                result.statusMsg = jsonObject.optString(STATUS_MSG);
                LogUtil.i(TAG, " ActiveResult statusCode = %s, statusMsg = %s ", result.statusCode, result.statusMsg);
                ArrayList<ActiveChannel> activeChannels = new ArrayList<ActiveChannel>();
                JSONArray jsonArray = jsonObject.optJSONArray(CHANNELS);
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (jsonObj != null) {
                            ActiveChannel activeChannel = new ActiveChannel();
                            activeChannel.chId = jsonObj.optString(CHID);
                            activeChannel.payMethod = jsonObj.optString(PAY_METHOD);
                            // A channel whose getPayNameByMethod result is empty is dropped. Kept
                            // channels also get a payType from getPayType.
                            String payName = PayUtils.getPayNameByMethod(activeChannel.chId, activeChannel.payMethod);
                            if (!TextUtils.isEmpty(payName)) {
                                activeChannel.payName = payName;
                                activeChannel.payType = PayUtils.getPayType(activeChannel.chId, activeChannel.payMethod);
                                activeChannels.add(activeChannel);
                            }
                        }
                    }
                    // setChannelList is called only when a channels array is present; it may
                    // receive an empty list if every channel was dropped.
                    result.setChannelList(activeChannels);
                }
                // The save runs only after all fields and channels are read. A JSONException from
                // a channel element skips the save and returns null.
                DbUtils.saveActiveResult(s);
            }
        } catch (JSONException exp) {
            result = null;
            LogUtil.e(TAG, "Pay parseVerifyOrder JSONException error: %s", exp);
        }
        return result;
    }

    /**
     * Follows the parseRechargeResult path but reads no order id.
     */
    public static AliAppPayRechargeResult parseAliAppPayRechargeGetUrl(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        result = PayUtils.decode(result);
        String prefix = DATA_PREFIX;
        String dataJson = result.substring(result.indexOf(prefix) + prefix.length());
        if (TextUtils.isEmpty(dataJson)) {
            return null;
        }
        AliAppPayRechargeResult rechargeResult = null;
        try {
            rechargeResult = new AliAppPayRechargeResult();
            JSONObject jsonObject = new JSONObject(dataJson);
            rechargeResult.payUrl = jsonObject.optString(PAYURL);
            rechargeResult.codeString = jsonObject.optString(STATUS_CODE);
            rechargeResult.code = PayUtils.getCode(rechargeResult.codeString);
            rechargeResult.statusMsg = jsonObject.optString(STATUS_MSG);
            LogUtil.i(TAG, "Pay parseAliAppPayRechargeGetUrl code: %s, statusMsg: %s", rechargeResult.codeString, rechargeResult.statusMsg);
        } catch (JSONException exp) {
            rechargeResult = null;
            LogUtil.e(TAG, "Pay parseAliAppPayRechargeGetUrl JSONException error: %s", exp);
        }
        return rechargeResult;
    }

    /**
     * 解析支付宝返回结果
     */
    public static AliPayResult parseAliPayResult(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // Parses key=value text rather than JSON. Braces are removed first, then getContent takes
        // the text between each key and ";", or up to the end of the string for result.
        AliPayResult alipayResult = new AliPayResult();
        //1.去括号
        String s1 = s.replace("{", "");
        s1 = s1.replace("}", "");
        //2.拿出resultStatus
        alipayResult.resultStatus = PayUtils.getContent(s1, "resultStatus=", ";");
        //3.拿出memo
        alipayResult.memo = PayUtils.getContent(s1, "memo=", ";");
        //4.拿出result
        alipayResult.result = PayUtils.getContent(s1, "result=", null);
        //5.转义双引号
        alipayResult.result = alipayResult.result.replace("\"", "\\\"");

        return alipayResult;
    }

    public static BalanceResult parseBalanceResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        result = PayUtils.decode(result);
        String prefix = DATA_PREFIX;
        String dataJson = result.substring(result.indexOf(prefix) + prefix.length());
        if (TextUtils.isEmpty(dataJson)) {
            return null;
        }
        BalanceResult balanceResult = null;
        try {
            balanceResult = new BalanceResult();
            JSONObject jsonObject = new JSONObject(dataJson);
            // optDouble gives NaN and optInt gives 0 when balance or yyuid is missing.
            balanceResult.balance = jsonObject.optDouble(DATA_BALANCE);
            balanceResult.uid = jsonObject.optInt(DATA_YY_UID);
            balanceResult.codeString = jsonObject.optString(DATA_STATUS_CODE);
            balanceResult.code = PayUtils.getCode(balanceResult.codeString);
            balanceResult.statusMsg = jsonObject.optString(DATA_STATUS_MSG);
        } catch (JSONException exp) {
            balanceResult = null;
            LogUtil.e(TAG, "Pay parseBalance JSONException error: %s", exp);
        }
        return balanceResult;
    }

    /**
     * Unlike the parsers above, the input is plain JSON with no decode step and no "data=" prefix.
     * getString throws when "content" is missing, so null is returned in that case, as it is for
     * invalid JSON.
     */
    public static String parseSmsContent(String result) {
        String sms = null;
        try {
            sms = new JSONObject(result).getString("content");
        } catch (JSONException exp) {
            LogUtil.e(TAG, "parseSmsContent error: %s", exp);
        }
        return sms;
    }

    /**
     * Works like parseSmsContent but reads the "des" key.
     */
    public static String parseSmsDes(String result) {
        String des = null;
        try {
            des = new JSONObject(result).getString("des");
        } catch (JSONException exp) {
            LogUtil.e(TAG, "parseSmsDes error: %s", exp);
        }
        return des;
    }

}
