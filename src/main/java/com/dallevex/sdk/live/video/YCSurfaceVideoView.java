/*
 * Shows a hardware-decoded stream on a SurfaceView. linkToStream registers the view with
 * VideoDecoderCenter and keeps only a weak reference to that stream's decoder. Surface callbacks
 * and setting changes then push the surface, the view and parent sizes, rotation, orientation and
 * scale mode to the decoder through OnSurfaceChanged. When the surface is destroyed or the stream
 * is unlinked, the PlayNotify is paused and detached and the decoder is told to drop the surface.
 * With the SIMPLIFIED decoder version, onMeasure also sizes the view to the video.
 */
package com.dallevex.sdk.live.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.utils.Image;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HardDecodeWay;
import com.dallevex.sdk.live.video.harddecode.VideoDecoderCenter;

import java.lang.ref.WeakReference;

public class YCSurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback2, YCSpVideoView, YCLightweightVideoView {
    /**
     * Sizes start at 64 until surfaceChanged or onParentSizeChanged supplies real ones, so a
     * decoder linked between surfaceCreated and surfaceChanged first receives these defaults.
     */
    private int mWidth = 64;
    private int mHeight = 64;
    private int mParentWidth = 64;
    private int mParentHeight = 64;
    /**
     * Filled only in onMeasure, from the decoder's reported video size, and read by getRenderSize.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    private YCConstant.ScaleMode mScaleMode = YCConstant.ScaleMode.AspectFit;

    private YCSpVideoView.OrientationType mOrientationType = YCSpVideoView.OrientationType.Normal;
    private int mRotateAngle = 0;

    private SurfaceHolder mSurfaceHolder;
    private PlayNotify mPlayNotify;
    /**
     * The view does not keep the decoder alive; every use calls get() again and quietly skips the
     * work when the reference was cleared, collected or never set.
     */
    private WeakReference<HardDecodeWay> mWeakHard;

    private long mUserGroupId;
    private long mStreamId;

    private boolean mIsReleased = false;

    public YCSurfaceVideoView(Context context) {
        super(context);
        init();
    }

    public YCSurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YCSurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public YCSurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Sends the full current state, so one call covers any changed setting. It needs both a held
     * decoder and a surface holder, so calls before surfaceCreated or after surfaceDestroyed are
     * dropped; the fields still keep the new values and the next successful call sends them.
     */
    private void notifySurfaceToDecoderStaff(boolean createNewBuffer) {
        if (mWeakHard == null || mSurfaceHolder == null) {
            return;
        }

        HardDecodeWay hardDence = mWeakHard.get();

        if (hardDence == null) {
            return;
        }

        // Re-attached on every push because notifyDecoderStaffToReleaseSurface sets the decoder's
        // notifier to null.
        hardDence.SetPlayNotify(mPlayNotify);

        hardDence.OnSurfaceChanged(
                this,
                mSurfaceHolder.getSurface(),
                mWidth, mHeight,
                mParentWidth, mParentHeight,
                mRotateAngle, mOrientationType,
                mScaleMode
        );
    }

    private void notifySurfaceRedrawToDecoderStaff() {
        if (mWeakHard == null)
            return;

        HardDecodeWay hardDence = mWeakHard.get();

        if (hardDence == null) {
            return;
        }

        hardDence.OnSurfaceRedraw();
    }

    /**
     * Order matters: pause the notifier, detach it, then hand back the surface, which needs
     * mSurfaceHolder still set. Exceptions are logged and not rethrown, so surfaceDestroyed still
     * goes on to clear the holder.
     */
    private void notifyDecoderStaffToReleaseSurface() {
        if (mWeakHard == null)
            return;

        try {
            HardDecodeWay hardDence = mWeakHard.get();

            if (hardDence == null) {
                return;
            }

            if (mPlayNotify != null) {
                mPlayNotify.pause();
            }

            hardDence.SetPlayNotify(null);

            if (mSurfaceHolder != null) {
                hardDence.OnSurfaceDestroyed(mSurfaceHolder.getSurface());
            }
        } catch (Exception e) {
            YCLog.error(this, e);
        }
    }

    @Override
    public void HoldDecoderStaff() {
        // Looks up by the current mStreamId, so linkToStream must set the id first; when the
        // center has no decoder for it, nothing changes.
        HardDecodeWay hardDence = VideoDecoderCenter.getDecoderStaff(mStreamId);
        if (hardDence != null) {
            YCLog.info(this, "hold decoder staff");
            mWeakHard = new WeakReference<>(hardDence);
            notifySurfaceToDecoderStaff(false);
        }
    }

    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        notifySurfaceRedrawToDecoderStaff();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Only stores the holder; the decoder is first told in surfaceChanged, which SurfaceHolder
        // calls after creation along with the size.
        mSurfaceHolder = holder;

        YCLog.info(this, "fastVideo surfaceCreated streamId = " + mStreamId + ", userGroupId = " + mUserGroupId);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        YCLog.info(this, "surfaceChanged(%d, %d, %d)", format, width, height);
        mSurfaceHolder = holder;

        mWidth = width;
        mHeight = height;
        // The new geometry goes to the decoder first, so the redraw that follows uses it.
        notifySurfaceToDecoderStaff(true);

        notifySurfaceRedrawToDecoderStaff();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YCLog.info(this, "fastVideo surfaceDestroyed streamId = " + mStreamId + ", userGroupId = " + mUserGroupId);
        // Set again so the release helper can still reach the surface being destroyed; cleared
        // afterwards so later setting changes cannot send a dead surface.
        mSurfaceHolder = holder;
        notifyDecoderStaffToReleaseSurface();

