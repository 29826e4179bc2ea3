/*
 * Single entry point for the pay SDK. It is an enum singleton that queries products, the active
 * channel and balances, verifies orders, and routes pay requests to one of three payment services
 * it holds for its whole life. Each public call first checks its input and network state, then
 * reports problems through the listener's onFail with a negative code. HTTP bodies are parsed in
 * callbacks and handed on through onSuc or onResult. pay runs initCheck before dispatching, and
 * per-type limits are checked before any service is used. queryActiveChannel, initActiveResult and
 * getActiveResult share one cached active-channel field.
 */
package com.yy.android.paysdk;

import android.app.Activity;
import android.text.TextUtils;

import com.yy.android.paysdk.callback.IActiveChannelListener;
import com.yy.android.paysdk.callback.IActiveInitListener;
import com.yy.android.paysdk.callback.IBalanceListener;
import com.yy.android.paysdk.callback.IProductListener;
import com.yy.android.paysdk.callback.IRechargeStepListener;
import com.yy.android.paysdk.callback.IVerifyResultListener;
import com.yy.android.paysdk.entity.ActiveResult;
import com.yy.android.paysdk.entity.BalanceResult;
import com.yy.android.paysdk.entity.PayParams;
import com.yy.android.paysdk.entity.ProductInfo;
import com.yy.android.paysdk.entity.VerifyOrderResult;
import com.yy.android.paysdk.http.HttpCallback;
import com.yy.android.paysdk.log.LogUtil;
import com.yy.android.paysdk.util.DbUtils;
import com.yy.android.paysdk.util.HttpUtils;
import com.yy.android.paysdk.util.ParseUtils;
import com.yy.android.paysdk.util.PayUtils;

import java.util.List;

public enum PayService {
	INSTANCE;

	private static final String TAG = "PayService";

	/**
	 * WebPayService and SmsPayService keep the order id and listener of their latest payment in
	 * fields, so a new payment of the same kind overwrites them.
	 */
	private WebPayService webPayService = new WebPayService();

	private AliAppPayService aliAppPayService = new AliAppPayService();

	private SmsPayService smsPayService = new SmsPayService();

	/**
	 * Package-visible cache of the active channel; while it is null, getActiveResult falls back to
	 * a default.
	 */
	ActiveResult activeResult;

