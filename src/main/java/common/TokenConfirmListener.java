package common;

import android.os.Bundle;
import android.view.View;

import com.duowan.kiwitv.tv.dialog.TVDynamicTokenDialog;
import com.duowan.sdk.YY;
import com.yyproto.outlet.LoginRequest;

/**
 * The dynamic token dialog's confirm button: sends the typed token, with the sign-in's token type
 * and the data the sign-in asked to have back, to the sign-in service; an empty token is not sent.
 */
public class TokenConfirmListener implements View.OnClickListener {
    private static final String kDynamicTokenDataPrefix = "token_data_";

    private final TVDynamicTokenDialog mDialog;

    public TokenConfirmListener(TVDynamicTokenDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String token = TVDynamicTokenDialog.getTokenEdit(mDialog).getText().toString().trim();
        if (token.length() == 0) {
            return;
        }
        Bundle bundle = TVDynamicTokenDialog.getBundle(mDialog);
        int tokenType = bundle.getIntArray("tokenType")[0];
        LoginRequest.DynamicTokenVerifyReq req = new LoginRequest.DynamicTokenVerifyReq();
        req.tokenType = tokenType;
        req.callBackData = bundle.getByteArray(kDynamicTokenDataPrefix + tokenType);
        req.answer = token.getBytes();
        YY.sendRequest(req);
    }
}
