/*
 * Runs the SMS payment. It picks a phone number, creates an order through the inherited recharge,
 * then asks the user in a dialog to send a prepared text from the system SMS app. Progress goes to
 * the step listener as ORDER_OK after the order and SMS_SEND once the SMS app opens; every failure
 * goes through onResultFail with a negative code. telNumber and orderId are fields set during one
 * payment and read later by the dialog, so a new payment overwrites them.
 */
package com.yy.android.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.android.paysdk.callback.IRechargeListener;
import com.yy.android.paysdk.callback.IRechargeStepListener;
import com.yy.android.paysdk.entity.PayParams;
import com.yy.android.paysdk.entity.RechargeResult;
import com.yy.android.paysdk.log.LogUtil;
import com.yy.android.paysdk.util.ParseUtils;
import com.yy.android.paysdk.util.PayUtils;

public class SmsPayService extends AbsPayService {
	private static final String TAG = "SmsPayService";

    /**
     * Dialog text whose three slots are filled with the user's phone number, the SMS body and the
     * destination number, in that order.
     */
    private static final String SMS_PAY_MSG = "请用手机：%s编辑：%s发送到：%s";

	private static final String CANCEL = "取消";
	private static final String SEND_SMS = "发送短信";
	/**
	 * Set on each rechargeBySms call and read again when the dialog message is built.
	 */
	private String telNumber;
	String orderId;

	public void rechargeBySms(final Activity activity, PayConstant.PayType payType, PayParams payParams,
			final IRechargeStepListener listener) {

		String prodName = payParams.prodName;
		double payMoney = payParams.payAmount;
		PayConstant.PayUnit payUnit = payParams.payUnit;
		int uid = payParams.uid;
		String prodId = payParams.prodId;
		telNumber = payParams.telNumber;

		// Falls back to the device's own number when the caller gave none; if both are empty the
		// payment fails with -9.
		if (TextUtils.isEmpty(telNumber)) {
			telNumber = PayUtils.getPhoneNumber();
		}
		LogUtil.i(TAG, " telNumber = %s ", telNumber);
		if (!TextUtils.isEmpty(telNumber)) {
			// A leading "+86" is dropped, so "+86" followed by 11 digits leaves just the 11
			// digits; other formats pass through unchanged.
			if (telNumber.startsWith("+86")) {
				telNumber = telNumber.substring(3);
			}

			final String smsPayDataContent = PayUtils.getRechargeDataContent(prodName, payMoney,
					payUnit, registerURI("recharge_session"), uid,
					prodId, PayConstant.PayType.Sms, payParams.payOp, telNumber);
			LogUtil.i(TAG, " SMS dataContent = %s", smsPayDataContent);
			recharge(smsPayDataContent, PayConstant.PayType.Sms, new IRechargeListener() {
				@Override
				public void onSuc(Object obj) {
					smsRechargeSuc(obj, listener, activity);
				}

				@Override
				public void onFail(int errorCode) {
					onResultFail(errorCode, listener);
				}

				@Override
				public String getToken(String key, String defValue) {

					// Tokens come from the caller's listener; without one, an empty string is
					// returned.
					return (listener != null) ? listener.getToken(key, defValue) : "";

				}
			});
		} else {
			onResultFail(-9, listener);
		}
	}

	final void smsRechargeSuc(Object obj, IRechargeStepListener listener, Activity activity) {
		// Anything other than a RechargeResult, including null, fails with -10.
		if (obj != null && obj instanceof RechargeResult) {
			RechargeResult rechargeResult = (RechargeResult) obj;
			orderId = rechargeResult.orderId;
			// ORDER_OK is reported before the SMS is prepared, so a later -10 or -11 can follow it
			// for the same order.
			onResultStep(PayConstant.PayStep.ORDER_OK, orderId, listener);
			sendSms(rechargeResult, activity, listener);

		} else {
			onResultFail(-10, listener);
		}
	}

	private void sendSms(RechargeResult rechargeResult, final Activity activity, final IRechargeStepListener listener) {
		String payUrl = rechargeResult.payUrl;
		// payUrl carries both the text and the destination; an empty payUrl fails with -10, and a
		// missing text or destination after parsing fails with -11.
		if (!TextUtils.isEmpty(payUrl)) {
			final String sms_body = ParseUtils.parseSmsContent(payUrl);

			final String desNumber = ParseUtils.parseSmsDes(payUrl);
			// The destination is wrapped as an smsto: URI, the form that ACTION_SENDTO uses to
			// open a message to that number.
			final String desTo = String.format("smsto:%s", desNumber);
			if (!TextUtils.isEmpty(sms_body) && !TextUtils.isEmpty(desNumber)) {
				sendSmsDlgShow(activity, sms_body,desNumber ,desTo, listener);
			} else {
				onResultFail(-11, listener);
			}
		} else {
			onResultFail(-10, listener);
		}
	}

	private void sendSmsDlgShow(final Activity activity, final String content, final String desNumber,
			final String desTo, final IRechargeStepListener listener) {
		// The positive button carries the cancel label and the negative button the send label, and
		// the handler below switches on these roles.
		AlertDialog selectDlg = selectDlg(activity, SEND_SMS, String.format(SMS_PAY_MSG, telNumber ,content, desNumber), CANCEL,
				SEND_SMS, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_NEGATIVE:    // Negative Button

							// Opens the SMS app with the body prefilled; SMS_SEND only means the
							// app was opened, not that the message was sent.
							Uri smsToUri = Uri.parse( desTo );
							Intent intent = new Intent( android.content.Intent.ACTION_SENDTO, smsToUri );
							intent.putExtra( "sms_body", content);
							intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
							intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
							activity.startActivity(intent);
							onResultStep(PayConstant.PayStep.SMS_SEND, orderId, listener);
							break;
						case DialogInterface.BUTTON_POSITIVE:    // Positive Button
							onResultFail(-12, listener);
							break;
						default:
							break;
						}
					}

				});
		// Not cancelable, so the dialog cannot be dismissed by back or outside taps; the user has
		// to pick one of the two buttons.
		selectDlg.setCancelable(false);
		selectDlg.show();
	}

	/**
	 * One listener serves both buttons and tells them apart by the which argument.
	 */
	private static AlertDialog selectDlg(Context context, String title,
			CharSequence message, String positiveButtonText,
			String negativeButtonText,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);

		builder.setPositiveButton(positiveButtonText, listener).setNegativeButton(negativeButtonText, listener);

		return builder.create();
	}

}
