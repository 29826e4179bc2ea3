package com.duowan.kiwitv.user.login.impl;

/**
 * Presenter of a QR login page: loads the page and follows the login state.
 */
public interface IUserLoginPresenter {

    void setUrl(String url, long delayMillis);

    void loadQRCode();

    void destroy();
}
