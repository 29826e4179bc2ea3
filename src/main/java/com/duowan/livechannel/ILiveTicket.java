/*
 * Describes one live room's identity and display state: room, channel and sub-channel ids,
 * presenter, game, online count, screenshot, video style and similar. Most properties come as a
 * set/get pair plus a binding/unbinding pair that attaches a ViewBinder to a view object of type
 * V, or detaches it. Some properties have no binding pair, and a few queries have no setter.
 */
package com.duowan.livechannel;

import com.duowan.ark.bind.v2.ViewBinder;

/**
 * direct live，macro-channel live, micro-channel live
 */
public interface ILiveTicket {

    /**
     * for direct live point（room id）
     */
    <V> void bindingRoomId(V o, ViewBinder<V, Integer> binder);
    <V> void unbindingRoomId(V o);
    /**
     * The room id is bound as Integer and set and read as int.
     */
    void setRoomid(int pid);
    int getRoomid();

    /**
     * Live id has get and set only, with no binding pair, so views cannot subscribe to it through
     * this interface.
     */
    void setLiveId(long lid);
    long getLiveId();

    <V> void bindingSid(V o, ViewBinder<V, Long> binder);
    <V> void unbindingSid(V o);
    void setSid(long sid);
    long getSid();

    <V> void bindingSubSid(V o, ViewBinder<V, Long> binder);
    <V> void unbindingSubSid(V o);
    void setSubSid(long subSid);
    long getSubSid();

    <V> void bindingTagId(V o, ViewBinder<V, String> binder);
    <V> void unbindingTagId(V o);
    void setTagId(String tagId);
    String getTagId();

    /**
     * Trace source likewise has only get and set.
     */
    void setTraceSource(String traceSource);
    String getTraceSource();

    <V> void bindingYYId(V o, ViewBinder<V, String> binder);
    <V> void unbindingYYId(V o);
    /**
     * The YY id is set and read as long, while its binder above is declared over String.
     */
    void setYYId(long yyId);
    long getYYId();

    <V> void bindingGameId(V o, ViewBinder<V, Integer> binder);
    <V> void unbindingGameId(V o);
    void setGameId(int gameId);
    int getGameId();

    <V> void bindingLiveDesc(V o, ViewBinder<V, String> binder);
    <V> void unbindingLiveDesc(V o);
    void setLiveDesc(String liveDesc);
    String getLiveDesc();

    <V> void bindingIsLiving(V o, ViewBinder<V, Boolean> binder);
    <V> void unbindingIsLiving(V o);
    /**
     * isLiving has no setter in this interface; setBeginLiving pairs with isBeginLiving, and the
     * binding pair above is typed Boolean.
     */
    boolean isLiving();
    void setBeginLiving(boolean isLiving);
    boolean isBeginLiving();

    <V> void bindingOnlineCount(V o, ViewBinder<V, Long> binder);
    <V> void unbindingOnlineCount(V o);
    void setOnlineCount(long onlineCount);
    long getOnlineCount();

    <V> void bindingScreenShot(V o, ViewBinder<V, String> binder);
    <V> void unbindingScreenShot(V o);
    void setScreenShot(String screenShot);
    String getScreenShot();

    <V> void bindingPresenterAvatar(V o, ViewBinder<V, String> binder);
    <V> void unbindingPresenterAvatar(V o);
    void setPresenterAvatar(String presenterAvatar);
    String getPresenterAvatar();

    <V> void bindingPresenterUid(V o, ViewBinder<V, Long> binder);
    <V> void unbindingPresenterUid(V o);
    void setPresenterUid(long presenterUid);
    long getPresenterUid();

    <V> void bindingScreenType(V o, ViewBinder<V, Integer> binder);
    <V> void unbindingScreenType(V o);
    void setScreenType(int screenType);
    int getScreenType();

    <V> void bindingPresenterName(V o, ViewBinder<V, String> binder);
    <V> void unbindingPresenterName(V o);
    void setPresenterName(String presenterName);
    String getPresenterName();

    /**
     * Start time is an int here, and its binding pair further down is declared over Integer.
     */
    void setLiveStartTime(int liveStartTime);
    int getLiveStartTime();

    <V> void bindingKickContext(V o, ViewBinder<V, String> binder);
    <V> void unbindingKickContext(V o);
    void setKickContext(String kickContext);
    String getKickContext();

    <V> void bindingSourceType(V o, ViewBinder<V, Integer> binder);
    <V> void unbindingSourceType(V o);
    void setSourceType(int sourceType);
    int getSourceType();

    /**
     * Unlike most properties, the binding pair for video style follows its setter and getter.
     */
    void setVideoStyle(VideoStyle style);
    VideoStyle getVideoStyle();

    <V> void bindingVideoStyle(V o, ViewBinder<V, VideoStyle> binder);
    <V> void unbindingVideoStyle(V o);

    <V> void bindingGameName(V o, ViewBinder<V, String> binder);
    <V> void unbindingGameName(V o);
    void setGameName(String gameName);
    String getGameName();

    <V> void bindingStartTime(V o, ViewBinder<V, Integer> binder);
    <V> void unbindingStartTime(V o);

    /**
     * These three boolean queries have no setters; their answers come from the implementing
     * class's own state.
     */
    boolean isVideoRotate();

    boolean isMobileLive();

    boolean isMobileLiveRoom();
}
