/*
 * Turns a SurfaceView into a video view that reports surface lifecycle events to an
 * OnSurfaceListener and sizes itself to the video's aspect ratio. surfaceCreated stores the
 * holder. Later surface changes and scale-mode changes are forwarded using that holder's surface
 * together with the surface size, parent size and scale mode. setVideoSize and setVideoScaleMode
 * post a layout request. onMeasure then uses CalcFitSize to pick the measured size and a
 * translation that places the picture inside the measure-spec bounds.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

@SuppressLint("ViewConstructor")
public class HYMDirectSurfaceView extends SurfaceView implements SurfaceHolder.Callback,HYMVideoView {

    final private static String TAG = "HYMediaPlayer/HYMDirectSurfaceView";
    private OnSurfaceListener mSurfaceListener;
    private String mDescription;

    /**
     * Posted through View.post so that requestLayout runs on the view's UI thread. The same
     * instance is reused for every request.
     */
    private Runnable mRequestLayout = new Runnable(){
        @Override
        public void run(){
            requestLayout();
        }
    };

    /**
     * The parent size comes only from setParentSize and is only passed on to the listener.
     * Measuring does not use it.
     */
    private int mParentWidth = 0;
    private int mParentHeight = 0;
    /**
     * The surface size from the last surfaceChanged call, resent when the scale mode changes.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * False from a video size change until the next onMeasure with a known video size.
     */
    private boolean mRequestLayoutFlag = true;

    private HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;

    private SurfaceHolder mSurfaceHolder;

    HYMDirectSurfaceView(String description, Context context) {
        super(context);
        mDescription = description;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
    }

    @Override
    public void setSurfaceListener(OnSurfaceListener listener){
        YCLog.info(TAG,"setSurfaceListener listener:" + listener + mDescription);
        this.mSurfaceListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YCLog.info(TAG,"surfaceCreated holder:" + holder + ", surface:" + holder.getSurface() + mDescription);
        mSurfaceHolder = holder;
        // The listener is told only when the surface is valid and a listener is set. A listener
        // set after this callback does not receive onSurfaceCreated.
        if(mSurfaceHolder != null &&
                mSurfaceHolder.getSurface() != null &&
                mSurfaceHolder.getSurface().isValid() &&
                mSurfaceListener != null){
            mSurfaceListener.onSurfaceCreated(mSurfaceHolder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        YCLog.info(TAG,"surfaceChanged holder:" + holder + " w:" + width + " h:" + height + " listener:" + mSurfaceListener + mDescription);
        mWidth = width;
        mHeight = height;
        // Tests and passes the surface of the holder stored in surfaceCreated, not the holder
        // argument.
        if(mSurfaceHolder != null &&
                mSurfaceHolder.getSurface() != null &&
                mSurfaceHolder.getSurface().isValid() &&
                mSurfaceListener != null){
            mSurfaceListener.onSurfaceChanged(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YCLog.info(TAG,"surfaceDestroyed holder:" + holder + " listener:" + mSurfaceListener + mDescription);
        if(mSurfaceListener != null && mSurfaceHolder.getSurface() != null) {
            mSurfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setParentSize(int width, int height) {
        YCLog.info(TAG,"setParentSize width:" + width + " height:" + height + mDescription);
        mParentHeight = height;
        mParentWidth = width;
    }

    @Override
    public void setVideoOffset(int offsetLeft, int offsetRight, int offsetTop, int offsetBottom) {

    }

    @Override
    public void setVideoScaleMode(HYConstant.ScaleMode mode){
        YCLog.info(TAG,"setVideoScaleMode mode:" + mode + " mMode:" + mScaleMode + " holder:" + mSurfaceHolder + " listener:" +
               mSurfaceListener + mDescription );
        // The listener hears about a mode only when it differs from the current one, and receives
        // the new mode. The field update and the relayout below happen either way.
        if(mScaleMode != mode && mSurfaceHolder != null &&
                mSurfaceHolder.getSurface() != null &&
                mSurfaceHolder.getSurface().isValid() &&
                mSurfaceListener != null){
            mSurfaceListener.onSurfaceChanged(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mode);
        }
        mScaleMode = mode;
        requestLayoutScale();
    }

    private void requestLayoutScale(){
        YCLog.info(TAG, "requestLayoutScale, width = %d, height = %d", Integer.valueOf(mVideoWidth), Integer.valueOf(mVideoHeight));
        post(mRequestLayout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Until a video size is known, the default SurfaceView measurement is kept and the flag is
        // not set.
        if(mVideoWidth > 0 && mVideoHeight > 0) {
            Size si = CalcFitSize(mVideoWidth, mVideoHeight, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec), mScaleMode);
            YCLog.info(TAG, "onMeasure width:" + mVideoWidth + ", height:" + mVideoHeight + ", widthMeasureSpec:" + widthMeasureSpec + ", height:" + heightMeasureSpec);
            setMeasuredDimension(si.width, si.height);
            setTranslationX(si.x);
            setTranslationY(si.y);
            // Marks the layout requested by requestLayoutIfNeed as done.
            mRequestLayoutFlag = true;
        }
    }

    public boolean isRequestLayoutFinished(){
        return mRequestLayoutFlag;
    }

    public void setVideoSize(int width, int height) {
        // A zero or negative width or height is ignored, which also keeps CalcFitSize from
        // dividing by zero.
        if(width > 0 && height > 0) {
            requestLayoutIfNeed(width, height);
        }
    }

    private void requestLayoutIfNeed(int width, int height) {
        // Posts a layout only when the size actually changes, so repeated frames of the same size
        // cause no relayout.
        if (width != mVideoWidth || height != mVideoHeight) {
            mRequestLayoutFlag = false;
            mVideoWidth = width;
            mVideoHeight = height;
            YCLog.info(TAG, "requestLayoutIfNeed, width = %d, height = %d", Integer.valueOf(width), Integer.valueOf(height));
            post(mRequestLayout);
        }
    }

    /**
     * width and height become the measured size. x and y become the translation applied in
     * onMeasure.
     */
    class Size{
        public Size(int width, int height){
            this.width = width;
            this.height = height;
        }

        public Size(){
            this.width = 0;
            this.height = 0;
        }

        public int x;
        public int y;
        public int width;
        public int height;

        @Override
        public String toString(){
            return "Size{width="+width+", height="+height+", x="+x+", y="+y+"}";
        }
    }

    /**
     * Compares aspect ratios by cross-multiplying instead of dividing. AspectFit fits the whole
     * picture inside the view. For a 1280x720 image in a 1080x1920 view, 1920*1280 is not less
     * than 1080*720, so f = 1080/1280 = 0.84375. The height becomes (int)(607.5+0.5) = 608, and y
     * becomes (1920-608)/2 = 656. Any mode not listed returns the image size unscaled at offset 0.
     */
    private Size CalcFitSize(int imgWidth, int imgHeight, int viewWidth, int viewHeight, HYConstant.ScaleMode scale)
    {
        Size rs = new Size(imgWidth, imgHeight);
        if(HYConstant.ScaleMode.AspectFit == scale)
        {
            if(viewHeight * imgWidth < viewWidth * imgHeight)
            {
                double f = 1.0 * viewHeight / imgHeight;
                rs.width = (int)((double)imgWidth * f + 0.5);
                rs.height = viewHeight;
                rs.x = (viewWidth - rs.width) / 2;
                rs.y = 0;
            } else
            {
                double f = 1.0 * viewWidth / imgWidth;
                rs.width = viewWidth;
                rs.height = (int)((double)imgHeight * f + 0.5);
                rs.x = 0;
                rs.y = (viewHeight - rs.height) / 2;
            }
        } else
        if(HYConstant.ScaleMode.ClipToBounds == scale)
        {
            if(viewHeight * imgWidth < viewWidth * imgHeight)
            {
                double f = 1.0 * viewWidth / imgWidth;
                rs.width = viewWidth;
                rs.height = (int)((double)imgHeight * f + 0.5);
                rs.x = 0;
                rs.y = (viewHeight - rs.height) / 2;
            } else
            {
                double f = 1.0 * viewHeight / imgHeight;
                rs.width = (int)((double)imgWidth * f + 0.5);
                rs.height = viewHeight;
                rs.x = (viewWidth - rs.width) / 2;
                rs.y = 0;
            }
        } else if(HYConstant.ScaleMode.ClipToBounds2 == scale){
            if(viewHeight * imgWidth < viewWidth * imgHeight)
            {
                double f = 1.0 * viewWidth / imgWidth;
                rs.width = viewWidth;
                rs.height = (int)((double)imgHeight * f + 0.5);
                rs.x = 0;
                rs.y = (viewHeight - rs.height) / 2;
            } else
            {
                double f = 1.0 * viewHeight / imgHeight;
                rs.width = (int)((double)imgWidth * f + 0.5);
                rs.height = viewHeight;
                rs.x = (viewWidth - rs.width) / 2;
                rs.y = 0;
            }
        }else if(HYConstant.ScaleMode.FillParent == scale){
            rs.height = viewHeight;
            rs.width = viewWidth;
            rs.x = 0;
            rs.y = 0;
        }

        YCLog.info(TAG, "CalcFitSize:" + rs + " imgW:" + imgWidth + " imgH:" + imgHeight + " viewW:" + viewWidth + " viewH:" + viewHeight + " scale:" + scale);
        return rs;
    }

}
