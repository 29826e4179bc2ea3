/*
 * Shows a registration web page in a full-screen WebView and lets the page report back through a
 * JavaScript bridge. The page calls sendCommand, which hands the token, nickname and password back
 * to the caller as a RESULT_OK intent and closes the screen.
 */
package com.duowan.kiwitv.simpleactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.duowan.kiwitv.ui.BaseActivity;

import ryxq.Logger;

public class RegisterWeb extends BaseActivity {

    private final String REGISTER_URL = "https://register.example/reg/wap/reg4Wap.do?appid=YOUR_APP_ID&mode=wap&action=3";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        // Script on the page reaches sendCommand under the name "external"; the
        // @JavascriptInterface annotation is what makes the method callable.
        webView.addJavascriptInterface(this, "external");

		webView.loadUrl(REGISTER_URL);

        setContentView(webView);
    }

    @JavascriptInterface
	public void sendCommand(String key, String data) {
		// Any other key is ignored. Each comma-separated segment is split on double quotes and
		// item 3 is taken, e.g. "token":"abc" gives ["", "token", ":", "abc"] and so abc. A
		// malformed payload throws, is logged, and the screen stays open with no result.
		if(key.equals("kiwi")){
			try {
                String splits[] = data.split(",");
                String token = splits[0].split("\"")[3];
                String nickname = splits[1].split("\"")[3];
                String password = splits[2].split("\"")[3];

                Intent intent = new Intent();
                intent.putExtra(Login.TOKEN, token);
                intent.putExtra(Login.USER_NAME, nickname);
                intent.putExtra(Login.PASSWORD, password);
                intent.putExtra(Login.LOGIN_TYPE, 255);
                setResult(RESULT_OK, intent);

                finish();
			} catch (Exception e) {
                Logger.error(this, "web register sendCommand exception : %s", e);
			}
		}
	}
}
