/*
 * Builds the signed request URLs and JSON payloads the pay SDK sends to its server, and maps
 * between pay types, channel ids, pay-method strings, display names and status codes. Most URL
 * builders follow one sequence: format a JSON payload, get a token from Token.INSTANCE for the raw
 * "data=<json>" string, then URL-encode both the token and the JSON into "sign=...&data=..."
 * appended to an endpoint template with the app id. chidV1/payMethodV1 and
 * getPayType/getPayNameByMethod are inverse lookups over the same constant pairs, and
 * getDefaultActiveResult uses them to build a default channel list. The remaining helpers read SIM
 * state through TelephonyManager, hash with SHA-256 and call a pay SDK class by reflection.
 */
package com.yy.android.paysdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yy.android.paysdk.PayConfig;
import com.yy.android.paysdk.PayConstant;
import com.yy.android.paysdk.PayConstant.PayOp;
import com.yy.android.paysdk.PayConstant.PayType;
import com.yy.android.paysdk.PayConstant.PayUnit;
import com.yy.android.paysdk.PayConstant.StatusCode;
import com.yy.android.paysdk.callback.IActiveInitListener;
import com.yy.android.paysdk.callback.IRechargeListener;
import com.yy.android.paysdk.callback.ITokenListener;
import com.yy.android.paysdk.entity.ActiveChannel;
import com.yy.android.paysdk.entity.ActiveResult;
import com.yy.android.paysdk.entity.AliPayResult;
import com.yy.android.paysdk.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * All members are static and every field is a final String, so the builders depend only on their
 * arguments and on the PayConfig, Token and DbUtils singletons.
 */
public class PayUtils {
	// 支付方式版本1
	// 银联网页支付
	private final static String PAYMETHOD_UNIONPAY_V1 = "Wap";
	private final static String PAYMETHOD_ALIPAY_V1 = "WapAlipay";
	private final static String PAYMETHOD_ALIPAY_APP_V1 = "WapApp";
	// 短信充值
	private final static String PAYMETHOD_SMS_V1 = "Sms";

	// 支付渠道版本1
	private final static String CHID_UNIONPAY_V1 = "UnionPay"; // 银联
	private final static String CHID_ALIPAY_V1 = "Zfb"; // 支付宝
	private final static String CHID_SMS_V1 = "Vpay";

	private final static String TAG = "PayUtils";
	/**
	 * The second placeholder receives an already built "data=<encoded json>" parameter, so the
	 * result reads "sign=<encoded token>&data=<encoded json>".
	 */
	private final static String SIGN = "sign=%s&%s";
	private final static String DATA = "data=%s";

	/**
	 * The three placeholders are the base server URL, the app id and the query string from SIGN;
	 * the other endpoint templates below share this shape.
	 */
	private final static String RECHARGE_URL_V1 = "%s/ut/pay.do?appId=%s&%s";
	/**
	 * Fourteen placeholders, filled positionally by getRechargeDataContent; adding or reordering a
	 * field means changing that call's argument list in step. amount uses %.2f, so a price of 10
	 * becomes "10.00".
	 */
	private final static String RECHARGE_DATA_NEW = "{\"amount\":\"%.2f\",\"payUnit\":\"%s\",\"chId\":\"%s\",\"payMethod\":\"%s\",\"prodId\":\"%s\",\"prodName\":\"%s\",\"prodDesc\":\"%s\",\"returnUrl\":\"%s\",\"notifyUrl\":\"%s\",\"userId\":\"%s\",\"yyOper\":\"%s\",\"category\":{\"source\":\"%s\",\"userAgent\":\"%s\"},\"userContact\":\"%s\"}";

	private final static String RECHARGE_DATA_SMS = "{\"userContact\":{\"tel\":\"%s\"},\"chId\":\"%s\",\"payMethod\":\"%s\",\"prodName\":\"%s\",\"payAmount\":\"%.2f\",\"source\":\"%s\",\"payUnit\":\"%s\",\"returnUrl\":\"%s\",\"userId\":{\"yyuid\":\"%d\"},\"category\":{\"source\":\"%s\",\"userAgent\":\"%s\",\"desc\":\"\"}}";


