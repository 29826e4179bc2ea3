/*
 * Shows a hardware-decoded stream through a TextureView. It follows the same flow as the
 * SurfaceView variant: link, weakly hold the decoder, then push geometry and settings to it
 * through OnSurfaceChanged. The view owns a Surface that wraps the SurfaceTexture. That Surface is
 * created when the texture becomes available, and it is released when the texture is destroyed.
 * Setting changes made while no Surface exists are only stored and go to the decoder on the next
 * successful push. The view has no custom measuring, and onPause and onResume do nothing.
 */
package com.dallevex.sdk.live.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HardDecodeWay;
import com.dallevex.sdk.live.video.harddecode.VideoDecoderCenter;

import java.lang.ref.WeakReference;

public class YCTextureVideoView extends TextureView implements YCSpVideoView, TextureView.SurfaceTextureListener, YCLightweightVideoView {
    private int mWidth = 64;
    private int mHeight = 64;
    private int mParentWidth = 64;
    private int mParentHeight = 64;

    private YCConstant.ScaleMode mScaleMode = YCConstant.ScaleMode.AspectFit;

    private YCSpVideoView.OrientationType mOrientationType = YCSpVideoView.OrientationType.Normal;
    private int mRotateAngle = 0;

    /**
     * Created and released by this view; null outside the texture's lifetime.
     */
    private Surface mSurface;
    private PlayNotify mPlayNotify;
    private WeakReference<HardDecodeWay> mWeakHard;

    private long mUserGroupId;
    private long mStreamId;

    boolean mIsReleased = false;

    public YCTextureVideoView(Context context) {
        super(context);
        init();
    }

    public YCTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YCTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public YCTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void notifySurfaceToDecoderStaff(boolean createNewBuffer) {
        // Needs both a held decoder and a live Surface; otherwise the fields keep the new values
        // and the push is skipped.
        if (mWeakHard == null || mSurface == null)
            return;

        HardDecodeWay hardDecodeWay = mWeakHard.get();
        if (hardDecodeWay == null) {
            return;
        }

        // Re-attached on every push because the release path sets the decoder's notifier to null.
        hardDecodeWay.SetPlayNotify(mPlayNotify);

        hardDecodeWay.OnSurfaceChanged(
                this,
                mSurface,
                mWidth, mHeight,
                mParentWidth, mParentHeight,
                mRotateAngle, mOrientationType, mScaleMode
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
     * Unlike the SurfaceView variant, this does not pause the notifier and does not catch
     * exceptions.
     */
    private void notifyDecoderStaffToReleaseSurface() {
        if (mWeakHard == null)
            return;
        HardDecodeWay hardDecodeWay = mWeakHard.get();
        if (hardDecodeWay == null) {
            return;
        }

        hardDecodeWay.SetPlayNotify(null);

        if (mSurface != null) {
            hardDecodeWay.OnSurfaceDestroyed(mSurface);
        }
    }

    @Override
    public void HoldDecoderStaff() {
        // Looks up by the current mStreamId; when the center has no decoder for it, nothing
        // changes.
        final HardDecodeWay hardDence = VideoDecoderCenter.getDecoderStaff(mStreamId);
        if (hardDence != null) {
            mWeakHard = new WeakReference<>(hardDence);
            notifySurfaceToDecoderStaff(false);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Wraps the texture and hands it to the decoder with its size; no size change follows
        // unless the view is resized.
        mSurface = new Surface(surface);
        mWidth = width;
        mHeight = height;
        YCLog.info(this, "fastVideo surfaceCreated streamId = " + mStreamId + ", userGroupId = " + mUserGroupId);
        notifySurfaceToDecoderStaff(true);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mWidth = width;
        // The new size goes to the decoder first, so the redraw that follows uses it.
        mHeight = height;
        notifySurfaceToDecoderStaff(true);

        notifySurfaceRedrawToDecoderStaff();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        YCLog.info(this, "fastVideo surfaceDestroyed streamId = " + mStreamId + ", userGroupId = " + mUserGroupId);
        // The decoder drops the surface before the Surface wrapper is released.
        notifyDecoderStaffToReleaseSurface();

        mSurface.release();
        mSurface = null;
        // Returning true lets TextureView release the SurfaceTexture itself once this returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public ViewType getViewType() {
        return ViewType.TXHardView;
    }

    @Override
    public boolean setScaleMode(YCConstant.ScaleMode scaleMode) {
        // Returns true in every case; the mode applies at once only while a decoder and Surface
        // are both present.
        mScaleMode = scaleMode;
        notifySurfaceToDecoderStaff(false);
        return true;
    }

    @Override
    public YCConstant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    @Override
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
        // Ends play on the previous stream first. The ids are then set on the fields and the
        // notifier before linking, because HoldDecoderStaff looks up by mStreamId.
        mPlayNotify.EndPlay(false);

        mUserGroupId = userGroupId;
        mStreamId = streamId;

        mPlayNotify.setVideoIds(userGroupId, streamId);
        VideoDecoderCenter.Link(streamId, this);
        HoldDecoderStaff();
    }

    @Override
    public void unLinkFromStream(long userGroupId, long streamId) {
        // Hands back the surface while mWeakHard is still set, and only then unlinks and drops the
        // reference. userGroupId only appears in the log.
        notifyDecoderStaffToReleaseSurface();
        VideoDecoderCenter.Unlink(streamId);

        if (mPlayNotify != null) {
            mPlayNotify.EndPlay(true);
        }

        mWeakHard = null;
        YCLog.info(this, "fastVideo unlinktostream streamId = " + streamId + ", userGroupId = " + userGroupId);
    }

    @Override
    public void init() {
        try {
            setFocusable(true);

            setSurfaceTextureListener(this);

            setOpaque(false);

            mPlayNotify = new PlayNotify();
            mPlayNotify.Init();

            mIsReleased = false;
        } catch (Exception e) {
            YCLog.error(this, "[call] failed to init notifier");
        }
    }

    @Override
    public void release() {
        try {
            // The flag is set before the notifier is released, so it reads true even if that
            // release throws.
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

    public void onPause() {

    }

    public void onResume() {

    }

    @Override
    public void setOrientation(OrientationType orientationType, int rotateAngle, boolean adjustImmediately) {
        mOrientationType = orientationType;
        mRotateAngle = rotateAngle;
        // The decoder is notified at once with the full state whenever a Surface and decoder are
        // present.
        notifySurfaceToDecoderStaff(false);
    }

    public void onParentSizeChanged(int w, int h) {
        // Stored for every later push, and forwarded now if a Surface and decoder are present.
        mParentWidth = w;
        mParentHeight = h;
        notifySurfaceToDecoderStaff(false);
    }

    @Override
    public boolean isReleased() {
        return mIsReleased;
    }
}
