/*
 * Shows one web page passed in the intent extras "page" and "title", with the cache mode taken
 * from "webViewCacheMode". onCreate sets up the title bar, the loading view and the web view, then
 * loads the page. The back key walks the web history, closes the activity on an error page, and
 * can skip two entries at once for recorded history indexes. A refresh action reloads the current
 * URL with a boxtime query value.
 */
package com.duowan.lolbox.dwlolboxsdk.microvideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.duowan.lolbox.dwlolboxsdk.R;
import com.duowan.lolbox.dwlolboxsdk.view.DuoWanWebView;
import com.duowan.lolbox.dwlolboxsdk.view.LoadingView;
import com.duowan.lolbox.dwlolboxsdk.view.TitleView;

import java.util.HashSet;
import java.util.Set;

import ryxq.WebViewDownloadListener;

public class LolBoxDuoWanWebViewActivity extends Activity implements View.OnClickListener{
	private DuoWanWebView webView;
	private TitleView titleTv;
	private String title;
	private View moreIv;
	private LoadingView loadingView;
	private View actionScreenShot,actionShare,actionRefresh;
	private String shareTitle = "";
	private String shareUrl="";
	/**
	 * History indexes checked by onKeyUp; reaching the entry just after one of them makes back
	 * skip two steps.
	 */
	private Set<Integer> beforeLoginSuccessIndexes = new HashSet<Integer>();
	private long mActivityId;

	public long getActivityId() {
		return mActivityId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no extra, -1 is passed to setCacheMode, which matches WebSettings.LOAD_DEFAULT.
		int cacheMode = getIntent().getIntExtra("webViewCacheMode", -1);
		setContentView(R.layout.lolbox_duowan_webview);
		titleTv = (TitleView) findViewById(R.id.title_tv);
        titleTv.setTitle("下载多玩盒子");
        titleTv.addLeftView(R.drawable.lolbox_titleview_return_selector,this);
		moreIv = titleTv.getRightView();
		// The loading view is created once, attached to the activity's root and then shown while
		// the first page loads.
		if (loadingView == null) {
			loadingView = new LoadingView(this, null);
			loadingView.attachToRoot(this);
			loadingView.setVisibility(View.GONE);
		}
		loadingView.setVisibility(View.VISIBLE);
		webView = (DuoWanWebView) findViewById(R.id.duowan_webview_activity_wv);
		webView.init();
		webView.getSettings().setCacheMode(cacheMode);
		webView.setWebViewClientByDefault(loadingView, this);
		webView.setDownloadListener(new WebViewDownloadListener(this));
		Intent intent = getIntent();
		String page = intent.getStringExtra("page");
		String title = intent.getStringExtra("title");
		// Replaces the fixed title with the extra, which may be null.
		titleTv.setTitle(title);
		webView.loadUrl(page);
		// Creation time in milliseconds, returned by getActivityId.
		mActivityId = System.currentTimeMillis();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			String url = webView.getUrl();
			if (url != null) {
				// Back from an error page closes the activity instead of returning to the failed
				// entry.
				if (url.indexOf("error.html") > -1) {
					finish();
					return true;
				}
			}
			int index = webView.copyBackForwardList().getCurrentIndex();
			// With 3 recorded and a current index of 4, back goes to index 2, skipping entry 3.
			for (int beforeIndex : beforeLoginSuccessIndexes) {
				if ((beforeIndex+1) != index) {
					continue;
				}
				// The method returns right after this removal, so the loop never continues over
				// the changed set.
				beforeLoginSuccessIndexes.remove(beforeIndex);
				if (webView.canGoBackOrForward(-2)) {
					webView.goBackOrForward(-2);
				} else {
					// When two steps back are not possible, the key goes to default handling.
					return super.onKeyUp(keyCode, event);
				}
				return true;
			}
			webView.goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v == titleTv.getLeftView()) {
			finish();
		}else if (v == actionRefresh) {
			String url = webView.getUrl();
			if (url == null) {
				return;
			}
			// Adds the boxtime value in whole seconds so each reload uses a different URL;
			// "page?a=1" becomes "page?a=1&boxtime=<seconds>". A "?" at position 0 is not counted,
			// so that URL gets a second "?".
			if (url.indexOf("?") > 0) {
				webView.loadUrl(url+"&boxtime="+System.currentTimeMillis()/1000);
			}else{
				webView.loadUrl(url+"?boxtime="+System.currentTimeMillis()/1000);
			}
		}
	}
}
