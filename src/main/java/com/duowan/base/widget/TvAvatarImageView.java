/*
 * Shows a circular avatar loaded through Fresco with a default placeholder, center cropping and a
 * 300 ms fade. init settles a square decode size from the optional resizeWidth and resizeHeight
 * attributes or a dpw200 fallback, and display() sends an image request resized to that size
 * through a new controller that reuses the old one.
 */
package com.duowan.base.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.R;
import com.duowan.base.utils.ImageUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class TvAvatarImageView extends SimpleDraweeView implements TvImageView {

    /**
     * Loaded once from the application context when the class is first used, so every avatar view
     * shares this one Drawable instance.
     */
    private static final Drawable PLACE_HOLDER = BaseApp.gContext.getResources().getDrawable(R.mipmap.huya_default_avatar);

    private int mWidth;
    private int mHeight;

    public TvAvatarImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context, null);
    }

    public TvAvatarImageView(Context context) {
        super(context);
        init(context, null);
    }

    public TvAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TvAvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TvAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Any Throwable while setting up is only printed, so a failure partway can leave the size and
     * hierarchy settings partly applied.
     */
    private void init(Context context, AttributeSet attrs) {
        try {
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TvImageView);
                // A missing attribute yields -1, and a view built without attributes keeps the
                // field default of 0; both count as "no size" in the check below.
                mWidth = a.getDimensionPixelOffset(R.styleable.TvImageView_resizeWidth, -1);
                mHeight = a.getDimensionPixelOffset(R.styleable.TvImageView_resizeHeight, -1);
                a.recycle();
            }

            // avatars are square: use the larger of the two sizes
            mWidth = Math.max(mWidth, mHeight);
            // Keeps the avatar square, e.g. resizeWidth 120 px and resizeHeight 80 px give a 120 x
            // 120 decode size.
            mHeight = mWidth;

            // Reached when neither attribute was set or both were zero or negative, e.g. -1 and -1
            // give max -1, so the dpw200 dimension is used for both sides.
            if (mWidth <= 0) {
                mWidth = getResources().getDimensionPixelSize(R.dimen.dpw200);
                mHeight = mWidth;
            }

            GenericDraweeHierarchy hierarchy = getHierarchy();
            hierarchy.setPlaceholderImage(PLACE_HOLDER);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setRoundingParams(RoundingParams.asCircle());
            hierarchy.setFadeDuration(300);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void display(String url) {
        // Unlike TvCoverImageView, a null url still sets a new controller (with no request),
        // replacing the current one.
        Uri imageUri = null;
        if (url != null) {
            imageUri = Uri.parse(url);
        }
        // The request asks Fresco to decode at the settled square size rather than the full source
        // size.
        ImageRequest request = imageUri == null ? null : ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setResizeOptions(new ResizeOptions(mWidth, mHeight))
                .build();
        // Passing the current controller lets Fresco reuse it instead of building a fresh one on
        // every call.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(getController())
                .setImageRequest(request).build();
        setController(controller);
    }

    @Override
    public void changeSaturation(boolean bChange) {
        // true passes 0 and false passes 1 to ImageUtils.changeSaturation.
        ImageUtils.changeSaturation(this, bChange ? 0 : 1);
    }
}
