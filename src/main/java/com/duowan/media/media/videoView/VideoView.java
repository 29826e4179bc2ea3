/*
 * Implements IVideoView with no behaviour. Every void method does nothing, the views and the agent
 * are null, playback is never reported, and needConsumeFrame is false. The play state is a fresh
 * PLAY_LOADING object on each call.
 */
package com.duowan.media.media.videoView;

import android.view.View;

import com.duowan.media.api.IPlayListener;
import com.duowan.media.api.IVideoPlayer;
import com.duowan.media.api.MediaState;
import com.duowan.media.media.proxy.RenderAgent;

public class VideoView implements IVideoView {
    @Override
    public void init(boolean enableHardDecode) {

    }

    @Override
    public View getView() {
        // Callers receive null and must check for it before adding the view.
        return null;
    }

    @Override
    public View getRealView() {
        return null;
    }

    @Override
    public RenderAgent getRenderAgent() {
        // There is no agent, so setLifeCycleCallback has nothing to attach to.
        return null;
    }

    @Override
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback lifeCycleCallback) {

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
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean needConsumeFrame() {
        // Frames are never requested for consumption.
        return false;
    }

    @Override
    public void consumeFrame() {

    }

    @Override
    public void setParentSize(int width, int height) {

    }

    @Override
    public void setPortrait(boolean portrait) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isPlaying() {
        // Always reports not playing, whatever calls came before.
        return false;
    }

    @Override
    public MediaState.PlayState getMediaPlayState() {
        // A new object is built on every call, so two results are never the same reference.
        return new MediaState.PlayState(MediaState.PlayState.PLAY_LOADING);
    }

    @Override
    public void release() {

    }

    @Override
    public void setOnPlayStateChangedListener(IPlayListener playListener) {

    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType type) {

    }

    @Override
    public void setVideoRotate(float videoRotate) {

    }

    @Override
    public void setVideoOffset(int left, int right, int top, int buttom) {

    }

    @Override
    public void captureFrame(int frameWidth, int frameHeight, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {

    }

    @Override
    public void enableHardwareDecode(boolean enable) {

    }

    @Override
    public void switchHardwareDecode(boolean enableHardDecode, boolean followSwitchScreen) {

    }

    @Override
    public void setRenderType(int renderType) {

    }

    @Override
    public void setVideoStyle(long videoStyle) {

    }

    @Override
    public void switchRenderType(int renderType) {

    }

    @Override
    public void setUseDoubleScreen(boolean use) {

    }

    @Override
    public void setUseAsteroid(boolean use) {

    }

    @Override
    public void setRotate(float angleX, float angleY, float angleZ) {

    }

    @Override
    public void setScale(float scale) {

    }
}
