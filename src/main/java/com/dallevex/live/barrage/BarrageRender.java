/*
 * Drives scrolling barrage text on a GLSurfaceView. addBarrage measures the text and queues it in
 * a bounded waiting list. On each frame, onDrawFrame measures the elapsed milliseconds, and
 * draw(int) moves every running barrage, frees barrages past the configured duration and records
 * each line's trailing gap in LastBarrage. Waiting barrages are then taken from the head into
 * lines whose last barrage has cleared the horizontal spacing, and prepareToRun gives each one a
 * texture and a base model matrix. onSurfaceChanged must run before drawing, because it sets the
 * line counts, the LastBarrage tracker and the GL spacing.
 */
package com.dallevex.live.barrage;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.text.TextUtils;

import com.duowan.lang.utils.BoxLog;
import com.dallevex.live.barrage.utils.GLTools;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Iterator;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class BarrageRender implements GLSurfaceView.Renderer {
    private long mLastTime = 0;
    private float mBlue = 0.0f;
    private ShowType mShowType = ShowType.TOP;

    private GLBarrageView mBarrageView;
    private BarrageConfig mConfig;
    private BarragePaint mPaint;
    private BarrageBuffer mBuffer;
    private BarrageShader mShader;
    private float[] mRunModelMatrix = new float[16];

    private int mMaxLineCount;  //全屏模式下能够展示的最大行数
    private int mCurrLineCount; //当前行数
    private int mTextHeight;
    private float mGlHorizontalSpace;
    /**
     * Per-line gap and speed reported by running barrages; it is reset at the start of every
     * frame.
     */
    private LastBarrage mLastBarrage;

    /**
     * On-screen barrages; each owns one GL texture that must be deleted when it leaves this list.
     */
    private LinkedList<Barrage> mRunningBarrages = new LinkedList<>();
    /**
     * Queued barrages with no texture yet, capped at maxWaitCount.
     */
    private LinkedList<Barrage> mWaitBarrages = new LinkedList<>();


    public BarrageRender(GLBarrageView barrageView, BarrageConfig config) {
        mBarrageView = barrageView;
        mConfig = config;
        mPaint = new BarragePaint(mConfig);
        mBuffer = new BarrageBuffer();
        mShader = new BarrageShader();
        mTextHeight = mPaint.getTextHeight();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, mBlue, mBlue);
        mShader.init();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLTools.setViewPort(width, height);

        // n lines take n text heights plus n-1 gaps, so adding one gap to the height makes the
        // division exact. For example, height 360, text height 47 and gap 10 give 370 / 57 = 6
        // lines.
        mMaxLineCount = (int) ((height + mConfig.verticalSpace) / (mTextHeight + mConfig.verticalSpace));
        mConfig.lineCount = Math.max(Math.min(mConfig.lineCount, mMaxLineCount), 1);
        if (mShowType == ShowType.TOP) {
            mCurrLineCount = mConfig.lineCount;
        } else {
            mCurrLineCount = mMaxLineCount;
        }

        // The tracker is replaced only when it has too few lines, so it survives resizes that
        // shrink the surface.
        if (mLastBarrage == null || mLastBarrage.getLineCount() < mMaxLineCount) {
            mLastBarrage = new LastBarrage(mMaxLineCount);
        }

        mGlHorizontalSpace = GLTools.toGlSize(mConfig.horizontalSpace);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            long currTime = SystemClock.elapsedRealtime();
            // The first frame advances by zero, and a negative interval skips drawing for that
            // frame.
            int intervalTime = mLastTime == 0 ? 0 : (int) (currTime - mLastTime);
            mLastTime = currTime;
            if (intervalTime >= 0) {
                draw(intervalTime);
            }
        } catch (Throwable e) {
            // Errors are reported rather than propagated out of the renderer.
            CrashReport.postCatchedException(e);
        }
    }

    public void addBarrage(String text, int color, boolean showBorder, boolean addFirst) {
        if (!TextUtils.isEmpty(text)) {
            Barrage barrage = new Barrage();
            barrage.color = color;
            barrage.text = text;
            barrage.showBorder = showBorder;
            barrage.textLen = mPaint.getTextWidth(barrage.text);
            barrage.glTextLen = GLTools.toGlSize(barrage.textLen);
            // Speed is in GL units per millisecond, chosen so that over duration the barrage
            // travels its own length plus the view width. For example, length 0.5, width 2 and
            // duration 12000 give 2.5 / 12000.
            barrage.speed = (barrage.glTextLen + GLTools.getGlWidth()) / mConfig.duration;
            barrage.elapsedTime = 0;
            // When the queue is full, the oldest head is dropped, even when the new barrage is
            // then added at the head.
            if (mWaitBarrages.size() >= mConfig.maxWaitCount) {
                mWaitBarrages.removeFirst();
            }

            if (addFirst) {
                mWaitBarrages.addFirst(barrage);
            } else {
                mWaitBarrages.addLast(barrage);
            }
        }
    }

    public void clearBarrage() {
        mWaitBarrages.clear();
        clearRunningBarrage();
    }

    public void clearRunningBarrage() {
        int[] ids = new int[1];
        // One-element id array reused to delete each running barrage's texture in turn.
        for (Barrage barrage : mRunningBarrages) {
            ids[0] = barrage.textureId;
            GLES20.glDeleteTextures(1, ids, 0);
        }
        mRunningBarrages.clear();
    }

    public void destroy() {
        clearBarrage();
        mPaint.destroy();
    }

    public void setShowType(ShowType showType) {
        mShowType = showType;
        // NONE discards queued and running barrages; the other types drop only the running ones,
        // so the queue refills under the new line layout.
        if (showType == ShowType.NONE) {
            clearBarrage();
        } else {
            clearRunningBarrage();
        }

        if (showType == ShowType.TOP) {
            mCurrLineCount = mConfig.lineCount;
        } else if (showType == ShowType.FULL) {
            mCurrLineCount = mMaxLineCount;
        }
    }

    private boolean moreSpaceToRun(float waitSpeed, int lineIndex) {
        float lastSpeed = mLastBarrage.getSpeed(lineIndex);
        float lastMarginRight = mLastBarrage.getMarginRight(lineIndex);
        // A line accepts a new barrage when its recorded speed is zero or its recorded gap is at
        // least the horizontal spacing converted to GL units.
        return lastSpeed == 0 || lastMarginRight >= mGlHorizontalSpace;
    }

    /**
     * Returns false on a null bitmap or a non-positive texture id; the caller has already polled
     * the barrage off the queue, so it is lost.
     */
    private boolean prepareToRun(Barrage barrage, int lineIndex) {
        boolean prepared = false;
        Bitmap bitmap = mPaint.draw(barrage);
        if (bitmap == null) {
            BoxLog.e(this, "创建弹幕bitmap失败");

        } else {
            barrage.textureId = GLTools.createTexture(bitmap);
            if (barrage.textureId <= 0) {
                BoxLog.e(this, "创建弹幕纹理失败");

            } else {
                barrage.lineIndex = lineIndex;
                float[] baseModelMatrix = new float[16];
                Matrix.setIdentityM(baseModelMatrix, 0);

                {
                    //在y轴上的移动
                    float translateX = 0;
                    // Line n sits n text heights plus gaps below the first line; the value is
                    // negated because GL y grows upward.
                    float translateY = -GLTools.toGlSize(lineIndex * (mTextHeight + mConfig.verticalSpace));
                    Matrix.translateM(baseModelMatrix, 0, translateX, translateY, 0);
                }
                {
                    //移动到视图右上角
                    float translateX = GLTools.getGlWidth() / 2.0f;
                    float translateY = GLTools.toGlSize(GLTools.getViewHeight() / 2 - bitmap.getHeight() - mConfig.marginTop);
                    // Matrix calls post-multiply, so a vertex is first scaled to bitmap size, then
                    // moved to the right edge and top margin, then dropped by its line offset.
                    Matrix.translateM(baseModelMatrix, 0, translateX, translateY, 0);
                }
                {
                    //对弹幕进行缩放
                    float scaleX = GLTools.toGlSize(bitmap.getWidth());
                    float scaleY = GLTools.toGlSize(bitmap.getHeight());
                    Matrix.scaleM(baseModelMatrix, 0, scaleX, scaleY, 1);
                }

                barrage.baseModelMatrix = baseModelMatrix;
                prepared = true;
            }
        }
        return prepared;
    }

    /**
     * Draws one barrage and returns the GL distance from the view's right edge to its right end,
     * which is the distance travelled minus its length. For example, speed 0.0002 over 3000 ms
     * with length 0.5 gives 0.6 - 0.5 = 0.1.
     */
    private float draw(Barrage barrage, int intervalTime) {
        //设置顶点数据
        GLES20.glVertexAttribPointer(mShader.positionHandle, 3, GLES20.GL_FLOAT, false, 0, mBuffer.vertexBuffer);

        //设置纹理数据
        GLES20.glVertexAttribPointer(mShader.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, mBuffer.textureBuffer);

        //设置ProjectionViewMatrix
        GLES20.glUniformMatrix4fv(mShader.pvMatrixHandle, 1, false, GLTools.getPVMatrix(), 0);

        //设置BaseModelMatrix, 弹幕的基础模型矩阵, 每条弹幕的基础模型矩阵都不相同
        GLES20.glUniformMatrix4fv(mShader.baseModelMatrixHandle, 1, false, barrage.baseModelMatrix, 0);

        //弹幕基础模型的移动
        Matrix.setIdentityM(mRunModelMatrix, 0);
        // Time advances only here, after draw(int) has checked expiry against the previous total.
        barrage.elapsedTime += intervalTime;
        float translateX = barrage.elapsedTime * barrage.speed;
        Matrix.translateM(mRunModelMatrix, 0, -translateX, 0, 0);
        GLES20.glUniformMatrix4fv(mShader.runModelMatrixHandle, 1, false, mRunModelMatrix, 0);

        {
            //绑定弹幕纹理
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, barrage.textureId);
            GLES20.glUniform1i(mShader.texSamplerHandle, 0);
            // Alpha is read from the config on every draw, so setAlpha takes effect on the next
            // frame.
            GLES20.glUniform1f(mShader.alphaHandle, mConfig.alpha);
        }

        // Six indices form the two triangles of the quad.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mBuffer.drawListBuffer);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        return translateX - barrage.glTextLen;
    }

    private void draw(int intervalTime) {
        if (mShowType != ShowType.NONE) {
            // Gaps are rebuilt each frame only from barrages that are still running.
            mLastBarrage.reset();
            Iterator<Barrage> barrageIt = mRunningBarrages.iterator();
            int[] ids = new int[1];
            while (barrageIt.hasNext()) {
                Barrage barrage = barrageIt.next();
                if (barrage != null) {
                    // Expired barrages free their texture and leave the list before they are
                    // drawn.
                    if (barrage.elapsedTime >= mConfig.duration) {
                        ids[0] = barrage.textureId;
                        GLES20.glDeleteTextures(1, ids, 0);
                        GLTools.checkGlError("删除过期纹理");
                        barrageIt.remove();
                        continue;
                    }
                    float marginRight = draw(barrage, intervalTime);
                    mLastBarrage.setBarrageInfo(barrage.lineIndex, marginRight, barrage.speed);
                }
            }

            if (mWaitBarrages.isEmpty()) {
                if (mRunningBarrages.isEmpty()) {
                    // With nothing queued or running, the view switches to on-demand rendering.
                    mBarrageView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                }

            } else {
                // At most one barrage is released per line per frame, trying lines from 0 upward;
                // the gaps come from this frame's drawing, before new barrages are added.
                for (int lineIndex = 0; lineIndex < mCurrLineCount && !mWaitBarrages.isEmpty(); lineIndex++) {
                    Barrage waitBarrage = mWaitBarrages.peekFirst();
                    boolean moreSpaceToRun = moreSpaceToRun(waitBarrage.speed, lineIndex);
                    if (moreSpaceToRun) {
                        Barrage readyBarrage = mWaitBarrages.pollFirst();
                        if (prepareToRun(readyBarrage, lineIndex)) {
                            mRunningBarrages.add(readyBarrage);
                        }
                    }
                }
            }
        }
    }

    public void setAlpha(float alpha) {
        mConfig.alpha = alpha;
    }
}
