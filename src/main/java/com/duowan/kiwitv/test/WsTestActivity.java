/*
 * Test screen for the WebSocket client: three buttons bound through ButterKnife either connect,
 * disconnect, or send a cookie verification task whose result is shown as a toast. Clicks go
 * through onClick, which forwards to onClick2 and only prints any exception, so a failing action
 * does not propagate out of the click handler.
 */
package com.duowan.kiwitv.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duowan.kiwitv.R;
import com.duowan.lang.ws.HUYA.WSVerifyCookieReq;
import com.duowan.kiwitv.base.app.BaseActivity;
import com.duowan.lang.ws.WebSocketClient;
import com.duowan.lang.ws.WebSocketTaskCallback;
import com.duowan.lang.ws.task.TaskResult;
import com.duowan.lang.ws.task.VerifyCookieTask;
import com.duowan.lang.utils.BoxLog;

public class WsTestActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_ws_test_activity);
        // Binding must follow setContentView, since the annotated click targets are looked up in
        // the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ws_send_btn, R.id.ws_connect_btn, R.id.ws_disconnect_btn})
    public void onClick(View view) {
        try {
            onClick2(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClick2(View view) throws Exception {
        switch (view.getId()) {
            case R.id.ws_send_btn: {

                // Builds the request from fixed literal values, with uid 0.
                WSVerifyCookieReq verifyCookieReq = new WSVerifyCookieReq();
                verifyCookieReq.sUA = "adr&1.3.6&official";
                verifyCookieReq.lUid = 0L;
                verifyCookieReq.sCookie = "this is cookie";

                VerifyCookieTask verifyCookieTask = new VerifyCookieTask(verifyCookieReq);

                // The call is queued rather than run inline; the callback toasts the result code
                // and the response object formatted with %s.
                WebSocketClient.newCall(verifyCookieTask).enqueue(new WebSocketTaskCallback() {
                    @Override
                    public void onResponse(TaskResult result) {
                        BoxLog.toast(String.format("code=%s, response=%s", result.code.toString(), result.response));
                    }
                });

                break;
            }
            case R.id.ws_connect_btn: {
                WebSocketClient.connect();
                break;
            }
            case R.id.ws_disconnect_btn: {
                WebSocketClient.disconnect();
                break;
            }
            default:
                break;
        }
    }
}
