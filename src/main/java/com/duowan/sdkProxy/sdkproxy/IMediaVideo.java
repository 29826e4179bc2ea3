package com.duowan.sdkProxy.sdkproxy;

import android.os.Handler;
import java.util.List;
import java.util.Map;

/**
 * The media SDK's stream calls as the live room makes them: user info, stream start and stop, configs, message handlers.
 */
public interface IMediaVideo {

    void leave();

    void startVideo(long userGroupId, long streamId);

    void stopVideo(long userGroupId, long streamId);

    void setConfigs(int appId, Map<Integer, Integer> configs);

    void setP2PConfigs(int appId, Map<Integer, String> configs);

    void addMsgHandler(Handler msgHandler);

    void removeMsgHandler(Handler msgHandler);

    boolean setUserInfo(int _appid, long _userUid, int _wanIp, int _wanIsp, int _areaType, byte[] _token);

    long startStream(int streamType, long presenterUid, long sid, int flvId, byte[] url, int codeRate, List<String> flvIpList, Map<String, String> p2pMap);

    boolean stopStream(long streamId, boolean isFlac);

    boolean tieAVStream(long videoStreamId, long audioStreamId);
}
