/*
 * Forwards video join, start and stop requests to the SDK proxy singleton, choosing the user id
 * for join from the login state. Decode switching updates the shared config and then asks the
 * multi-line service to switch lines again.
 */
package com.duowan.media.media;

import com.duowan.biz.login.api.ILoginModule;
import com.duowan.media.api.IMediaVideoAction;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.VideoUri;

/**
 * 视频相关（订阅，停止订阅）操作类
 */
public class MediaVideoAction implements IMediaVideoAction {

    private final String TAG = MediaVideoAction.class.getSimpleName();
    /**
     * Fetched once in the constructor and used for every call.
     */
    private MediaVideoProxy mIMediaVideo;
    private IMediaConfig mMediaConfig;

    public MediaVideoAction(IMediaConfig mediaConfig){
        mIMediaVideo = MediaVideoProxy.getInstance();
        mMediaConfig = mediaConfig;
    }

    @Override
    public long join(long sid, long subSid, byte[] param, int vpType, String streamName) {
        long uid;

        // A logged-in user joins with their real uid; otherwise the anonymous uid from the same
        // login service is used.
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            uid = ServiceRepository.instance().getService(ILoginModule.class).getUid();
        } else {
            uid = ServiceRepository.instance().getService(ILoginModule.class).getAnonymousUid();
        }

        return mIMediaVideo.join(uid, sid, subSid, param, vpType, streamName);
    }

    @Override
    public void startVideo(long userGroupId, long streamId) {
        mIMediaVideo.startVideo(userGroupId, streamId);
    }

    @Override
    public void stopVideo(long userGroupId, long streamId) {
        mIMediaVideo.stopVideo(userGroupId, streamId);
    }

    @Override
    public void switchDecodeWay(boolean enableHardDecode, VideoUri videoUri) {
        YCLog.info(TAG,"switchDecodeWay enableHardDecode=%b", enableHardDecode);
        // The flag is set before reSwitchLine, so the line that reconnects reads the new decode
        // mode from the shared config.
        mMediaConfig.setEnableHardDecode(enableHardDecode);
        ServiceRepository.instance().getService(IMultiLineModule.class).reSwitchLine();
    }

}
