/*
 * Shows a dialog that fetches a QR image for the current presenter and switches between loading,
 * QR and error views. The constructor inflates the layout, sizes the window from it and wires the
 * reload button. Every call to show, and every reload click, runs loadQR, which starts the loading
 * animation and asks the interaction service for a bitmap asynchronously. The callback changes the
 * shared views only while the dialog is still showing.
 */
package com.duowan.kiwitv.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvDialog;
import com.duowan.biz.interaction.api.IInteractionModule;
import com.duowan.kiwitv.R;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

public class InteractConnectDialog extends TvDialog {

    private final Context mContext;
    private final ImageView mImageView;
    private final LottieAnimationStateView mLoading;
    private final View mQrContainer;
    private final View mErrorContainer;

    public InteractConnectDialog(Activity context) {
        super(context);
        Log.e("LoginDialog", "create");
        View layout = LayoutInflater.from(context).inflate(R.layout.interact_connect_layout, null);
        mDialog.setContentView(layout);
        initWindowParams();

        mContext = context;
        mQrContainer = layout.findViewById(R.id.interact_qr_container);
        mErrorContainer = layout.findViewById(R.id.qr_error_container);
        mImageView = layout.findViewById(R.id.qr_iv);
        mLoading = layout.findViewById(R.id.loading);
        View reloadView = layout.findViewById(R.id.qr_reload_button);

        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadQR();
            }
        });

    }


    /**
     * Reads child 0 of the window's content frame, which is the view passed to setContentView, so
     * this must run after that call; before it there is no child and getChildAt returns null. The
     * width and height of that view's layout params become the window's size.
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

    @Override
    public int getStyle() {
        return R.style.login_dialog;
    }

    @Override
    public void show() {
        super.show();
        loadQR();
    }

    private void loadQR() {
        mLoading.setVisibility(View.VISIBLE);
        mLoading.playAnimation();
        // The presenter uid is read from the live channel module's current live info at the moment
        // of the request, so the QR belongs to whichever room is live then; 560 and 3 are passed
        // through unchanged.
        ServiceRepository.instance().getService(IInteractionModule.class).getSessionQR(560, 3, ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid(), new BaseModule.AsyncCallBack<Bitmap>() {
            @Override
            public void onResponse(Bitmap rsp, Object extra) {
                // A response that arrives after the dialog is dismissed is dropped and the views
                // keep their previous state.
                if (isShowing()) {
                    mQrContainer.setVisibility(View.VISIBLE);
                    mErrorContainer.setVisibility(View.GONE);
                    mImageView.setImageBitmap(rsp);
                    mImageView.setVisibility(View.VISIBLE);
                    mLoading.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(int errorCode, String exception, boolean fromCache) {
                if (isShowing()) {
                    // On failure the error container takes the place of the QR container and the
                    // loading view is hidden; the reload button can then call loadQR again.
                    mQrContainer.setVisibility(View.GONE);
                    mErrorContainer.setVisibility(View.VISIBLE);
                    mImageView.setVisibility(View.VISIBLE);
                    mLoading.setVisibility(View.GONE);
                }
            }
        });
    }

}
