/*
 * Shows a splash ad as an animated WebP through AdSplashWebpView and passes animation events on to
 * the countdown fragment's token. createAdView builds the view, sets its scale type and registers
 * mAnimListener. startLoadAdUI stores the token and starts the view on the config's image file, or
 * ends the ad when there is none. The listener turns the ready event into notifyAdUIPrepared and
 * animation errors into requestFinishAdPlay; all other events are only logged. The lifecycle
 * methods are empty.
 */
package com.duowan.kiwitv.ad.holder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.ad.splash.SplashResourceHelper;
import com.duowan.kiwi.ad.splash.entity.AdDisplayConfig;
import com.duowan.kiwi.ui.widget.webp.IWebpView;
import com.duowan.kiwitv.ad.NormalCountDownAdFragment;
import com.duowan.kiwitv.ad.util.SplashScaleTypeParser;
import com.duowan.kiwitv.ad.widget.AdSplashWebpView;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class AdWebpHolder implements NormalCountDownAdFragment.IAdHolder {

    private static final String TAG = "AdWebpHolder";
    private AdSplashWebpView mWebpView;
    private NormalCountDownAdFragment.AdControllerToken mToken;
    private final AdDisplayConfig mConfig;

    /**
     * The view fires onAnimationReady at the start of start(), before it checks or loads the file,
     * so a prepared notice can be followed by an error that finishes the ad.
     */
    private IWebpView.WebpAnimListener<File> mAnimListener = new IWebpView.WebpAnimListener<File>() {
        @Override
        public void onAnimationReady(File webpItem) {
            KLog.debug(TAG, "onAnimationReady");
            // The token is only set in startLoadAdUI, so events that arrive before then are not
            // forwarded.
            if (mToken != null) {
                mToken.notifyAdUIPrepared();
            }
        }

        @Override
        public void onAnimationFrame(int curFrameNum, int totalFrameNum) {
        }

        @Override
        public void onAnimationStart(File webpItem) {
            KLog.debug(TAG, "onAnimationStart");
        }

        @Override
        public void onAnimationEnd(File webpItem) {
            KLog.debug(TAG, "onAnimationEnd");
        }

        @Override
        public void onAnimationCancel(File webpItem) {
            KLog.debug(TAG, "onAnimationCancel");
        }

        @Override
        public void onAnimationError(File webpItem, String errorInfo) {
            KLog.debug(TAG, "onAnimationError,element:%s,reason:%s", webpItem.getAbsolutePath(),
                    errorInfo);
            if (mToken != null) {
                mToken.requestFinishAdPlay();
            }
        }
    };

    public AdWebpHolder(AdDisplayConfig config) {
        mConfig = config;
    }

    @Override
    public View createAdView(@NonNull ViewGroup adContainer) {
        Context context = adContainer.getContext();
        mWebpView = new AdSplashWebpView(context);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        if (context instanceof Activity) {
            scaleType = SplashScaleTypeParser.getSplashImageScalaType((Activity) context, mConfig);
        }
        // The scale type is only stored here; the view applies it to its hierarchy once the final
        // image is set.
        mWebpView.setDraweeScaleType(scaleType);
        mWebpView.setWebpAnimListener(mAnimListener);
        return mWebpView;
    }

    @Override
    public void startLoadAdUI(@NotNull NormalCountDownAdFragment.AdControllerToken token) {
        mToken = token;
        final File imageFile = SplashResourceHelper.INSTANCE.getImageResourceFile(mConfig);
        if (imageFile != null) {
            // Needs mWebpView from createAdView, so the view must be created before loading
            // starts.
            mWebpView.start(imageFile);
        } else {
            KLog.error(TAG, "startLoadAdUI,image uri is empty");
            mToken.requestFinishAdPlay();
        }
    }

    @Override
    public void play() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void finishAdPlay() {

    }

    @Override
    public void destroyHolder() {

    }

    @Override
    public String getDescription() {
        return TAG;
    }
}
