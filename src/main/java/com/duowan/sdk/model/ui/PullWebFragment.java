/*
 * Pull-to-refresh web page screen whose loadData simply reloads one stored URL, taken from the
 * "url" argument or set through assignUrl. onViewCreated enables JavaScript, exposes the fragment
 * to page script, and installs its own download listener and web clients on the inner WebView.
 */
package com.duowan.sdk.model.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.extras.PullToRefreshWebView2;

import ryxq.DownloadHelper;
import ryxq.PullWebChromeClient;
import ryxq.PullWebViewClient;

public abstract class PullWebFragment extends PullFragment<PullToRefreshWebView2> implements DownloadListener {
    public static final String URL = "url";
    private String mUrl = "";

    public boolean canGoBack(){
        return mPullView.get().getRefreshableView().canGoBack();
    }

    public void goBack() {
        mPullView.get().getRefreshableView().goBack();
    }

    @Override
    public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
        // Only the URL is used; the other download details are ignored.
        DownloadHelper.download(getActivity(), url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = mPullView.get().getRefreshableView();
        // Page scripts address this object as kiwi.
        webView.addJavascriptInterface(this, "kiwi");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setDownloadListener(this);
        webView.setWebViewClient(new PullWebViewClient(this));
        webView.setWebChromeClient(new PullWebChromeClient(this));
    }

    protected void readArguments(Bundle args) {
        // A missing key yields null, replacing the empty default.
        mUrl = args.getString(URL);
    }

    @Override
    protected void loadData(RefreshType type) {
        // Both refresh types reload the same URL.
        loadUrl2(mUrl);
    }

    protected void loadUrl2(String url) {
        mPullView.get().getRefreshableView().loadUrl(url);
    }

    /**
     * Lets code outside the class set the URL used by the next loadData; it returns the URL
     * unchanged.
     */
    public static String assignUrl(PullWebFragment pullWebFragment, String url) {
        pullWebFragment.mUrl = url;
        return url;
    }
}