	private final static String VERIFY_ORDER_URL_V1 = "%s/ut/query.do?appId=%s&%s";

	private final static String VERIFY_DATA = "{\"orderId\":\"%s\"}";

	private final static String VERIFY_ORDER_URL = "%s/ut/wap/query.do?appId=%s&%s";

	/**
	 * Looked up by name in getAlipayAppResult, so the class need not be present at compile time;
	 * if it is missing at runtime that method returns null.
	 */
	private final static String CLASS_NAME = "com.alipay.android.app.sdk.AliPay";
	private final static String METHOD_NAME = "pay";

	private final static String ZFB_WEB_TEXT = "支付宝网页支付";
	private final static String ZFB_APP_TEXT = "支付宝快捷支付";
	private final static String UNIONPAY_TEXT = "银联网页支付";
	private final static String SMS_TEXT = "短信充值";

	private final static String RECHARGE_CHECK_SIGN_URL = "%s/ut/ch/util/checkSign.do?appId=%s&%s";
	/**
	 * userId is written as a JSON string that holds escaped JSON, not as a nested object, so the
	 * yyuid arrives inside a quoted string value.
	 */
	private final static String RECHARGE_CHECK_SIGN_DATA = "{\"chId\":\"%s\",\"payMethod\":\"%s\",\"resultStatus\":\"%s\",\"memo\":\"%s\",\"result\":\"%s\", \"userId\":\"{\\\"yyuid\\\":\\\"%s\\\"}\"}";

	private final static String QUERY_BALANCE_URL = "%s/ut/yb/balance/query.do?appId=%s&%s";
	private final static String BALANCE_DATA = "{\"yyuid\":\"%d\"}";

	private final static String ACTIVE_CHANNEL_URL_V1 = "%s/ut/state/activeChannels.do?appId=%s&%s";
	/**
	 * The timestamp makes each active-channel payload, and so the text passed for its token,
	 * differ from call to call.
	 */
	private final static String ACTIVE_CHANNEL_DATA_CONTENT = "{\"timestamp\":\"%s\"}";

	private final static String YB_PRODUCT_LIST_DATA = "{\"action\":\"get\",\"key\":\"%s\"}";

	/**
	 * The only key getProduceListV1 puts in its request data; the caller's key argument enters
	 * only the signature.
	 */
	private final static String YB_PRODUCT_KEY = "YbProductList";

	/**
	 * Returns "" for null or empty input, so callers never get null back; if UTF-8 were
	 * unsupported the text would be returned unencoded.
	 */
	public static String encode(String text) {
		if (TextUtils.isEmpty(text)) {
			LogUtil.i(TAG, "Pay PayUtils encode text is null");
			return "";
		}
		String result = text;
		try {
			result = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(TAG, "Pay PayUtils encode exception: %s", e);
		}
		return result;
	}

	/**
	 * Mirror of encode: "" for null or empty input, otherwise UTF-8 URL decoding, falling back to
	 * the input if the encoding is unsupported.
	 */
	public static String decode(String text) {
		if (TextUtils.isEmpty(text)) {
			LogUtil.i(TAG, "Pay PayUtils decode text is null");
			return "";
		}
		String result = text;
		try {
			result = URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(TAG, "Pay PayUtils decode exception: %s", e);
		}
		return result;
	}

	/**
	 * bussinessId fills both prodId and category source, transactionSerial goes into returnUrl,
	 * and notifyUrl is always empty. prodDesc gets the current time in milliseconds appended, so
	 * payloads differ between calls. chId and payMethod come from chidV1 and payMethodV1.
	 */
	public static String getRechargeDataContent(String prodName,
			double price, PayUnit payUnit, String transactionSerial,
			int appUid, String bussinessId, PayType payType, PayOp payOp, String userContact) {

		String strUnit = payUnit.name();
		if(TextUtils.isEmpty(strUnit))
			strUnit = PayUnit.RMB.name();

		String strOp = payOp.name();
		if(TextUtils.isEmpty(strOp))
			strOp = PayOp.a.name();
		
		// PayOp.none writes yyOper as an empty string rather than the enum name.
		if(payOp == PayOp.none){
			strOp = "";
		}
		
		String ret = String.format(RECHARGE_DATA_NEW, price, strUnit,
				chidV1(payType), payMethodV1(payType),
				bussinessId, prodName,
				"prodDesc" + System.currentTimeMillis(), transactionSerial,
				"", String.valueOf(appUid), strOp, bussinessId, userAgent(), userContact);
		LogUtil.i(TAG, "Pay getDataContent ret: %s", ret);
		return ret;
	}

