/*
 * Sends payment-confirmation requests over HTTP. sendConfirmRequest decodes a payload with
 * CryptoUtils and reads callbackAddr, urlType and urlKey from it. It then turns the PayConfirm
 * choice into confirm and deductSettings flags, encodes them back into a data parameter and
 * requests the callback address, with ConfirmResultCallback receiving the result. doPaymentConfirm
 * requests a given URL as it is, through PaymentConfirmCallback.
 */
package com.duowan.sdk.ybpay;

import android.net.Uri;

import com.duowan.ark.http.HttpClient;

import org.json.JSONObject;

import ryxq.BaseModule;
import ryxq.Check;
import ryxq.ConfirmResultCallback;
import ryxq.CryptoUtils;
import ryxq.PaymentConfirmCallback;
import ryxq.ServiceLocator;

public class YBPayModule extends BaseModule {

	public static final int RESULT_OK = 0;
	public static final int RESULT_PENDING = 1;
	public static final int RESULT_CANCELLED = 2;

	public static final int ERROR_CODE_41 = -41;
	public static final int ERROR_CODE_31 = -31;
	public static final String UNKNOWN_ERROR_MESSAGE = "UnKnownError";


	public static final class ConfirmInfo {
		String url;
		int type;

		public ConfirmInfo(String url, int type) {
			this.url = url;
			this.type = type;
		}
	}

	/**
	 * Each value maps to one pair of confirm and deductSettings flags in sendConfirmRequest.
	 */
	public enum PayConfirm {
		RemindEveryTime, RemindOnce, Cancel;
	}

	
	public static void confirmPayment(YBPayModule module, String data,
			PayConfirm confirm) throws Exception {
		module.sendConfirmRequest(data, confirm);
	}

	public YBPayModule() {
		service = ServiceLocator.lookup("yy.ybpay");
	}

	public void doPaymentConfirm(String url, PayConfirm confirm) {
		// TIMESTAMP_SUFFIX starts with '&', so the URL must already hold a query string.
		HttpClient.request(url + TIMESTAMP_SUFFIX, new PaymentConfirmCallback(this,
				confirm));
	}

	private void sendConfirmRequest(String data, PayConfirm confirm)
			throws Exception {

		// Decode, JSON parse and missing-key failures in getString propagate to the caller, which
		// is why the method declares Exception.
		String decodedData = CryptoUtils.decode(data);
		JSONObject confirmInfo = new JSONObject(decodedData);

		String url = confirmInfo.getString("callbackAddr") + '?';

		String confirmAndDeduct = "";
		// RemindEveryTime gives confirm=1&deductSettings=0, RemindOnce gives
		// confirm=1&deductSettings=1, and Cancel gives confirm=0&deductSettings=0; a null confirm
		// throws NullPointerException at the switch.
		switch (confirm) {
		case RemindEveryTime:
			confirmAndDeduct = PARAM_CONFIRM + '=' + VALUE_YES + '&'
					+ PARAM_DEDUCT_SETTINGS + '=' + VALUE_NO;
			break;
		case RemindOnce:
			confirmAndDeduct = PARAM_CONFIRM + '=' + VALUE_YES + '&'
					+ PARAM_DEDUCT_SETTINGS + '=' + VALUE_YES;
			break;
		case Cancel:
			confirmAndDeduct = PARAM_CONFIRM + '=' + VALUE_NO + '&'
					+ PARAM_DEDUCT_SETTINGS + '=' + VALUE_NO;
			break;
		default:
			Check.verify(false);
		}

		String confirmAndDeductAndUrlType = confirmAndDeduct + '&'
				+ PARAM_URL_TYPE + '='
				+ confirmInfo.getString(PARAM_URL_TYPE);

		// With RemindOnce, urlType A and urlKey K, the text
		// confirm=1&deductSettings=1&urlType=A&urlKey=K is encoded by CryptoUtils and then escaped
		// by Uri.encode. The request becomes callbackAddr?data=<escaped>&ver=1.2&t=7.
		String confirmAndDeductAndData = url + PARAM_DATA
				+ '='
				+ Uri.encode(CryptoUtils
						.encode(confirmAndDeductAndUrlType + '&' + PARAM_URL_KEY
								+ '=' + confirmInfo.getString(PARAM_URL_KEY)));
		String confirmAndDeductAndVer = confirmAndDeductAndData + '&' + PARAM_VER + '=' + "1.2";
		
		HttpClient.request(confirmAndDeductAndVer + TIMESTAMP_SUFFIX, new ConfirmResultCallback(this));
	}

	private static final String PARAM_VER = "ver";
	
	private static final String TIMESTAMP_SUFFIX = "&t=7";

	private static final String PARAM_DATA = "data";

	private static final String PARAM_URL_TYPE = "urlType";
	private static final String PARAM_URL_KEY = "urlKey";

	private static final String VALUE_NO = "0";
	private static final String VALUE_YES = "1";

	private static final String PARAM_CONFIRM = "confirm";

	private static final String PARAM_DEDUCT_SETTINGS = "deductSettings";

	private static final String PARAM_CODE = "code";

	private static final String PARAM_INFO = "info";

}
