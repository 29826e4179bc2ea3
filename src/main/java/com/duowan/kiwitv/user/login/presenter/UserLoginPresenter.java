/*
 * Drives the QR login web page by wiring a WebViewClient and itself as the JavaScript bridge into
 * the view. It decides which state the view shows (loading, error, normal, logging in) and
 * forwards login data from the page to the login module. Page scripts call the bridge methods,
 * which set isScannerHost and start a login; the login module then reports back through the
 * login-state binding and through event-bus results handled by mObject. On failure the presenter
 * pauses the web view, restores the normal state and loads a new QR code. destroy must be called
 * to unregister from the event bus and the login-state binding.
 */
package com.duowan.kiwitv.user.login.presenter;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.user.login.impl.IUserLoginPresenter;
import com.duowan.kiwitv.user.login.impl.IUserLoginView;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class UserLoginPresenter implements IUserLoginPresenter {
    public static final String TAG = UserLoginPresenter.class.getName();
    private IUserLoginView mView;
    private String mUrl;
    /**
     * Set when the page calls back through the bridge and cleared on each new QR load; only while
     * it is true does a Logining state switch the view to the logging-in screen.
     */
    private boolean isScannerHost = false;
    /**
     * After destroy, invoke ignores page calls.
     */
    private boolean isDestory = false;

    public UserLoginPresenter(IUserLoginView view) {
        this.mView = view;
        // The client and bridge are installed here, before setUrl triggers the first load from
        // UserLoginView's constructor.
        this.mView.setWebViewClient(new MyWebViewClient());
        this.mView.addJavascriptInterface(this);
        ArkUtils.register(mObject);
        // Reacts only to Logining; any other state returns false and leaves the view as it is.
        ServiceRepository.instance().getService(ILoginModule.class).bindLoginState(this, new ViewBinder<UserLoginPresenter, ILoginModel.LoginState>() {
            @Override
            public boolean bindView(UserLoginPresenter userLoginPresenter, ILoginModel.LoginState myLoginState) {
                if(myLoginState == ILoginModel.LoginState.Logining){
                    if(isScannerHost){
                        mView.showLoginState();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setUrl(String url, long delayMillis) {
        this.mUrl = url;
        // A positive delay posts the load to the main thread; the default UserLoginView
        // constructor passes 600 ms, so that first load runs only after construction has finished.
        if(delayMillis > 0){
            BaseApp.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    loadQRCode();
                }
            }, delayMillis);
        }else{
            loadQRCode();
        }
    }

    @Override
    public void loadQRCode() {
        // Does nothing when already logged in, so the view keeps whatever state it shows.
        if(!ServiceRepository.instance().getService(ILoginModule.class).isLogin()){
            if ((!NetworkUtil.isNetworkAvailable(BaseApp.gContext))) {
                mView.showNoNetwork();
                return;
            }
            // Cleared before each load, so a Logining state shows the logging-in screen only after
            // the new page has called back.
            isScannerHost = false;
            mView.showLoadState();
            // loadBefore runs before resume and load, giving the view a hook with the URL about to
            // load.
            mView.loadBefore(mUrl);
            // The web view may have been paused by a failed or finished login, so it is resumed
            // before loading.
            mView.webResume();
            mView.loadUrl(mUrl);
        }
    }

    @Override
    public void destroy(){
        isDestory = true;
        ArkUtils.unregister(mObject);
        ServiceRepository.instance().getService(ILoginModule.class).unBindLoginState(this);
    }


    @JavascriptInterface
    public void invoke(String module, String funcname, String params, String cbName) {
        if(!isDestory){
            isScannerHost = true;
            KLog.info(TAG, "JS invoke" + (null == module?"":module) + (null==funcname?"":funcname) + (null==params?"":params) + (null==cbName?"":cbName));
            if ("onOAuthCode".equals(funcname)) {
                ServiceRepository.instance().getService(ILoginModule.class).weChatLogin(params);
            }
        }
    }

    @JavascriptInterface
    public void HYUDBMSDKQUrlCommon(){
        KLog.info(TAG, "JS HYUDBMSDKQUrlCommon");
        // A WebView must be used from the main thread, so the reply is posted there; it calls the
        // page's getDevMsg with the module's data inside single quotes.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String call = String.format("javascript:getDevMsg('%s')", ServiceRepository.instance().getService(ILoginModule.class).getQUrlData());
                KLog.info(TAG, "JS HYUDBMSDKQUrlCommon call:" + call);
                mView.loadUrl(call);
            }
        });
    }

    @JavascriptInterface
    public void HYUDBMSDKCallback(String params) {
        KLog.info(TAG, "JS HYUDBMSDKCallback");
        // Marks the page as the login source before h5Login, so the resulting Logining state shows
        // the logging-in screen.
        isScannerHost = true;
        ServiceRepository.instance().getService(ILoginModule.class).h5Login(params);
    }

    /**
     * Separate subscriber object that holds just these two handlers; it is registered in the
     * constructor and unregistered in destroy.
     */
    private Object mObject = new Object(){
        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onLoginFail(ILoginModel.LoginFail loginFail){
            mView.webPause();
            mView.showNormalState();
            mView.loginFail();
            loadQRCode();
        }

        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onLoginSuccess(IUserInfoModule.GetUserInfoResult response){
            // A failed user-info result is handled like a login failure: pause, show the page
            // again and load a fresh QR code.
            if(response.mResult){
                mView.webPause();
                mView.loginSuccess();
            }else{
                mView.webPause();
                mView.showNormalState();
                mView.loginFail();
                loadQRCode();
            }
        }
    };
    class MyWebViewClient extends WebViewClient{
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            mView.showErrorState();
        }
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // While a login is in progress the loading screen stays up after the page finishes;
            // only NoLogin reveals the page.
            if (ServiceRepository.instance().getService(ILoginModule.class).getLoginState() == ILoginModel.LoginState.NoLogin){
                mView.showNormalState();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling stops the load of any page that has a certificate error.
            sslErrorHandler.cancel();
        }
    }
}