	/**
	 * The token is requested for the unencoded "data=<json>" string, while the URL carries the
	 * encoded form. Example: dataContent {"a":"1"} gets a token for data={"a":"1"} and a URL
	 * ending in &data=%7B%22a%22%3A%221%22%7D. A null or empty token becomes "" through encode,
	 * leaving sign empty.
	 */
	public static String getRechargeUrlV1(String dataContent, String url,
			String appId, IRechargeListener rechargeListener) {
		String encodeDataContent = encode(dataContent);

		String dataContentParam = String.format(DATA, dataContent);
		String encodeDataParam = String.format(DATA, encodeDataContent);

		String token = Token.INSTANCE
				.getToken(dataContentParam, rechargeListener);

		String signParam = String.format(SIGN, encode(token), encodeDataParam);
		
		String strUrl = String.format(RECHARGE_URL_V1, url, appId, signParam);

		return strUrl;
	}

	/**
	 * Same signing sequence as getRechargeUrlV1, with the payload {"orderId":"<orderId>"} and the
	 * query.do endpoint.
	 */
	public static String getVerifyOrderUrlV1(String orderId, String url,
			String appId, ITokenListener tokenListener) {

		// data数据
		String dataContent = String.format(VERIFY_DATA, orderId);
		// encode data数据
		String encodeDataContent = encode(dataContent);
		// data=dataContent
		String dataContentParam = String.format(DATA, dataContent);

		String encodeDataParam = String.format(DATA, encodeDataContent);

		String token = Token.INSTANCE.getToken(dataContentParam, tokenListener);

		String verifyOrderUrl = String.format(VERIFY_ORDER_URL_V1, url, appId,
				String.format(SIGN, encode(token), encodeDataParam));

		return verifyOrderUrl;
	}