	public void queryProductListV1(final String appId, final String productType,
			final IProductListener listener) {
		// Network is checked before arguments, so an offline call fails with -3 even when appId or
		// productType is empty.
		if (HttpUtils.isNetworkAvailable()) {
			if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(productType)) {
				String url = PayUtils.getProduceListV1(appId, productType);
				LogUtil.e(TAG, " url =  %s", url);
				HttpUtils.sendRequest(url, null, "GET", new HttpCallback() {

					@Override
					public void onResult(Object result) {
						// A null body is forwarded as null, so notifyProductListV1 reports -13
						// instead of casting it.
						String content = null;
						if (result != null) {
							content = (String) result;
						}
						notifyProductListV1(content, listener);
					}

					@Override
					public void onError(Object error) {
						notifyProductListV1(null, listener);
					}
				});

			} else {
				if (listener != null) {
					listener.onFail(-4);
				}
			}
		} else {
			if (listener != null) {
				listener.onFail(-3);
			}

		}
	}

	public void queryActiveChannel(boolean isNeedRefresh, final IActiveChannelListener listener) {
		if (listener != null) {
			// The stored result is reloaded on every call, replacing the cached value; a refresh
			// replaces it again only on a success status, so a failed refresh leaves the stored
			// value in place.
			activeResult = DbUtils.getActiveResult();
			// Goes to the network when nothing is stored or the caller forces it; otherwise it
			// answers synchronously with the stored result.
			if (activeResult == null || isNeedRefresh) {
				String activeChannelUrl = PayUtils.getActiveChannelUrlV1(listener);
				HttpUtils.sendRequest(activeChannelUrl, null, "GET", new HttpCallback() {

					@Override
					public void onResult(Object result) {
						if (result != null) {
							String jsonStr = result.toString();
							LogUtil.i(TAG, " onResult ＝%s ", result.toString());
							ActiveResult parsedResult = ParseUtils.parseActiveResult(jsonStr);
							if (parsedResult != null) {
								// Status is compared case-insensitively with the enum constant's
								// name, e.g. "Code_Success" matches CODE_SUCCESS; any other status
								// is turned into an int code by PayUtils.
								if (parsedResult.statusCode.toLowerCase().equals(
										PayConstant.StatusCode.CODE_SUCCESS.name()
												.toLowerCase())) {
									activeResult = parsedResult;
									listener.onSuc(activeResult);
								} else {
									listener.onFail(PayUtils
											.getStatusCodeIntValue(parsedResult.statusCode));
								}
							} else {
								// An unparsable body fails with -24, which keeps it apart from the
								// transport error -25.
								listener.onFail(-24);
							}
						}
					}

					@Override
					public void onError(Object error) {
						listener.onFail(-25);
					}
				});
			} else {
				listener.onSuc(activeResult);
			}
		}
	}


	public void pay(Activity activity, PayConstant.PayType payType, final PayParams params, IRechargeStepListener listener) {
		// Dispatch happens only after initCheck passes; an unknown pay type is only logged and the
		// listener hears nothing.
		boolean checkEvent = initCheck( params, listener);
		if (!checkEvent) {
			if (payType == PayConstant.PayType.AliaPay) {
				rechargeByAliPay(activity, params, listener);
			} else if (payType == PayConstant.PayType.AliAppPay) {
				rechargeByAlipayApp(activity, params, listener);
			} else if (payType == PayConstant.PayType.UnionPay) {
				rechargeByUnionPay(activity, params, listener);
			} else if (payType == PayConstant.PayType.Sms) {
				rechargeBySms(activity, params, listener);
			} else {
				LogUtil.e(TAG, " type error");
			}
		}
	}

	public void verifyOrder(final String orderId, final IVerifyResultListener listener) {
		if (listener != null) {
			// appId comes from the global PayConfig; the order id itself is not checked here.
			String appId = PayConfig.INSTANCE.appId();
			if (TextUtils.isEmpty(appId)) {
				listener.onFail(-15);
				return;
			}
			if (HttpUtils.isNetworkAvailable() == false) {
				listener.onFail(-3);
				return;
			}

			String verifyUrl = PayUtils.getVerifyOrderUrlV1(orderId, PayConfig.INSTANCE.url(),
					appId, listener);
			LogUtil.i(TAG, " verify Url = %s ", verifyUrl);
			HttpUtils.sendRequest(verifyUrl, null, "GET", new HttpCallback() {

				@Override
				public void onResult(Object result) {
					verifyOrderSuc(result, listener);
				}

				@Override
				public void onError(Object error) {
					listener.onFail(-19);
				}
			});

		}
	}

	public void queryBalance(int uid, final IBalanceListener listener) {
		if (listener != null) {
			// Network is checked before uid, so uid 0 is accepted and only negative values fail
			// with -16.
			if (HttpUtils.isNetworkAvailable() == false) {
				listener.onFail(-3);
				return;
			}

			if (uid < 0) {
				listener.onFail(-16);
				return;
			}
			String balanceUrl = PayUtils.getQueryBalanceUrl(uid, PayConfig.INSTANCE.url(),
					PayConfig.INSTANCE.appId(), listener);
			HttpUtils.sendRequest(balanceUrl, null, "GET", new HttpCallback() {
				@Override
				public void onResult(Object result) {
					if (result != null) {
						String content = result.toString();
						LogUtil.e(TAG, " content = %s ", content);
					    // The parsed result goes to onSuc as it is, without a null check; only a
					    // null body fails with -23.
					    BalanceResult balanceResult = ParseUtils.parseBalanceResult(content);
						LogUtil.e(TAG, " balanceResult = %s ", balanceResult);
						listener.onSuc(balanceResult);
					} else {
						listener.onFail(-23);
					}
				}

				@Override
				public void onError(Object error) {
					listener.onFail(-18);
				}
			});

		}
	}

	/**
	 * When a listener exists it is called exactly once: onResult for a non-empty parsed list,
	 * otherwise -13 for a null body, a null list or an empty list.
	 */
	final void notifyProductListV1(String content, IProductListener listener) {
		boolean check = false;
		if (content != null) {
			List<ProductInfo> productList = ParseUtils.parseProductListV1(content);
			if (productList != null && productList.size() > 0) {
				if (listener != null) {
					listener.onResult(productList);
					check = true;
				}
			}
		}
		if (!check && listener != null) {
			listener.onFail(-13);
		}
	}

	// PayType.AliaPay
	private void rechargeByAliPay(Activity activity, PayParams params, IRechargeStepListener listener) {
		// Amounts above 5000 fail with -27 before any order is created; exactly 5000.0 is allowed.
		if (params.payAmount > 5000.0) {
			listener.onFail(-27);
		} else {
			webPayService.rechargeByWeb(activity, PayConstant.PayType.AliaPay, params, listener);
		}
	}

	// PayType.AliAppPay
	private void rechargeByAlipayApp(Activity activity, PayParams params, IRechargeStepListener listener) {

		if (params.payAmount > 5000.0) {
			listener.onFail(-27);
		} else {
			aliAppPayService
					.rechargeByAlipayApp(activity, params, listener);
		}
	}

	// PayType.UnionPay
	private void rechargeByUnionPay(Activity activity, PayParams params,
			IRechargeStepListener listener) {
		// UnionPay has a lower ceiling: 500.0 passes, while 500.01 fails with -27.
		if (params.payAmount > 500.0) {
			listener.onFail(-27);
		} else {
			webPayService.rechargeByWeb(activity, PayConstant.PayType.UnionPay, params, listener);
		}
	}

	// PayType.Sms
	private void rechargeBySms(Activity activity, PayParams params, IRechargeStepListener listener) {
		// With no SIM card the SMS flow stops early with -26.
		if (!PayUtils.hasSimCard()) {
			listener.onFail(-26);
		} else {
			smsPayService.rechargeBySms(activity, PayConstant.PayType.Sms, params, listener);
		}
	}

	// Returns true when the payment must not go on; without a listener it always does.
	private boolean initCheck(PayParams params, IRechargeStepListener listener) {
		// Starts as failed so that a missing listener blocks the payment; the checks run in the
		// order appId, network, params, and the first one that fails decides the code.
		boolean isfailed = true;

		if (listener != null) {
			if (TextUtils.isEmpty(PayConfig.INSTANCE.appId())) {
				listener.onFail(-15);
			} else if (HttpUtils.isNetworkAvailable() == false) {
				listener.onFail(-3);
			} else if (params == null || !params.isAvailable()) {
				listener.onFail(-14);
			} else {
				isfailed = false;
			}
		}

		return isfailed;
	}

	final void verifyOrderSuc(Object result, IVerifyResultListener listener) {
		// Only a String body is parsed; anything else, including null, fails with -22. The parsed
		// result is passed on whatever its code, and callers such as WebPayService inspect that
		// code.
		if (result != null && result instanceof String) {
			String returnTxt = (String) result;
			VerifyOrderResult verifyOrderResult = ParseUtils.parseVerifyOrderResult(returnTxt);
			LogUtil.i(TAG, " verifyOrderResult = %s ", verifyOrderResult);
			listener.onSuc(verifyOrderResult);
		} else {
			listener.onFail(-22);
		}
	}

	public WebPayService getPayService() {
		return webPayService;
	}

	/**
	 * Prefers the cached channel result and otherwise returns PayUtils' default without storing
	 * it, so later calls look at the cache again.
	 */
	public ActiveResult getActiveResult() {
		ActiveResult activeResult = null;
		if (this.activeResult != null) {
			activeResult = this.activeResult;
		} else {
			activeResult = PayUtils.getDefaultActiveResult();
		}

		return activeResult;

	}

	void initActiveResult() {
		// Fills the cache asynchronously; until the callback runs, getActiveResult returns the
		// default.
		PayUtils.initActiveResult(new IActiveInitListener() {
			@Override
			public void onSuc(ActiveResult activeResult) {
				PayService.this.activeResult = activeResult;
			}
		});
	}

	public String getErrorString(int errorCode) {
		return PayUtils.getErrorMsgByCode(errorCode);
	}



}
