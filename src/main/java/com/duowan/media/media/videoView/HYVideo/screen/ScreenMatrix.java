/*
 * Builds the 4x4 matrix that rotates and scales video to fit the screen. Each setter stores its
 * value and sets a dirty flag only when the value differs. updateMatrix rebuilds the matrix only
 * while that flag is set, so calling it before every frame costs little. getMatrix returns the one
 * array that updateMatrix overwrites in place, so a reference a caller keeps sees each rebuild.
 */
package com.duowan.media.media.videoView.HYVideo.screen;

import android.opengl.Matrix;

import com.dallevex.sdk.live.video.media.media.util.Image;

/**
 * 用于图像显示的矩阵管理
 */
public class ScreenMatrix {

    /**
     * Starts true so the first updateMatrix call builds the matrix even before any setter has run.
     */
    private boolean             mMatrixChanged = true;              // 是否有状态变化
    private Image.ScaleType     mScaleType     = Image.ScaleType.Fit; // 模式
    private float               mAngle         = 0.f;               // 旋转角度
    private int                 mScreenWidth   = 1;                 // 屏幕宽度
    private int                 mScreenHeight  = 1;                 // 屏幕高度
    private int                 mVideoWidth    = 1;                 // 视频宽度
    private int                 mVideoHeight   = 1;                 // 视频高度
    private int                 mVideoRealWidth= 1;                 // 视频真实宽度
    private float[]             mMatrix        = new float[16];     // 外部使用的matrix

    public ScreenMatrix(int target){
        Matrix.setIdentityM(mMatrix, 0);
    }

    /**
     * 设置屏幕分辨率
     * @param width 宽度
     * @param height 高度
     */
    public void setScreenSize(int width, int height){
        if (width != mScreenWidth || height != mScreenHeight ){
            mScreenWidth = width;
            mScreenHeight = height;
            mMatrixChanged = true;
        }
    }

    /**
     * 设置视频分辨率
     * @param width 显示宽度
     * @param height 显示高度
     * @param realWidth 真实宽度
     */
    public void setVideoSize(int width, int height, int realWidth){
        if (width != mVideoWidth || height != mVideoHeight || realWidth != mVideoRealWidth ){
            mVideoWidth = width;
            mVideoHeight = height;
            mVideoRealWidth = realWidth;
            mMatrixChanged = true;
        }
    }

    /**
     * 设置缩放模式
     * @param scaleType 缩放模式
     */
    public void setScaleType(Image.ScaleType scaleType){
        if (scaleType != mScaleType){
            mScaleType = scaleType;
            mMatrixChanged = true;
        }
    }

    /**
     * 设置旋转角度
     * @param angle 角度
     */
    public void setRotate(float angle){
        if (angle != mAngle){
            mAngle = angle;
            mMatrixChanged = true;
        }
    }

    /**
     * @return 绑定的Matrix
     */
    public float[] getMatrix(){
        return mMatrix;
    }

    /**
     * 每次渲染前应该刷新matrix
     */
    public void updateMatrix(){

        if (!mMatrixChanged){
            return;
        }
        mMatrixChanged = false;

        int viewWidth = mScreenWidth;
        int viewHeight = mScreenHeight;

        // Angles in [90,180) or [270,360) swap the view width and height: 90 and 300 swap, while
        // 45, 180 and -90 do not.
        if( (90.f <= mAngle && 180.f > mAngle) || (270.f <= mAngle && 360.f > mAngle) ) {
            viewWidth = mScreenHeight;
            viewHeight = mScreenWidth;
        }

        float[] renderSize = new float[]{viewWidth, viewHeight};
        // renderSize starts as the view size and is handed to Image.scaleToW2H2 with the scale
        // type, real video width, video height and view size; its two entries are then read as
        // render width and height.
        Image.scaleToW2H2(mScaleType, mVideoRealWidth, mVideoHeight, viewWidth, viewHeight, renderSize);

        Matrix.setIdentityM(mMatrix, 0);
        Matrix.rotateM(mMatrix, 0, mAngle, 0.0f, 0.0f, 1.0f);
        // The rotation is applied first, then x and y are scaled by the render size divided by the
        // screen height, and a z factor of 0 flattens depth.
        Matrix.scaleM(mMatrix, 0, renderSize[0] / mScreenHeight, renderSize[1] / mScreenHeight, 0.0f);
    }
}
