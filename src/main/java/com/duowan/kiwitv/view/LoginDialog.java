/*
 * Shows a dialog with two QR login pages, each run by its own UserLoginView, which ties a web view
 * to its error, loading and animation views and to a login URL from the login module. The
 * constructor inflates the layout, sizes the window and builds both panels inside a try block. If
 * anything there throws, a crash layout replaces the content and any panel not yet built stays
 * null. A key listener reloads whichever panel reports it needs reloading, a dismiss listener
 * destroys both panels, and a successful login on either panel dismisses the dialog and reports a
 * success/login event.
 */
package com.duowan.kiwitv.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.util.KLog;
import com.duowan.base.widget.KiwiWebView;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvDialog;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.user.login.view.UserLoginView;
import com.duowan.module.ServiceRepository;
import com.google.gson.JsonObject;

public class LoginDialog extends TvDialog {

    /**
     * Kept as fields so the key and dismiss listeners, created after the try block, can reach
     * them; either may be null when construction failed.
     */
    UserLoginView mHuyaLoginView;
    UserLoginView mWeixinLoginView;

    /**
     * Copies the layout params of the view set as content into the window attributes; it reads
     * child 0 of the content frame, which exists only after setContentView.
     */
    private void initWindowParams() {
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        ViewGroup contentView = window.getDecorView().findViewById(android.R.id.content);
        View customView = contentView.getChildAt(0);
        ViewGroup.LayoutParams params = customView.getLayoutParams();
        lp.width = params.width;
        lp.height = params.height;
        window.setAttributes(lp);
    }

    public LoginDialog(final Activity context) {
        super(context);
        Log.e("LoginDialog", "create");
        try {
            View layout = LayoutInflater.from(context).inflate(R.layout.login_dialog_layout, null);
            mDialog.setContentView(layout);
            initWindowParams();
            // The views are held in final locals so the anonymous panels below can capture them.
            final KiwiWebView mHYLoginView = layout.findViewById(R.id.huya_login_qrcode);
            final KiwiWebView mWXLoginView = layout.findViewById(R.id.weixin_login_qrcode);
            final LinearLayout mHYErrorLayout = layout.findViewById(R.id.login_error_ll);
            final LinearLayout mWXErrorLayout = layout.findViewById(R.id.wx_login_error_ll);
            final LinearLayout mHYLoadView = layout.findViewById(R.id.login_hy_load_ll);
            final LinearLayout mWXLoadView = layout.findViewById(R.id.login_wx_load_ll);
            final LottieAnimationStateView mHYLoadImg = layout.findViewById(R.id.load_hy_iv);
            final LottieAnimationStateView mWXLoadImg = layout.findViewById(R.id.load_wx_iv);
            mHuyaLoginView = new UserLoginView() {
                @NonNull
                @Override
                public KiwiWebView getWebView() {
                    return mHYLoginView;
                }

                @NonNull
                @Override
                public LinearLayout getErrorLayout() {
                    return mHYErrorLayout;
                }

                @NonNull
                @Override
                public LinearLayout getLoadLayout() {
                    return mHYLoadView;
                }

                @NonNull
                @Override
                public LottieAnimationStateView getLoadImg() {
                    return mHYLoadImg;
                }

                @NonNull
                @Override
                public TextView getLoadTip() {
                    // Returns a fresh TextView on each call that is never attached to the layout,
                    // so no tip for this panel appears on screen.
                    return new TextView(context);
                }

                @Override
                public void loginSuccess() {
                    // Dismissing also triggers the dismiss listener, which destroys both panels;
                    // the event carries the source and the account kind of this panel.
                    dismiss();
                    JsonObject jo = new JsonObject();
                    jo.addProperty("来源", "直播间订阅");
                    jo.addProperty("账号", "虎牙扫码");
                    Report.event("success/login", jo);
                }

                @Override
                public void pause() {

                }

                @Override
                public String getOriginUrl() {
                    // The URL is asked of the login module each time the panel requests it, not
                    // stored in the panel.
                    return ServiceRepository.instance().getService(ILoginModule.class).getHuyaLoginURL();
                }

                @Override
                public void loadBefore(String url) {
                }

                @Override
                public void showNormalState() {
                    super.showNormalState();
                    // When this panel returns to normal, the other panel is returned to normal too
                    // unless it still needs reloading; the null check covers calls made before
                    // mWeixinLoginView is assigned below.
                    if (mWeixinLoginView != null && !mWeixinLoginView.isShouldReload()) {
                        mWeixinLoginView.showNormalState();
                    }
                }
            };
            mWeixinLoginView = new UserLoginView() {

                @NonNull
                @Override
                public KiwiWebView getWebView() {
                    return mWXLoginView;
                }

                @NonNull
                @Override
                public LinearLayout getErrorLayout() {
                    return mWXErrorLayout;
                }

                @NonNull
                @Override
                public LinearLayout getLoadLayout() {
                    return mWXLoadView;
                }

                @NonNull
                @Override
                public LottieAnimationStateView getLoadImg() {
                    return mWXLoadImg;
                }

                @NonNull
                @Override
                public TextView getLoadTip() {
                    return new TextView(context);
                }

                @Override
                public void loginSuccess() {
                    dismiss();
                    JsonObject jo = new JsonObject();
                    jo.addProperty("来源", "直播间订阅");
                    jo.addProperty("账号", "微信");
                    Report.event("success/login", jo);
                }

                @Override
                public void pause() {

                }

                @Override
                public String getOriginUrl() {
                    return ServiceRepository.instance().getService(ILoginModule.class).getWeixinLoginURL();
                }

                @Override
                public void loadBefore(String url) {
                }
            };
        } catch (Exception e) {
            // Any exception while inflating or wiring the web views ends up here; the crash layout
            // replaces the content, and the window sizing done above is not repeated for it.
            KLog.error("WebView crash");
            View layout = LayoutInflater.from(context).inflate(R.layout.huya_webview_crash_fragment, null);
            mDialog.setContentView(layout);
        }


        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Each panel is checked on its own because construction may have stopped after the
                // first was built or before either.
                if (mHuyaLoginView != null) {
                    mHuyaLoginView.destroy();
                }
                if (mWeixinLoginView != null) {
                    mWeixinLoginView.destroy();
                }
                Log.e("LoginDialog", "onDismiss");
            }
        };

        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down of DPAD center or Enter counts, so the matching key-up cannot
                // trigger a second reload.
                boolean shouldReload = (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_ENTER)
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                boolean result = false;
                // Both panels can reload on one press; the event is consumed only when at least
                // one reloaded, otherwise it passes on to normal key handling.
                if (shouldReload) {
                    if (mHuyaLoginView != null && mHuyaLoginView.isShouldReload()) {
                        mHuyaLoginView.reload();
                        result = true;
                    }
                    if (mWeixinLoginView != null && mWeixinLoginView.isShouldReload()) {
                        mWeixinLoginView.reload();
                        result = true;
                    }
                }
                return result;
            }
        });
        mDialog.setOnDismissListener(dismissListener);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public int getStyle() {
        return R.style.login_dialog;
    }
}
