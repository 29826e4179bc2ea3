/*
 * Shows a feedback QR code image that is fetched from a server and tailored to the current user
 * and screen. When the tab becomes visible, loadAgain resets the image and shows the loading
 * layout. It then posts a request whose URL carries the user id, the image view's measured size
 * and the app version, and Fresco loads it. The controller listener switches between the image,
 * the loading layout and the error layout, and adjusts focusability so a TV remote can reach the
 * refresh button only after a failure. The refresh button runs the same loadAgain path again.
 */
package com.duowan.kiwitv.user;

import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.FocusUtils;
import com.duowan.module.ServiceRepository;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class UserTabFeedbackFragment extends BaseFragment {

    /** The base comes from the setting (Java system property) feedback.qr.url when it is set. */
    public static final String FEED_BACK_URL = System.getProperty("feedback.qr.url", "https://feedbacklog.example") + "/genFBQRCode?";
    LinearLayout mLoadLayout;
    SimpleDraweeView mSimpleDraweeView;
    LinearLayout mErrorLayout;
    TextView mRefreshTv;
    LottieAnimationStateView mLoadingIv;
    /**
     * Replaced with a new controller on every load; the most recent one is attached to
     * mSimpleDraweeView.
     */
    DraweeController controller;

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.huya_new_feedback_fragment, container, false);
        mLoadLayout = (LinearLayout) view.findViewById(R.id.feedback_load_ll);
        mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.feedback_sdv);
        mErrorLayout = (LinearLayout) view.findViewById(R.id.feedback_error_ll);
        mRefreshTv = (TextView) view.findViewById(R.id.feedback_refresh_tv);
        mLoadingIv = (LottieAnimationStateView) view.findViewById(R.id.feedback_iv);
        // Pressing left from the refresh button sends focus back to the feedback tab entry in the
        // activity.
        FocusUtils.setNextFocus(mRefreshTv, R.id.tab_feedback_ll, View.FOCUS_LEFT);
        FocusUtils.setNextFocus(mRefreshTv, 0, View.FOCUS_UP, View.FOCUS_RIGHT, View.FOCUS_DOWN);
        mRefreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAgain();
            }
        });
        return view;
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        Report.event("PageView/My/Feedback");
        // Reloads on every visit, so the QR code follows the current login state and uid.
        loadAgain();
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        // Only the animation is stopped; a request already in flight still completes, and its
        // listener updates the views.
        mLoadingIv.cancelAnimation();
    }

    private void loadAgain() {
        // Detaching the old controller removes the previous QR image, so a stale code is not shown
        // while the new one loads.
        mSimpleDraweeView.setController(null);
        mSimpleDraweeView.setVisibility(View.VISIBLE);
        mLoadLayout.setVisibility(View.VISIBLE);
        // Posted so the view has been measured and its size can go into the QR code request
        mSimpleDraweeView.post(new Runnable() {
            @Override
            public void run() {
                mLoadingIv.playAnimation();
                ILoginModule login = ServiceRepository.instance().getService(ILoginModule.class);
                try {
                    // Uses the logged-in uid, otherwise the anonymous uid. A 300×300 view gives
                    // "…/genFBQRCode?uid=<id>&width=300&height=300&appVersion=<versionName>".
                    String url = FEED_BACK_URL +
                            "uid=" + (login.isLogin() ? login.getUid() : login.getAnonymousUid()) +
                            "&width=" + mSimpleDraweeView.getWidth() +
                            "&height=" + mSimpleDraweeView.getHeight() +
                            "&appVersion=" + BaseApp.gContext.getPackageManager().getPackageInfo(BaseApp.gContext.getPackageName(), 0).versionName;
                    controller = Fresco.newDraweeControllerBuilder()
                            .setUri(url)
                            .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                @Override
                                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                    super.onFinalImageSet(id, imageInfo, animatable);
                                    mLoadingIv.cancelAnimation();
                                    // The refresh button is made unfocusable below, so focus is
                                    // first moved to the feedback tab entry rather than left on a
                                    // view that can no longer hold it.
                                    if (mRefreshTv.hasFocus()) {
                                        getActivity().findViewById(R.id.tab_feedback_ll).requestFocus();
                                    }
                                    mSimpleDraweeView.setVisibility(View.VISIBLE);
                                    mLoadLayout.setVisibility(View.GONE);
                                    mErrorLayout.setVisibility(View.GONE);
                                    // Nothing on the success screen can take focus, which keeps
                                    // D-pad navigation on the tab list.
                                    mSimpleDraweeView.setFocusable(false);
                                    mErrorLayout.setFocusable(false);
                                    mLoadLayout.setFocusable(false);
                                    mRefreshTv.setFocusable(false);
                                }

                                @Override
                                public void onFailure(String id, Throwable throwable) {
                                    super.onFailure(id, throwable);
                                    mLoadingIv.cancelAnimation();
                                    mSimpleDraweeView.setVisibility(View.GONE);
                                    mLoadLayout.setVisibility(View.GONE);
                                    mErrorLayout.setVisibility(View.VISIBLE);
                                    // The refresh button becomes reachable only on this failure
                                    // path, so the user can press it to call loadAgain.
                                    mRefreshTv.setFocusable(true);
                                }
                            })
                            .build();
                    mSimpleDraweeView.setController(controller);
                } catch (PackageManager.NameNotFoundException e) {
                    KLog.error("UserTabFeedbackFragment", e);
                    TvToast.text("加载出错了");
                }
            }
        });
    }
}
