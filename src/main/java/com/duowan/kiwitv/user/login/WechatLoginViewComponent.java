/*
 * Hosts the WeChat QR-code login screen as a pluggable view component. attachToContainer lazily
 * inflates the layout and builds the tip text. It also creates an anonymous UserLoginView, which
 * hands its web view and state layouts to a presenter that starts loading the QR page. show and
 * hide register and unregister the component on the event bus and reload or pause the QR page,
 * while release tears down the presenter. The content view is shared by attach, detach, show and
 * hide, so it must be attached (and thus created) before show or hide change anything on screen.
 */
package com.duowan.kiwitv.user.login;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.KiwiWebView;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.user.login.view.UserLoginView;
import com.duowan.kiwitv.utils.ViewUtils;
import com.duowan.kiwitv.view.IViewComponent;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class WechatLoginViewComponent implements IViewComponent {

    /**
     * Root of the inflated layout; it stays null if inflation failed, and each method that touches
     * views checks it first.
     */
    private ViewGroup mContent;
    private KiwiWebView mLoginQRCode;

    /**
     * Created once in initView; its constructor builds the presenter and schedules the first QR
     * load 600 ms later.
     */
    private UserLoginView mUserLoginView;

    @Override
    public void attachToContainer(ViewGroup viewGroup) {
        // Inflation happens only on the first attach; if it fails, mContent stays null and the
        // next attach tries again.
        if (null == mContent) {
            initView(viewGroup);
        }
        // Skips adding when the content already sits under this container, so repeated attach
        // calls don't add it twice.
        if (null != mContent && !ViewUtils.isViewDescendant(viewGroup, mContent)) {
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            // Inflating with the container as root but attachToRoot false normally gives params;
            // when there are none, the content fills the container.
            if (null == lp) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            viewGroup.addView(mContent, lp);
        }
    }

    private void initView(ViewGroup viewGroup) {
        try {
            LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
            mContent = (ViewGroup) mInflater.inflate(R.layout.layout_wechat_login_component, viewGroup, false);
        } catch (Throwable e) {
            e.printStackTrace();
            mContent = null;
            return;
        }

        mLoginQRCode = (KiwiWebView) mContent.findViewById(R.id.wv_wechat_login);
        final LinearLayout loginError = (LinearLayout) mContent.findViewById(R.id.ll_wechat_login_error);
        final LinearLayout loginLoad = (LinearLayout) mContent.findViewById(R.id.ll_wechat_login_load);
        final LottieAnimationStateView loginLoadImage = (LottieAnimationStateView) mContent.findViewById(R.id.lasv_wechat_login_load_iv);
        final TextView loginLoadTip = (TextView) mContent.findViewById(R.id.tv_wechat_login_load_text);

        final Context context = mContent.getContext();
        AppCompatTextView tvTip = (AppCompatTextView) mContent.findViewById(R.id.aptv_wechat_login_qrcode_hint);

        SpannableStringBuilder spanStr = new SpannableStringBuilder(context.getString(R.string.wechat_login_tip));
        // Bolds the characters at indices 3 and 4 of the tip string; the end index 5 is exclusive.
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ImageSpan iconSpan = new ImageSpan(context, R.drawable.icon_wechat, ImageSpan.ALIGN_BOTTOM);
        Drawable drawable = iconSpan.getDrawable();
        if (drawable instanceof BitmapDrawable) {// match the icon bitmap density to the display density
            ((BitmapDrawable) drawable).getBitmap().setDensity(context.getResources().getDisplayMetrics().densityDpi);
        }

        // Replaces the single character at index 2 with the icon, so the tip string must be at
        // least 5 characters long for both spans or setSpan throws.
        spanStr.setSpan(iconSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTip.setText(spanStr);


        // The base constructor reads the views through these getters and starts the presenter, so
        // mLoginQRCode and the captured locals are all assigned above before this instance is
        // created.
        mUserLoginView = new UserLoginView() {
            @NonNull
            @Override
            public KiwiWebView getWebView() {
                return mLoginQRCode;
            }

            @NonNull
            @Override
            public LinearLayout getErrorLayout() {
                return loginError;
            }

            @NonNull
            @Override
            public LinearLayout getLoadLayout() {
                return loginLoad;
            }

            @NonNull
            @Override
            public LottieAnimationStateView getLoadImg() {
                return loginLoadImage;
            }

            @NonNull
            @Override
            public TextView getLoadTip() {
                return loginLoadTip;
            }

            @Override
            public void loginSuccess() {
                KLog.debug("LOGIN", "wechat qr code login success ");
            }


            @Override
            public void pause() {
                // Calls the page's hideQRCode script function first, then pauses the web view;
                // unlike webPause, JavaScript timers are not paused here.
                getWebView().loadUrl("javascript:hideQRCode()");
                getWebView().onPause();
            }

            @Override
            public void loginFail() {
            }

            @Override
            public String getOriginUrl() {
                // Fetches the QR page URL from the login module each time it is asked; the base
                // constructor asks once and hands it to the presenter.
                return ServiceRepository.instance().getService(ILoginModule.class).getWeixinLoginURL();
            }

            @Override
            public void loadBefore(String url) {

            }

        };

        View qrcodeContainer = mContent.findViewById(R.id.fl_wechat_login_qrcode_container);
        // Clicking the QR area reloads the page, which also leaves the error or no-network state
        // when not logged in.
        qrcodeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserLoginView.reload();
            }
        });
    }

    @Override
    public void detachFromContainer() {
        if(null != mContent){
            ViewUtils.removeParent(mContent);
        }
    }

    @Override
    public void show() {
        // Registers for events even when the content was never inflated, so hide or release must
        // run later to unregister.
        ArkUtils.register(this);
        if (null != mContent) {
            Report.event("pageview/my/wxAccount");
            // Reloads on every show; when already logged in, loadQRCode does nothing and the
            // current view state stays.
            mUserLoginView.reload();
            mContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        ArkUtils.unregister(this);
        if (null != mContent) {
            // pause hides the QR code and stops the web view while the component is hidden.
            mUserLoginView.pause();
            mContent.setVisibility(View.GONE);
        }
    }

    /**
     * Runs alongside the presenter's own LoginFail handler, which resets and reloads the QR page;
     * this one only shows a toast, and only between show and hide while registered.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFailure(ILoginModel.LoginFail loginFail){
        TvToast.text("登录失败");
    }

    @Override
    public void release() {
        // Unregisters again in case release comes without a prior hide; the content view is not
        // removed here, detachFromContainer does that.
        ArkUtils.unregister(this);
        if(null != mUserLoginView){
            mUserLoginView.destroy();
        }
    }

    @Override
    public boolean isAttached() {
        // Attached means the content has any parent, not necessarily the container last passed in.
        return mContent != null && mContent.getParent() != null;
    }
}
