/*
 * Asks the user for a second-step login code after a dynamic-token challenge. The fragment's
 * arguments carry the challenge kind, which picks the hint shown under the input. The confirm
 * button is handed to TokenConfirmListener, which reaches the input and the arguments through the
 * two static accessors. A token-error event puts up an error hint and refocuses the input, and a
 * login-success event closes the dialog.
 */
package com.duowan.kiwitv.tv.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.sdk.login.LoginCallback;
import com.yyproto.outlet.LoginEvent;

import common.Logger;
import ryxq.Subscribe;
import common.TokenConfirmListener;

public class TVDynamicTokenDialog extends TVBaseDialogFragment{

	private static final String kDynamicTokenDataPrefix = "token_data_";
	public static final int VFY_MOBTOKEN =  LoginEvent.DynamicToken.VFY_MOBTOKEN;
	private final int VFY_HWTOKEN = LoginEvent.DynamicToken.VFY_HWTOKEN;
	private final int VFY_SMSCODE = LoginEvent.DynamicToken.VFY_SMSCODE;	
	private final int VFY_SEC_QESTION = LoginEvent.DynamicToken.VFY_SEC_QESTION;	
	
	/**
	 * Set from getArguments in onViewCreated; null before the view exists.
	 */
	private Bundle mBundle;

    private TextView mTitle;
    private EditText mToken;
    private TextView mTip;

	// Accessors used by TokenConfirmListener
	public static EditText getTokenEdit(TVDynamicTokenDialog dialog) {
		return dialog.mToken;
	}

	public static Bundle getBundle(TVDynamicTokenDialog dialog) {
		return dialog.mBundle;
	}
	
	public TVDynamicTokenDialog() {
	}

	public TVDynamicTokenDialog(Bundle bundle) {
		setArguments(bundle);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tv_dynamic_token_dialog_fragment, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		mTitle = (TextView) view.findViewById(R.id.dynamic_token_title);
		mToken = (EditText) view.findViewById(R.id.dynamic_token_content);
		mTip = (TextView) view.findViewById(R.id.dynamic_token_tip);

		String htmlStr = getResources().getString(R.string.dynamic_token_title);
        mTitle.setText(Html.fromHtml(htmlStr));
		// The arguments must hold a non-empty int array under tokenType: a null bundle, a missing
		// key or an empty array throws here. Only the first element is used, and any value other
		// than the four known kinds keeps the generic tip.
		mBundle = getArguments();
		int[] results = mBundle.getIntArray("tokenType");
		int state = results[0];
		String tip = getResources().getString(R.string.dynamic_token_tip);
		if (state == VFY_MOBTOKEN) {
			tip = getResources().getString(R.string.dynamic_token_mobile_tip);
		} else if (state == VFY_HWTOKEN) {
			tip = getResources().getString(R.string.dynamic_token_hardware_tip);
		} else if (state == VFY_SMSCODE) {
			tip = getResources().getString(R.string.dynamic_token_smscode_tip);
		} else if (state == VFY_SEC_QESTION) {
			tip = getResources().getString(R.string.dynamic_token_sec_question_tip);
		}
        mTip.setText(tip);
	
        view.findViewById(R.id.dynamic_token_comfirm).setOnClickListener(new TokenConfirmListener(this));
        view.findViewById(R.id.dynamic_token_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
	}

	@Subscribe
	public void onLoginTokenErr(LoginCallback.DynamicTokenError tokenError) {
		mTip.setText(getResources().getString(R.string.dynamic_token_error));
		mToken.selectAll();		
		mToken.requestFocus();
		Logger.info(TAG, "focus-info current focus:" + mToken);		
	}
	
	@Subscribe
	public void onLoginSuccess(LoginCallback.LoginSuccess loginSuccess) {
		dismiss();
	}
}
