/*
 * Implements IVideoView with no behaviour at all. Every method either does nothing or returns a
 * fixed value: null for the views and the render agent, 0 for the video width and height, false
 * for isPlaying and needConsumeFrame, and a play state in PLAY_LOADING. Setters, lifecycle calls
 * and decode or render switches are all ignored, and nothing is stored between calls, so the
 * returned values stay the same whatever was called before.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import android.view.View;

import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;

public class VideoView implements IVideoView{

    @Override
    public void init(boolean enableHardDecode) {

    }

    @Override
    public View getView() {
        // Both view getters return null, so a caller that adds the view to a layout must handle
        // null.
        return null;
    }

    @Override
    public View getRealView() {
        return null;
    }

    @Override
    public RenderAgent getRenderAgent() {
        // No render agent exists, so lifecycle callbacks set on this view are never attached to
        // anything.
        return null;
    }

    @Override
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback lifeCycleCallback) {

    }

    @Override
    public void setRenderListener(IRenderListener renderListener) {

    }

    @Override
    public void onViewLifeCreate() {

    }

    @Override
    public void onViewLifeStop() {

    }

    @Override
    public void onViewLifePause() {

    }

    @Override
    public void onViewLifeResume() {

    }

    @Override
    public void onViewLifeRelease() {

    }

    @Override
    public int getVideoWidth() {
        // Sizes are always 0 because no video is decoded or tracked here.
        return 0;
    }

    @Override
    public int getViedoHeight() {
        return 0;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean needConsumeFrame() {
        // Always false, so a caller that checks it before consumeFrame never consumes a frame
        // here.
        return false;
    }

    @Override
    public void consumeFrame() {

    }

    @Override
    public void setParentSize(int w, int h) {

    }

    @Override
    public void setPortrait(boolean isPortrait) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public MediaState.PlayState getMediaPlayState() {
        // Each call builds a new PlayState object in the loading state, so two results are
        // separate instances, not one shared state.
        return new MediaState.PlayState(MediaState.PlayState.PLAY_LOADING);
    }

    @Override
    public void release() {

    }

    @Override
    public void setOnPlayStateChangedListener(IPlayListener listener) {

    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {

    }

    @Override
    public void setVideoRotate(float angle) {

    }

    @Override
    public void setVideoOffset(int paddingLeft, int paddingRight, int paddingTop, int paddingButtom) {

    }

    @Override
    public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {

    }

    @Override
    public void enableHardwareDecode(boolean enable) {

    }


    @Override
    public void switchHardwareDecode(boolean enableHardwareDecode, boolean force) {

    }

    @Override
    public void setRenderType(int type) {

    }

    @Override
    public void setVideoStyle(long style) {

    }

    @Override
    public void switchRenderType(int type) {

    }


    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) {

    }

    @Override
    public void setUseAsteroid(boolean useAsteroid) {

    }

    @Override
    public void setRotate(float x, float y, float z) {

    }

    @Override
    public void setScale(float scale) {

    }

}
