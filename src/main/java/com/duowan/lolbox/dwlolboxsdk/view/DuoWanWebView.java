/*
 * Configures a WebView for the app: JavaScript, DOM storage, a cache-first policy, no zoom, and
 * the app's own chrome, page and download clients. Every loadUrl(String) call carries a Dw-Ua
 * header taken from MicroVideoNavigator. Callers can swap the page client for a
 * DefaultWebViewClient tied to a LoadingView, expose an object to page scripts, or re-enable zoom.
 * Only the single-argument constructor calls init(), so a view built from XML keeps the stock
 * settings unless init() is called.
 */
package com.duowan.lolbox.dwlolboxsdk.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ryxq.DefaultWebViewClient;
import ryxq.DuoWanDownloadListener;
import ryxq.DuoWanWebChromeClient;
import ryxq.DuoWanWebViewClient;
import ryxq.MicroVideoNavigator;
import ryxq.PreferenceService;

public class DuoWanWebView extends WebView {
	public String title;
	 TextView progress_loading_text;
	float xDown ;
	float yDown ;
	float xUp ;
	float yUp ;
	private Context context;
	/**
	 * Static accessor for the Context passed to the constructor.
	 */
	public static Context getViewContext(DuoWanWebView wv) {
		return wv.context;
	}
 private PreferenceService preferenceService;
	public DuoWanWebView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		this.context = context;
		preferenceService = new PreferenceService(context);
	}
	public DuoWanWebView(Context context) {
		super(context);
		this.context = context;
		init();
		preferenceService = new PreferenceService(context);
	}
	public void init() {
		WebSettings ws = getSettings();
		setInitialScale(100);//默认显示100%
		if (ws!=null){
			// All setting calls share one try, so an exception stops the remaining settings in the
			// block, but the clients below are still installed.
			try{
				ws.setDatabaseEnabled(true);
				ws.setBuiltInZoomControls(false);//不显示放大缩小按钮
				ws.setSupportZoom(false);// 不支持缩放
				ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
				ws.setDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
				
				ws.setUseWideViewPort(true);
				ws.setLoadWithOverviewMode(true);
				ws.setDomStorageEnabled(true);
				// Serves cached content even when it has expired, and goes to the network only on
				// a cache miss.
				ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				
				ws.setPluginState(WebSettings.PluginState.ON);
				
				ws.setJavaScriptEnabled(true);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		setInitialScale(100);//默认显示100%
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);//无滚动条
		setWebChromeClient(new DuoWanWebChromeClient(this));
		setHorizontalScrollBarEnabled(false);
		setWebViewClient(new DuoWanWebViewClient(this));
		setDownloadListener(new DuoWanDownloadListener(this));
	}
	public void setWebViewClientByDefault(LoadingView load,Activity activity){
		this.activity = activity;
		setWebViewClientByDefault(load);
	}
	public void setWebViewClientByDefault(LoadingView loadingView,Fragment fragment){
		this.fragment = fragment;
		// getActivity() is null when the fragment is not attached, so the fragment must be
		// attached first.
		this.activity = fragment.getActivity();
		setWebViewClientByDefault(loadingView);
	}
	private Fragment fragment;
	private Activity activity;
	public void setWebViewClientByDefault(LoadingView loadingView){
		// Replaces the DuoWanWebViewClient installed by init().
		setWebViewClient(new DefaultWebViewClient(this,loadingView));
	}
	public void setWebViewClientByParam(WebViewClient  webViewClient){
		setWebViewClient(webViewClient);
	}
	/**
	 * Passing false leaves the zoom settings as they were.
	 */
	public void setBrowserModel(boolean value){
	 if(value){
		 this.getSettings().setBuiltInZoomControls(true);
		 this.getSettings().setSupportZoom(true);
	 }
	}
	public void setCacheMode(int value){
		 this.getSettings().setCacheMode(value);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	public void addJavascriptObject(Object object){
		// Page scripts reach the object through the global name lolbox.
		addJavascriptInterface(object, "lolbox");
	}
	private static Map<String,String> customHeaders = null;
	
	private String getQuery(String returnUrl) {
		// Returns the text between the first and second '?'; for example, "a?b=1" gives "b=1",
		// while "a?" gives null because split drops the trailing empty part.
		String[] params = returnUrl.trim().split("[?]");
		String query = null;
		if (returnUrl.trim().length() > 1 && params.length > 1
				&& null != params[1]) {
			query = params[1];
		}
		return query;
	}

	private Map<String, String> parseQueryParams(String returnUrl) {
		Map<String, String> queryParams = new HashMap<String, String>();
		String query = getQuery(returnUrl);
		if (null != query) {
			String[] queryList = query.split("[&]");
			String key;
			String value;
			for (String item : queryList) {
				// "x=1" maps x to 1, "y" and "z=" map to an empty value, "=2" maps the empty key
				// to 2, and "a=b=c" keeps only "b". A repeated key keeps its last value.
				String[] params = item.split("[=]");
				if (params.length > 1) {
					key = params[0];
					value = params[1];
				} else {
					if (!params[0].isEmpty()) {
						key = params[0];
						value = "";
					} else {
						continue;
					}
				}
				queryParams.put(key, value);
			}
		}
		return queryParams;
	}
	
	
	
	@Override
	public void loadUrl(String url){
		// The header map is static, so it is built once and shared by all instances, and the
		// user-agent value is fixed at the first call.
		if(null==customHeaders){
			customHeaders = new HashMap<String, String>();
			customHeaders.put("Dw-Ua", MicroVideoNavigator.getUserAgent());
		}
		super.loadUrl(url, customHeaders);
	}
}
