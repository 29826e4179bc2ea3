/*
 * Renders a small corner badge made of a text, an icon and a background inside the inflated
 * corner_mark_layout. XML attributes can preset a left icon and whether an empty background is
 * transparent. update stores a CornerMark and refresh applies it: the badge hides when the data is
 * null or has no text, icon or background. Otherwise the text and its color, the icon and the
 * horizontal alignment are set at once, while the background is applied in a posted task. A
 * background value is loaded as an image when it is an http or https address and drawn as a
 * rounded color otherwise; it falls back to default drawables when empty or when loading fails.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.HUYA.CornerMark;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwitv.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CornerMarkView extends LinearLayout {
    private static final String TAG = "CornerMarkView";

    /**
     * Used for both text and background when a color string is missing or cannot be parsed.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FFFFFF");

    ViewGroup mRootView;
    SimpleTextView mTv;
    SimpleDraweeView mIv;
    int mXMLHeight;
    private CornerMark mMarkData;
    /**
     * Chooses the transparent default background when the mark has no background value.
     */
    private boolean mNeedTransparent;

    public CornerMarkView(Context context) {
        super(context);
        init(context, null);
    }

    public CornerMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.corner_mark_layout,this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        mRootView = (ViewGroup) view.findViewById(R.id.rl_corner);
        mTv = (SimpleTextView) view.findViewById(R.id.tv_corner);
        mIv = (SimpleDraweeView) view.findViewById(R.id.iv_corner);

        // Load attributes
        if (attrs != null) {
            // Reads the declared layout_height in pixels into mXMLHeight; the array is recycled
            // right after.
            TypedArray sysTypes = context.obtainStyledAttributes(attrs, new int[]{
                    android.R.attr.layout_height});
            mXMLHeight = sysTypes.getDimensionPixelOffset(0, 0);
            sysTypes.recycle();

            TypedArray types = context.obtainStyledAttributes(attrs,
                    R.styleable.CornerMarkView);
            // Attributes are read by their position in the CornerMarkView styleable array; -1
            // means no left icon was given, which hides the icon view.
            int resLeft = types.getResourceId(1, -1);
            mNeedTransparent = types.getBoolean(2, false);

            if (resLeft != -1) {
                mIv.setImageResource(resLeft);
                mIv.setVisibility(VISIBLE);
            } else {
                mIv.setVisibility(GONE);
            }
            types.recycle();
        }
    }

    public void setText(String text) {
        // Empty text is shown as an empty string, but the text view is still made visible.
        mTv.setText(FP.empty(text) ? "" : text);
        mTv.setVisibility(VISIBLE);
    }


    public void update(CornerMark markData) {
        mMarkData = markData;
        refresh();
    }


    private void refresh() {
        if (mMarkData == null || (TextUtils.isEmpty(mMarkData.sIcon) && TextUtils.isEmpty(mMarkData.sText)
                && TextUtils.isEmpty(mMarkData.iBackImage))) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        updateText(mMarkData.sText, mMarkData.sTextColor);
        updateIcon(mMarkData.sIcon);
        // Posted to the main handler, so it runs after the current message. It reads mMarkData at
        // run time, so when update is called again before it runs, the newer data's background is
        // used.
        BaseApp.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                CornerMark markData = mMarkData;
                if (markData != null) {
                    updateBackground(markData.iBackImage);
                }
            }
        });
        // positions 2 and 4 are aligned to the right
        if (mMarkData.iPos == 2 || mMarkData.iPos == 4) {
            setGravity(Gravity.RIGHT);
        } else {
            setGravity(Gravity.LEFT);
        }
    }

    private void updateText(String text, String textColor) {
        if (TextUtils.isEmpty(text)) {
            mTv.setVisibility(GONE);
            return;
        }

        mTv.setVisibility(VISIBLE);
        mTv.setText(text);
        // The color falls back to white when missing; a bad value is handled in parseColor.
        mTv.setTextColor(TextUtils.isEmpty(textColor) ? DEFAULT_TEXT_COLOR : parseColor(textColor));
    }

    private int parseColor(String color) {
        try {
            // Adds the missing prefix, so "FF0000" becomes "#FF0000" before parsing; values that
            // already start with # pass unchanged.
            if (!FP.empty(color) && color.charAt(0) != '#') {
                color = "#" + color;
            }
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            // A failed parse is reported through crashIfDebug, and the default white is the
            // fallback result.
            ArkUtils.crashIfDebug(e, "parse color:%s error", color);
        }

        return DEFAULT_TEXT_COLOR;
    }

    private void updateBackground(final String bgUrl) {
        if (!TextUtils.isEmpty(bgUrl)) {
            // Only values starting with "http:" or "https:" are loaded as images. Every other
            // non-empty value is treated as a color string.
            if (bgUrl.startsWith("http:") || bgUrl.startsWith("https:")) {
                // Requests a bitmap sized to the view's current width and height. On success the
                // bitmap becomes the background; on failure the default corner drawable is used.
                ImageUtils.loadImage(BaseApp.gContext, bgUrl, getWidth(), getHeight(), new ImageUtils.BitmapLoadListener() {
                    @Override
                    public void onLoadingComplete(Bitmap loadedImage) {
                        updateBackground(new BitmapDrawable(null, loadedImage));
                    }

                    @Override
                    public void onLoadingFail(String reason) {
                        KLog.error(TAG, "[updateBackground] error " + reason);
                        setBackgroundResource(R.drawable.default_corner_bg);
                    }
                });
            } else {
                Resources res = getContext().getResources();
                // A color value becomes a GradientDrawable with the dpw4 corner radius; an
                // unparsable color ends up white through parseColor.
                float radius = res.getDimension(R.dimen.dpw4);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(radius);
                drawable.setColor(parseColor(bgUrl));
                updateBackground(drawable);
            }
        } else {
            // An empty value picks one of the two default drawables, according to the attribute
            // read in init.
            if (mNeedTransparent) {
                setBackgroundResource(R.drawable.default_transparent_corner_bg);
            } else {
                setBackgroundResource(R.drawable.default_corner_bg);
            }
        }
    }

    private void updateIcon(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            mIv.setVisibility(GONE);
            setDrawableLeft(-1);
        } else if ("1".equals(iconUrl)) { //观众人数小控件，特殊ICON类型
            setDrawableLeft(R.drawable.attendee_icon_selector);
        } else {
            // Any other value is treated as an image URI and loaded by the drawee view.
            displayCornerIcon(iconUrl);
        }
    }


    private void updateBackground(final @Nullable Drawable background) {
        // setBackground is available from API 16 (JELLY_BEAN); older versions use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(background);
        } else {
            setBackgroundDrawable(background);
        }
    }

    public void displayCornerIcon(String url) {
        mIv.setVisibility(VISIBLE);
        mIv.setImageURI(url);
    }

    public void setDrawableLeft(int res) {
        // -1 means no resource and hides the icon, the same convention used in init.
        if (res != -1) {
            mIv.setImageResource(res);
            mIv.setVisibility(VISIBLE);
        } else {
            mIv.setVisibility(GONE);
        }
    }

}