	/**
	 * Constructs the class named by CLASS_NAME with the given Activity and Handler, calls its
	 * pay(String) with payInfo and returns the result's toString. Any failure is caught and logged
	 * and null is returned, so callers must treat null as failure. This covers a missing class or
	 * method, an exception thrown by pay, and a null result, where toString throws.
	 */
	public static String getAlipayAppResult(Activity activity, Handler mHandler, String payInfo){
		String ret = null;
		//反射调用
		try {  
            Class<?> clazz = Class.forName(CLASS_NAME);
            LogUtil.i(TAG, "Pay VipRecharge getAlipayAppResult clazz: %s", clazz);
            
            if(clazz==null)
                return null;
            
            Constructor<?> constructor = clazz.getConstructor(Activity.class, Handler.class);
            Object instance = constructor.newInstance(activity, mHandler);
            
            Method method = clazz.getDeclaredMethod(METHOD_NAME, String.class);
            
            
            Object objRet = method.invoke(instance, payInfo);
            ret = objRet.toString();
        } catch(Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "Pay getAlipayAppResult exception: %s", e);
        }
		return ret;
	}
	
	
	/**
	 * Any type other than the three listed, including null, falls through to the SMS channel.
	 * AliaPay and AliAppPay share CHID_ALIPAY_V1 and differ only in payMethodV1.
	 */
	static String chidV1(PayType payType) {
		String chId = "";
		if (payType == PayType.AliaPay) {
			chId = CHID_ALIPAY_V1;
		}else if(payType == PayType.UnionPay){
			chId = CHID_UNIONPAY_V1;
		}else if(payType == PayType.AliAppPay){
			chId = CHID_ALIPAY_V1;
		}else {
			chId = CHID_SMS_V1;
		}
		return chId;
	}
	
	/**
	 * Same fallthrough as chidV1. For AliAppPay the two give chId "Zfb" and payMethod "WapApp",
	 * the pair that getPayType maps back to AliAppPay.
	 */
	static String payMethodV1(PayType payType){
		String payMethod = "";
		if (payType == PayType.AliaPay) {
			payMethod = PAYMETHOD_ALIPAY_V1;
		}else if(payType == PayType.UnionPay){
			payMethod = PAYMETHOD_UNIONPAY_V1;
		}else if(payType == PayType.AliAppPay){
			payMethod = PAYMETHOD_ALIPAY_APP_V1;
		}else {
			payMethod = PAYMETHOD_SMS_V1;
		}
		return payMethod;
	}

	/**
	 * Case-insensitive match on the status enum names: success gives 1, pending gives -2, anything
	 * else gives -1. codeStr must be non-null because equalsIgnoreCase is called on it.
	 */
	static int getCode(String codeStr) {
		if (codeStr.equalsIgnoreCase(StatusCode.CODE_SUCCESS.name()))
			return 1;
		else if (codeStr.equalsIgnoreCase(StatusCode.CODE_PENDING.name()))
			return -2;
		return -1;
	}

	/**
	 * The OS release string prefixed with "Android", sent as the category userAgent in recharge
	 * payloads.
	 */
	static String userAgent() {
		return "Android " + Build.VERSION.RELEASE;
	}

	/**
	 * Returns the text between the first headTag and the next endTag after it, or everything after
	 * headTag when endTag is null. Example: originText "a=1&b=2", headTag "a=", endTag "&" gives
	 * "1". Null text, a null headTag or a headTag that is not found gives "". If endTag does not
	 * follow headTag, indexOf returns -1, substring throws, and the catch leaves ret as the whole
	 * originText.
	 */
	public static String getContent(String originText, String headTag,
			String endTag) {
		if (originText == null || headTag == null)
			return "";

		String ret = originText;
		try {
			int head = originText.indexOf(headTag);
			if (head < 0)
				return "";
			int begin = head + headTag.length();
			if(endTag != null){
				int end = originText.indexOf(endTag, begin);
				ret = originText.substring(begin, end);
			}
			else{
				ret = originText.substring(begin);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Always uses the app-pay channel pair (chidV1 and payMethodV1 of AliAppPay); resultStatus,
	 * memo and result are inserted as they are.
	 */
	private static String getCheckSignDataContent(final AliPayResult payResult, final int yyuid){
		return String.format(RECHARGE_CHECK_SIGN_DATA, chidV1(PayType.AliAppPay), payMethodV1(PayType.AliAppPay), payResult.resultStatus,
				payResult.memo, payResult.result, yyuid);
	}
	
	/**
	 * Same token-and-encode sequence as getVerifyOrderUrlV1, applied to the check-sign payload and
	 * sent to the checkSign endpoint.
	 */
	public static String getCheckSignUrl(final AliPayResult payResult, final int yyuid, final String appId, final String url, final ITokenListener tokenListener){
		
		// data数据
		String dataContent = getCheckSignDataContent(payResult, yyuid);
		
		// encode data数据
		String encodeDataContent = encode(dataContent);
		
		// data=dataContent
		String dataContentParam = String.format(DATA, dataContent);
		
		
		// data=encodeDataContent
		String encodeDataParam = String.format(DATA, encodeDataContent);

		String token = Token.INSTANCE.getToken(dataContentParam, tokenListener);

		String verifyOrderUrl = String.format(RECHARGE_CHECK_SIGN_URL, url, appId,
				String.format(SIGN, encode(token), encodeDataParam));
		
		return verifyOrderUrl;
	}
	
	/**
	 * Takes the context from PayConfig. Unlike hasSimCard it does not test that context for null,
	 * and the line number may be null or empty depending on the device and SIM.
	 */
	public static String getPhoneNumber(){
		Context ctx = PayConfig.INSTANCE.getContext();
		TelephonyManager telephonyManager =(TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getLine1Number();
	}
	
	/**
	 * Same signing sequence with {"yyuid":"<yyuid>"}; %d writes the int inside the quotes, so 123
	 * gives "123".
	 */
	public static String getQueryBalanceUrl(int yyuid, final String url, final String appId, final ITokenListener tokenListener){
		// data数据
		String dataContent = String.format(BALANCE_DATA, yyuid);
		// encode data数据
		String encodeDataContent = encode(dataContent);
		// data=dataContent
		String dataContentParam = String.format(DATA, dataContent);

		String encodeDataParam = String.format(DATA, encodeDataContent);

		String token = Token.INSTANCE.getToken(dataContentParam, tokenListener);

		String queryBalanceUrl = String.format(QUERY_BALANCE_URL, url, appId,
				String.format(SIGN, encode(token), encodeDataParam));

		return queryBalanceUrl;
	}
	
	/**
	 * Returns "" when either the product list URL or the key is empty. Otherwise it signs
	 * "data=<json>&key=<key>" with SHA-256 hex instead of a Token. PayConfig's product-list
	 * template must take three %s placeholders in this order: the encoded productListUrl, the
	 * encoded signature and the encoded data.
	 */
	public static String getProduceListV1(final String productListUrl, final String key){
		if(TextUtils.isEmpty(productListUrl))
			return "";
		
		if(TextUtils.isEmpty(key)){
			return "";
		}
		
		String dataContent = String.format(YB_PRODUCT_LIST_DATA, YB_PRODUCT_KEY);
		
		String strSign = String.format("data=%s&key=%s", dataContent, key);
		
		String md5Sign = EncryptSha256(strSign); 
	
		strSign = encode(md5Sign);
		
		String retUrl = String.format(PayConfig.INSTANCE.getProductListUrl(), encode(productListUrl), strSign, encode(dataContent));
		return retUrl;
	}
	
	/**
	 * Unlike the other builders it takes the base URL and app id from PayConfig rather than from
	 * arguments, so PayConfig must be configured before the call.
	 */
	public static String getActiveChannelUrlV1(final ITokenListener tokenListener){
		String dataContent = String.format(ACTIVE_CHANNEL_DATA_CONTENT, System.currentTimeMillis());
		// encode data数据
		String encodeDataContent = encode(dataContent);
		// data=dataContent
		String dataContentParam = String.format(DATA, dataContent);

		String encodeDataParam = String.format(DATA, encodeDataContent);

		String token = Token.INSTANCE.getToken(dataContentParam, tokenListener);

		String strSign = String.format(SIGN, encode(token), encodeDataParam);

		String url = String.format(ACTIVE_CHANNEL_URL_V1, PayConfig.INSTANCE.url(), PayConfig.INSTANCE.appId(),
				strSign);

		 
		return url;
	}
	
	
	/**
	 * Reverse of chidV1 plus payMethodV1 for the four known pairs, returning the display text. Any
	 * other pair returns null, including a mismatch such as CHID_UNIONPAY_V1 with
	 * PAYMETHOD_SMS_V1, and so does empty input.
	 */
	public static String getPayNameByMethod(final String chId, final String payMethod){
		if(TextUtils.isEmpty(chId) || TextUtils.isEmpty(payMethod))
			return null;
		
		if(chId.equals(CHID_ALIPAY_V1)){
			if(payMethod.equals(PAYMETHOD_ALIPAY_V1)){
				return ZFB_WEB_TEXT;
			}
			else if(payMethod.equals(PAYMETHOD_ALIPAY_APP_V1)){
				return ZFB_APP_TEXT;
			}
		}
		
		if(chId.equals(CHID_UNIONPAY_V1)){
			if(payMethod.equals(PAYMETHOD_UNIONPAY_V1)){
				return UNIONPAY_TEXT;
			}
		}
		
		if(chId.equals(CHID_SMS_V1)){
			if(payMethod.equals(PAYMETHOD_SMS_V1)){
				return SMS_TEXT;
			}
		}

		return null;
	}
	
	/**
	 * Same pair matching as getPayNameByMethod but returning the PayType; both must stay in step
	 * with chidV1 and payMethodV1 so a type survives the round trip.
	 */
	public static PayType getPayType(final String chId, final String payMethod){
		if(TextUtils.isEmpty(chId) || TextUtils.isEmpty(payMethod))
			return null;
		
		if(chId.equals(CHID_ALIPAY_V1)){
			if(payMethod.equals(PAYMETHOD_ALIPAY_V1)){
				return PayType.AliaPay;
			}
			else if(payMethod.equals(PAYMETHOD_ALIPAY_APP_V1)){
				return PayType.AliAppPay;
			}
		}
		
		if(chId.equals(CHID_UNIONPAY_V1)){
			if(payMethod.equals(PAYMETHOD_UNIONPAY_V1)){
				return PayType.UnionPay;
			}
		}
		
		if(chId.equals(CHID_SMS_V1)){
			if(payMethod.equals(PAYMETHOD_SMS_V1)){
				return PayType.Sms;
			}
		}

		return null;	
	}
	
	/**
	 * Reads the stored result from DbUtils and passes it to onSuc on the calling thread without
	 * checking it; the listener must be non-null.
	 */
	public static void initActiveResult(final IActiveInitListener activeInitListener){
		ActiveResult activeResult = DbUtils.getActiveResult();
		activeInitListener.onSuc(activeResult);
	}
	
	/**
	 * Builds a success result with the current timestamp that lists the four known channel pairs
	 * in a fixed order: web, app, UnionPay web, then SMS. The name and type of each channel come
	 * from the lookup methods, so they match what those methods return for server-supplied pairs.
	 */
	public static ActiveResult getDefaultActiveResult(){
		ActiveResult defaultActiveResult = new ActiveResult();
		defaultActiveResult.statusMsg = "Success";
		defaultActiveResult.timestamp = System.currentTimeMillis();
		defaultActiveResult.statusCode = StatusCode.CODE_SUCCESS.name();
		
		ArrayList<ActiveChannel> list = new ArrayList<ActiveChannel>();
		
		ActiveChannel activeChannel1 = new ActiveChannel(CHID_ALIPAY_V1, PAYMETHOD_ALIPAY_V1);
		activeChannel1.payName = PayUtils.getPayNameByMethod(CHID_ALIPAY_V1, PAYMETHOD_ALIPAY_V1);
		activeChannel1.payType = PayUtils.getPayType(CHID_ALIPAY_V1, PAYMETHOD_ALIPAY_V1);
		
		ActiveChannel activeChannel2 = new ActiveChannel(CHID_ALIPAY_V1, PAYMETHOD_ALIPAY_APP_V1);
		activeChannel2.payName = PayUtils.getPayNameByMethod(CHID_ALIPAY_V1, PAYMETHOD_ALIPAY_APP_V1);
		activeChannel2.payType = PayUtils.getPayType(CHID_ALIPAY_V1, PAYMETHOD_ALIPAY_APP_V1);
	
		ActiveChannel activeChannel3 = new ActiveChannel(CHID_UNIONPAY_V1,PAYMETHOD_UNIONPAY_V1);
		activeChannel3.payName = PayUtils.getPayNameByMethod(CHID_UNIONPAY_V1, PAYMETHOD_UNIONPAY_V1);
		activeChannel3.payType = PayUtils.getPayType(CHID_UNIONPAY_V1, PAYMETHOD_UNIONPAY_V1);
		
		ActiveChannel activeChannel4 = new ActiveChannel(CHID_SMS_V1,PAYMETHOD_SMS_V1 );
		activeChannel4.payName = PayUtils.getPayNameByMethod(CHID_SMS_V1, PAYMETHOD_SMS_V1);
		activeChannel4.payType = PayUtils.getPayType(CHID_SMS_V1, PAYMETHOD_SMS_V1);
		
		list.add(activeChannel1);
		list.add(activeChannel2);
		list.add(activeChannel3);
		list.add(activeChannel4);
		
		defaultActiveResult.setChannelList(list);
		
		return defaultActiveResult;
	}
	
	// 判断是否存在SIM卡
    public static boolean hasSimCard() {
        // Without PayConfig's context this method reports no SIM rather than throwing.
        Context context = PayConfig.INSTANCE.getContext();
		if (context == null)
			return false;

        return isSIMCardOK(context);
    }

	/**
	 * A READY state always counts. On devices judged dual-SIM, any state other than ABSENT also
	 * counts, for example PIN_REQUIRED or UNKNOWN.
	 */
	private static boolean isSIMCardOK(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telephonyManager.getSimState();
		if (simState == TelephonyManager.SIM_STATE_READY)
			return true;
		else if (isDualSIM(context) && simState != TelephonyManager.SIM_STATE_ABSENT) // 判断是否支持双卡以及是否有插SIM卡1及SIM1的状态
			return true;

		return false;
	}

	/**
	 * Counts the public sendTextMessage overloads declared on SmsManager and treats two or more as
	 * dual-SIM support; any reflection error leaves the result false.
	 */
	private static boolean isDualSIM(Context context) {
		boolean isDualSIM = false;
		try {
			Method[] methods = SmsManager.class.getDeclaredMethods();// 得到里面的方法
			int count = 0;// 记录有多少个发送的方法
			int publicCount = 0;// 记录有多少个public的发送方法。大于等于2就是支持双卡
			for (Method m : methods) {// 遍历，
				if (m.getName().equals("sendTextMessage")) {// 看看有没发送的方法
					count++;
					if (Modifier.isPublic(m.getModifiers())) {// 如果是public，就增加
						publicCount++;
					}
				}
			}
			LogUtil.i(TAG, "There are %d sendTextMessage methods.", count);
			isDualSIM = publicCount >= 2;
		} catch (Throwable ex) {
			LogUtil.i(TAG, "Exeption when printSmsAPI %s", ex);
		}

		return isDualSIM;
	}
	
	
	/**
	 * Hashes the message's bytes in the platform default charset and returns the 32-byte digest as
	 * 64 lowercase hex characters. It returns null if SHA-256 is unavailable, and a null message
	 * throws.
	 */
	public static String EncryptSha256(String message) {
		byte messageDigest[] = message.getBytes();
		String encodestr = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(messageDigest);
			encodestr = bytes2Hex(md.digest());
		} catch (NoSuchAlgorithmException e) {
		}

		return encodestr;
	}

	/**
	 * 将二进制转化为16进制字符串
	 * 
	 * @param bts
	 *            二进制字节数组
	 * @return String
	 */
	public static String bytes2Hex(byte[] bts) {
		// Each byte is masked with 0xFF to drop sign extension, then padded to two digits: byte -1
		// becomes 255 and so "ff", and byte 10 becomes "a" and so "0a". An empty array gives "".
		String des = "";
		String tmp = null;
		for (int i = 0; i < bts.length; i++) {
			tmp = (Integer.toHexString(bts[i] & 0xFF));
			if (tmp.length() == 1) {
				des += "0";
			}
			des += tmp;
		}
		return des;
	}
	
	/**
	 * Maps the SDK's negative codes to Chinese message text. -301 to -316 line up with the codes
	 * returned by getStatusCodeIntValue, and any unlisted code, including its -300 and -10086,
	 * falls to the default text.
	 */
	public static String getErrorMsgByCode(final int statusCode){
		switch (statusCode) {
		case -301:
			return "支付中";
		case -302:
			return "失败";
		case -303:
			return "请求数据错误，如yyuid为空";
		case -304:
			return "未知错误";
		case -305:
			return "安全错误，如安全错误";
		case -306:
			return "请求数据格式错误，如data为不合法json数据";
		case -307:
			return "业务信息错误，如业务不存在或被禁用";
		case -308:
			return "请求错误";
		case -309:
			return "渠道信息错误";
		case -310:
			return "外网连接错误";
		case -311:
			return "第三方渠道发生错误";
		case -312:
			return "内部错误";
		case -313:
			return "未知错误";
		case -314:
			return "对外连接错误";
		case -315:
			return "订单号不存在";
		case -316:
			return "时间戳错误";
		case -3:
			return "网络错误";
		case -4:
			return "请求参数为空";
		case -5:
			return "获取订单失败";
		case -6:
			return "获取订单为空";
		case -7:
			return "获取订单时发生异常";
		case -8:
			return "获取订单为空 ";
		case -9:
			return "电话号码为空 ";
		case -10:
			return "短信支付订单为空";
		case -11:
			return "短信支付参数为空";
		case -12:
			return "取消短信发送";
		case -13:
			return "商品列表解析失败";
		case -14:
			return "支付参数为空";
		case -15:
			return "没有初始化支付APPID";
		case -16:
			return "UID错误";
		case -17:
			return "Listener 不能传NULL";
		case -18:
			return "查询余额错误";
		case -19:
			return "验证订单错误";
		case -20:
			return "支付宝快捷支付异常";
		case -21:
			return "失败的支付结果";
		case -22:
			return "验证的Order结果为空";
		case -23:
			return "请求余额结果为空";
		case -24:
			return "可用支付接口为空";
		case -25:
			return "可用支付接口异常";
		case -26:
			return "没有手机卡";
		case -27:
			return "超过支付宝支付上限";
		case -28:
			return "超过银联支付上限";
		case -29:
			return "支付宝快捷支付结果为空";
		case -30:
			return "支付宝快捷支付结果解析失败";
		case -31:
			return "支付宝快捷支付状态结果失败";
		case -32:
			return "用户返回取消";
		default:
			return "其他错误";
		}
		
	}
	
	/**
	 * Lowercases the status and tests the enum names as substrings in a fixed order, returning the
	 * code of the first match. Reordering the checks can change results when one name contains
	 * another. Success maps to -300 and no match maps to -10086. statusCodeStr must be non-null.
	 */
	public static int getStatusCodeIntValue(String statusCodeStr){
		String lower = statusCodeStr.toLowerCase();
		
		if(lower.contains(PayConstant.StatusCode.CODE_SUCCESS.name().toLowerCase())){
			return -300;
		}
		
		if(lower.contains(PayConstant.StatusCode.CODE_PENDING.name().toLowerCase())){
			return -301;
		}
		
		if(lower.contains(PayConstant.StatusCode.CODE_FAIL.name().toLowerCase())){
			return -302;
		}
	
		if(lower.contains(PayConstant.StatusCode.CODE_DATA_ERROR.name().toLowerCase())){
			return -303;
		}
		
		if(lower.contains(PayConstant.StatusCode.CODE_UNKNOWN.name().toLowerCase())){
			return -304;
		}
		
		if(lower.contains(PayConstant.StatusCode.CODE_SECURE_ERROR.name().toLowerCase())){
			return -305;
		}

		if(lower.contains(PayConstant.StatusCode.CODE_CODE_DATA_FORMAT_ERROR.name().toLowerCase())){
			return -306;
		}
		if(lower.contains(PayConstant.StatusCode.CODE_CODE_APP_INFO_ERROR.name().toLowerCase())){
			return -307;
		}
		
		if(lower.contains(PayConstant.StatusCode.CODE_REQ_ERROR.name().toLowerCase())){
			return -308;
		}
		
		if(lower.contains(PayConstant.StatusCode.CODE_CHANNEL_INFO_ERROR.name().toLowerCase())){
			return -309;
		}
		
		if(lower.contains(PayConstant.StatusCode.CODE_CHANNEL_CONN_ERROR.name().toLowerCase())){
			return -310;
		}
		
		if(lower.contains(PayConstant.StatusCode.CODE_CHANNEL_ERROR.name().toLowerCase())){
			return -311;
		}
		
		if(lower.contains(PayConstant.StatusCode.CODE_INTERNAL_ERROR.name().toLowerCase())){
			return -312;
		}
		
		if(lower.contains(PayConstant.StatusCode.CODE_UNKNOWN_ERROR.name().toLowerCase())){
			return -313;
		}

		if(lower.contains(PayConstant.StatusCode.CODE_CONN_ERROR.name().toLowerCase())){
			return -314;
		}
		
		if(lower.contains(PayConstant.StatusCode.CODE_ORDER_NOT_EXIST.name().toLowerCase())){
			return -315;
		}
		
		if(lower.contains(PayConstant.StatusCode.RISK_ERROR.name().toLowerCase())){
			return -316;
		}
				
		return -10086;
	}
	
	
}
