/*
 * Plays one video stream in software by tying a frame buffer, a renderer and an on-screen view
 * together. The constructor reads the config flags, creates one RenderFrameBuffer and picks one of
 * three renderers that all draw from it, then wraps the renderer's callbacks so they reach this
 * player's own listeners. addVideoLayout builds the matching view and passes each surface change
 * to the renderer as an output surface. startPlay links the buffer to the data source's stream and
 * pushes an unlink step onto mCleanup, which stopPlay flushes. setDataSource must be called before
 * startPlay, because link reads the data source without a null check.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

class HYMSoftVideoPlayer extends HYMVideoPlayer {

    final static String TAG = "HYMediaPlayer/SoftVideoPlayer";

    //开启textureview
    private boolean mEnableTextureView = false;
    //开启GLSurfaceView
    private boolean mEnableGLSurfaceView = false;
    //是否开启VR模式
    private boolean mEnableVRMode = false;
    //数据源
    private HYMDataSource               mDataSource;
    //播放界面容器
    private HYMVideoLayout              mVideoLayout;
    private HYMediaPlayer.OnErrorListener mErrorListener;
    private HYMediaPlayer.OnRenderListener        mRenderListener;
    private HYMediaPlayer.OnSeiDataListener       mSeiDataListener;
    private HYMediaPlayer.OnMonitorListener       mMonitorLister;

    private String                      mDescription;
    /**
     * Holds the undo steps pushed by startPlay; stopPlay calls flush on it.
     */
    private HYMCleanup                  mCleanup = new HYMCleanup("SoftVideoPlayer");
    private HYMVideoRender              mRender;
    /**
     * Shared by the renderer and the HYMedia registration in link. It is set to null once the
     * renderer reports destroy, and after that link and unlink do nothing.
     */
    private RenderFrameBuffer           mRenderFrameBuffer;

    HYMSoftVideoPlayer(HYMediaConfig config, HYMediaPlayer.OnErrorListener listener) {
        mErrorListener = new HYMediaPlayer.OnErrorListener() {
            @Override
            public void onError(HYConstant.LivePlayerError error) {
            }
        };

        mRenderListener = new HYMediaPlayer.OnRenderListener() {
            @Override
            public void onRenderStart() {
            }
            @Override
            public void onRenderStop(long timeoutInterval) {
            }
        };

        mSeiDataListener = new HYMediaPlayer.OnSeiDataListener() {
            @Override
            public void onSeiData(byte[] seiData, int width, int height,int xOffset,int yOffset) {
            }
        };

        mMonitorLister = new HYMediaPlayer.OnMonitorListener() {
            @Override
            public void onFirstFrameRendering(int frameIndex, long timeInMs) {
            }
        };

        mDescription = " " + config.getString(HYMediaConfig.KEY_DESCRIPTION);
        YCLog.info(TAG,"constructor config:"+config+" listener:"+listener+mDescription);
        mEnableTextureView = config.getBoolean(HYMediaConfig.KEY_TEXTUREVIEW);
        mEnableGLSurfaceView = config.getBoolean(HYMediaConfig.KEY_GLSURFACEVIEW);
        mEnableVRMode = config.getBoolean(HYMediaConfig.KEY_VRMODE);
        mErrorListener = listener;
        if (mRenderFrameBuffer == null) {
            mRenderFrameBuffer = new RenderFrameBuffer(true);
        }

        // The GLSurfaceView flag wins over VR mode. For example, with both flags true this creates
        // HYMGLSurfaceViewRender, not the VR renderer.
        if (mEnableGLSurfaceView) {
            mRender = new HYMGLSurfaceViewRender(mDescription, mRenderFrameBuffer);
        } else if (mEnableVRMode) {
            mRender = new HYVRSoftVideoRender(mDescription, mRenderFrameBuffer);
        } else {
            mRender = new HYMEGLVideoRender(mDescription, mRenderFrameBuffer);
        }

        //设置渲染相关回调
        mRender.setRenderListener(new HYMediaPlayer.OnRenderListener() {

            @Override
            public void onRenderStart() {
                YCLog.info(TAG,"onRenderStart"+mDescription);
                if (null != mRenderListener) {
                    mRenderListener.onRenderStart();
                }
                // Also reports a first frame with index 0, stamped with the current wall-clock
                // time in milliseconds.
                if (null != mMonitorLister) {
                    mMonitorLister.onFirstFrameRendering(0, System.currentTimeMillis());
                }
            }

            @Override
            public void onRenderStop(long timeoutInterval) {
                YCLog.info(TAG,"onRenderStop:"+timeoutInterval+mDescription);
                if (null != mRenderListener) {
                    mRenderListener.onRenderStop(timeoutInterval);
                }
            }

            @Override
            public void onRenderingInfo(int xOffset, int yOffset, int width, int height) {
                // SEI data is read from the shared frame buffer each time rendering info arrives,
                // so it is paired with the geometry of that same render pass.
                if (mSeiDataListener != null) {
                    mSeiDataListener.onSeiData(mRenderFrameBuffer.getSeiData(), width, height, xOffset, yOffset);
                }
                if (null != mRenderListener) {
                    mRenderListener.onRenderingInfo(xOffset, yOffset, width, height);
                }
            }

            @Override
            public void onRenderDestroy() {
                YCLog.info(TAG,"onRenderDestroy" + mDescription);
                // Unlink runs before release because unlink needs a live buffer. Nulling the field
                // afterwards makes later link and unlink calls skip the released buffer.
                if (mRenderFrameBuffer != null) {
                    unlink();
                    mRenderFrameBuffer.release();
                    mRenderFrameBuffer = null;
                }

                if (null != mRenderListener) {
                    mRenderListener.onRenderDestroy();
                }
            }
        });
    }

    /**
     * 添加布局
     * @param layout 布局对象
     */
    @Override
    public void addVideoLayout(Context context, HYMVideoLayout layout) {
        // Passing the current layout again is ignored, so its view is not rebuilt.
        if (layout == null || layout.equals(mVideoLayout)) {
            YCLog.info(TAG,"addVideoView layout==null || layout equals mVideoLayout:"+mVideoLayout+mDescription);
            return;
        }

        //如果导致旧的 view remove from layout
        if (mVideoLayout != null) {
            // The old layout loses its view before the new one gets a view, so at most one layout
            // holds this player's view.
            YCLog.info(TAG,"removeVideoView mVideoLayout:"+mVideoLayout+mDescription);
            mVideoLayout.removeVideoView();
        }

        HYMVideoView videoView = null;
        // TextureView is checked first. A GLSurfaceView is built only when the TextureView flag is
        // off.
        if (mEnableTextureView) {
            videoView = new HYMTextureView(mDescription,context);
        }
        else if (mEnableGLSurfaceView) {
            // The cast matches the constructor, which creates HYMGLSurfaceViewRender whenever this
            // same flag is set.
            videoView = new HYMGLSurfaceView(mDescription,context, (HYMGLSurfaceViewRender) mRender);
        }
        else {
            videoView = new HYMSurfaceView(mDescription,context);
        }

        layout.addVideoView(videoView);
        mVideoLayout = layout;
        videoView.setSurfaceListener(new HYMVideoView.OnSurfaceListener() {
            @Override
            public void onSurfaceCreated(Object surface) {

            }
            //根据大小、比例变化。
            @Override
            public void onSurfaceChanged(Object surface, int width, int height,int parentWidth,int parentHeight, HYConstant.ScaleMode mode) {
                // Each change builds a new HYOutputSurface carrying the surface, its size, the
                // parent size and the scale mode, and hands it to the renderer.
                HYOutputSurface outputSurface = new HYOutputSurface();
                outputSurface.surface = surface;
                outputSurface.width = width;
                outputSurface.height = height;
                outputSurface.parentHeight = parentHeight;
                outputSurface.parentWidth = parentWidth;
                outputSurface.scaleMode = mode;
                YCLog.info(TAG,"onSurfaceChanged surface:"+surface+" mRender:"+mRender+mDescription);
                if (mRender != null) {
                    mRender.addOutputSurface(outputSurface);
                }
            }

            @Override
            public void onSurfaceDestroyed(Object surface) {
                // Only the surface field is filled here; the size and mode fields keep their
                // defaults.
                HYOutputSurface outputSurface = new HYOutputSurface();
                outputSurface.surface = surface;
                YCLog.info(TAG,"onSurfaceDestroyed surface:"+surface+" mRender:"+mRender+mDescription);
                if (mRender != null) {
                    mRender.removeOutputSurface(outputSurface);
                }
            }
        });
        YCLog.info(TAG,"addVideoView ctx:"+context+" layout:"+layout+" VideoView:"+videoView+mDescription);
    }

    @Override
    public void postRequestlayout() {
    }

    /**
     * remove 布局
     * @param layout
     */
    @Override
    public void removeVideoLayout(HYMVideoLayout layout) {
        if (layout == null) {
            YCLog.info(TAG,"removeVideoView layout == null"+mDescription);
            return;
        }
        // The view is removed from whatever layout is passed in. mVideoLayout is cleared only when
        // that layout is the current one.
        YCLog.info(TAG,"removeVideoView layout:"+layout+" equals:"+layout.equals(mVideoLayout)+mDescription);
        layout.removeVideoView();
        if (layout.equals(mVideoLayout)){
            mVideoLayout = null;
        }
    }

    /**
     * 设置数据源
     * @param dataSource 数据源对象
     */
    @Override
    public void setDataSource(HYMDataSource dataSource) {
        YCLog.info(TAG,"setDataSource:"+dataSource+mDescription);
        // Only stored here; link and unlink read its group and stream ids.
        mDataSource = dataSource;
    }

    /**
     * 渲染数据开关
     * @param isEnable   false 不再往下渲染。
     */
    @Override
    public void enableRender(boolean isEnable) {
        YCLog.info(TAG,"enableRender:"+isEnable+mDescription);
        if (null != mRender) {
            mRender.enableRender(isEnable);
        }
    }


    @Override
    public void setErrorListener(HYMediaPlayer.OnErrorListener listener) {
        YCLog.info(TAG,"setErrorListener:"+listener+mDescription);
        mErrorListener = listener;
    }

    @Override
    public void setRenderListener(HYMediaPlayer.OnRenderListener listener) {
        YCLog.info(TAG,"setRenderListener:"+listener+" render:"+mRender+mDescription);
        // The render callbacks read this field each time an event arrives, so the listener can be
        // swapped at any time. Passing null silences those events because of their null checks.
        mRenderListener = listener;
    }

    @Override
    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener listener) {
        YCLog.info(TAG,"setSeiDataListener:"+listener+" render:"+mRender+mDescription);
        mSeiDataListener = listener;
    }

    @Override
    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener) {
        YCLog.info(TAG,"setVideoSizeListener:"+listener+"render:"+mRender+mDescription);
        // Handed straight to the renderer, not stored. After release sets mRender to null, the
        // call is ignored.
        if (mRender != null) {
            mRender.setVideoSizeListener(listener);

        }
    }

    @Override
    public void setMonitorListener(HYMediaPlayer.OnMonitorListener listener) {
        YCLog.info(TAG,"setMonitorListener:"+listener+mDescription);
        mMonitorLister = listener;
    }

    /**
     * 开始播放
     */
    @Override
    public void startPlay() {
        YCLog.info(TAG,"startPlay"+mDescription);
        // The buffer is linked to the stream before the renderer starts.
        link();
        if (mRender != null) {
            mRender.start();
        }
        // The unlink is deferred until stopPlay. Calling startPlay twice pushes two unlink steps.
        mCleanup.push("startPlay", new Runnable() {
            @Override
            public void run() {
                unlink();
            }
        });
    }

    /**
     * 停止播放
     */
    @Override
    public void stopPlay() {
        YCLog.info(TAG,"stopPlay isLink:"+mDescription);
        // Runs the steps pushed by startPlay, which unlinks the stream. The renderer itself is
        // neither stopped nor released here.
        mCleanup.flush();
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        YCLog.info(TAG,"release"+mDescription);
        // With a GLSurfaceView still in a layout, release returns early and the renderer is kept.
        if (mVideoLayout != null && mEnableGLSurfaceView) {
            return;
        }
        if (mRender != null) {
            mRender.release();
            mRender = null;
        }
    }

    /**
     * 播放截图
     */
    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG,"getScreenshot listener:"+listener+mDescription);
        // With no renderer, for example after release, the listener is sent a null screenshot.
        if (mRender != null)
            mRender.getScreenshot(listener);
        else
            listener.onScreenshot(null);
    }

    /**
     * 设置是否开启双屏
     *
     * @param isUsed 是否开启双屏
     */
    @Override
    public void setUseDoubleScreen(boolean isUsed) {
        YCLog.info(TAG,"setUseDoubleScreen:"+isUsed+" vrMode:"+mEnableVRMode+" render:"+mRender+mDescription);
        // This and the other view controls below are forwarded only in VR mode; otherwise they are
        // silently dropped.
        if (mEnableVRMode && mRender != null)
            mRender.setUseDoubleScreen(isUsed);
    }

    /**
     * 开启小行星功能
     *
     * @param isUsed 是否开启
     */
    @Override
    public void setUseAsteroid(boolean isUsed) {
        YCLog.info(TAG,"setUseAsteroid:"+isUsed+" vrMode:"+mEnableVRMode+" render:"+mRender+mDescription);
        if (mEnableVRMode && mRender != null)
            mRender.setUseAsteroid(isUsed);
    }

    /**
     * 视角旋转
     *
     * @param horizontalAngle 水平方向的角度
     * @param verticalAngle 垂直方向的角度
     * @param angle 绕屏幕中心轴旋转的角度
     */
    @Override
    public void setRotate(float horizontalAngle, float verticalAngle, float angle) {
        YCLog.info(TAG,"setRotate horizontalAngle:"+horizontalAngle+" verticalAngle:"+verticalAngle+" angle:"+angle+" vrMode:"+mEnableVRMode+" render:"+mRender+mDescription);
        if (mEnableVRMode && mRender != null)
            mRender.setRotate(horizontalAngle, verticalAngle, angle);
    }

    /**
     * 视角距离拉近，拉远
     *
     * @param scale 缩放比例
     */
    @Override
    public void setScale(float scale) {
        YCLog.info(TAG,"setScale:"+scale+" vrMode:"+mEnableVRMode+" render:"+mRender+mDescription);
        if (mEnableVRMode && mRender != null)
            mRender.setScale(scale);
    }

    /**
     * 设置VR模式
     *
     * @param vrStyle VR模式
     */
    @Override
    public void setVRStyle(HYConstant.VRStyle vrStyle) {
        YCLog.info(TAG,"setVRStyle:"+vrStyle+" vrMode:"+mEnableVRMode+" render:"+mRender+mDescription);
        if (mEnableVRMode && mRender != null)
            mRender.setVRStyle(vrStyle);
    }

    /**
     * 链接render数据到渲染器。
     */
    private void link() {
        YCLog.info(TAG,"link source:"+mDataSource+" renderFrameBuffer:"+mRenderFrameBuffer+mDescription);
        if (mRenderFrameBuffer != null) {
            // The buffer is registered with the HYMedia singleton first and then bound to the
            // stream; mDataSource must be non-null here.
            HYMedia.getInstance().addRenderFrameBufferSync(mRenderFrameBuffer);
            mRenderFrameBuffer.linkToStream(mDataSource.getGroupId(), mDataSource.getStreamId());
        }
    }

    /**
     * 取消链接
     */
    private void unlink() {
        YCLog.info(TAG,"unlink source:"+mDataSource+" renderFrameBuffer:"+mRenderFrameBuffer+mDescription);
        // Undoes link in reverse order: first unbind from the stream, then deregister. This is
        // skipped when there is no data source or the buffer has already been released.
        if (mRenderFrameBuffer != null && mDataSource != null) {
            mRenderFrameBuffer.unLinkFromStream(mDataSource.getGroupId(), mDataSource.getStreamId());
            HYMedia.getInstance().removeRenderFrameBufferSync(mRenderFrameBuffer);
        }
    }

}
