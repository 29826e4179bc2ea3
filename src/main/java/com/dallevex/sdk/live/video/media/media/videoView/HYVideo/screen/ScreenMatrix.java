/*
 * Computes the OpenGL transform and the fitted render rectangle used to draw a video frame on a
 * screen. Setters store screen size, video size, scale mode and rotation, and set a dirty flag
 * only when a value differs. updateMatrix swaps the screen axes for some angles, sizes the
 * rectangle with scaleToW2H2, and rebuilds the matrix only when the flag is set. The getters
 * return the internal arrays themselves.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.screen;

import android.opengl.Matrix;

import com.dallevex.sdk.live.video.media.media.util.Image;

public class ScreenMatrix {

    /**
     * Starts true, so the first updateMatrix call builds the matrix even if no setter has changed
     * anything.
     */
    private boolean mMatrixChanged = true;
    private Image.ScaleType mScaleType = Image.ScaleType.Fit;
    private float mAngle = 0.0f;
    private int mScreenWidth = 1;
    private int mScreenHeight = 1;
    private int mVideoWidth = 1;
    private int mVideoHeight = 1;
    private int mVideoRealWidth = 1;

    private float[] mMatrix = new float[16];

    /**
     * Holds the fitted width, height, x offset and y offset, in that order, as filled by
     * updateMatrix.
     */
    float[] mRenderSize = new float[4];

    public ScreenMatrix(int ex) {
        Matrix.setIdentityM(mMatrix, 0);
    }

    public void setScreenSize(int width, int height) {
        if (width != mScreenWidth || height != mScreenHeight) {
            mScreenWidth = width;
            mScreenHeight = height;
            mMatrixChanged = true;
        }
    }

    public void setVideoSize(int width, int height, int realWidth) {
        if (width != mVideoWidth || height != mVideoHeight || realWidth != mVideoRealWidth) {
            mVideoWidth = width;
            mVideoHeight = height;
            mVideoRealWidth = realWidth;
            mMatrixChanged = true;
        }
    }

    public void setScaleType(Image.ScaleType scaleType) {
        if (scaleType != mScaleType) {
            mScaleType = scaleType;
            mMatrixChanged = true;
        }
    }

    public void setRotate(float angle) {
        if (angle != mAngle) {
            mAngle = angle;
            mMatrixChanged = true;
        }
    }

    /**
     * Returns the live array, so a caller holding it sees each later rebuild without calling
     * again.
     */
    public float[] getMatrix() {
        return mMatrix;
    }

    public float[] getRenderSize() {
        return mRenderSize;
    }

    public void updateMatrix() {

        // For rotations in [90,180) and [270,360) the screen axes are swapped
        int screenWidthChg = mScreenWidth;
        int screenHeightChg = mScreenHeight;
        if (90.0f <= mAngle && 180.0f > mAngle || 270.0f <= mAngle && 360.0f > mAngle) {
            screenWidthChg = mScreenHeight;
            screenHeightChg = mScreenWidth;
        }


        // The rectangle is recomputed on every call, unlike the matrix, and it fits the real video
        // width rather than mVideoWidth.
        mRenderSize[0] = screenWidthChg;
        mRenderSize[1] = screenHeightChg;
        mRenderSize[2] = 0;
        mRenderSize[3] = 0;
        scaleToW2H2(mScaleType, mVideoRealWidth, mVideoHeight, screenWidthChg, screenHeightChg, mRenderSize);
        if (mMatrixChanged) {
            mMatrixChanged = false;
            Matrix.setIdentityM(mMatrix, 0);
            // rotateM and scaleM post-multiply, so a vertex is scaled first and then rotated about
            // z. A z scale of 0 flattens depth, and both axes are divided by the screen height.
            Matrix.rotateM(mMatrix, 0, mAngle, 0, 0, 1);
            Matrix.scaleM(mMatrix, 0, mRenderSize[0] / mScreenHeight, mRenderSize[1] / mScreenHeight, 0);
        }
    }


    /**
     * Fits a w1 x h1 source into a w2 x h2 area and writes width, height, x offset and y offset
     * into out, which needs at least four slots. The ratio branches divide by w2, h2 and w1 or h1,
     * so these must be nonzero.
     */
    public static void scaleToW2H2(Image.ScaleType scaleType, int w1, int h1, int w2, int h2, float[] out) {
        float w1ScaleW2 = w1 * 1.0f / w2;
        float h1ScaleH2 = h1 * 1.0f / h2;
        switch (scaleType) {
            case Overspread:
                out[0] = w2;
                out[1] = h2;
                out[2] = 0;
                out[3] = 0;
                break;
            // Fills the area and lets the other axis overflow, giving a negative offset: 1920x1080
            // into 1080x1080 gives {1920, 1080, -420, 0}.
            case ClipOverspread:
                if (w1ScaleW2 > h1ScaleH2) {
                    out[0] = w1 * 1.0f * h2 / h1;
                    out[1] = h2;
                    out[2] = (w2 - out[0]) / 2.0f;
                    out[3] = 0;
                } else {
                    out[0] = w2;
                    out[1] = w2 * 1.0f * h1 / w1;
                    out[2] = 0;
                    out[3] = (h2 - out[1]) / 2.0f;
                }
                break;
            case Original:
                out[0] = w1;
                out[1] = h1;
                out[2] = 0;
                out[3] = 0;
                break;
            // Every other type, including Fit, fits inside and centres: 1920x1080 into 1080x1080
            // gives {1080, 607.5, 0, 236.25}.
            default:
                if (w1ScaleW2 > h1ScaleH2) {
                    out[0] = w2;
                    out[1] = h1 * 1.0f * w2 / w1;
                    out[2] = 0;
                    out[3] = (h2 - out[1]) / 2.0f;
                } else {
                    out[0] = w1 * 1.0f * h2 / h1;
                    out[1] = h2;
                    out[2] = (w2 - out[0]) / 2.0f;
                    out[3] = 0;
                }
                break;
        }
    }
}
