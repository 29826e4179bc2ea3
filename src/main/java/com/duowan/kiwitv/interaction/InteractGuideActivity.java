/*
 * Shows a session QR image fetched from IInteractionModule, with a loading animation while the
 * request runs and an error panel with a reload button when it fails. onCreate binds the three
 * views before the first loadQR call, and the reload button repeats the same request. Both
 * callbacks check isActivityDestroyed first, so a response that arrives after the screen closes
 * changes no views.
 */
package com.duowan.kiwitv.interaction;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.duowan.base.app.BaseActivity;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.biz.interaction.api.IInteractionModule;
import com.duowan.kiwitv.R;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

public class InteractGuideActivity extends BaseActivity {

    private LottieAnimationStateView mLoading;
    private ImageView mImageView;
    private View mErrorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interact_guide_activity);
        mLoading = (LottieAnimationStateView) findView(R.id.interact_loading);
        mImageView = (ImageView) findView(R.id.interact_qr_iv);
        mErrorView = findView(R.id.qr_error_container);
        // The views have to be assigned before this call, because loadQR immediately makes
        // mLoading visible.
        loadQR();

        findView(R.id.qr_reload_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InteractGuideActivity.this.loadQR();
            }
        });
    }

    private void loadQR() {
        mLoading.setVisibility(View.VISIBLE);
        // The success path shows the bitmap and hides the error panel, the error path does the
        // reverse, and both hide the loading view.
        ServiceRepository.instance().getService(IInteractionModule.class).getSessionQR(560, 1,
                0L, new BaseModule.AsyncCallBack<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap rsp, Object extra) {
                        if (!InteractGuideActivity.this.isActivityDestroyed()) {
                            InteractGuideActivity.this.mImageView.setVisibility(View.VISIBLE);
                            // INVISIBLE keeps the error panel's space in the layout, while the
                            // loading view uses GONE and gives up its space.
                            InteractGuideActivity.this.mErrorView.setVisibility(View.INVISIBLE);
                            InteractGuideActivity.this.mImageView.setImageBitmap(rsp);
                            InteractGuideActivity.this.mLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String exception, boolean fromCache) {
                        if (!InteractGuideActivity.this.isActivityDestroyed()) {
                            InteractGuideActivity.this.mImageView.setVisibility(View.INVISIBLE);
                            InteractGuideActivity.this.mErrorView.setVisibility(View.VISIBLE);
                            InteractGuideActivity.this.mLoading.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public boolean enableFocusBorder() {
        return false;
    }
}
