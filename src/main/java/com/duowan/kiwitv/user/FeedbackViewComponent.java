/*
 * Shows a feedback QR code image, fetched from a remote URL, inside a host container. A state
 * helper over the QR code frame shows loading and error views. attachToContainer builds the view
 * once, adds it and calls loadAgain. loadAgain builds a request URL from the user id, the image
 * view's current size and the app version, then loads the bitmap at a fixed 600dp target size. A
 * result that is too small triggers another load on a later UI pass. A failed load shows the error
 * view, whose refresh button calls loadAgain again.
 */
package com.duowan.kiwitv.user;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.DensityUtil;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.AbsStateViewHelper;
import com.duowan.kiwitv.view.IViewComponent;

public class FeedbackViewComponent implements IViewComponent {

    public static final String FEED_BACK_URL = "https://ffilelogapp.vendor.example/genFBQRCode?";

    /**
     * 600dp in pixels for the current display, set in initFeedbackView. It is used both as the
     * requested bitmap size and as the threshold for accepting a result.
     */
    private int _dp600;
    private View mFeedbackView;
    private ImageView mSimpleDraweeView;
    private FrameLayout mQRCodeContainer;

    /**
     * These two states are the only ones the helper builds real views for; any other value gets an
     * empty View.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_LOADING = 0;

    private AbsStateViewHelper mStateViewHelper = new AbsStateViewHelper() {
        @Override
        protected View createStateView(FrameLayout contentView, int state) {
            View stateView = null;
            switch (state) {
                case STATE_ERROR:
                    stateView = createErrorUI(contentView);
                    break;
                case STATE_LOADING:
                    stateView = createLoadingUI(contentView);
                    break;
                default:
                    stateView = null;
                    break;
            }
            if (stateView == null) {
                stateView = new View(contentView.getContext());
            }
            return stateView;
        }
    };

    private View createErrorUI(FrameLayout parent) {
        View errorUI = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_qrcode_feedback_error, parent, false);

        // Tapping refresh restarts the whole load, including building the URL again.
        errorUI.findViewById(R.id.feedback_refresh_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAgain();
            }
        });

        return errorUI;
    }

    private View createLoadingUI(FrameLayout parent) {
        final View loadingUI = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_qrcode_feedback_loading, parent, false);
        // The Lottie animation runs only while the loading view is in a window. It is started on
        // attach and cancelled on detach, so it does not keep playing off screen.
        loadingUI.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if(v.equals(loadingUI)){
                    LottieAnimationStateView loadingAnim = (LottieAnimationStateView)v.findViewById(R.id.feedback_iv);
                    if(loadingAnim != null){
                        loadingAnim.playAnimation();
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if(v.equals(loadingUI)){
                    LottieAnimationStateView loadingAnim = (LottieAnimationStateView)v.findViewById(R.id.feedback_iv);
                    if(loadingAnim != null){
                        loadingAnim.cancelAnimation();
                    }
                }
            }
        });
        return loadingUI;
    }

    @Override
    public void attachToContainer(ViewGroup container) {
        if (mFeedbackView != null) {
            ViewParent parent = mFeedbackView.getParent();
            if (parent == container) {
                return;
            }
            if (parent != null) {
                throw new IllegalStateException("feedback view has been attach to other parent " + parent.toString());
            }
        }

        container.removeAllViews(); // 某些情况下，attach会被多次调用，保证容器中有且只有一个view

        if (mFeedbackView == null) {
            initFeedbackView(container);
        }

        container.addView(mFeedbackView);
        // Each attach starts a new load. On a first attach the image view may not be laid out yet,
        // so the width and height sent in the URL can be 0.
        loadAgain();
    }

    private void initFeedbackView(ViewGroup parent) {
        _dp600 = DensityUtil.dip2px(parent.getContext(), 600);
        mFeedbackView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_feedback_qrcode_feedback, parent, false);
        mQRCodeContainer = (FrameLayout) mFeedbackView.findViewById(R.id.fl_qrcode_container);
        mSimpleDraweeView = (ImageView) mFeedbackView.findViewById(R.id.feedback_sdv);

        // The state helper is bound to the QR code frame, not to the whole feedback view.
        mStateViewHelper.attach2View(mQRCodeContainer);
    }

    @Override
    public void detachFromContainer(ViewGroup container) {
        if (mFeedbackView != null) {
            if (mFeedbackView.getParent() == container) {
                container.removeView(mFeedbackView);
            }
        }
    }

    @Override
    public void detachFromContainer() {
        if (isAttached()) {
            detachFromContainer((ViewGroup) mFeedbackView.getParent());
        }
    }

    @Override
    public void show() {
        if (mFeedbackView != null) {
            mFeedbackView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mFeedbackView != null) {
            mFeedbackView.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        detachFromContainer();
    }

    @Override
    public boolean isAttached() {
        return mFeedbackView != null && mFeedbackView.getParent() != null;
    }

    /**
     * Does nothing until initFeedbackView has run, because that is where mSimpleDraweeView is set.
     */
    public void loadAgain() {
        if (mSimpleDraweeView != null) {
            String qrcodeFbUrl = null;
            mStateViewHelper.updateState(STATE_LOADING);
            ILoginModule login = ServiceCenter.getService(ILoginModule.class);
            try {

                // The result has the form
                // ...genFBQRCode?uid=<id>&width=<w>&height=<h>&appVersion=<name>. If the package
                // lookup throws, qrcodeFbUrl stays null and the error state is shown below instead
                // of a load.
                qrcodeFbUrl = FEED_BACK_URL
                        + "uid=" + (login.isLogin() ? login.getUid() : login.getAnonymousUid()) // 优先取登录UID, 如果无登录UID则取匿名UID.
                        + "&width=" + mSimpleDraweeView.getWidth()
                        + "&height=" + mSimpleDraweeView.getHeight()
                        + "&appVersion=" + BaseApp.gContext.getPackageManager().getPackageInfo(BaseApp.gContext.getPackageName(), 0).versionName
                ;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(qrcodeFbUrl)) {
                mStateViewHelper.updateState(STATE_ERROR);
            } else {
                // Requests the bitmap at _dp600 by _dp600, whatever width and height were sent in
                // the URL.
                ImageUtils.loadImage(mSimpleDraweeView.getContext(), qrcodeFbUrl, _dp600, _dp600, new ImageUtils.BitmapLoadListener() {
                    @Override
                    public void onLoadingComplete(Bitmap bitmap) {
                        KLog.debug("FEEDBACK", "feedback image size %dx%d ", bitmap.getWidth(), bitmap.getHeight());
                        // A bitmap narrower than half of _dp600 is rejected. With _dp600 = 900, a
                        // 400-pixel-wide image (800 < 900) triggers a reload, while a
                        // 450-pixel-wide one (900 is not < 900) is shown.
                        if (bitmap.getWidth() * 2 < _dp600) {
                            mSimpleDraweeView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posting defers the retry to the image view's message queue,
                                    // by which time layout may have given it a real size for the
                                    // new URL. Nothing here limits how many retries happen.
                                    loadAgain();
                                }
                            });
                        } else {
                            // Hides the loading view, then shows the accepted bitmap.
                            mStateViewHelper.hideState();
                            mSimpleDraweeView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadingFail(String reason) {
                        // Any load failure shows the error view, and its refresh button is the way
                        // back into loadAgain.
                        mStateViewHelper.updateState(STATE_ERROR);
                    }
                });
            }
        }
    }
}
