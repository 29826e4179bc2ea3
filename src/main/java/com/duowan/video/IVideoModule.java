/*
 * Declares a video-detail data source: callers request or set the current video, fetch its author
 * and recommended videos, read each value back, and bind views to the current video, author,
 * recommendation list and error code.
 */
package com.duowan.video;

import com.duowan.HUYA.PresenterActivityEx;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.bind.ViewBinder;

import java.util.ArrayList;

public interface IVideoModule {

    public void requestVideoInfo(VideoInfo item);

    public void setVideoInfo(VideoInfo videoInfo);

    /**
     * Reports whether author or recommendation data for the current video still has to be fetched.
     */
    public boolean requireRequestAddition();

    public void requestAuthorInfo();

    public void requestRecommendVideoListInfo();

    public PresenterActivityEx getAnchorInfo();

    public ArrayList<VideoInfo> getRecommendVideoListInfo();

    public VideoInfo getCurrentVideoInfo();

    public VideoInfo getNextVideoInfo();

    public int getErrorCodeInfo();

    /**
     * Each binding method has an unbinding partner that takes the same view to detach it from that
     * value.
     */
    public <V> void bindingAuthorInfo(V view, ViewBinder<V, PresenterActivityEx> viewBinder);

    public <V> void unbindingAuthorInfo(V view);

    public <V> void bindingRecommendVideoListInfo(V view, ViewBinder<V, ArrayList<VideoInfo>> viewBinder);

    public <V> void unbindingRecommendVideoListInfo(V view);

    public <V> void bindingCurrentVideoInfo(V view, ViewBinder<V, VideoInfo> viewBinder);

    public <V> void unbindingCurrentVideoInfo(V view);

    public <V> void bindingErrorInfo(V view, ViewBinder<V, Integer> viewBinder);

    public <V> void unbindingErrorInfo(V view);
}
