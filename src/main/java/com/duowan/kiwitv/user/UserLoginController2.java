/*
 * Drives a TV login panel that shows a QR-code login page in a WebView, switching between a Huya
 * page and a WeChat page as remote-control focus moves between two buttons. A focus change flips
 * isCurrentHuya, selects one button and calls loadQRCode, which takes the matching URL from the
 * login module. WebViewClient callbacks then toggle the loading and error layouts. Page scripts
 * call back through JsBridge, which passes codes or data to the login module, and the outcome
 * arrives as event-bus events that report true or false to the supplied callback. The owner calls
 * resume to reset to Huya and load, pause to pause the WebView, and destroy once at teardown.
 */
package com.duowan.kiwitv.user;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.FocusUtils;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class UserLoginController2 {

    public static final String TAG = UserLoginController2.class.getName();

    private LinearLayout mErrorLayout;
    private LinearLayout mLoadLayout;
    private ImageView mLoadIv;
    private AnimationDrawable mLoadAnim;
    private TextView mLoadTipsTv;
    private WebView mLoginWebView;

    private FrameLayout mLogoLayout;
    private FrameLayout mWeixinBtn;
    private FrameLayout mHuyaBtn;
    /**
     * Set only by destroy; the WebView callbacks and isViewInvalid check it so that callbacks
     * arriving after teardown leave the views alone.
     */
    private boolean mDestroy = false;

    private View mLayout;

    /**
     * True while the Huya page is the chosen source and false for WeChat. It picks the URL, logo
     * and loading behaviour, starts true and is reset to true by resume.
     */
    private boolean isCurrentHuya = true;

    /**
     * Receives true after a successful user-info result and false on any login failure; may be
     * null, so every use is null-checked.
     */
    private TaskExecutor.Callback<Boolean> mLoginCallback;

    public UserLoginController2(View layout, TaskExecutor.Callback<Boolean> loginCallback) {
        this.mLayout = layout;
        this.mLoginCallback = loginCallback;

        mLoginWebView = (WebView) mLayout.findViewById(R.id.login_wv);
        mErrorLayout = (LinearLayout) mLayout.findViewById(R.id.login_error_ll);
        mLoadLayout = (LinearLayout) mLayout.findViewById(R.id.login_load_ll);
        mLoadTipsTv = (TextView) mLayout.findViewById(R.id.load_tips_tv);
        mLoadIv = (ImageView) mLayout.findViewById(R.id.load_iv);

        mLogoLayout = (FrameLayout) mLayout.findViewById(R.id.login_logo_bg);

        mWeixinBtn = (FrameLayout) mLayout.findViewById(R.id.tips_login_by_winxin);
        // A click only moves focus here; the source switch itself happens in the focus listeners
        // set below.
        mWeixinBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWeixinBtn.requestFocus();
            }

        });
        mHuyaBtn = (FrameLayout) mLayout.findViewById(R.id.tips_login_by_huya);
        mHuyaBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mHuyaBtn.requestFocus();
            }

        });
        // Left from the Huya button leads to the account tab; the remaining directions on both
        // buttons are given id 0 through FocusUtils.
        FocusUtils.setNextFocus(mHuyaBtn, R.id.tab_account_ll, View.FOCUS_LEFT);
        FocusUtils.setNextFocus(mHuyaBtn, 0, View.FOCUS_UP, View.FOCUS_DOWN);
        FocusUtils.setNextFocus(mWeixinBtn, 0, View.FOCUS_UP, View.FOCUS_RIGHT, View.FOCUS_DOWN);
        // initWebView runs before the focus listeners are attached, so the WebView is configured
        // before any focus change can call loadQRCode.
        initWebView();

        mWeixinBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The isCurrentHuya guard makes refocusing the already chosen button a no-op. For
                // example, focusing WeChat while isCurrentHuya is true deselects Huya, sets the
                // flag false and loads the WeChat URL once.
                if (hasFocus && isCurrentHuya) {
                    mWeixinBtn.setSelected(true);
                    mHuyaBtn.setSelected(false);
                    isCurrentHuya = false;
                    loadQRCode();
                }
            }

        });

        mWeixinBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWeixinBtn.requestFocus();
            }

        });
        mHuyaBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !isCurrentHuya) {
                    mWeixinBtn.setSelected(false);
                    mHuyaBtn.setSelected(true);

                    isCurrentHuya = true;
                    loadQRCode();
                }
            }

        });

        mHuyaBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mHuyaBtn.requestFocus();
            }

        });

        // Registers the onLoginFail and onLoginSuccess subscribers on the event bus; destroy
        // unregisters them.
        ArkUtils.register(this);

        // While the login module reports Logining, the loading layout is shown, and its tip text
        // reads the same state. The binder returns true only for that state.
        ServiceRepository.instance().getService(ILoginModule.class).bindLoginState(this, new ViewBinder<UserLoginController2, ILoginModel.LoginState>() {

            @Override
            public boolean bindView(UserLoginController2 loginController2, ILoginModel.LoginState state) {
                if (state == ILoginModel.LoginState.Logining) {
                    showLogging();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Delivered on the main thread, so getUserInfoFail can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFail(ILoginModel.LoginFail event) {
        getUserInfoFail();
    }

    /**
     * Handles the user-info result: a true mResult reports success to the callback, and anything
     * else goes through the failure path.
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

    private void initWebView() {
        // The WebView takes neither clicks nor focus, which keeps remote-control focus on the two
        // source buttons.
        mLoginWebView.setClickable(false);
        mLoginWebView.setFocusable(false);
        mLoginWebView.setSaveEnabled(false);
        mLoginWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mLoginWebView.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.color_2d2f34));
        mLoginWebView.setVerticalScrollBarEnabled(false);
        mLoginWebView.setHorizontalScrollBarEnabled(false);
        WebSettings ws = mLoginWebView.getSettings();

        // 隐藏原生的缩放控件
        ws.setDisplayZoomControls(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // No cache is used, so each load fetches the page from the network.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setUserAgentString(ws.getUserAgentString() + ";kiwi_tv");
        // Page scripts need JavaScript and DOM storage, and the JsBridge calls depend on
        // JavaScript being enabled.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true); // 打开DOMStorage

        // Mixed content mode can only be set from Lollipop on; older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        JsBridge jsBridge = new JsBridge();
        // One bridge object is exposed under two names, so pages that call either
        // AndroidJSInterfaceV2 or tv reach the same methods.
        mLoginWebView.addJavascriptInterface(jsBridge, "AndroidJSInterfaceV2");
        mLoginWebView.addJavascriptInterface(jsBridge, "tv");

        mLoginWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded into this same WebView and reported as handled. After
                // destroy it is swallowed without loading.
                if (mDestroy || mLoginWebView == null) {
                    return true;
                }
                mLoginWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mDestroy || mLoginWebView == null) {
                    return;
                }
                // The Huya page keeps the loading animation until onPageFinished, while the WeChat
                // page stops any loading at once. Each page also sets its own logo.
                if (isCurrentHuya) {
                    mLogoLayout.setBackgroundResource(R.drawable.huya_account_logo);
                    showLogging();
                } else {
                    mLogoLayout.setBackgroundResource(R.drawable.weixin_account_logo);
                    stopLoading();
                }
                mLoginWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mDestroy || mLoginWebView == null) {
                    return;
                }
                // A load error hides the WebView and shows the error layout, which is the state
                // isLoadeError reports.
                stopLoading();
                mLoginWebView.setVisibility(View.GONE);
                mErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                KLog.info(TAG, url != null ? url : "");
                // The loading state is cleared only for a non-empty URL and a live controller.
                if (!mDestroy && !TextUtils.isEmpty(url) && mLoginWebView != null) {
                    stopLoading();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
    }

    /**
     * Does nothing when the user is already logged in or the view is invalid. Without a network it
     * shows the error layout instead of loading. Otherwise it clears the error and loads the Huya
     * or WeChat URL according to isCurrentHuya.
     */
    public void loadQRCode() {
        if (!ServiceRepository.instance().getService(ILoginModule.class).isLogin() && !isViewInvalid()) {
            if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                stopLoading();
                mLoginWebView.setVisibility(View.GONE);
                mErrorLayout.setVisibility(View.VISIBLE);
                return;
            }

            mErrorLayout.setVisibility(View.GONE);
            if (mErrorLayout.getVisibility() == View.VISIBLE) {
                mErrorLayout.setVisibility(View.GONE);
            }
            if (isCurrentHuya) {
                mLoginWebView.loadUrl(ServiceRepository.instance().getService(ILoginModule.class).getHuyaLoginURL());
            } else {
                mLoginWebView.loadUrl(ServiceRepository.instance().getService(ILoginModule.class).getWeixinLoginURL());
            }
        }
    }

    /**
     * Unlike loadQRCode, this checks only that the layout is visible, not the login state or
     * network. It serves the failure path, which shows a fresh code.
     */
    private void reloadQRCode() {
        if (mLayout.getVisibility() == View.VISIBLE) {
            if (isCurrentHuya) {
                mLoginWebView.loadUrl(ServiceRepository.instance().getService(ILoginModule.class).getHuyaLoginURL());
            } else {
                mLoginWebView.loadUrl(ServiceRepository.instance().getService(ILoginModule.class).getWeixinLoginURL());
            }
        }
    }

    final class JsBridge {

        @JavascriptInterface
        public void invoke(String module, String funcname, String params, String cbFuncName) {
            if (!isViewInvalid() && mLoginWebView != null) {
                KLog.info(TAG, "JS invoke" + (module == null ? "" : module)
                    + (funcname != null ? funcname : "")
                    + (cbFuncName == null ? "" : cbFuncName));
                // Only funcname "onOAuthCode" acts, passing params unchanged to weChatLogin; every
                // other call is just logged.
                if ("onOAuthCode".equals(funcname)) {
                    ServiceRepository.instance().getService(ILoginModule.class).weChatLogin(params);
                }
            }
        }

        @JavascriptInterface
        public void HYUDBMSDKQUrlCommon() {
            KLog.info(TAG, "JS HYUDBMSDKQUrlCommon");
            // getQUrlData runs off the UI thread. The resulting loadUrl is posted back through the
            // WebView, because WebView methods must run on its own thread. The data is passed to
            // the page's getDevMsg as a single-quoted argument, and exceptions are logged and
            // dropped.
            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    if (mLoginWebView != null) {
                        try {
                            final String call = String.format("javascript:getDevMsg('%s')", ServiceRepository.instance().getService(ILoginModule.class).getQUrlData());
                            KLog.info(TAG, "JS HYUDBMSDKQUrlCommon call:" + call);
                            mLoginWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mLoginWebView.loadUrl(call);
                                }
                            });
                        } catch (Exception e) {
                            KLog.error(TAG, e);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void HYUDBMSDKCallback(String data) {

            // Hands data unchanged to h5Login. The result comes back later as a LoginFail or
            // GetUserInfoResult event.
            if (mLoginWebView != null) {
                KLog.info(TAG, "JS HYUDBMSDKCallback");
                ServiceRepository.instance().getService(ILoginModule.class).h5Login(data);
            }
        }
    }

    private void showLogging() {
        try {
            // Shows the loading layout with a logging-in tip while the state is Logining and a
            // loading tip otherwise, and hides the error layout.
            if (!isViewInvalid() && mLoadLayout != null) {
                mLoadLayout.setVisibility(View.VISIBLE);
                if (ServiceRepository.instance().getService(ILoginModule.class).getLoginState() == ILoginModel.LoginState.Logining) {
                    mLoadTipsTv.setText("登录中，请稍候");
                } else {
                    mLoadTipsTv.setText("加载中");
                }
                mErrorLayout.setVisibility(View.GONE);
                // An existing drawable is stopped and restarted. Because stopLoading nulls it, the
                // next call loads a fresh one from resources.
                if (mLoadAnim == null) {
                    mLoadAnim = (AnimationDrawable) mLayout.getContext().getResources().getDrawable(R.drawable.huya_arrow_loading_anim);
                } else if (mLoadAnim.isRunning()) {
                    mLoadAnim.stop();
                }
                mLoadIv.setImageDrawable(mLoadAnim);
                mLoadAnim.start();
            }
        } catch (Throwable e) {
            KLog.error(this, e);
        }

    }

    /**
     * Hides the loading layout without checking isViewInvalid, so destroy and the error paths can
     * always call it. It then stops and drops the animation.
     */
    private void stopLoading() {
        mLoadLayout.setVisibility(View.GONE);
        try {
            if (mLoadAnim != null) {
                if (mLoadAnim.isRunning()) {
                    mLoadAnim.stop();
                }
                mLoadAnim = null;
            }
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    /**
     * Shows the failure toast, reloads the code if the layout is visible, then reports false.
     */
    private void getUserInfoFail() {
        TvToast.text("登录失败 ");
        reloadQRCode();
        if (mLoginCallback != null) {
            mLoginCallback.onCallback(false);
        }
    }

    /**
     * True after destroy, when there is no layout, or when the layout is hidden or gone.
     */
    private boolean isViewInvalid() {
        return mDestroy || mLayout == null || mLayout.getVisibility() != View.VISIBLE;
    }

    public void resume() {
        if (mLoginWebView != null) {
            // Posted so it runs on the UI thread. It resets to the Huya source, shows loading and
            // resumes the WebView before loadQRCode starts a new load.
            mLoginWebView.post(new Runnable() {
                @Override
                public void run() {
                    mLogoLayout.setBackgroundResource(R.drawable.huya_account_logo);
                    mHuyaBtn.setSelected(true);
                    mWeixinBtn.setSelected(false);
                    isCurrentHuya = true;
                    showLogging();
                    mLoginWebView.onResume();
                    loadQRCode();
                }
            });
        }
    }

    public void pause() {
        if (mLoginWebView != null) {
            // Only the Huya page is asked to run its hideQRCode script before the WebView is
            // paused.
            if (isCurrentHuya) {
                mLoginWebView.loadUrl("javascript:hideQRCode()");
            }
            mLoginWebView.onPause();
        }
    }

    public void destroy() {
        // mDestroy is set first so that callbacks fired during teardown return early. The WebView
        // is detached from its parent before being destroyed, and the controller cannot be reused
        // afterwards.
        mDestroy = true;
        stopLoading();
        ArkUtils.unregister(this);
        ServiceRepository.instance().getService(ILoginModule.class).unBindLoginState(this);
        if (mLoginWebView != null) {
            if (mLoginWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mLoginWebView.getParent()).removeView(mLoginWebView);
            }
            mLoginWebView.destroy();
        }
    }

    /**
     * Reports whether the error layout is currently visible, whether it came from a load error or
     * from having no network.
     */
    public boolean isLoadeError() {
        return mErrorLayout.getVisibility() == View.VISIBLE;
    }
}
