/*
 * Turns a CornerMark into a LayerDrawable for a label corner and hands it to a CornerMarkLoader.
 * loadDrawableFromCornerMark picks one of two layer resources, depending on whether an icon URL is
 * present, and mutates it. It then runs two steps: loading the icon and setting the background.
 * Every path through each step ends in a call to LabelLoaderTask.checkLoadFinish, whether the
 * image loads, fails or is skipped, and the loader receives the layer once both steps have
 * reported. A background string that is not an http or https URL is treated as a color and goes
 * through parseCornerMarkColor and setBackgroundDrawableColor instead of an image load.
 */
package com.duowan.kiwitv.view.label;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.duowan.HUYA.CornerMark;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DensityUtil;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwitv.R;

import java.util.concurrent.atomic.AtomicInteger;

public class CornerMarkHelper {

    private CornerMarkHelper() {
    }

    private static final String TAG = "CORNER_MARK";

    /**
     * Semi-transparent black, alpha 0xaa out of 0xff, used as the fallback when the background
     * color string fails to parse.
     */
    public static final int DEFAULT_LABEL_BACKGROUND_COLOR = Color.argb(0xaa, 0x00, 0x00, 0x00);
    public static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    /**
     * The icon load size is 22dp converted to pixels when the class loads, so BaseApp.gContext
     * must already be set the first time this class is touched; the text size constant below reads
     * the same context.
     */
    private static final int DEFAULT_CORNER_ICON_SIZE = DensityUtil.dip2px(BaseApp.gContext, 22);
    /**
     * The size requested from the image loader for background bitmaps; the FILL gravity applied
     * later stretches the bitmap over the background layer in any case.
     */
    private static final int DEFAULT_CORNER_WIDTH = 100;
    private static final int DEFAULT_CORNER_HEIGHT = 40;
    public static final float DEFAULT_CORNER_TEXT_SIZE = BaseApp.gContext.getResources().getDimension(R.dimen.sp20);

    /**
     * Receives the assembled LayerDrawable, or null when the CornerMark itself is null.
     */
    public interface CornerMarkLoader {
        void onDrawableLoaded(Drawable drawable);
    }

    /**
     * 加载角标，色值支持ARGB和普通RGB。当ARGB的色值为8位时，如：#ff2a28d9，AA为透明度，即FF表示不透明。
     */
    public static void loadDrawableFromCornerMark(final Context context, final CornerMark cornerMark
            , final CornerMarkLoader cornerMarkLoader) {
        // A null mark reports null at once and never builds a layer.
        if (cornerMark == null) {
            handleLoad(cornerMarkLoader, null);
            return;
        }

        LayerDrawable layerDrawable = null;

        // The with-icon resource is chosen only when an icon URL exists, and only then is the icon
        // layer id replaced.
        if (TextUtils.isEmpty(cornerMark.sIcon)) {
            layerDrawable = (LayerDrawable) context.getResources().getDrawable(
                    R.drawable.layer_label_container_no_icon);
        } else {
            layerDrawable = (LayerDrawable) context.getResources().getDrawable(
                    R.drawable.layer_label_container_with_icon);
        }
        // mutate gives this layer its own state, so replacing layers and recoloring the background
        // below do not leak into other drawables loaded from the same resource.
        final LayerDrawable bgLayer = (LayerDrawable) layerDrawable.mutate();
        // The count of 2 covers one report from the icon step and one from the background step.
        final LabelLoaderTask task = new LabelLoaderTask(cornerMarkLoader, bgLayer, 2);
        //角标图标
        if (!TextUtils.isEmpty(cornerMark.sIcon)) {
            ImageUtils.loadImage(context, cornerMark.sIcon, DEFAULT_CORNER_ICON_SIZE,
                DEFAULT_CORNER_ICON_SIZE, new ImageUtils.BitmapLoadListener() {
                @Override
                public void onLoadingComplete(Bitmap bitmap) {
                    Resources resources = BaseApp.gContext.getResources();
                    BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                    // Places the icon at the start edge, vertically centered, instead of
                    // stretching it over the icon layer.
                    drawable.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    drawable.setDither(false);
                    bgLayer.setDrawableByLayerId(R.id.draw_label_icon, drawable);
                    task.checkLoadFinish();
                }

                @Override
                public void onLoadingFail(String failReason) {
                    // A failed icon still counts down, so the loader gets the layer with the
                    // resource's original icon layer left in place.
                    task.checkLoadFinish();
                }
            });
        } else {
            // With no icon URL, the icon step reports immediately.
            task.checkLoadFinish();
        }
        //角标背景
        if (!TextUtils.isEmpty(cornerMark.iBackImage)) {
            // Only values starting with "http:" or "https:" are loaded as images; every other value
            // is read as a color string.
            if (cornerMark.iBackImage.startsWith("http:") || cornerMark.iBackImage.startsWith("https:")) {
                ImageUtils.loadImage(context, cornerMark.iBackImage, DEFAULT_CORNER_WIDTH, DEFAULT_CORNER_HEIGHT
                    , new ImageUtils.BitmapLoadListener() {
                    @Override
                    public void onLoadingComplete(Bitmap bitmap) {
                        BitmapDrawable drawable = new BitmapDrawable(BaseApp.gContext.getResources(), bitmap);
                        KLog.debug(TAG, "on load corner mark bg bitmap size %dx%d", bitmap.getWidth(), bitmap.getHeight());
                        // FILL stretches the background bitmap over the whole background layer.
                        drawable.setGravity(Gravity.FILL);
                        drawable.setDither(false);
                        bgLayer.setDrawableByLayerId(R.id.draw_label_bg, drawable);
                        task.checkLoadFinish();
                    }

                    @Override
                    public void onLoadingFail(String failReason) {
                        task.checkLoadFinish();
                    }
                });
            } else {
                // For example, "ff2a28d9" and "#ff2a28d9" give the same opaque color; a string
                // that fails to parse gives the default instead.
                int colorBg = parseCornerMarkColor(cornerMark.iBackImage, DEFAULT_LABEL_BACKGROUND_COLOR);
                Drawable background = bgLayer.findDrawableByLayerId(R.id.draw_label_bg);
                setBackgroundDrawableColor(background, colorBg);
                task.checkLoadFinish();
            }
        } else {
            // With no background value, the background step reports immediately and the resource's
            // own background is kept.
            task.checkLoadFinish();
        }
    }


