package com.duowan.kiwitv.base.module;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.duowan.ark.util.L;
import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.kiwitv.base.HUYA.GetCdnTokenRsp;
import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.kiwitv.base.HUYA.GetLivingStreamInfoRsp;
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
import com.duowan.kiwitv.base.player.PlayInfo;
import com.duowan.kiwitv.base.proto.ProGetCdnTokenInfo;
import com.duowan.kiwitv.base.proto.ProGetLiveInfoByUid;
import com.duowan.kiwitv.base.proto.ProGetLiveInfoListsByUids;
import com.duowan.kiwitv.base.proto.ProGetLivingInfo;
import com.duowan.kiwitv.base.proto.ProGetLivingStreamInfo;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.kiwitv.base.utils.SystemUtils;
import com.duowan.lang.db.DBManager;
import com.duowan.lang.utils.BoxLog;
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
import com.duowan.lang.wup.ResponseCode;
import com.duowan.lang.wup.WupClient;
import com.duowan.lang.wup.WupResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 维护直播相关的Module
 */
public class LiveModule extends BaseModule {
    private static final String TAG = "LiveModule";
    /**
     * Display-name constants matched against MultiStreamInfo.sDisplayName; DEF_LAN_GUANG is
     * matched with contains, so any name that includes it counts as that definition.
     */
    public static final String DEF_LAN_GUANG = "蓝光";

    public static final String DEF_CHAO_QING = "超清";
    public static final String DEF_GAO_QING = "高清";
    public static final String DEF_LIU_CHANG = "流畅";
    public static final String DEF_YUAN_HUA = "原画";
    /**
     * Channel ids from the latest register(channelId, subChannelId) call; register() with no
     * arguments reuses them, and unregister resets both to 0.
     */
    private long mLastChannelId;
    private long mLastSubChannelId;

    /**
     * Package-private, so only code in this package can create the module.
     */
    LiveModule() {
    }

    /**
     * 获取YY线路的视频链接
     *
     * @return YY线路的视频链接
     */
    public String getYYFlvUrl(final int biteRate, final int gameId, final long channelId, final long subChannelId, final int liveCompatibleFlag) {
        // bit becomes the rate part of the stream name; for the three fixed rates below the show
        // id alone selects the stream, so no rate digits are appended.
        String bit;
        long videoShowID = 10057;
        // Only exact values 4500, 6500 and 8500 take the fixed show ids; any other rate keeps the
        // default id unless a branch below changes it.
        if (biteRate == 4500) {
            videoShowID = 22006;
            bit = "";
        } else if (biteRate == 6500) {
            videoShowID = 22007;
            bit = "";
        } else if (biteRate == 8500) {
            videoShowID = 22008;
            bit = "";
        } else {
            // The compatible flag is checked before gameId, so a flag of 2 wins even for the game
            // id tested next.
            if (liveCompatibleFlag == 2) {
                videoShowID = 10507L;
            } else if (gameId == 2165) {
                videoShowID = 10057;
            }
            bit = String.valueOf(biteRate);
        }

        // Rates from 1 to 999 get a leading "0"; 0 adds nothing. For example, 500 gives
        // "100570500", 2000 gives "100572000", 0 gives "10057" and 4500 gives "22006".
        String streamName = videoShowID + (biteRate < 1000 && biteRate > 0 ? "0" : "") + (biteRate == 0 ? "" : bit);

        // The same stream name fills both the path and the appid parameter, after the channel and
        // sub-channel ids.
        return String.format(Locale.US, "http://hls.live.example/%d_%d_%s.flv?uuid=0&appid=%s", channelId, subChannelId, streamName, streamName);
    }

