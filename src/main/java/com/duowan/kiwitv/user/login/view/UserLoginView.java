/*
 * Base view for web-based QR login: subclasses supply the web view, state layouts and URL through
 * abstract getters. This class switches visibility between the web view, the loading layout and
 * the error layout, and configures the web view for the page. Its constructor reads the getters,
 * creates a UserLoginPresenter that installs the client and JavaScript bridge, and asks it to load
 * getOriginUrl. reload, destroy and setUrl forward to that presenter, and each state method shows
 * exactly one of the three areas.
 */
package com.duowan.kiwitv.user.login.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.base.widget.KiwiWebView;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.user.login.impl.IUserLoginPresenter;
import com.duowan.kiwitv.user.login.impl.IUserLoginView;
import com.duowan.kiwitv.user.login.presenter.UserLoginPresenter;

public abstract class UserLoginView implements IUserLoginView {
    private KiwiWebView mWebView;
    private IUserLoginPresenter mPresenter;

    private LinearLayout mErrorLayout;
    private LinearLayout mLoadLayout;
    private LottieAnimationStateView mLoadImg;
    private TextView mLoadTip;

    /**
     * The default delays the first QR load by 600 ms; passing false to the other constructor loads
     * at once.
     */
    public UserLoginView(){
        this(true);
    }

    /**
     * The getters are called from this constructor before a subclass's own fields are initialised,
     * so they must return ready views without relying on those fields.
     */
    public UserLoginView(final boolean delay){
        this.mWebView = getWebView();
        this.mErrorLayout = this.getErrorLayout();
        this.mLoadLayout = this.getLoadLayout();
        this.mLoadImg = this.getLoadImg();
        this.mLoadTip = this.getLoadTip();

        mPresenter = new UserLoginPresenter(this);
        mPresenter.setUrl(getOriginUrl(), delay ? 600L : 0L);
    }

    @Override
    public void webResume(){
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    public void webPause(){
        // Also pauses JavaScript timers; pauseTimers acts on every WebView in the process, and
        // webResume undoes it.
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    public void loadUrl(String url){
        mWebView.loadUrl(url);
    }

    @Override
    public void showNoNetwork() {
        mWebView.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        TvToast.text("网络出问题了");
    }

    @Override
    public void showNormalState() {
        mWebView.setVisibility(View.VISIBLE);
        mLoadLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoginState() {
        mWebView.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadTip.setText("登录中，请稍候");
        mLoadImg.playAnimation();
    }

    @Override
    public void showErrorState() {
        mWebView.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadState() {
        mWebView.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadTip.setText("加载中");
        mLoadImg.playAnimation();
    }

    @Override
    public void showLoadStateWithoutAnim() {
        mWebView.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadTip.setText("加载中");
        mLoadImg.playAnimation();
    }

    @Override
    public void loginFail() {
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        mWebView.setWebViewClient(webViewClient);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object) {
        // The web view takes no focus or clicks, so input goes to the surrounding views; in the
        // component, a click on the QR container triggers reload.
        mWebView.setClickable(false);
        mWebView.setFocusable(false);
        mWebView.setSaveEnabled(false);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.setBackgroundColor(0xff2d2f34);

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // cache
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends a marker to the default user agent, so an agent UA becomes UA;kiwi_tv.
        String oldUserAgent = webSettings.getUserAgentString();
        String newUserAgent = oldUserAgent + ";" + "kiwi_tv";
        webSettings.setUserAgentString(newUserAgent);
        // Failures while enabling JavaScript or adding the bridge are only printed, leaving the
        // page without a working bridge.
        try {
            // js support
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// http & https 并存
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // The same object is exposed under two script names, so the page can call its
            // @JavascriptInterface methods through either.
            mWebView.addJavascriptInterface(object, "AndroidJSInterfaceV2");
            mWebView.addJavascriptInterface(object, "tv");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isWebViewVisible(){
        return mWebView.getVisibility() == View.VISIBLE;
    }

    /**
     * True only while the error layout is showing, that is after a load error or with no network.
     */
    @Override
    public boolean isShouldReload() {
        return mErrorLayout.getVisibility() == View.VISIBLE;
    }

    @NonNull
    public abstract LottieAnimationStateView getLoadImg();

    @NonNull
    public abstract LinearLayout getErrorLayout();

    @NonNull
    public abstract LinearLayout getLoadLayout();

    @NonNull
    public abstract TextView getLoadTip();

    public abstract String getOriginUrl();

    @NonNull
    public abstract KiwiWebView getWebView();

    @Override
    public abstract void loginSuccess();

    /**
     * Called by the owner when the screen is hidden; the presenter itself only uses webPause.
     */
    public abstract void pause();


    /**
     * Starts a fresh QR load, which does nothing when already logged in.
     */
    public void reload(){
        mPresenter.loadQRCode();
    }
    
    public void destroy(){
        mPresenter.destroy();
    }

    public void setUrl(String url, long delayMillis) {
        mPresenter.setUrl(url, delayMillis);
    }
}