    /**
     * 设置背景颜色
     */
    private static void setBackgroundDrawableColor(Drawable background, int colorBg) {
            // Only these three drawable types take the color; any other type, or null when the
            // layer id is absent, is left unchanged.
            if (background instanceof ShapeDrawable) {
                ShapeDrawable shapeDrawable = (ShapeDrawable) background;
                shapeDrawable.getPaint().setColor(colorBg);
            } else if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                gradientDrawable.setColor(colorBg);
            } else if (background instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) background;
                colorDrawable.setColor(colorBg);
            }
    }

    /**
     * Delivers a result only when a loader was supplied; with a null loader the call does nothing.
     */
    private static void handleLoad(CornerMarkLoader loader, Drawable result) {
        if (loader != null) {
            loader.onDrawableLoaded(result);
        }
    }


    /**
     * Counts down the load steps and fires the loader once, with the shared layer, when the count
     * reaches zero.
     */
    private static class LabelLoaderTask {
        private final CornerMarkLoader mLoader;
        private final LayerDrawable mLayer;
        private final AtomicInteger checkCount;

        private LabelLoaderTask(CornerMarkLoader loader, LayerDrawable layer, int checkCount) {
            mLoader = loader;
            mLayer = layer;
            this.checkCount = new AtomicInteger(checkCount);
        }

        private void checkLoadFinish() {
            // The check for a count above zero stops extra calls from driving the count negative.
            // Because decrementAndGet is atomic, if the two steps report on different threads only
            // one of them sees zero. With no loader, the count is never touched.
            if (mLoader != null && checkCount.get() > 0) {
                if (checkCount.decrementAndGet() == 0) {
                    mLoader.onDrawableLoaded(mLayer);
                }
            }
        }
    }

    /**
     * Accepts colors with or without a leading '#'. For example, "ff2a28d9" becomes "#ff2a28d9",
     * which parses as ARGB with alpha ff, while six digits parse as an opaque RGB color. Empty or
     * null input returns defaultColor without parsing.
     */
    public static int parseCornerMarkColor(String colorStr, int defaultColor) {
        int colored = defaultColor;
        try {
            if (!TextUtils.isEmpty(colorStr)) {
                if (colorStr.charAt(0) != '#') {
                    colorStr = "#" + colorStr;
                }
                colored = Color.parseColor(colorStr);
            }
        } catch (IllegalArgumentException e) {
            // On a parse error, crashIfDebug receives the exception; if it returns, defaultColor
            // is what comes back.
            ArkUtils.crashIfDebug(e, "parse color:%s error", colorStr);
        }

        return colored;
    }
}
