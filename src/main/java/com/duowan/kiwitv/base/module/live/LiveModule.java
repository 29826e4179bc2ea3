/*
 * Resolves how to play a live room and keeps the viewer's watch history. getPlayInfo makes one
 * combined request for living, presenter and stream data, then chooses a line with
 * getRecommendLineIndex, filters and ranks bit-rate streams with getValidStreamInfo and
 * getRecommendStream, and builds a playable URL with getFlvUrl. The public task methods run on
 * pool threads and report through EventBus events that carry the caller's context and session ids
 * back to the receiver. An HTTP DNS query starts at init and reschedules itself, and the websocket
 * register/unregister pair shares the last channel ids kept in fields.
 */
package com.duowan.kiwitv.base.module.live;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.kiwitv.base.HUYA.GetCdnTokenRsp;
import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.kiwitv.base.HUYA.GetLivingStreamInfoRsp;
import com.duowan.HUYA.HttpDnsRsp;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.StreamInfo;
import com.duowan.kiwitv.base.HUYA.UserHistoryData;
import com.duowan.kiwitv.base.db.WatchHistoryDao;
import com.duowan.kiwitv.base.db.WatchHistoryEntity;
import com.duowan.kiwitv.base.event.AddWatchHistoryEvent;
import com.duowan.kiwitv.base.event.DeleteAllWatchHistoryResponse;
import com.duowan.kiwitv.base.event.DeleteWatchHistoryResponse;
import com.duowan.kiwitv.base.event.GetFlvUrlResponse;
import com.duowan.kiwitv.base.event.GetPlayInfoResponse;
import com.duowan.kiwitv.base.event.GetWatchHistoryResponse;
import com.duowan.kiwitv.base.module.BaseModule;
import com.duowan.kiwitv.base.module.LoginModule;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.player.PlayInfo;
import com.duowan.kiwitv.base.proto.ProGetCdnTokenInfo;
import com.duowan.kiwitv.base.proto.ProGetLiveInfoByUid;
import com.duowan.kiwitv.base.proto.ProGetLiveInfoListsByUids;
import com.duowan.kiwitv.base.proto.ProGetLivingInfo;
import com.duowan.kiwitv.base.proto.ProGetLivingStreamInfo;
import com.duowan.kiwitv.base.proto.ProQueryHttpDns;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.lang.db.DBManager;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.lang.ws.HUYA.WSDeRegisterReq;
import com.duowan.lang.ws.HUYA.WSDeRegisterRsp;
import com.duowan.lang.ws.HUYA.WSRegisterRsp;
import com.dallevex.hysignalwrapper.jce.WSUserInfo;
import com.duowan.lang.ws.WebSocketClient;
import com.duowan.lang.ws.WebSocketTaskCallback;
import com.duowan.lang.ws.task.DeregisterTask;
import com.duowan.lang.ws.task.RegisterTask;
import com.duowan.lang.ws.task.TaskCode;
import com.duowan.lang.ws.task.TaskResult;
import com.duowan.lang.wup.CachePolicy;
import com.duowan.lang.wup.ProtoCallback;
import com.duowan.lang.wup.ResponseCode;
import com.duowan.lang.wup.ThreadType;
import com.duowan.lang.wup.WupClient;
import com.duowan.lang.wup.WupResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class LiveModule extends BaseModule {
    private static final String TAG = "LiveModule";
    /**
     * Display names of the definitions. getRecommendStream tests the requested definition with
     * contains against two of these to choose its branch, and compares names from the server with
     * equals.
     */
    public static final String DEF_CHAO_QING = "超清";
    public static final String DEF_GAO_QING = "高清";
    public static final String DEF_LIU_CHANG = "流畅";
    public static final String DEF_LAN_GUANG = "蓝光";
    public static final String DEF_YUAN_HUA = "原画";

    /**
     * Bit-rate thresholds used by getRecommendStream. The blue-ray rate is the floor for the
     * high-definition branch, and the super-definition rate is the ceiling for the fallback pick
     * in the other branch.
     */
    private static final int DEF_BLUE_RAY_RATE = 2500;

    private static final int DEF_SUPER_DEFINITION_RATE = 2000;

    private static final int DEF_HIGH_DEFINITION_RATE = 1200;


    /**
     * Static, so one value is shared by every LiveModule instance. It holds only what
     * setGlobalPlayInfo last stored and is never filled in by getPlayInfo itself.
     */
    private static PlayInfo sGlobalPlayInfo;

    /**
     * The channel pair from the last register(channelId, subChannelId) call. register() sends it
     * again, and unregister resets it to 0, so a register() after unregister sends 0 and 0.
     */
    private long mLastChannelId;
    private long mLastSubChannelId;

    /**
     * Only the HTTP DNS query starts here. Both parameters are ignored, and the query then keeps
     * itself running.
     */
    @Override
    public void init(Application app, boolean isLogin) {
        queryHttpDns();
    }

    /**
     * The next query is scheduled before the result is checked, so a failed or empty response
     * still retries after 30 * 60 * 1000 = 1,800,000 ms. Only a successful, non-null response
     * replaces the domain-to-IP map in MultiLineConfig. A failure leaves the previous map in
     * place.
     */
    private void queryHttpDns() {
        WupClient.newCall(
                new ProQueryHttpDns()
        ).enqueue(
                CachePolicy.ONLY_NET, ThreadType.ASYNC, new ProtoCallback() {
                    @Override
                    public void onResponse(WupResult result) {
                        BaseApp.gStartupHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryHttpDns();
                            }
                        }, 30 * 60 * 1000L);

                        if (result.getResponseCode() != ResponseCode.SUCCESS) {
                            KLog.error(TAG, "[queryNewHotfix] query fail, " + result.getResponseCode());
                        } else {
                            HttpDnsRsp rsp = (HttpDnsRsp) result.getResult(ProQueryHttpDns.class);
                            KLog.debug(TAG, "[ProQueryHttpDns] rsp=" + rsp);
                            if (null != rsp) {
                                MultiLineConfig.getInstance().setDomain2Ip(rsp.getMDomain2Ip());
                            }
                        }
                    }
                });
    }



    private String getYYFlvUrl(int bitRate, int gameId, long channelId, long subChannelId, int sourceType) {
        long baseBitRate = 10057;

        if (bitRate == 4500) {
            baseBitRate = 22006;
            bitRate = 0;
        } else if (bitRate == 6500) {
            baseBitRate = 22007;
            bitRate = 0;
        } else if (bitRate == 8500) {
            baseBitRate = 22008;
            bitRate = 0;
        } else if (sourceType == 2) {
            baseBitRate = 10507;
        } else if (gameId == 2165) {
            baseBitRate = 10057;
        }

        String appid = baseBitRate + (bitRate < 1000 && bitRate > 0 ? "0" : "") + (bitRate == 0 ? "" : bitRate);
        // Locale.US formats the %d channel and sub-channel ids and the %s appid.
        return String.format(Locale.US, "http://hls.live.example/%d_%d_%s.flv?uuid=0&appid=%s", channelId, subChannelId, appid, appid);
    }

    /**
     * Requests a CDN token for the stream name and blocks the calling thread until the result
     * arrives. The name gets "_" plus the rate unless the rate is 0, so "abc" at 1200 becomes
     * "abc_1200". The URL is built from the token's stream name and anti-code plus the presenter
     * uid. It is null when no token response comes back.
     */
    private String getCDNFlvUrl(String cdnType, int biteRate, long presenterUid, String streamName, String flvUrl) {
        String streamNameSuffix = biteRate == 0 ? "" : "_" + biteRate;
        ProGetCdnTokenInfo freeFlowProto = new ProGetCdnTokenInfo(cdnType, streamName + streamNameSuffix);
        WupResult result = WupClient.newCall(freeFlowProto).execute();
        GetCdnTokenRsp rsp = (GetCdnTokenRsp) result.getResult(ProGetCdnTokenInfo.class);
        if (rsp == null) {
            return null;
        }
        return String.format(Locale.US, "%s/%s.flv?%s&uuid=%d", flvUrl, rsp.stream_name, rsp.flv_anti_code, presenterUid);
    }

    /**
     * Returns null when lineIndex is negative or when no StreamInfo in the notice has that line
     * index. The first matching entry is used.
     */
    private String getFlvUrl(int rawBitRate, int lineIndex, int bitRate, BeginLiveNotice liveNotice) {
        String flvUrl = null;
        if (lineIndex >= 0) {
            StreamInfo tmpStreamInfo = null;
            for (StreamInfo info : liveNotice.vStreamInfo) {
                if (info.iLineIndex == lineIndex) {
                    tmpStreamInfo = info;
                    break;
                }
            }
            if (tmpStreamInfo == null) {
                KLog.error(TAG, "找不到对应的流信息 " + lineIndex);
                return flvUrl;
            }
            // A line without multi-stream support has only the raw stream, so any bit rate the
            // caller asked for is replaced by 0.
            if (tmpStreamInfo.iIsMultiStream == 0) {
                KLog.info(TAG, "没有多码率，强制为原画 " + lineIndex + " " + liveNotice.lChannelId + " " + liveNotice.lSubChannelId);
                bitRate = 0;
            }

            if (lineIndex == 0) {
                //YY 流
                flvUrl = getYYFlvUrl(bitRate, liveNotice.iGameId, liveNotice.lChannelId, liveNotice.lSubChannelId, liveNotice.iSourceType);
            } else {
                // A rate above the raw encoder rate is not offered, so the raw stream (0) is used
                // instead. For example, rawBitRate 2000 with a requested 2500 asks the CDN for the
                // unsuffixed stream name.
                int actualBitRate = bitRate > rawBitRate ? 0 : bitRate;
                //CDN 流
                flvUrl = getCDNFlvUrl(tmpStreamInfo.sCdnType, actualBitRate, liveNotice.lPresenterUid, tmpStreamInfo.sStreamName, tmpStreamInfo.sFlvUrl);
            }
        }
        return flvUrl;
    }

    /**
     * Runs the blocking URL lookup on a pool thread and posts GetFlvUrlResponse when it finishes.
     * context, sessionId, isSwitch and from are passed through unchanged so the receiver can match
     * the reply to its request. The posted URL may be null.
     */
    public TaskExecutor.TaskFuture getFlvUrl(final int context, final int sessionId, final int rawBitRate, final StreamInfo streamInfo, final MultiStreamInfo multiStreamInfo, final BeginLiveNotice liveNotice, final boolean isSwitch, final String from) {
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                String flvUrl = getFlvUrl(rawBitRate, streamInfo.iLineIndex, multiStreamInfo.iBitRate, liveNotice);
                KLog.info(TAG, "getFlvUrl lineIndex=%d bitRate=%s flvUrl=%s", streamInfo.iLineIndex, multiStreamInfo.iBitRate, flvUrl);
                EventBus.getDefault().post(new GetFlvUrlResponse(context, sessionId, flvUrl, streamInfo, multiStreamInfo, isSwitch, from));
            }
        });
    }

    public int getRecommendLineIndex(int cdnPolicyLevel, List<StreamInfo> validInfoList) {
        int lineIndex = -1;
        if (validInfoList != null && validInfoList.size() != 0) {
            lineIndex = PreferenceUtils.getLineIndex();
            if (cdnPolicyLevel == 1 || lineIndex == -1) {
                lineIndex = getRecommendLineIndexByServer(validInfoList);
            }
            boolean hint = true;
            for (StreamInfo streamInfo : validInfoList) {
                if (streamInfo.iLineIndex == lineIndex) {
                    hint = false;
                }
            }
            if (hint) {
                lineIndex = getRecommendLineIndexByServer(validInfoList);
            }
        }
        return lineIndex;
    }

    /**
     * Chooses the entry with the highest iWebPriorityRate and returns its iLineIndex, not its list
     * position. Because the test uses >=, a tie goes to the later entry: rates [5, 9, 9] select
     * the third entry. If every rate is negative, none passes the test and the first entry is
     * used. The list must not be empty, which getRecommendLineIndex ensures.
     */
    private int getRecommendLineIndexByServer(List<StreamInfo> validInfoList) {
        int recommendLineIndex = 0;
        int maxIWebPriorityRate = 0;
        int size = validInfoList.size();
        for (int i = 0; i < size; i++) {
            StreamInfo streamInfo = validInfoList.get(i);
            if (streamInfo.iWebPriorityRate >= maxIWebPriorityRate) {
                maxIWebPriorityRate = streamInfo.iWebPriorityRate;
                recommendLineIndex = i;
            }
        }
        return validInfoList.get(recommendLineIndex).iLineIndex;
    }

    /**
     * Returns a new list holding the same StreamInfo objects. It filters nothing, so every line
     * from the notice stays a candidate.
     */
    private List<StreamInfo> getValidLine(List<StreamInfo> streamInfoList) {
        List<StreamInfo> res = new ArrayList<>(streamInfoList);
        return res;
    }

    /**
     * When no definition is passed, the saved preference is used. A definition containing either
     * of the two names in the test takes the first branch, and any other definition takes the
     * second. An empty list gives null in both branches.
     */
    public MultiStreamInfo getRecommendStream(@Nullable String definition, @NonNull List<MultiStreamInfo> validStreamInfoList) {
        if (TextUtils.isEmpty(definition)) {
            definition = PreferenceUtils.getDefinition();
        }

        if (definition.contains(DEF_LAN_GUANG) || definition.contains(DEF_YUAN_HUA)) {
            //优先取蓝光
            MultiStreamInfo recommendStreamInfo = null;
            for (MultiStreamInfo multiStreamInfo : validStreamInfoList) {
                // The first entry is taken first. It is replaced only by a stream of at least
                // DEF_BLUE_RAY_RATE when the current pick is below that rate (0, the raw stream,
                // is kept) or higher than the new stream. For [4000, 2500, 1200]
                // this gives 4000, then 2500; 1200 is skipped, so the result is 2500.
                if (recommendStreamInfo == null || (multiStreamInfo.iBitRate >= DEF_BLUE_RAY_RATE && ((recommendStreamInfo.iBitRate != 0 && recommendStreamInfo.iBitRate < DEF_BLUE_RAY_RATE) || recommendStreamInfo.iBitRate > multiStreamInfo.iBitRate))) {
                    recommendStreamInfo = multiStreamInfo;
                }
            }
            KLog.debug(TAG, "[getRecommendStream] user select is %s, return %s", definition, recommendStreamInfo);
            return recommendStreamInfo;
        } else {
            //优先取用户所选清晰度
            MultiStreamInfo recommendStreamInfo = null;
            // An exact display-name match returns at once. Until a match is found, the pick
            // follows the highest rate below DEF_SUPER_DEFINITION_RATE. The first entry is always
            // taken, and it is replaced only by a higher rate under that limit. [500, 1200, 2500]
            // ends at 1200, but [2500, 1200] keeps 2500, because the pick can only move up.
            for (MultiStreamInfo multiStreamInfo : validStreamInfoList) {
                if (multiStreamInfo.sDisplayName.equals(definition)) {
                    return multiStreamInfo;
                }
                if (recommendStreamInfo == null || (multiStreamInfo.iBitRate < DEF_SUPER_DEFINITION_RATE && recommendStreamInfo.iBitRate < multiStreamInfo.iBitRate)) {
                    recommendStreamInfo = multiStreamInfo;
                }
            }
            KLog.debug(TAG, "[getRecommendStream] user select is %s, return %s", definition, recommendStreamInfo);
            return recommendStreamInfo;
        }
    }

    /**
     * Walks the input from last to first and uses addFirst, so the kept entries come out in their
     * original order. A raw entry (iBitRate 0) is checked using rawBitRate. Entries are skipped
     * when bit 2 of iCompatibleFlag is set, when iCodecType is non-zero, when their display name
     * is already kept, or when MultiLineConfig rejects the rate. A null input gives an empty list.
     */
    private List<MultiStreamInfo> getValidStreamInfo(List<MultiStreamInfo> streamInfoList, int rawBitRate) {
        LinkedList<MultiStreamInfo> res = new LinkedList<>();
        if (streamInfoList != null) {
            Set<String> streamNameSet = new HashSet<>();
            int streamInfoCount = streamInfoList.size();
            KLog.info(TAG, "streamCount :%d", streamInfoCount);
            for (int index = streamInfoCount - 1; index >= 0; index--) {
                MultiStreamInfo streamInfo = streamInfoList.get(index);
                int bitRate = streamInfo.iBitRate == 0 ? rawBitRate : streamInfo.iBitRate;

                if ((streamInfo.iCompatibleFlag & 2) != 0 || streamInfo.iCodecType != 0) {
                    continue;
                } else {
                    KLog.info(TAG, "[getValidStreamInfo] index :%d, sDisplayName:%s,bitRate:%d,rawBitRate:%d"
                            , index, streamInfo.sDisplayName, streamInfo.iBitRate, rawBitRate);
                    // Because the walk runs backwards, the later of two entries with the same
                    // display name is the one kept. For [A "x" 1200, B "x" 2000], B is kept and A
                    // is dropped.
                    if(streamNameSet.contains(streamInfo.sDisplayName)) {
                        KLog.error(TAG, "[getValidStreamInfo] %s has exit", streamInfo.sDisplayName);
                        continue;
                    } else {
                        if (!MultiLineConfig.getInstance().isLessThanMaxBitrate(bitRate)) {
                            KLog.error(TAG, "[getValidStreamInfo] rate %d is disabled", bitRate);
                            continue;
                        }

                        if (!MultiLineConfig.getInstance().isCompatible(bitRate)) {
                            KLog.error(TAG, "[getValidStreamInfo] rate %d is disabled", bitRate);
                            continue;
                        }

                        streamNameSet.add(streamInfo.sDisplayName);
                        res.addFirst(streamInfo);
                    }
                }
            }
        }
        return res;
    }

    /**
     * An empty limit loads every row, and any other value is passed to loadByLimit. The rows are
     * then refreshed with live data from the server and posted as GetWatchHistoryResponse.
     */
    public TaskExecutor.TaskFuture getWatchHistory(final int context, final String limit) {
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                List<WatchHistoryEntity> result;
                if (TextUtils.isEmpty(limit)) {
                    result = DBManager.getDao(WatchHistoryDao.class).loadAll();
                } else {
                    result = DBManager.getDao(WatchHistoryDao.class).loadByLimit(limit);
                }
                ArrayList<Long> uidList = new ArrayList<>();
                // Maps presenter uid to its row so each live result can find its entity. If two
                // rows share a uid, the later row is the one updated.
                LongSparseArray<WatchHistoryEntity> entityLongSparseArray = new LongSparseArray<>();
                for (WatchHistoryEntity entity : result) {
                    uidList.add(entity.uid);
                    entityLongSparseArray.put(entity.uid, entity);
                }

                // With no rows there is nothing to ask the server about, so the empty result is
                // posted at once.
                if (uidList.size() == 0) {
                    EventBus.getDefault().post(new GetWatchHistoryResponse(context, result));
                } else {
                    ProGetLiveInfoListsByUids proto = new ProGetLiveInfoListsByUids(uidList);
                    // One blocking request covers all the uids. If it returns nothing, the rows
                    // are posted exactly as they were loaded.
                    WupResult wupResult = WupClient.newCall(proto).execute();
                    List<GameLiveInfo> gameLiveInfos = (List<GameLiveInfo>) wupResult.getResult(ProGetLiveInfoListsByUids.class);
                    if (gameLiveInfos != null && gameLiveInfos.size() > 0) {
                        final List<WatchHistoryEntity> willUpdateEntities = new ArrayList<>();
                        for (GameLiveInfo gameLiveInfo : gameLiveInfos) {
                            WatchHistoryEntity entity = entityLongSparseArray.get(gameLiveInfo.lUid);
                            // Only presenters the server returned are marked as living. Other rows
                            // keep the isLiving value they had in the database.
                            if (entity != null) {
                                entity.isLiving = true;
                                UserHistoryData historyData;
                                if (entity.historyData == null) {
                                    historyData = new UserHistoryData();
                                } else {
                                    historyData = entity.historyData;
                                }
                                historyData.lPid = gameLiveInfo.lUid;
                                historyData.sPnick = gameLiveInfo.sNick;
                                historyData.iGameId = gameLiveInfo.iGameId;
                                historyData.sGameName = gameLiveInfo.sGameName;
                                historyData.sLiveIntro = gameLiveInfo.sLiveDesc;
                                historyData.sScreenshot = gameLiveInfo.sVideoCaptureUrl;
                                historyData.eSource = gameLiveInfo.iSourceType;
                                historyData.iStartTime = gameLiveInfo.iStartTime;
                                historyData.iEndTime = gameLiveInfo.iEndTime;
                                historyData.lLiveId = gameLiveInfo.lLiveId;
                                historyData.lTid = gameLiveInfo.lChannelId;
                                historyData.lSid = gameLiveInfo.lSubchannel;
                                historyData.lYYId = gameLiveInfo.lYYId;
                                // An empty avatar from the server leaves the stored value
                                // unchanged.
                                if (!TextUtils.isEmpty(gameLiveInfo.sAvatarUrl)) {
                                    historyData.sIndiDomain = gameLiveInfo.sAvatarUrl;
                                }
                                entity.historyData = historyData;
                                willUpdateEntities.add(entity);
                            }
                        }

                        if (willUpdateEntities.size() > 0) {
                            final WatchHistoryDao watchHistoryDao = DBManager.getDao(WatchHistoryDao.class);
                            // All changed rows are written inside one transaction. The list posted
                            // afterwards holds the same entity objects, so it already shows the
                            // refreshed fields.
                            watchHistoryDao.runInTx(new Runnable() {
                                @Override
                                public void run() {
                                    for (WatchHistoryEntity entity : willUpdateEntities) {
                                        watchHistoryDao.update(entity);
                                    }
                                }
                            });
                        }
                    }
                    EventBus.getDefault().post(new GetWatchHistoryResponse(context, result));
                }
            }
        });
    }

    /**
     * Builds a history row for the presenter in the notice, stamped with the current time, and
     * stores the current viewer's uid in historyData.lId. iEndTime is not set here. It is filled
     * in later by getWatchHistory. The event reports success when insertOrReplace returns 0 or
     * more.
     */
    public TaskExecutor.TaskFuture addWatchHistory(final BeginLiveNotice liveNotice) {
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                WatchHistoryEntity entity = new WatchHistoryEntity();
                long currUid = ModuleManager.get(LoginModule.class).getCurrUid();
                entity.uid = liveNotice.lPresenterUid;
                entity.updateTime = System.currentTimeMillis();
                UserHistoryData historyData = new UserHistoryData();
                historyData.lId = currUid;
                historyData.lPid = liveNotice.lPresenterUid;
                historyData.sPnick = liveNotice.sNick;
                historyData.iGameId = liveNotice.iGameId;
                historyData.sGameName = liveNotice.sGameName;
                historyData.sLiveIntro = liveNotice.sLiveDesc;
                historyData.sScreenshot = liveNotice.sVideoCaptureUrl;
                historyData.eSource = liveNotice.iSourceType;
                historyData.iStartTime = liveNotice.iStartTime;
                historyData.lLiveId = liveNotice.lLiveId;
                historyData.lTid = liveNotice.lChannelId;
                historyData.lSid = liveNotice.lSubChannelId;
                historyData.lYYId = liveNotice.lYYId;
                if (!TextUtils.isEmpty(liveNotice.sAvatarUrl)) {
                    historyData.sIndiDomain = liveNotice.sAvatarUrl;
                }
                entity.historyData = historyData;
                long res = DBManager.getDao(WatchHistoryDao.class).insertOrReplace(entity);
                EventBus.getDefault().post(new AddWatchHistoryEvent(entity, res >= 0));
            }
        });
    }

    /**
     * position is passed back unchanged in the response so the receiver knows which entry to
     * remove. A delete count of 0 or more is reported as success.
     */
    public TaskExecutor.TaskFuture deleteWatchHistory(final int context, final int position, final long presenterId) {
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                int res = DBManager.getDao(WatchHistoryDao.class).delete(presenterId);
                EventBus.getDefault().post(new DeleteWatchHistoryResponse(context, position, res >= 0));
            }
        });
    }

    /**
     * Clears all rows and treats a result of 0 or more as success.
     */
    public TaskExecutor.TaskFuture deleteAllWatchHistory(final int context) {
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                int res = DBManager.getDao(WatchHistoryDao.class).deleteAll();
                EventBus.getDefault().post(new DeleteAllWatchHistoryResponse(context, res >= 0));
            }
        });
    }

    /**
     * Runs the blocking getPlayInfo on a pool thread and posts the result with the caller's
     * context and session ids.
     */
    public TaskExecutor.TaskFuture getPlayInfo(final int context, final int sessionId, final String definition, final long channelId, final long subId, final long presenterUid, final int gameId) {
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                PlayInfo playInfo = getPlayInfo(definition, channelId, subId, presenterUid, gameId);
                EventBus.getDefault().post(new GetPlayInfoResponse(context, sessionId, playInfo));
            }
        });
    }

    /**
     * info.code records how far resolution got: -2 the request failed; -1 the living info, its
     * notices or the presenter info are missing; 1 the room is not live; -3 no line was found; -4
     * no stream was found; -5 no URL could be built; 0 success with playUrl set. Each step needs
     * the one before it, because the URL depends on both the chosen line and the chosen stream.
     */
    public PlayInfo getPlayInfo(String definition, long channelId, long subId, long presenterUid, int gameId) {
        PlayInfo info = new PlayInfo();

        info.channelId = channelId;
        info.subChannelId = subId;
        info.presenterId = presenterUid;
        info.gameId = gameId;

        ProGetLivingInfo liveInfoProto = new ProGetLivingInfo(channelId, subId, presenterUid);
        ProGetLiveInfoByUid liveInfoByUidProto = new ProGetLiveInfoByUid(presenterUid);
        ProGetLivingStreamInfo proGetLivingStreamInfo = new ProGetLivingStreamInfo(channelId, subId, presenterUid);
        // The three requests go out in one call, and each result is read back by its proto class.
        // Only the living-stream response is optional.
        WupResult wupResult = WupClient.newCall(liveInfoProto, liveInfoByUidProto, proGetLivingStreamInfo).execute();

        if (wupResult.getResponseCode() != ResponseCode.SUCCESS) {
            info.code = -2;
        } else {
            GetLivingInfoRsp livingInfoRsp = (GetLivingInfoRsp) wupResult.getResult(ProGetLivingInfo.class);
            GameLiveInfo gameLiveInfo = (GameLiveInfo) wupResult.getResult(ProGetLiveInfoByUid.class);
            GetLivingStreamInfoRsp livingStreamInfoRsp = (GetLivingStreamInfoRsp) wupResult.getResult(ProGetLivingStreamInfo.class);
            if (livingInfoRsp == null || livingInfoRsp.tNotice == null || livingInfoRsp.tStreamSettingNotice == null || gameLiveInfo == null) {
                info.code = -1;
                KLog.error(TAG, "error get the liveInfo error playeInfo code  = -1 ");
            } else {
                KLog.info(TAG, "got frame rate: %d", livingInfoRsp.tStreamSettingNotice.iFrameRate);
                BeginLiveNotice beginLiveNotice = livingInfoRsp.tNotice;
                info.beginLiveNotice = beginLiveNotice;
                info.gameLiveInfo = gameLiveInfo;
                if (livingStreamInfoRsp != null) {
                    info.livingStreamInfoNotice = livingStreamInfoRsp.tNotice;
                }

                if (livingInfoRsp.bIsLiving != 1) {
                    info.code = 1;
                } else {
                    info.frameRate = livingInfoRsp.tStreamSettingNotice.iFrameRate;
                    info.rawBitRate = livingInfoRsp.tStreamSettingNotice.iBitRate;
                    // The raw rate is stored before the stream filtering, because
                    // getValidStreamInfo and getFlvUrl both use it to handle raw (0) entries.
                    info.liveLines = getValidLine(beginLiveNotice.vStreamInfo);
                    info.lineIndex = getRecommendLineIndex(beginLiveNotice.iCdnPolicyLevel, info.liveLines);
                    if (info.lineIndex < 0) {
                        info.code = -3;
                        KLog.error(TAG, "Error cause no match line");
                    } else {
                        info.multiStreamInfoList = getValidStreamInfo(beginLiveNotice.vMultiStreamInfo, info.rawBitRate);
                        MultiStreamInfo streamInfo = getRecommendStream(definition, info.multiStreamInfoList);

                        // Set even when null, so a caller that gets code -4 sees no stream chosen.
                        info.multiStreamInfo = streamInfo;
                        if (streamInfo == null) {
                            info.code = -4;
                            KLog.error(TAG, "Error cause no match data");
                        } else {
                            info.bitRate = streamInfo.iBitRate;
                            String flvUrl = getFlvUrl(info.rawBitRate, info.lineIndex, streamInfo.iBitRate, beginLiveNotice);
                            KLog.info(TAG, "getFlvUrl lineIndex=%d bitRate=%s flvUrl=%s", info.lineIndex, streamInfo.iBitRate, flvUrl);

                            if (TextUtils.isEmpty(flvUrl)) {
                                info.code = -5;
                            } else {
                                info.playUrl = flvUrl;
                                info.code = 0;
                            }
                        }
                    }
                }
            }
        }
        return info;
    }

    public static void setGlobalPlayInfo(PlayInfo info) {
        sGlobalPlayInfo = info;
    }

    public static PlayInfo getGlobalPlayInfo() {
        return sGlobalPlayInfo;
    }

    /**
     * The ids are stored before sending, so register() can repeat this channel after a reconnect.
     * A failure triggers WebSocketClient.connect() only when the task code is REQUEST_FAIL or
     * RESPONSE_FAIL. A response with a non-zero iResCode under any other code is only logged.
     */
    public void register(final long channelId, final long subChannelId) {
        LoginModule loginModule = ModuleManager.get(LoginModule.class);
        WSUserInfo userInfo = new WSUserInfo();

        userInfo.lUid = loginModule.getCurrUid();
        userInfo.sGuid = loginModule.getGuid();
        userInfo.sToken = loginModule.getToken();

        mLastChannelId = channelId;
        mLastSubChannelId = subChannelId;

        userInfo.lTid = channelId;
        userInfo.lSid = subChannelId;

        RegisterTask registerTask = new RegisterTask(userInfo);

        WebSocketClient.newCall(registerTask).enqueue(new WebSocketTaskCallback<WSRegisterRsp>() {
            @Override
            public void onResponse(TaskResult<WSRegisterRsp> result) {
                WSRegisterRsp rsp = result.response;

                if (rsp == null || rsp.iResCode != 0) {
                    KLog.error(TAG, "webSocket注册失败 channelId=%d subChannelId=%d", channelId, subChannelId);
                    if (result.code == TaskCode.REQUEST_FAIL || result.code == TaskCode.RESPONSE_FAIL) {
                        WebSocketClient.connect();
                    }
                } else {
                    KLog.info(TAG, "webSocket注册成功 channelId=%d subChannelId=%d", channelId, subChannelId);
                }
            }
        });
    }

    public void register() {
        register(mLastChannelId, mLastSubChannelId);
    }

    /**
     * The stored ids are cleared before the request is sent, whatever its outcome. After this,
     * register() sends channel 0 and sub-channel 0.
     */
    public void unregister() {
        mLastChannelId = 0;
        mLastSubChannelId = 0;

        WSDeRegisterReq req = new WSDeRegisterReq();
        req.iDeRegisterType = 2;
        DeregisterTask task = new DeregisterTask(req);

        WebSocketClient.newCall(task).enqueue(new WebSocketTaskCallback<WSDeRegisterRsp>() {
            @Override
            public void onResponse(TaskResult<WSDeRegisterRsp> result) {
                WSDeRegisterRsp rsp = result.response;
                if (rsp == null || rsp.iResCode != 0) {
                    KLog.error(TAG, "webSocket反注册失败 " + rsp);
                } else {
                    KLog.info(TAG, "webSocket反注册成功 " + rsp.iResCode);
                }
            }
        });
    }
}
