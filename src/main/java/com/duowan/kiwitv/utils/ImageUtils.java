/*
 * Loads avatar and cover images into views with a placeholder, center cropping and corner
 * rounding. Fresco is used for SimpleDraweeView and Glide for a plain ImageView. Each method skips
 * null views, and any Throwable is caught and printed rather than thrown to the caller.
 */
package com.duowan.kiwitv.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.duowan.kiwitv.R;
import com.duowan.lang.Lang;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageUtils {

    /**
     * Cover corner radius in pixels, read once from resources on first use; 0 means not yet
     * loaded.
     */
    private static int sRadius = 0;
    public static void displayAvatar(SimpleDraweeView view, String url) {
        if (view != null) {
            try {
                GenericDraweeHierarchy hierarchy = view.getHierarchy();
                hierarchy.setPlaceholderImage(R.mipmap.huya_default_avatar);
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                // Avatars are cropped to a circle and fade in over 300 ms.
                hierarchy.setRoundingParams(RoundingParams.asCircle());
                hierarchy.setFadeDuration(300);
                view.setImageURI(url);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void displayCover(SimpleDraweeView view, String url) {
        if (view != null) {
            try {
                if (sRadius == 0) {
                    sRadius = Lang.getAppContext().getResources().getDimensionPixelSize(R.dimen.radius);
                }
                GenericDraweeHierarchy hierarchy = view.getHierarchy();
                hierarchy.setPlaceholderImage(R.mipmap.huya_default_cover);
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                // The argument order is top-left, top-right, bottom-right, bottom-left, so only
                // the two top corners of a cover are rounded.
                hierarchy.setRoundingParams(RoundingParams.fromCornersRadii(sRadius, sRadius, 0, 0));
                hierarchy.setFadeDuration(100);
                view.setImageURI(url);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void displayCover(Context context, ImageView imageView, String url) {
        // Returns silently when the context or view is missing, since Glide.with needs a context.
        if (context == null || imageView == null) return;
        try {
            if (sRadius == 0) {
                sRadius = Lang.getAppContext().getResources().getDimensionPixelSize(R.dimen.radius);
            }
            Glide.with(context).load(url)
                    .placeholder(R.mipmap.huya_default_cover).centerCrop().crossFade().into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
