/*
 * Wraps Fresco's default drawable factory. Before delegating, it stamps each static bitmap with
 * the device's current display density taken from the app context, so the bitmap is scaled for
 * that screen density. Animated and other image kinds pass to the superclass unchanged.
 */
package com.duowan.base.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.duowan.ark.app.BaseApp;
import com.facebook.drawee.backends.pipeline.DefaultDrawableFactory;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

public class AdapterScreenDrawableFactory extends DefaultDrawableFactory {
    public AdapterScreenDrawableFactory(Resources resources, @Nullable DrawableFactory animatedDrawableFactory) {
        super(resources, animatedDrawableFactory);
    }

    @Nullable
    public Drawable createDrawable(CloseableImage closeableImage) {
        // setDensity changes the decoded bitmap itself, so the new density stays with that bitmap
        // wherever it is reused.
        if (closeableImage instanceof CloseableStaticBitmap) {
            ((CloseableStaticBitmap) closeableImage).getUnderlyingBitmap().setDensity(BaseApp.gContext.getResources().getDisplayMetrics().densityDpi);
        }
        return super.createDrawable(closeableImage);
    }
}
