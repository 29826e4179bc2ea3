// A stand-in for Fresco's DefaultDrawableFactory (1.5.0 has it only inside PipelineDraweeController): bitmap drawables.
package com.facebook.drawee.backends.pipeline;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.OrientedDrawable;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

public class DefaultDrawableFactory implements DrawableFactory {
    private final Resources mResources;
    private final DrawableFactory mAnimatedDrawableFactory;

    public DefaultDrawableFactory(Resources resources, DrawableFactory animatedDrawableFactory) {
        mResources = resources;
        mAnimatedDrawableFactory = animatedDrawableFactory;
    }

    @Override
    public boolean supportsImageType(CloseableImage image) {
        return true;
    }

    @Override
    public Drawable createDrawable(CloseableImage image) {
        if (image instanceof CloseableStaticBitmap) {
            CloseableStaticBitmap bitmap = (CloseableStaticBitmap) image;
            Drawable drawable = new BitmapDrawable(mResources, bitmap.getUnderlyingBitmap());
            int angle = bitmap.getRotationAngle();
            return angle == 0 || angle == -1 ? drawable : new OrientedDrawable(drawable, angle);
        }
        if (mAnimatedDrawableFactory != null && mAnimatedDrawableFactory.supportsImageType(image)) {
            return mAnimatedDrawableFactory.createDrawable(image);
        }
        return null;
    }
}
