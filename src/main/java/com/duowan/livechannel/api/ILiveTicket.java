/*
 * Contract for a live room's ticket: getter and setter pairs for ids, presenter, game, screen,
 * counts, source and password, some read-only flags, and binding/unbinding pairs that attach a
 * view and a ViewBinder to one property. Each binder's value type matches its getter, Integer for
 * room id, game id, screen type, source type and start time, Long for sid, sub-sid, presenter uid,
 * online count and YY id.
 */
package com.duowan.livechannel.api;

import com.duowan.ark.bind.ViewBinder;
import com.duowan.livechannel.VideoStyle;

/**
 * The ticket of a live room: ids, presenter, state and password, each with its binding pair.
 */
public interface ILiveTicket {
    /**
     * The room id is an int while sid, sub-sid, presenter uid and live id are longs, so keep those
     * widths when copying ids between tickets.
     */
    int getRoomid();

    void setRoomid(int roomid);

    long getSid();

    void setSid(long sid);

    long getSubSid();

    void setSubSid(long subSid);

    long getPresenterUid();

    void setPresenterUid(long presenterUid);

    String getLiveDesc();

    void setLiveDesc(String liveDesc);

    String getScreenShot();

    void setScreenShot(String screenShot);

    int getScreenType();

    void setScreenType(int screenType);

    String getPresenterName();

    void setPresenterName(String anchorName);

    String getPresenterAvatar();

    void setPresenterAvatar(String anchorAvatar);

    /**
     * The start time is an int, and bindingStartTime hands views an Integer for it.
     */
    int getLiveStartTime();

    void setLiveStartTime(int startTime);

    String getGameName();

    void setGameName(String gameName);

    int getGameId();

    void setGameId(int gameId);

    /**
     * The live id has a getter and a setter but no binding pair, unlike most properties here.
     */
    long getLiveId();

    void setLiveId(long id);

    boolean hasVerified();

    void setHasVerified(boolean hasVerified);

    /**
     * isLiving has no setter here, though bindingIsLiving exists; isBeginLiving is the settable
     * flag.
     */
    boolean isLiving();

    boolean isBeginLiving();

    void setBeginLiving(boolean isBeginLiving);

    /**
     * Like isMobileLive, isFMLiveRoom, isMatchLiveRoom, isStarShowRoom, isVideoRotate and
     * isMobileLiveRoom, this flag has no setter here, so callers can only read it.
     */
    boolean isGameIdDefault();

    boolean isRoomSecret();

    void setIsRoomSecret(boolean isRoomSecret);

    long getOnlineCount();

    void setOnlineCount(long count);

    boolean isMobileLive();

    boolean isFMLiveRoom();

    boolean isMatchLiveRoom();

    int getSourceType();

    void setSourceType(int sourceType);

    String getTagId();

    void setTagId(String tagId);

    /**
     * The trace source can be set but has no binding pair.
     */
    String getTraceSource();

    void setTraceSource(String trace);

    boolean isStarShowRoom();

    boolean isVideoRotate();

    VideoStyle getVideoStyle();

    void setVideoStyle(VideoStyle style);

    String getPassword();

    void setPassword(String password);

    long getYYId();

    void setYYId(long yyId);

    boolean isMobileLiveRoom();

    /**
     * Takes another ticket; which fields make two rooms the same is left to the implementation.
     */
    boolean isSameLivingRoom(ILiveTicket ticket);

    <V> void bindingStartTime(V view, ViewBinder<V, Integer> viewBinder);

    <V> void unbindingStartTime(V view);

    <V> void bindingIsLiving(V view, ViewBinder<V, Boolean> viewBinder);

    <V> void unbindingIsLiving(V view);

    <V> void bindingIsRoomSecret(V view, ViewBinder<V, Boolean> viewBinder);

    <V> void unbindingIsRoomSecret(V view);

    <V> void bindingOnlineCount(V view, ViewBinder<V, Long> viewBinder);

    <V> void unbindingOnlineCount(V view);

    <V> void bindingGameName(V view, ViewBinder<V, String> viewBinder);

    <V> void unbindingGameName(V view);

    <V> void bindingPresenterName(V view, ViewBinder<V, String> viewBinder);

    <V> void unbindingPresenterName(V view);

    <V> void bindingPresenterAvatar(V view, ViewBinder<V, String> viewBinder);

    <V> void unbindingPresenterAvatar(V view);

    <V> void bindingLiveDesc(V view, ViewBinder<V, String> viewBinder);

    <V> void unbindingLiveDesc(V view);

    <V> void bindingScreenType(V view, ViewBinder<V, Integer> viewBinder);

    <V> void unbindingScreenType(V view);

    <V> void bindingScreenShot(V view, ViewBinder<V, String> viewBinder);

    <V> void unbindingScreenShot(V view);

    <V> void bindingGameId(V view, ViewBinder<V, Integer> viewBinder);

    <V> void unbindingGameId(V view);

    <V> void bindingSid(V view, ViewBinder<V, Long> viewBinder);

    <V> void unbindingSid(V view);

    <V> void bindingSubSid(V view, ViewBinder<V, Long> viewBinder);

    <V> void unbindingSubSid(V view);

    <V> void bindingRoomId(V view, ViewBinder<V, Integer> viewBinder);

    <V> void unbindingRoomId(V view);

    <V> void bindingPresenterUid(V view, ViewBinder<V, Long> viewBinder);

    <V> void unbindingPresenterUid(V view);

    <V> void bindingHasVerified(V view, ViewBinder<V, Boolean> viewBinder);

    <V> void unbindingHasVerified(V view);

    <V> void bindingTagId(V view, ViewBinder<V, String> viewBinder);

    <V> void unbindingTagId(V view);

    <V> void bindingVideoStyle(V view, ViewBinder<V, VideoStyle> viewBinder);

    <V> void unbindingVideoStyle(V view);

    <V> void bindingPassword(V view, ViewBinder<V, String> viewBinder);

    <V> void unbindingPassword(V view);

    <V> void bindingYYId(V view, ViewBinder<V, Long> viewBinder);

    <V> void unbindingYYId(V view);

    <V> void bindingSourceType(V view, ViewBinder<V, Integer> viewBinder);

    <V> void unbindingSourceType(V view);
}
