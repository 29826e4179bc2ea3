/*
 * Shows a cover image loaded through Fresco, center cropped and without a fade. init reads
 * optional decode sizes and placeholder flags from attributes, falling back to the dpw410 by
 * dpw230 dimensions, and display() requests the URL at that size through a controller that reuses
 * the old one.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.R;
import com.duowan.base.utils.ImageUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dallevex.sdk.live.utils.FP;

public class TvCoverImageView extends SimpleDraweeView implements TvImageView {

    private static final Drawable PLACE_HOLDER = BaseApp.gContext.getResources().getDrawable(R.mipmap.huya_default_cover);

    private int mWidth;
    private int mHeight;

    /**
     * banPlaceHolder suppresses any placeholder; otherwise mResurePlaceHolder picks the shared
     * static Drawable or loading the placeholder by resource id.
     */
    private boolean mBanPlaceHolder = false;
    private boolean mResurePlaceHolder = true;

    public TvCoverImageView(Context context) {
        super(context);
        init(context, null);
    }

    public TvCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TvCoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        try {
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TvImageView);
                mWidth = a.getDimensionPixelOffset(R.styleable.TvImageView_resizeWidth, -1);
                mHeight = a.getDimensionPixelOffset(R.styleable.TvImageView_resizeHeight, -1);
                mResurePlaceHolder = a.getBoolean(R.styleable.TvImageView_reusePlaceHolder, true);
                mBanPlaceHolder = a.getBoolean(R.styleable.TvImageView_banPlaceHolder, false);
                a.recycle();
            }

            // Both sizes are replaced if either is missing, so resizeWidth 300 without
            // resizeHeight still ends up at the dpw410 by dpw230 fallback.
            if (mWidth <= 0 || mHeight <= 0) {
                mWidth = getResources().getDimensionPixelSize(R.dimen.dpw410);
                mHeight = getResources().getDimensionPixelSize(R.dimen.dpw230);
            }

            GenericDraweeHierarchy hierarchy = getHierarchy();
            if (!mBanPlaceHolder) {
                if (mResurePlaceHolder) {
                    hierarchy.setPlaceholderImage(PLACE_HOLDER);
                } else {
                    // Passes the resource id, so this hierarchy does not use the shared static
                    // PLACE_HOLDER instance.
                    hierarchy.setPlaceholderImage(R.mipmap.huya_default_cover);
                }
            }
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setFadeDuration(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void display(String url) {
        // When FP.empty reports the URL empty nothing is replaced, so the previously shown image
        // stays.
        if(!FP.empty(url)) {
            Uri imageUri = Uri.parse(url);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(imageUri)
                    .setResizeOptions(new ResizeOptions(mWidth, mHeight))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(getController())
                    .setImageRequest(request).build();
            setController(controller);
        }
    }

    @Override
    public void changeSaturation(boolean bChange) {
        ImageUtils.changeSaturation(this, bChange ? 0 : 1);
    }
}