        mSurfaceHolder = null;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.SFHardView;
    }

    @Override
    public boolean setScaleMode(YCConstant.ScaleMode scaleMode) {
        YCLog.info(this, "set scale mode");
        // Returns true in every case; the mode takes effect at once only while a decoder and
        // surface are both present.
        mScaleMode = scaleMode;

        notifySurfaceToDecoderStaff(false);
        return true;
    }

    @Override
    public YCConstant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    public Bitmap getVideoScreenshot() {
        // Returns null when no decoder is held or it has been collected.
        Bitmap bm = null;
        if (mWeakHard != null) {
            HardDecodeWay hardDence = mWeakHard.get();
            if (hardDence != null)
                return hardDence.GetScreenShot();
        }
        return bm;
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner pl) {
        mPlayNotify.setPlayListner(pl);
    }

    @Override
    public void linkToStream(long userGroupId, long streamId) {
        YCLog.info(this, "fastVideo linktostream streamId = " + streamId + ", userGroupId = " + userGroupId);
        // Ends play on the previous stream before the ids change. After that the notifier gets the
        // new ids, the view is registered for the new id, and then the decoder is looked up.
        mPlayNotify.EndPlay(false);

        mUserGroupId = userGroupId;
        mStreamId = streamId;

        mPlayNotify.setVideoIds(userGroupId, streamId);
        VideoDecoderCenter.Link(streamId, this);
        HoldDecoderStaff();
    }

    @Override
    public void unLinkFromStream(long userGroupId, long streamId) {
        // Releases the surface while mWeakHard is still set, and only then unlinks. userGroupId is
        // used only in the log; streamId selects what is unlinked.
        notifyDecoderStaffToReleaseSurface();
        VideoDecoderCenter.Unlink(streamId);

        if (mPlayNotify != null) {
            mPlayNotify.EndPlay(true);
        }

        mWeakHard = null;
        YCLog.info(this, "fastVideo unlinktostream streamId = " + streamId + ", userGroupId = " + userGroupId);
    }


    /**
     * Called from every constructor. It registers this view for surface callbacks and creates the
     * notifier; any exception is only logged, and construction still completes.
     */
    public void init() {
        try {
            setFocusable(true);

            getHolder().addCallback(this);

            setBackgroundColor(Color.TRANSPARENT);

            mPlayNotify = new PlayNotify();
            mPlayNotify.Init();

            mIsReleased = false;
        } catch (Exception e) {
            YCLog.error(this, "[call] failed to init notifier");
        }
    }

    public void release() {
        try {
            // The flag is set first, so isReleased reports true even if releasing the notifier
            // throws.
            mIsReleased = true;

            if (mPlayNotify != null) {
                mPlayNotify.Release();
                mPlayNotify = null;
            }
        } catch (Exception e) {
            if (e != null) {
                YCLog.error(this, e.getMessage());
            }
        }
    }

    /**
     * Only pauses the notifier; onResume below does nothing, so play restarts only through later
     * decoder or notifier activity.
     */
    public void onPause() {
        if (mPlayNotify != null) {
            mPlayNotify.pause();
        }
    }

    public void onResume() {
    }

    @Override
    public void setOrientation(OrientationType orientationType, int rotateAngle, boolean adjustImmediately) {
        YCLog.info(this, "set orientation");
        mOrientationType = orientationType;
        mRotateAngle = rotateAngle;
        notifySurfaceToDecoderStaff(false);
    }

    @Override
    public void onParentSizeChanged(int w, int h) {
        YCLog.info(this, "on Parent Size changed");
        mParentWidth = w;
        mParentHeight = h;
        notifySurfaceToDecoderStaff(false);
    }

    @Override
    public boolean isReleased() {
        return mIsReleased;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWeakHard != null) {
            // Custom sizing happens only when a decoder is held and the center reports the
            // SIMPLIFIED version; every other case uses the default measurement.
            if (VideoDecoderCenter.GetCurrentHardDecoderStaffVersion() == VideoDecoderCenter.HardDecoderStaffVersion.SIMPLIFIED) {
                HardDecodeWay hardDence = mWeakHard.get();
                if (hardDence != null) {
                    mVideoWidth = hardDence.getVideoWidth();
                    mVideoHeight = hardDence.getVideoHeight();
                    // When either reported dimension equals 64, the default measurement is used
                    // instead of the video's proportions.
                    if (mVideoWidth == 64 || mVideoHeight == 64) {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        return;
                    }

                    // Only the size part of each spec is used; the spec mode is ignored.
                    int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                    int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

                    int[] renderSize = getRenderSize(maxWidth, maxHeight);

                    setMeasuredDimension(renderSize[0], renderSize[1]);
                    return;
                }
            }

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int[] getRenderSize(int playerW, int playerH) {
        // Seeded with the player size, then overwritten in place by Image.scaleToW2H2 from the
        // scale mode and the video size; the int casts drop fractions, so 607.5 becomes 607.
        float[] renderSize = new float[]{playerW, playerH};
        Image.scaleToW2H2(mScaleMode, mVideoWidth, mVideoHeight, playerW, playerH, renderSize);
        return new int[]{(int) renderSize[0], (int) renderSize[1]};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only logs; surface sizing comes from surfaceChanged, not from here.
        YCLog.info(this, "onSizeChanged(%d, %d, %d, %d)", w, h, oldw, oldh);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