    private String getCDNFlvUrl(String cdnType, int biteRate, long presenterUid, String streamName, String flvUrl) {

        // A rate of 0 requests the bare stream name; otherwise "_rate" is appended, so "abc" at
        // 2000 becomes "abc_2000".
        String suffix = biteRate == 0 ? "" : ("_" + biteRate);

        //获取tokenInfo
        ProGetCdnTokenInfo getCdnTokenInfo = new ProGetCdnTokenInfo(cdnType, streamName + suffix);
        // execute() runs the token request on the calling thread; in this class it is reached
        // through getFlvUrl, which both the async task and getPlayInfo call.
        WupResult wupResult = WupClient.newCall(getCdnTokenInfo).execute();
        GetCdnTokenRsp rsp = wupResult.getResult(ProGetCdnTokenInfo.class);
        // A failed or empty token response yields null, which getPlayInfo turns into code -5 and
        // the async getFlvUrl posts as a null URL.
        if (rsp == null) {
            return null;
        } else {
            // The URL uses the stream name returned in the token response, not the requested one,
            // plus the server's anti-code and the presenter uid as uuid.
            return String.format(Locale.US, "%s/%s.flv?%s&uuid=%d", flvUrl, rsp.stream_name, rsp.flv_anti_code, presenterUid);
        }
    }

    private String getFlvUrl(int rawBitRate, int lineIndex, int bitRate, BeginLiveNotice beginNotice) {
        // A negative lineIndex skips all work and returns null.
        String flvUrl = null;
        if (lineIndex >= 0) {
            StreamInfo streamInfo = null;
            // The first stream entry whose iLineIndex equals lineIndex is used; lineIndex is a
            // server line number, not a list position.
            for (StreamInfo tmp : beginNotice.vStreamInfo) {
                if (tmp.iLineIndex == lineIndex) {
                    streamInfo = tmp;
                    break;
                }
            }
            if (streamInfo == null) {
                BoxLog.e(TAG, "找不到对应的流信息 " + lineIndex);
                return flvUrl;
            }

            // A line without multi-stream support ignores the requested rate, and 0 makes both URL
            // builders use the plain stream name.
            if (streamInfo.iIsMultiStream == 0) {
                //没有多码率的频道，强制选择原画
                BoxLog.i(TAG, "没有多码率，强制为原画 " + lineIndex + " " + beginNotice.lChannelId + " " + beginNotice.lSubChannelId);
                bitRate = 0;
            }

            if (lineIndex == 0) {
                flvUrl = getYYFlvUrl(bitRate, beginNotice.iGameId, beginNotice.lChannelId, beginNotice.lSubChannelId, beginNotice.iSourceType);
            } else {
                // On CDN lines a rate above the stream's raw rate falls back to 0. For example,
                // raw 2000 with a requested 4000 asks for the bare stream.
                if (bitRate > rawBitRate) {
                    bitRate = 0;
                }
                flvUrl = getCDNFlvUrl(streamInfo.sCdnType, bitRate, beginNotice.lPresenterUid, streamInfo.sStreamName, streamInfo.sFlvUrl);
            }
        }
        return flvUrl;
    }

