/*
 * Ties the video module's current VideoInfo to the screen's resume and pause. onResume registers
 * for bus events and binds a callback to the module's current video. For each non-null video, the
 * callback reports play and page-view events when the id changes and stores the info. When the
 * module asks for it, the callback also requests author and recommended-list data and stops the
 * subscribe module. onPause undoes the registration and the binding.
 */
package com.duowan.kiwitv.video;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.biz.report.huya.Report;
import com.duowan.module.ServiceRepository;
import com.duowan.video.IVideoModule;
import com.duowan.video.IVideoSubscibeModule;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class VideoRoomPresenter  {
    public static final String TAG = VideoRoomPresenter.class.toString();

    private IVideoModule mVideoModule;
    private VideoInfo mVideoInfo;
    /**
     * Static, so the count is shared by every presenter instance; it rises by two per new video,
     * e.g. from 0 the play event reports 1 and the page-view event reports 2.
     */
    private static int mPlayCounter = 0;
    public VideoRoomPresenter() {
        mVideoModule = ServiceRepository.instance().getService(IVideoModule.class);
    }

    public void onResume() {
        ArkUtils.register(this);

        mVideoModule.bindingCurrentVideoInfo(this, new ViewBinder<VideoRoomPresenter, VideoInfo>() {
            @Override
            public boolean bindView(VideoRoomPresenter videoRoomPresenter, VideoInfo videoInfo) {
                if (videoInfo != null) {
                    // Events are reported only for the first video or when lVid changes, so
                    // repeated updates for the same video are not counted.
                    if (mVideoInfo == null || mVideoInfo.lVid != videoInfo.lVid) {
                        Report.event("paly/video", String.valueOf(++mPlayCounter));
                        Report.event("pageview/videoRoom", String.valueOf(++mPlayCounter));
                    }
                    mVideoInfo = videoInfo;
                    if (mVideoModule.requireRequestAddition()) {
                        mVideoModule.requestAuthorInfo();
                        mVideoModule.requestRecommendVideoListInfo();
                        ServiceRepository.instance().getService(IVideoSubscibeModule.class).stop();
                    }
                }
                return false;
            }
        });
    }

    public void onPause() {
        ArkUtils.unregister(this);
        mVideoModule.unbindingCurrentVideoInfo(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void networkChange(ArkProperties.NetworkAvailableSet<Boolean> networkAvailable) {
        // When the network comes back, the module's current info is set on it again; a loss of
        // network does nothing.
        final boolean networkAvailable1 = networkAvailable.newValue;
        if (networkAvailable1) {
            mVideoModule.setVideoInfo(mVideoModule.getCurrentVideoInfo());
        }
    }
    public void requestVideoInfo(VideoInfo videoInfo) {
        mVideoModule.requestVideoInfo(videoInfo);
    }
}
