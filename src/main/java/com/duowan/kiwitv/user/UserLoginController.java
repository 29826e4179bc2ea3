/*
 * Drives two login WebViews that show the HY and WX QR code pages, each with its own loading
 * overlay and error layout. The constructor looks up the views, configures each WebView with its
 * own JsBridge and WebViewClient, and subscribes to login events and login-state binding.
 * loadQrCode checks the network and loads both pages; the client callbacks then hide the loading
 * overlay and show either the page or the error layout, using sticky error flags that only
 * loadQrCode clears. Page scripts call back through JsBridge, which hands codes or data to the
 * login module, and the resulting events either report success to the callback or show a failure,
 * reload and report false. destroy sets mDestroy, which the page callbacks and invoke check before
 * touching views, and then detaches and destroys both WebViews.
 */
package com.duowan.kiwitv.user;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.R;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class UserLoginController {
    private static final String TAG = UserLoginController.class.getSimpleName();
    private AnimationDrawable mLoadAnim;
    private AnimationDrawable mLoadAnim2;
    private TaskExecutor.Callback<Boolean> mLoginCallback;
    private boolean mDestroy = false;
    private boolean mIsPause = false;
    /**
     * Each load-error flag is set when its page fails and cleared only by that page's
     * onPageFinished; isLoadeError ORs the two.
     */
    private boolean mIsHuyaLoadError = false;
    private boolean mIsWeiXinLoadError = false;
    /**
     * Sticky error flags: onPageFinished also fires after a failed load, so while these are set it
     * leaves the error layout showing; loadQrCode resets them before each new load.
     */
    private boolean isNeedShowWXError;

    private LinearLayout mHYLoadView;
    private LinearLayout mWXLoadView;
    private LottieAnimationStateView mHYLoadImg;
    private LottieAnimationStateView mWXLoadImg;
    private LinearLayout mHYErrorLayout;
    private LinearLayout mWXErrorLayout;

    /**
     * All eight ids must exist under loginRootView, because initQrCodeView and the show/hide
     * helpers use these views without null checks.
     */
    public UserLoginController(ViewGroup loginRootView, TaskExecutor.Callback<Boolean> loginCallback) {
        mHYLoginView = loginRootView.findViewById(R.id.huya_login_qrcode);
        mWXLoginView = loginRootView.findViewById(R.id.weixin_login_qrcode);
        mHYErrorLayout = loginRootView.findViewById(R.id.login_error_ll);
        mWXErrorLayout = loginRootView.findViewById(R.id.wx_login_error_ll);
        mHYLoadView = loginRootView.findViewById(R.id.login_hy_load_ll);
        mWXLoadView = loginRootView.findViewById(R.id.login_wx_load_ll);
        mHYLoadImg = loginRootView.findViewById(R.id.load_hy_iv);
        mWXLoadImg = loginRootView.findViewById(R.id.load_wx_iv);
        mLoginCallback = loginCallback;
        initQrCodeView();

        // Registers for the bus before any login result can be posted, so onLoginFail and
        // onLoginSuccess receive them on the main thread.
        ArkUtils.register(this);
        // The binder only logs when the state becomes Logining; it changes no views.
        ServiceRepository.instance().getService(ILoginModule.class).bindLoginState(this, new ViewBinder<UserLoginController, ILoginModel.LoginState>() {
            @Override
            public boolean bindView(UserLoginController viewHolder, ILoginModel.LoginState newValue) {
                if (newValue == ILoginModel.LoginState.Logining) {
                    KLog.info(TAG, "showLogining");
                    return true;
                }
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFail(ILoginModel.LoginFail response) {
        getUserInfoFail();
    }

    /**
     * Success is signalled by the user-info result rather than by a login event, so a login whose
     * user info fails to load counts as a failure and triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(IUserInfoModule.GetUserInfoResult response) {
        if (response.mResult) {
            if (mLoginCallback != null) {
                mLoginCallback.onCallback(true);
            }
        } else {
            getUserInfoFail();
        }
    }

    private void initQrCodeView() {
        KLog.info(TAG, "initQrCodeView");
        initHyQrCodeView();
        initWXQrCodeView();
    }

    final class JsBridge {

        @JavascriptInterface
        public void invoke(String module, String funcname, String params, String cbName) {
            if (mDestroy || mHYLoginView == null) {
                return;
            }

            KLog.debug(TAG, "JS invoke" + (module == null ? "" : module) + (funcname == null ? "" : funcname) + (cbName == null ? "" : cbName));
            // Only the onOAuthCode function is acted on; params go to weChatLogin unchanged and
            // every other function name is just logged.
            if ("onOAuthCode".equals(funcname)) {
                ServiceRepository.instance().getService(ILoginModule.class).weChatLogin(params);
                Report.event("Login/SubscriptionPage");
            }
        }

        @JavascriptInterface
        public void HYUDBMSDKQUrlCommon() {
            KLog.debug(TAG, "JS HYUDBMSDKQUrlCommon");
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mHYLoginView != null) {
                        try {
                            String call = String.format("javascript:getDevMsg('%s')", ServiceRepository.instance().getService(ILoginModule.class).getQUrlData());
                            KLog.debug(TAG, "JS HYUDBMSDKQUrlCommon call:" + call);
                            mHYLoginView.loadUrl(call);
                        } catch (Exception e) {
                            KLog.error(TAG, e);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void HYUDBMSDKCallback(String data) {
            // Guards only against a null view, not mDestroy, so data arriving during teardown
            // still reaches h5Login.
            if (mHYLoginView != null) {
                KLog.debug(TAG, "JS HYUDBMSDKCallback");
                KLog.debug(TAG, "JS HYUDBMSDKCallback data length:" + (data == null ? 0 : data.length()));
                ServiceRepository.instance().getService(ILoginModule.class).h5Login(data);
                Report.event("Login/SubscriptionPage");
            }
        }
    }

    private WebView mHYLoginView;
    private WebView mWXLoginView;


    private boolean isNeedShowHYError;

    /**
     * Settings: software layer type, no scrollbars or zoom controls, no cache so each load fetches
     * the page again, a ";kiwi_tv" suffix on the user agent, and JavaScript plus DOM storage
     * enabled so the page scripts and the bridge work.
     */
    private synchronized void initHyQrCodeView() {
        mHYLoginView.setClickable(false);
        mHYLoginView.setFocusable(false);
        mHYLoginView.setSaveEnabled(false);
        mHYLoginView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mHYLoginView.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.color_2d2f34));
        mHYLoginView.setVerticalScrollBarEnabled(false);
        mHYLoginView.setHorizontalScrollBarEnabled(false);
        WebSettings wSet = mHYLoginView.getSettings();
        wSet.setDisplayZoomControls(false);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wSet.setUserAgentString(wSet.getUserAgentString() + ";kiwi_tv");
        wSet.setJavaScriptEnabled(true);
        wSet.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        JsBridge gameBridge = new JsBridge();
        mHYLoginView.addJavascriptInterface(gameBridge, "AndroidJSInterfaceV2");
        mHYLoginView.addJavascriptInterface(gameBridge, "tv");
        mHYLoginView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mDestroy || mHYLoginView == null) {
                    return;
                }

                mHYLoginView.setVisibility(View.VISIBLE);
            }

            // Every navigation is loaded inside this same view; returning true stops the system
            // from handling it elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mDestroy || mHYLoginView == null) {
                    return true;
                }
                mHYLoginView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                KLog.info(TAG, "onReceivedError");
                if (mDestroy || mHYLoginView == null) {
                    return;
                }

                // stopLoading hides both loading overlays, not just the HY one.
                stopLoading();
                showLoadHYQrCodeError();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mDestroy || TextUtils.isEmpty(url) || mHYLoginView == null) {
                    return;
                }

                // The error flag check matters because onPageFinished still runs after
                // onReceivedError; without it a failed page would be shown over its error layout.
                stopLoading();
                if(!isNeedShowHYError) {
                    mHYErrorLayout.setVisibility(View.GONE);
                    mIsHuyaLoadError = false;
                    mHYLoginView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page never shows on a bad
                // certificate.
                handler.cancel();
            }
        });
    }

    private synchronized void initWXQrCodeView() {
        mWXLoginView.setClickable(false);
        mWXLoginView.setFocusable(false);
        mWXLoginView.setSaveEnabled(false);
        mWXLoginView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWXLoginView.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.color_2d2f34));
        mWXLoginView.setVerticalScrollBarEnabled(false);
        mWXLoginView.setHorizontalScrollBarEnabled(false);
        WebSettings wSet = mWXLoginView.getSettings();
        wSet.setDisplayZoomControls(false);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wSet.setUserAgentString(wSet.getUserAgentString() + ";kiwi_tv");
        wSet.setJavaScriptEnabled(true);
        wSet.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        JsBridge gameBridge = new JsBridge();
        mWXLoginView.addJavascriptInterface(gameBridge, "AndroidJSInterfaceV2");
        mWXLoginView.addJavascriptInterface(gameBridge, "tv");
        mWXLoginView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mDestroy || mWXLoginView == null) {
                    return;
                }

                mWXLoginView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mDestroy || mWXLoginView == null) {
                    return true;
                }
                mWXLoginView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                KLog.info(TAG, "onReceivedError");
                if (mDestroy || mWXLoginView == null) {
                    return;
                }

                // Unlike the HY path this does not call stopLoading, so the WX loading overlay
                // stays until stopLoading runs from the HY callbacks, loadQrCode or destroy.
                showWXQrCodeError();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mDestroy || TextUtils.isEmpty(url) || mWXLoginView == null) {
                    return;
                }

                // The WX callbacks never call stopLoading, so a successful WX load leaves the
                // overlay to be hidden by the HY page finishing or failing.
                if(!isNeedShowWXError) {
                    mWXErrorLayout.setVisibility(View.GONE);
                    mIsWeiXinLoadError = false;
                    mWXLoginView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * Offline, both pages are put in the error state at once without setting the sticky flags and
     * no URL is loaded. Online, the sticky flags are cleared before loadUrl so the new
     * onPageFinished calls may reveal the pages, and the load-error flags stay set until that
     * happens.
     */
    public void loadQrCode() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            mIsWeiXinLoadError = true;
            mIsHuyaLoadError = true;
            stopLoading();
            mWXLoginView.setVisibility(View.GONE);
            mHYLoginView.setVisibility(View.GONE);
            mHYErrorLayout.setVisibility(View.VISIBLE);
            mWXErrorLayout.setVisibility(View.VISIBLE);
            return;
        }

        mHYErrorLayout.setVisibility(View.GONE);
        mWXErrorLayout.setVisibility(View.GONE);
        showLoading();
        isNeedShowHYError = false;
        isNeedShowWXError = false;
        mHYLoginView.loadUrl(ServiceRepository.instance().getService(ILoginModule.class).getHuyaLoginURL());
        mWXLoginView.loadUrl(ServiceRepository.instance().getService(ILoginModule.class).getWeixinLoginURL());
    }

    /**
     * Sets both the reported flag and the sticky flag; only loadQrCode clears the sticky one.
     */
    private void showLoadHYQrCodeError() {
        mHYLoginView.setVisibility(View.GONE);
        mHYErrorLayout.setVisibility(View.VISIBLE);
        mIsHuyaLoadError = true;
        isNeedShowHYError = true;
    }

    private void showWXQrCodeError() {
        mWXLoginView.setVisibility(View.GONE);
        mWXErrorLayout.setVisibility(View.VISIBLE);
        mIsWeiXinLoadError = true;
        isNeedShowWXError = true;
    }

    public void resume() {
        if (mHYLoginView == null || mWXLoginView == null) {
            return;
        }

        mHYLoginView.onResume();
        mWXLoginView.onResume();
        // Clearing mIsPause lets later login failures reload the codes again; resume itself does
        // not reload.
        mIsPause = false;
    }

    public void pause() {
        if (mHYLoginView == null || mWXLoginView == null) {
            return;
        }

        // Calls the HY page's hideQRCode before pausing; the WX page gets no such call.
        mHYLoginView.loadUrl("javascript:hideQRCode()");
        mWXLoginView.onPause();
        mHYLoginView.onPause();
        mIsPause = true;
    }

    /**
     * mDestroy is set first so that WebView callbacks fired during teardown return early. Each
     * WebView is removed from its parent before destroy().
     */
    public void destroy() {
        mDestroy = true;
        stopLoading();
        ArkUtils.unregister(this);
        ServiceRepository.instance().getService(ILoginModule.class).unBindLoginState(this);
        if (mWXLoginView != null) {
            ViewParent parent = mWXLoginView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWXLoginView);
            }
            mWXLoginView.destroy();
        }

        if (mHYLoginView != null) {
            ViewParent parent = mHYLoginView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mHYLoginView);
            }
            mHYLoginView.destroy();
        }
    }

    /**
     * Order: show the failure toast, reload the codes when allowed, then report false to the
     * caller.
     */
    private void getUserInfoFail() {
        TvToast.text("登录失败 ");
        reloadQRCode();
        if (mLoginCallback != null) {
            mLoginCallback.onCallback(false);
        }
    }

    private void reloadQRCode() {
        // A failure that arrives while paused does not reload, and resume does not catch up, so
        // the old codes remain until loadQrCode is called again.
        if (mDestroy || mIsPause) {
            KLog.info(TAG, "return cause mDestroy || mIsPause");
            return;
        }
        loadQrCode();
    }

    /**
     * Shows both overlays together; they are hidden only together, by stopLoading.
     */
    public void showLoading() {
        mHYLoadView.setVisibility(View.VISIBLE);
        mWXLoadView.setVisibility(View.VISIBLE);
        mHYLoadImg.playAnimation();
        mWXLoadImg.playAnimation();
    }

    private void stopLoading() {
        mHYLoadView.setVisibility(View.GONE);
        mWXLoadView.setVisibility(View.GONE);
    }

    /**
     * True if either page is in its error state, e.g. HY loaded fine but WX failed gives true.
     */
    public synchronized boolean isLoadeError() {
        return (mIsHuyaLoadError || mIsWeiXinLoadError);
    }

}
