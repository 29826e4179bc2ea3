/*
 * Shows a splash ad as a single still image through Fresco and reports the result to the countdown
 * fragment through its token. createAdView must run first: it builds the SimpleDraweeView and
 * picks its scale type from the screen and config. startLoadAdUI then stores the token, finds the
 * local image file for the config, and gives the view a controller whose listener calls
 * notifyAdUIPrepared on success. The same listener calls requestFinishAdPlay on failure, and
 * startLoadAdUI calls it directly when no file exists. The play, pause, reset, finish and destroy
 * callbacks do nothing here.
 */
package com.duowan.kiwitv.ad.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.ad.splash.SplashResourceHelper;
import com.duowan.kiwi.ad.splash.entity.AdDisplayConfig;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ad.NormalCountDownAdFragment;
import com.duowan.kiwitv.ad.util.SplashScaleTypeParser;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;

public class AdImageHolder implements NormalCountDownAdFragment.IAdHolder {

    private static final String TAG = "AdImageHolder";

    private final AdDisplayConfig mConfig;
    /**
     * Stored by startLoadAdUI; the listener built there gets the same token as a parameter rather
     * than reading this field.
     */
    private NormalCountDownAdFragment.AdControllerToken mToken;

    /**
     * Null until createAdView runs; startLoadAdUI dereferences it, so the fragment must create the
     * view before loading.
     */
    private SimpleDraweeView mSimpleDraweeView;

    public AdImageHolder(AdDisplayConfig adDisplayConfig) {
        mConfig = adDisplayConfig;
    }

    @Override
    public View createAdView(@NonNull ViewGroup adContainer) {
        final Context context = adContainer.getContext();
        mSimpleDraweeView = new SimpleDraweeView(context);
        // Falls back to CENTER_CROP when the container's context is not an Activity, because the
        // parser needs an Activity to measure the screen.
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        if (context instanceof Activity) {
            scaleType = SplashScaleTypeParser.getSplashImageScalaType((Activity) context, mConfig);
        }
        mSimpleDraweeView.setScaleType(scaleType);
        return mSimpleDraweeView;
    }

    @Override
    public void startLoadAdUI(NormalCountDownAdFragment.AdControllerToken token) {
        mToken = token;
        final File imageFile = SplashResourceHelper.INSTANCE.getImageResourceFile(mConfig);
        final String imagePath = imageFile == null ? "" : Uri.fromFile(imageFile).toString();
        if (!FP.empty(imagePath)) {
            Uri uri = Uri.parse(imagePath);
            // Passing the view's current controller as the old one lets Fresco reuse it when the
            // view already has one attached.
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(null)
                    .setControllerListener(buildControllerListener(mSimpleDraweeView, imagePath, mToken))
                    .setUri(uri)
                    .setOldController(mSimpleDraweeView.getController())
                    .build();
            mSimpleDraweeView.setController(draweeController);
        } else {
            KLog.error(TAG, "startLoadAdUI,image uri is empty");
            // With no image to show, the fragment is asked to end the ad at once instead of
            // waiting for a load that never starts.
            mToken.requestFinishAdPlay();
        }
    }

    @Override
    public void play() {
        //nothing to do
    }

    @Override
    public void pause() {
        //nothing to do
    }

    @Override
    public void reset() {
        //nothing to do
    }

    @Override
    public void finishAdPlay() {
        //nothing to do
    }

    @Override
    public void destroyHolder() {
        //nothing to do
    }

    @Override
    public String getDescription() {
        return TAG;
    }

    /**
     * The view, path and token are captured from the parameters, so the listener keeps reporting
     * to the token that was current when loading began.
     */
    private ControllerListener<ImageInfo> buildControllerListener(SimpleDraweeView draweeView,
                                                                  String imagePath,
                                                                  @NonNull NormalCountDownAdFragment.AdControllerToken token) {
        return new BaseControllerListener<ImageInfo>() {
            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
                // A failed intermediate image also ends the ad, not only a failed final image.
                token.requestFinishAdPlay();
                KLog.debug(TAG, "onIntermediateImageFailed error[%s]", throwable.toString());
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                KLog.debug(TAG, "onFailure error[%s]", throwable.toString());
                token.requestFinishAdPlay();
                // The path is recorded on the view under fresco_img_tag after both failure and
                // success.
                if (draweeView != null) {
                    //use tag replace uri
                    draweeView.setTag(R.id.fresco_img_tag, imagePath);
                }
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Only a fully set final image counts as the ad UI being ready.
                token.notifyAdUIPrepared();
                if (draweeView != null) {
                    //use tag replace uri
                    draweeView.setTag(R.id.fresco_img_tag, imagePath);
                }
            }
        };
    }
}
