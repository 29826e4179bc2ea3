/*
 * Operations a QR login page's presenter calls on its view: web view pause and resume, loading
 * URLs, the page state shown, the login outcome, web view setup, and two queries about reloading
 * and visibility.
 */
package com.duowan.kiwitv.user.login.impl;

import android.webkit.WebViewClient;

/**
 * View of a QR login page, driven by its presenter.
 */
public interface IUserLoginView {

    void webResume();

    void webPause();

    void loadUrl(String url);

    void loadBefore(String url);

    void showNoNetwork();

    void showNormalState();

    void showLoginState();

    void showErrorState();

    void showLoadState();

    void showLoadStateWithoutAnim();

    void loginSuccess();

    void loginFail();

    void setWebViewClient(WebViewClient webViewClient);

    void addJavascriptInterface(Object object);

    boolean isWebViewVisible();

    boolean isShouldReload();
}