    public TaskExecutor.TaskFuture getFlvUrl(final int context, final int sessionId, final int rawBitRate, final int lineIndex, final int bitRate, final BeginLiveNotice liveNotice, final Object extendInfo) {
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread because the CDN branch makes a blocking request.
                String flvUrl = getFlvUrl(rawBitRate, lineIndex, bitRate, liveNotice);
                BoxLog.i(TAG, String.format("getFlvUrl lineIndex=%d bitRate=%s flvUrl=%s", lineIndex, bitRate, flvUrl));
                // sessionId and extendInfo are passed through unchanged so receivers can match the
                // response to their request; flvUrl may be null.
                GetFlvUrlResponse response = new GetFlvUrlResponse(context, sessionId, flvUrl, extendInfo);
                EventBus.getDefault().post(response);
            }
        });
    }

    public int getRecommendLineIndex(int cdnPolicy, List<StreamInfo> streamInfoList) {
        int lineIndex = -1;
        // Null or empty input returns -1, which getPlayInfo reports as code -3.
        if (streamInfoList == null || streamInfoList.size() == 0) {
            //防空保护
            return lineIndex;
        }

        // A stored value of -1 means no line was saved.
        int savedLineIndex = PreferenceUtils.getLineIndex();
        // cdnPolicy 1 always uses the server's choice, even when a saved line is present in the
        // list.
        if (cdnPolicy == 1 || savedLineIndex == -1) {
            //强制CDN或者没保存上次的，使用服务器推荐
            lineIndex = getRecommendLineIndexByServer(streamInfoList);
        } else {
            //判断服务器返回的流列表，如果有保存在本地的路线，使用之；如果没有，使用服务器推荐的
            boolean bFind = false;
            // The loop only needs to know whether any entry matches, so it does not stop at the
            // first match.
            for (StreamInfo durtInfo : streamInfoList) {
                if (durtInfo.iLineIndex == savedLineIndex) {
                    bFind = true;
                }
            }
            if (bFind) {
                lineIndex = savedLineIndex;
            } else {
                lineIndex = getRecommendLineIndexByServer(streamInfoList);
            }
        }

        return lineIndex;
    }

    /**
     * 通过权重值获得推荐的路线Index
     */
    private int getRecommendLineIndexByServer(List<StreamInfo> streamInfoList) {
        // Picks the entry with the highest iWebPriorityRate. Because the test is >=, ties go to
        // the later entry: rates [5, 8, 8] pick position 2. If every rate is negative, position 0
        // stays chosen. The list must be non-empty, since get(lineIndexNum) runs unconditionally;
        // both callers check that first.
        int lineIndexNum = 0;
        int maxPriRate = 0;
        for (int i = 0, count = streamInfoList.size(); i < count; i++) {
            StreamInfo durtInfo = streamInfoList.get(i);
            if (durtInfo.iWebPriorityRate >= maxPriRate) {
                maxPriRate = durtInfo.iWebPriorityRate;
                lineIndexNum = i;
            }
        }

        StreamInfo recommendInfo = streamInfoList.get(lineIndexNum);
        // Returns the entry's line number, not its list position.
        return recommendInfo.iLineIndex;
    }

    /**
     * 获取可用的线路
     */
    public List<StreamInfo> getValidLine(List<StreamInfo> streamInfoList) {
        List<StreamInfo> liveLines = new LinkedList<>();
        // Null or empty input gives a new empty list.
        if (streamInfoList == null || streamInfoList.size() == 0) {
            //防空保护
            return liveLines;
        }

        // With two or fewer lines the caller's own list is returned, not a copy, so changes to the
        // result reach that list.
        if (streamInfoList.size() <= 2) {
            //2条以内的线路
            liveLines = streamInfoList;
        } else {
            //3条及以上的线路
            //选出包含推荐线路的相邻两条线路
            int recommedLineIndex = PreferenceUtils.getLineIndex();
            // The saved line is used if it appears in the list; otherwise the server's pick is
            // used. Either way the chosen line number is present in the list.
            boolean bFine = false;
            for (StreamInfo tmp : streamInfoList) {
                if (tmp.iLineIndex == recommedLineIndex) {
                    bFine = true;
                }
            }
            if (!bFine) {
                recommedLineIndex = getRecommendLineIndexByServer(streamInfoList);
            }
            int streamListSize = streamInfoList.size();

            // Takes the first adjacent pair that contains the chosen line. For lines [1, 2, 3, 4],
            // choosing 3 yields [2, 3] at i=1, choosing 1 yields [1, 2] and choosing 4 yields [3,
            // 4]. Since the chosen line is always present, exactly two entries are returned.
            for (int i = 0; i < streamListSize - 1; ++i) {
                if (streamInfoList.get(i).iLineIndex == recommedLineIndex
                        || streamInfoList.get(i + 1).iLineIndex == recommedLineIndex) {
                    liveLines.add(streamInfoList.get(i));
                    liveLines.add(streamInfoList.get(i + 1));

                    break;
                }
            }
        }

        return liveLines;
    }

    /**
     * 推荐码流
     */
    public MultiStreamInfo getRecommendStream(String saveDefinition, List<MultiStreamInfo> multiStreamInfoList) {
        // An empty or null argument falls back to the definition saved in preferences.
        if (TextUtils.isEmpty(saveDefinition)) {
            saveDefinition = PreferenceUtils.getDefinition();
        }

        // DEF_YUAN_HUA is not in this search order, so it is reached only through the fallback to
        // the first stream below.
        String[] defArray = {
                DEF_LAN_GUANG,
                DEF_CHAO_QING,
                DEF_GAO_QING,
                DEF_LIU_CHANG,
        };

        //按查找顺序排列的清晰度
        List<String> defList = new ArrayList<>(defArray.length);

        // The search order is the saved definition and the ones after it, then the earlier ones in
        // reverse. With DEF_GAO_QING saved, the order is DEF_GAO_QING, DEF_LIU_CHANG,
        // DEF_CHAO_QING, DEF_LAN_GUANG. If the saved value matches none of them, the list stays
        // empty.
        int indexTemp = 0;
        boolean bFirByIndex = false;
        for (int i = 0; i < defArray.length; ++i) {
            if (saveDefinition.equals(defArray[i])) {
                bFirByIndex = true;
                indexTemp = i;
            }

            if (bFirByIndex)
                defList.add(defArray[i]);
        }

        for (int i = indexTemp - 1; i >= 0; --i) {
            defList.add(defArray[i]);
        }

        MultiStreamInfo recommendStream = null;
        // The first definition in search order with a matching stream wins.
        for (String durtStr : defList) {
            recommendStream = getRecommendStream2(durtStr, multiStreamInfoList);
            if (recommendStream != null)
                return recommendStream;
        }

        // When nothing matches, the first stream is used; an empty list returns null, which
        // getPlayInfo reports as code -4.
        if (multiStreamInfoList.size() > 0)
            return multiStreamInfoList.get(0);
        else
            return null;
    }

    /**
     * Display names containing DEF_LAN_GUANG are reduced to that constant, so such variants match
     * it; all other names must equal the definition exactly.
     */
    private MultiStreamInfo getRecommendStream2(String saveDefinition, List<MultiStreamInfo> multiStreamInfoList) {
        for (MultiStreamInfo durtInfo : multiStreamInfoList) {
            String showDef = durtInfo.sDisplayName;
            if (showDef.contains(DEF_LAN_GUANG))
                showDef = DEF_LAN_GUANG;

            if (showDef.equals(saveDefinition)) {
                return durtInfo;
            }
        }
        return null;
    }

    /**
     * 获取可用的码率定义
     */
    public List<MultiStreamInfo> getValidStreamInfo(List<MultiStreamInfo> streamInfoList, int rawBitRate) {
        //筛选出码率的显示定义
        LinkedList<MultiStreamInfo> definitionStreamList = new LinkedList<>();
        // Null input gives an empty list; callers then get null from getRecommendStream.
        if (streamInfoList == null) {
            return definitionStreamList;
        }
        // Records display definitions already taken, so each definition appears at most once in
        // the result.
        Set<String> mDisplayDefinitionSet = new HashSet<String>();

        // At most four entries are kept; the loop stops once four are collected.
        int mDisMaxDefinitionNum = 4;
        int streamLen = streamInfoList.size();
        L.info(TAG, "streamCount :%d", streamLen);
        boolean isSupportBlueRay = SystemUtils.isSupportBluRay();
        // Both switches are read once, before the loop.
        boolean isOpenBlueRay4M = ModuleManager.get(DynamicConfigModule.class).isOpenBlueRay4M();
        // Scans from the end and inserts at the front, so kept entries keep their input order.
        // When two entries share a definition, the later one wins. For example, inputs [A high, B
        // high, C smooth] are scanned C, B, A; A is skipped, giving [B, C].
        for (int i = streamLen - 1; i >= 0 && definitionStreamList.size() < mDisMaxDefinitionNum; i--) {
            MultiStreamInfo tmpInfo = streamInfoList.get(i);
            // Entries with compatible-flag bit 2 set, a non-zero codec type, or a DEF_LAN_GUANG
            // name on a device without support are dropped before any counting.
            if ((tmpInfo.iCompatibleFlag & 2) != 0) {
                continue;
            }
            if (tmpInfo.iCodecType != 0) {
                continue;
            }
            if (!isSupportBlueRay && tmpInfo.sDisplayName.contains(DEF_LAN_GUANG)) {
                continue;
            }
            L.info(TAG, "index :%d, sDisplayName:%s,bitRate:%d,isOpenBlueRay4M:%b,rawBitRate:%d", i, tmpInfo.sDisplayName, tmpInfo.iBitRate, isOpenBlueRay4M, rawBitRate);
            String showDefintion = tmpInfo.sDisplayName;
            // A DEF_LAN_GUANG entry is also dropped if its own rate exceeds 4000, if its rate is 0
            // while the raw rate exceeds 4000, or if the 4M switch is off and the raw rate is at
            // least 4000. For example, raw 4500 with entry rate 0 is dropped, and raw 3000 with
            // entry rate 0 is kept.
            if (showDefintion.contains(DEF_LAN_GUANG)) {
                showDefintion = DEF_LAN_GUANG;
                if (tmpInfo.iBitRate > 4000) {
                    L.info(TAG, "current Channel BitRate need to remove  ");
                    continue;
                } else if (tmpInfo.iBitRate == 0 && rawBitRate > 4000) {
                    L.info(TAG, "remove BuleRay cause BitRate overage ");
                    continue;
                } else if (!isOpenBlueRay4M && rawBitRate >= 4000) {
                    L.info(TAG, "continue cause by current user no open BuleRay4M ");
                    continue;
                }
            }
            if (!mDisplayDefinitionSet.contains(showDefintion)) {
                mDisplayDefinitionSet.add(showDefintion);
                definitionStreamList.addFirst(tmpInfo);
            }
        }

        return definitionStreamList;
    }

    public TaskExecutor.TaskFuture getWatchHistory(final int context, final String limit) {
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                List<WatchHistoryEntity> list;
                // An empty limit loads every row; otherwise the string is passed to loadByLimit as
                // given.
                if (TextUtils.isEmpty(limit)) {
                    list = DBManager.getDao(WatchHistoryDao.class).loadAll();
                } else {
                    list = DBManager.getDao(WatchHistoryDao.class).loadByLimit(limit);
                }

                //刷新直播状态
                ArrayList<Long> pids = new ArrayList<>();
                // Maps presenter uid to its row so server results can be matched back; if two rows
                // share a uid, only the later one is refreshed.
                final LongSparseArray<WatchHistoryEntity> entityLongSparseArray = new LongSparseArray<>();

                for (WatchHistoryEntity entity : list) {
                    pids.add(entity.uid);
                    entityLongSparseArray.put(entity.uid, entity);
                }

                // With no rows, the empty list is posted without any network call.
                if (pids.size() == 0) {
                    GetWatchHistoryResponse response = new GetWatchHistoryResponse(context, list);
                    EventBus.getDefault().post(response);
                    return;
                }

                ProGetLiveInfoListsByUids proGetLiveInfoListsByUids = new ProGetLiveInfoListsByUids(pids);
                WupResult wupResult = WupClient.newCall(proGetLiveInfoListsByUids).execute();
                List<GameLiveInfo> infoList = wupResult.getResult(ProGetLiveInfoListsByUids.class);

                // A null or empty server answer skips the refresh; rows keep their stored live
                // state and the list is still posted.
                if (infoList != null && infoList.size() > 0) {
                    final List<WatchHistoryEntity> willUpdateEntities = new ArrayList<>();
                    //填充直播状态信息
                    for (GameLiveInfo info : infoList) {
                        WatchHistoryEntity entity = entityLongSparseArray.get(info.lUid);
                        if (entity != null) {
                            // Only presenters the server returned are marked living; other rows
                            // keep the isLiving value they were loaded with.
                            entity.isLiving = true;
                            UserHistoryData data;
                            // Existing history data is reused, so fields not set here, such as lId
                            // written by addWatchHistory, keep their values.
                            if (entity.historyData == null) {
                                data = new UserHistoryData();
                            } else {
                                data = entity.historyData;
                            }
                            data.lPid = info.lUid;
                            data.sPnick = info.sNick;
                            data.iGameId = info.iGameId;
                            data.sGameName = info.sGameName;
                            data.sLiveIntro = info.sLiveDesc;
                            data.sScreenshot = info.sVideoCaptureUrl;
                            data.eSource = info.iSourceType;
                            data.iStartTime = info.iStartTime;
                            data.iEndTime = info.iEndTime;
                            data.lLiveId = info.lLiveId;
                            data.lTid = info.lChannelId;
                            data.lSid = info.lSubchannel;
                            data.lYYId = info.lYYId;
                            // The avatar is overwritten only when the server sends a non-empty
                            // one.
                            if (!TextUtils.isEmpty(info.sAvatarUrl)) {
                                data.sIndiDomain = info.sAvatarUrl;
                            }
                            entity.historyData = data;
                            willUpdateEntities.add(entity);
                        }

                    }
                    if (willUpdateEntities.size() > 0) {
                        final WatchHistoryDao watchHistoryDao = DBManager.getDao(WatchHistoryDao.class);
                        // All updates run in one transaction; the posted list holds these same
                        // objects, so it reflects the refreshed data.
                        watchHistoryDao.runInTx(new Runnable() {
                            @Override
                            public void run() {
                                //更新状态
                                for (WatchHistoryEntity e : willUpdateEntities) {
                                    watchHistoryDao.update(e);
                                }
                            }
                        });
                    }
                }

                GetWatchHistoryResponse response = new GetWatchHistoryResponse(context, list);
                EventBus.getDefault().post(response);
            }
        });
    }

    public TaskExecutor.TaskFuture addWatchHistory(final BeginLiveNotice liveNotice) {
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                WatchHistoryEntity entity = new WatchHistoryEntity();
                long uid = ModuleManager.get(LoginModule.class).getCurrUid();
                // The row's uid is the presenter's uid; the viewer's uid is stored separately in
                // data.lId.
                entity.uid = liveNotice.lPresenterUid;
                entity.updateTime = System.currentTimeMillis();

                UserHistoryData data = new UserHistoryData();
                data.lId = uid;
                data.lPid = liveNotice.lPresenterUid;
                data.sPnick = liveNotice.sNick;
                data.iGameId = liveNotice.iGameId;
                data.sGameName = liveNotice.sGameName;
                data.sLiveIntro = liveNotice.sLiveDesc;
                data.sScreenshot = liveNotice.sVideoCaptureUrl;
                data.eSource = liveNotice.iSourceType;
                data.iStartTime = liveNotice.iStartTime;
                data.lLiveId = liveNotice.lLiveId;
                data.lTid = liveNotice.lChannelId;
                data.lSid = liveNotice.lSubChannelId;
                data.lYYId = liveNotice.lYYId;
                // An empty avatar leaves sIndiDomain at the default of a new UserHistoryData.
                if (!TextUtils.isEmpty(liveNotice.sAvatarUrl)) {
                    data.sIndiDomain = liveNotice.sAvatarUrl;
                }

                entity.historyData = data;

                long id = DBManager.getDao(WatchHistoryDao.class).insertOrReplace(entity);

                // Success is reported when the returned row id is zero or more.
                AddWatchHistoryEvent event = new AddWatchHistoryEvent(entity, id >= 0);
                EventBus.getDefault().post(event);
            }
        });
    }

    public TaskExecutor.TaskFuture deleteWatchHistory(final int context, final int position, final long presenterId) {
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                // Deletes by presenter id; position is echoed back unchanged in the response, and
                // a result of zero or more counts as success.
                int res = DBManager.getDao(WatchHistoryDao.class).delete(presenterId);
                DeleteWatchHistoryResponse response = new DeleteWatchHistoryResponse(context, position, res >= 0);
                EventBus.getDefault().post(response);
            }
        });
    }

    public TaskExecutor.TaskFuture deleteAllWatchHistory(final int context) {
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                // A result of zero or more counts as success.
                int res = DBManager.getDao(WatchHistoryDao.class).deleteAll();
                DeleteAllWatchHistoryResponse response = new DeleteAllWatchHistoryResponse(context, res >= 0);
                EventBus.getDefault().post(response);
            }
        });
    }

    public TaskExecutor.TaskFuture getPlayInfo(final int context,
                            final int sessionId,
                            final String lastDefinition,
                            final long channelId,
                            final long subChannelId,
                            final long presenterId,
                            final int gameId) {

        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                // The blocking lookup runs on the pool thread; sessionId is echoed back so
                // receivers can match the response.
                GetPlayInfoResponse response = new GetPlayInfoResponse(context,
                        sessionId,
                        getPlayInfo(lastDefinition, channelId, subChannelId, presenterId, gameId));
                EventBus.getDefault().post(response);
            }
        });
    }

    /**
     * Result codes: -2 when the batched call fails, -1 when living info, its notice, stream
     * settings or game info is missing, 1 when not living, -3 when no line is found, -4 when no
     * stream is found, -5 when the URL is empty, and 0 on success.
     */
    public PlayInfo getPlayInfo(final String lastDefinition, final long channelId,
                                final long subChannelId,
                                final long presenterId,
                                final int gameId) {

        PlayInfo playInfo = new PlayInfo();
        playInfo.channelId = channelId;
        playInfo.subChannelId = subChannelId;
        playInfo.presenterId = presenterId;
        playInfo.gameId = gameId;

        ProGetLivingInfo proGetLivingInfo = new ProGetLivingInfo(channelId, subChannelId, presenterId);
        ProGetLiveInfoByUid proGetLiveInfoByUid = new ProGetLiveInfoByUid(presenterId);
        ProGetLivingStreamInfo proGetLivingStreamInfo = new ProGetLivingStreamInfo(channelId, subChannelId, presenterId);
        // Sends the three requests in one call; a single response code covers all of them.
        WupResult wupResult = WupClient.newCall(proGetLivingInfo, proGetLiveInfoByUid,proGetLivingStreamInfo).execute();

        if (wupResult.getResponseCode() != ResponseCode.SUCCESS) {
            playInfo.code = -2;
            return playInfo;
        }

        GetLivingInfoRsp livingInfoRsp = wupResult.getResult(ProGetLivingInfo.class);
        GameLiveInfo gameLiveInfo = wupResult.getResult(ProGetLiveInfoByUid.class);
        GetLivingStreamInfoRsp livingStreamInfoRsp = wupResult.getResult(ProGetLivingStreamInfo.class);

        if (livingInfoRsp == null || livingInfoRsp.tNotice == null || livingInfoRsp.tStreamSettingNotice == null || gameLiveInfo == null) {
            playInfo.code = -1;
            L.error(TAG, "error get the liveInfo error playeInfo code  = -1 ");
        } else {
            if (livingInfoRsp.tStreamSettingNotice != null) {
                L.info(TAG, "got frame rate: %d", livingInfoRsp.tStreamSettingNotice.iFrameRate);
            }
            BeginLiveNotice beginLiveNotice = livingInfoRsp.tNotice;
            playInfo.beginLiveNotice = beginLiveNotice;
            playInfo.gameLiveInfo = gameLiveInfo;
            // Stream info is optional; a missing response leaves livingStreamInfoNotice unset
            // without failing.
            if(livingStreamInfoRsp != null) {
                playInfo.livingStreamInfoNotice = livingStreamInfoRsp.tNotice;
            }
            if (livingInfoRsp.bIsLiving == 1) {
                //播放信息获取正确，设置播放的部分信息
                playInfo.frameRate = livingInfoRsp.tStreamSettingNotice.iFrameRate;
                playInfo.rawBitRate = livingInfoRsp.tStreamSettingNotice.iBitRate;
                //整理服务器返回的线路列表
                playInfo.liveLines = getValidLine(beginLiveNotice.vStreamInfo);
                playInfo.lineIndex = getRecommendLineIndex(beginLiveNotice.iCdnPolicyLevel, playInfo.liveLines);
                if (playInfo.lineIndex < 0) {
                    playInfo.code = -3;
                    L.error(TAG, "Error cause no match line");
                } else {
                    //整理服务器返回的码率列表
                    playInfo.multiStreamInfoList = getValidStreamInfo(beginLiveNotice.vMultiStreamInfo, playInfo.rawBitRate);
                    //找到跟上次设置最接近的码率显示信息
                    MultiStreamInfo recommendStream = getRecommendStream(lastDefinition, playInfo.multiStreamInfoList);
                    playInfo.multiStreamInfo = recommendStream;
                    if (recommendStream == null) {
                        playInfo.code = -4;
                        L.error(TAG, "Error cause no match data");
                    } else {
                        playInfo.bitRate = recommendStream.iBitRate;
                        // getFlvUrl searches the notice's full line list for the chosen line
                        // number, not the filtered liveLines.
                        String newPlayUrl = getFlvUrl(playInfo.rawBitRate, playInfo.lineIndex,
                                recommendStream.iBitRate, beginLiveNotice);

                        if (TextUtils.isEmpty(newPlayUrl)) {
                            playInfo.code = -5;
                        } else {
                            playInfo.playUrl = newPlayUrl;
                            playInfo.code = 0;
                        }
                    }
                }
            } else {
                playInfo.code = 1;
            }
        }

        return playInfo;
    }

    /**
     * Static slot shared by all callers; getGlobalPlayInfo returns whatever was set last, or null
     * if nothing was set.
     */
    private static PlayInfo sGlobalPlayInfo;

    public static void setGlobalPlayInfo(PlayInfo playInfo) {
        sGlobalPlayInfo = playInfo;
    }

    public static PlayInfo getGlobalPlayInfo() {
        return sGlobalPlayInfo;
    }

    /**
     * 注册websocket
     */
    public void register(final long channelId, final long subChannelId) {
        LoginModule loginModule = ModuleManager.get(LoginModule.class);
        WSUserInfo userInfo = new WSUserInfo();
        // The request carries the current login uid, guid and token, read at call time.
        userInfo.lUid = loginModule.getCurrUid();
        userInfo.sGuid = loginModule.getGuid();
        userInfo.sToken = loginModule.getToken();
        // Ids are stored before the request is sent, so register() repeats this channel even if
        // registration fails.
        mLastChannelId = channelId;
        mLastSubChannelId = subChannelId;
        userInfo.lTid = channelId;
        userInfo.lSid = subChannelId;
        RegisterTask registerTask = new RegisterTask(userInfo);
        WebSocketClient.newCall(registerTask).enqueue(new WebSocketTaskCallback<WSRegisterRsp>() {
            @Override
            public void onResponse(TaskResult<WSRegisterRsp> result) {
                WSRegisterRsp rsp = result.response;
                if (rsp != null && rsp.iResCode == 0) {
                    BoxLog.i(TAG, String.format("webSocket注册成功 channelId=%d subChannelId=%d", channelId, subChannelId));
                } else {
                    BoxLog.e(TAG, String.format("webSocket注册失败 channelId=%d subChannelId=%d", channelId, subChannelId));
                    // Only request and response failures trigger a reconnect of the client; a
                    // non-zero result code is only logged.
                    if (result.code == TaskCode.REQUEST_FAIL || result.code == TaskCode.RESPONSE_FAIL) {
                        WebSocketClient.connect();
                    }
                }
            }
        });
    }

    public void register() {
        // After unregister both ids are 0, so this sends a registration for channel 0.
        register(mLastChannelId, mLastSubChannelId);
    }

    public void unregister() {
        // Ids are cleared before the deregister request is sent, whatever its outcome; a failure
        // is only logged.
        mLastChannelId = 0;
        mLastSubChannelId = 0;
        WSDeRegisterReq wsDeRegisterReq = new WSDeRegisterReq();
        wsDeRegisterReq.iDeRegisterType = 2;
        DeregisterTask deregisterTask = new DeregisterTask(wsDeRegisterReq);
        WebSocketClient.newCall(deregisterTask).enqueue(new WebSocketTaskCallback<WSDeRegisterRsp>() {
            @Override
            public void onResponse(TaskResult<WSDeRegisterRsp> result) {
                WSDeRegisterRsp rsp = result.response;
                if (rsp != null && rsp.iResCode == 0) {
                    BoxLog.i(TAG, "webSocket反注册成功 " + rsp.iResCode);
                } else {
                    BoxLog.e(TAG, "webSocket反注册失败 " + rsp);
                }
            }
        });
    }
}
