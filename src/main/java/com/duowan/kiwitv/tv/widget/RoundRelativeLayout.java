/*
 * Reads a corner radius from the TVRound attributes and, on every draw, clips the canvas to a
 * rounded rectangle before the layout draws itself. Drawing is switched on so that onDraw runs for
 * this ViewGroup. On older platforms the layer is made software because clipPath needs it there.
 */
package com.duowan.kiwitv.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.kiwitv.R;

/**
 * 添加了倒圆角功能的RelativeLayout
 */
public class RoundRelativeLayout extends RelativeLayout {

    private float mRadius;

    private RectF rect = new RectF();
    private Path mPath = new Path();


    public RoundRelativeLayout(Context context) {
        super(context);
        applyAttributes(null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            mRadius = 0f;
        }

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TVRound);
        // Index 0 of TVRound is read as a pixel size, defaulting to 0; a 6dp value at density 2
        // gives 12 px.
        mRadius = ta.getDimensionPixelSize(0, 0);
        ta.recycle();

        setClipChildren(true);
        setClipToPadding(true);
        // ViewGroups skip onDraw by default, so without this the rounded clip would never be
        // applied.
        setWillNotDraw(false);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            // Below API 18 hardware-accelerated canvases do not support clipPath, so a software
            // layer is used.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // The rounded rectangle follows the canvas's current clip bounds, not the view's measured
        // width and height.
        rect.set(canvas.getClipBounds());
        mPath.addRoundRect(rect, mRadius, mRadius, Path.Direction.CW);
        try {
            // Some canvases throw here; the error is caught and drawing goes on without the
            // rounded clip.
            canvas.clipPath(mPath);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }

        // The clip is set first, so whatever onDraw draws lands inside the rounded shape.
        super.onDraw(canvas);
    }

}
