/*
 * Turns live-start data from the server (a begin-live notice plus optional stream settings, or a
 * plain list of simple stream infos) into one multi-line, multi-bitrate live model and hands it to
 * the multi-line module from the service center. Before each model is handed over, a player config
 * is built from the remote dynamic config: bitrate caps per device model, minimum buffer per game
 * id, domain matcher, H.265, FLAC, decoder recreation and SEI parsing. The public methods share
 * one eagerly created instance and keep no fields of their own. In both setters the config is sent
 * to the module before the live model.
 */
package com.duowan.kiwi.liveinfo;

import android.os.Build;
import android.support.annotation.Nullable;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.kiwi.barrage.stencil.StencilConfig;
import com.duowan.kiwi.live.model.LiveStreamConfig;
import com.duowan.kiwi.live.model.MultiBitrateInfo;
import com.duowan.kiwi.live.model.MultiLineInfo;
import com.duowan.kiwi.live.model.MultiLiveInfo;
import com.duowan.kiwi.live.model.MultiStreamSettingInfo;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwi.player.LiveOMXConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveStreamInfoDispatcher {
    private static final String TAG = "MultiLineBusiness";
    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    private static LiveStreamInfoDispatcher Instance = new LiveStreamInfoDispatcher();
    /**
     * Keys read from the dynamic config result in setLiveStreamConfig and its parse helpers.
     */
    private static final String SUPPORT_MAX_BITRATE_CONFIG = "adrSupportMaxBitrate";
    private static final String SUPPORT_MAX_SOFT_BITRATE_CONFIG = "adrSoftSupportMaxBitrate";
    private static final String COMPATIBLE_CONFIG = "adrCompatibleConfig";
    private static final String DOMAIN_MATCHER = "hyadr_host_matcher";
    private static final String MIN_BUFFER = "hyadr_miniBuffer_config";
    private static final String IS_ENABLE_H265 = "isEnableH265";
    private static final String SUPPORT_H265 = "adrSupportH265";
    private static final String NOT_SUPPORT_H265 = "adrNotSupportH265";
    private static final String RECREATE_DECODER = "hyadr_recreate_decoder";

    public static LiveStreamInfoDispatcher getInstance() {
        return Instance;
    }

    /**
     * adapterMultiStreamInfo returns null when the notice is null or either of its stream lists is
     * empty; that case only posts onNullLiveInfo and touches neither config nor module. Otherwise
     * the config is built from the current live info's game id and the model is set with fromList
     * false, passing isFromPush through.
     */
    public void onLiveInfoChange(BeginLiveNotice beginLiveNotice, StreamSettingNotice streamSettingNotice, boolean isFromPush) {
        MultiLiveInfo multiLiveInfo = adapterMultiStreamInfo(beginLiveNotice, streamSettingNotice);
        if (multiLiveInfo != null) {
            //设置直播配置信息
            long gameId = ((ILiveInfoModule) ServiceCenter.getService(ILiveInfoModule.class)).getLiveInfo().getGameId();
            // Runs before setMultiLiveInfo, so the module already holds this game's config when
            // the new model arrives.
            setLiveStreamConfig(String.valueOf(gameId));

            ServiceCenter.getService(IMultiLineModule.class).setMultiLiveInfo(multiLiveInfo, false, isFromPush);
            // The mic stream map is requested only for non-push updates.
            if (!isFromPush) {
                MicInfoManager.getInstance().getMultiMicStreamInfoMap();
            }
        } else {
            ArkUtils.send(new LiveChannelEvent.onNullLiveInfo());
        }
    }

    /**
     * Marks the video load statistics as coming from a list before anything else runs. An empty
     * list gives a null model and the method then returns quietly, sending no null-live event and
     * no config.
     */
    public void setLiveInfoFromList(int defaultGameId, long presenterUid, long lChannelId, long lSubChannelId, ArrayList<SimpleStreamInfo> streamInfoList) {
        ((IMonitorCenter) ServiceCenter.getService(IMonitorCenter.class)).getVideoLoadStat().setFromList(true);
        MultiLiveInfo multiLiveInfo = adapterMultiStreamInfo(presenterUid, lChannelId, lSubChannelId, streamInfoList);
        if (multiLiveInfo != null) {
            int gameId = ((ILiveInfoModule) ServiceCenter.getService(ILiveInfoModule.class)).getLiveInfo().getGameId();
            // Example: if the live info reports game id 0 and defaultGameId is 2, the config is
            // keyed by "2", which matters for the per-game minimum buffer and SEI checks.
            if (gameId <= 0) { //无有效 gameId 时使用默认值
                gameId = defaultGameId;
            }
            setLiveStreamConfig(String.valueOf(gameId));
            ServiceCenter.getService(IMultiLineModule.class).setMultiLiveInfo(multiLiveInfo, true, false);
        }
    }


    /**
     * The model is null when the list is empty; it is passed to the module as is, and the module
     * works out the URL.
     */
    public String getUrlFromStreamInfoList(long uid, long lChannelId, long lSubChannelId, ArrayList<SimpleStreamInfo> streamInfoList) {
        MultiLiveInfo multiLiveInfo = adapterMultiStreamInfo(uid, lChannelId, lSubChannelId, streamInfoList);
        return ServiceCenter.getService(IMultiLineModule.class).getUrlFromStreamInfoList(multiLiveInfo);
    }

    /**
     * A null notice yields a null settings object, which is still passed to the module.
     */
    public void setStreamSettingInfo(StreamSettingNotice streamSettingNotice) {
        MultiStreamSettingInfo multiStreamSettingInfo = adapterMultiStreamSettingInfo(streamSettingNotice);
        ServiceCenter.getService(IMultiLineModule.class).setMultiStreamSettingInfo(multiStreamSettingInfo);
    }

    /**
     * 删除某个线路信息
     *
     * @param index 要删除的线路
     */
    public void removeLineInfo(int index) {
        ServiceCenter.getService(IMultiLineModule.class).removeLineInfo(index);
    }

    /**
     * 直播结束
     */
    public void onLiveEnd() {
        ServiceCenter.getService(IMultiLineModule.class).cleanData();
    }


    /**
     * Builds one bitrate list from vMultiStreamInfo and one line per StreamInfo. The same list
     * instance is set on every line and on the live model, so a change through any of them shows
     * in all. The default bitrate, live id, hash policy, CDN policy level and compatible flag come
     * from the notice.
     */
    private MultiLiveInfo adapterMultiStreamInfo(BeginLiveNotice beginLiveNotice, StreamSettingNotice setStreamSettingNotice) {
        if (beginLiveNotice == null) {
            return null;
        }
        List<StreamInfo> streamInfos = beginLiveNotice.getVStreamInfo();
        List<MultiStreamInfo> multiStreamInfos = beginLiveNotice.getVMultiStreamInfo();
        if (FP.empty(streamInfos) || FP.empty(multiStreamInfos)) {
            return null;
        }
        List<MultiBitrateInfo> multiBitrateInfos = new ArrayList<>();
        // One bitrate entry per MultiStreamInfo, kept in server order.
        for (MultiStreamInfo multiStreamInfo : multiStreamInfos) {//码率信息
            MultiBitrateInfo info = new MultiBitrateInfo(
                    multiStreamInfo.iBitRate, multiStreamInfo.iHEVCBitRate,
                    multiStreamInfo.sDisplayName, multiStreamInfo.iCodecType, multiStreamInfo.iCompatibleFlag);
            multiBitrateInfos.add(info);
        }
        // Null when the setting notice is null; the model is still built.
        MultiStreamSettingInfo multiStreamSettingInfo = adapterMultiStreamSettingInfo(setStreamSettingNotice);
        int defaultBitrate = beginLiveNotice.getIMobileDefaultBitRate();
        List<MultiLineInfo> multiLineInfos = new ArrayList<>();
        for (StreamInfo streamInfo : streamInfos) {
            MultiLineInfo lineInfo = new MultiLineInfo();
            lineInfo.setCdnType(streamInfo.getSCdnType());
            lineInfo.setIsMaster(streamInfo.getIIsMaster());
            lineInfo.setStreamName(streamInfo.getSStreamName());
            lineInfo.setFlvUrl(streamInfo.getSFlvUrl());
            lineInfo.setFlvUrlSuffix(streamInfo.getSFlvUrlSuffix());
            lineInfo.setFlvAntiCode(streamInfo.getSFlvAntiCode());
            lineInfo.setLineIndex(streamInfo.getILineIndex());
            lineInfo.setIsMultiStream(streamInfo.getIIsMultiStream());
            lineInfo.setMobilePriorityRate(streamInfo.getIMobilePriorityRate());
            lineInfo.setFlvIPList(streamInfo.getVFlvIPList());
            lineInfo.setIsP2PSupport(streamInfo.getIIsP2PSupport());
            lineInfo.setP2pUrl(streamInfo.getSP2pUrl());
            lineInfo.setP2pUrlSuffix(streamInfo.getSP2pUrlSuffix());
            lineInfo.setP2pAntiCode(streamInfo.getSP2pAntiCode());
            lineInfo.setP2PIPList(streamInfo.getVP2pIPList());
            lineInfo.setHlsUrl(streamInfo.getSHlsUrl());
            lineInfo.setHlsUrlSuffix(streamInfo.getSHlsUrlSuffix());
            lineInfo.setHlsAntiCode(streamInfo.sHlsAntiCode);
            lineInfo.setFreeFlag(streamInfo.getLFreeFlag());
            lineInfo.setIsHEVCSupport(streamInfo.getIIsHEVCSupport());
            lineInfo.setDefaultBitrate(defaultBitrate);
            // Every line gets the shared list rather than its own copy.
            lineInfo.setBitrateList(multiBitrateInfos);
            multiLineInfos.add(lineInfo);
        }
        MultiLiveInfo liveInfo = new MultiLiveInfo(beginLiveNotice.lPresenterUid, beginLiveNotice.lChannelId, beginLiveNotice.lSubChannelId, multiStreamSettingInfo, multiLineInfos);
        liveInfo.setBitrateList(multiBitrateInfos);
        liveInfo.setLiveId(beginLiveNotice.lLiveId);
        liveInfo.setHashPolicy(beginLiveNotice.iHashPolicy);
        liveInfo.setDefaultBitrate(defaultBitrate);
        liveInfo.setCdnPolicyLevel(beginLiveNotice.iCdnPolicyLevel);
        liveInfo.setLiveCompatibleFlag(beginLiveNotice.lLiveCompatibleFlag);
        return liveInfo;
    }

    /**
     * True when the current live info reports the default game id, or when StencilConfig enables
     * stencils for this game id. It is called after setGameIdList in setLiveStreamConfig, so it
     * sees the list just loaded from config.
     */
    private boolean needParseSei(String gameId) {
        return (((ILiveInfoModule) ServiceCenter.getService(ILiveInfoModule.class)).getLiveInfo().isGameIdDefault()
                || StencilConfig.getInstance().isStencilAble(gameId));
    }

    /**
     * Returns null for a null notice, otherwise copies live id, bitrate, display name, resolution
     * and frame rate.
     */
    @Nullable
    private MultiStreamSettingInfo adapterMultiStreamSettingInfo(StreamSettingNotice streamSettingNotice) {
        MultiStreamSettingInfo multiStreamSettingInfo = null;
        if (streamSettingNotice != null) {
            multiStreamSettingInfo = new MultiStreamSettingInfo(streamSettingNotice.lLiveId,
                    streamSettingNotice.iBitRate, streamSettingNotice.sDisplayName,
                    streamSettingNotice.iResolution, streamSettingNotice.iFrameRate);
        }
        return multiStreamSettingInfo;
    }

    /**
     * List variant: the bitrate ladder comes only from the first entry, and every entry becomes a
     * line with isMultiStream forced to 1 and priority rate 0. The default bitrate, hash policy
     * and setting bitrate are overwritten on each pass, so the last entry wins. For example,
     * entries with default bitrates 1200 then 2000 give the model 2000. Live id and CDN policy
     * level are not set here.
     */
    private MultiLiveInfo adapterMultiStreamInfo(long uid, long lChannelId, long lSubChannelId,
                                                 ArrayList<SimpleStreamInfo> streamInfoList) {
        if (FP.empty(streamInfoList)) {
            return null;
        }
        MultiLiveInfo liveInfo;
        MultiStreamSettingInfo multiStreamSettingInfo = new MultiStreamSettingInfo();
        List<MultiBitrateInfo> multiBitrateInfos = new ArrayList<>();
        // Entries after the first contribute no bitrate options.
        SimpleStreamInfo tempStreamInfo = streamInfoList.get(0);
        for (MultiStreamInfo multiStreamInfo : tempStreamInfo.getVMultiStreamInfo()) {//码率信息
            MultiBitrateInfo info = new MultiBitrateInfo(
                    multiStreamInfo.iBitRate, multiStreamInfo.iHEVCBitRate,
                    multiStreamInfo.sDisplayName, multiStreamInfo.iCodecType, multiStreamInfo.iCompatibleFlag);
            multiBitrateInfos.add(info);
        }
        List<MultiLineInfo> multiLineInfos = new ArrayList<>();
        int defaultBitrate = 0;
        int hashPolicy = 0;
        for (SimpleStreamInfo simpleStreamInfo : streamInfoList) {//线路信息
            MultiLineInfo lineInfo = new MultiLineInfo();
            lineInfo.setStreamName(simpleStreamInfo.getSStreamName());
            lineInfo.setFlvUrl(simpleStreamInfo.getSFlvUrl());
            lineInfo.setFlvUrlSuffix(simpleStreamInfo.getSFlvUrlSuffix());
            lineInfo.setFlvAntiCode(simpleStreamInfo.getSFlvAntiCode());
            lineInfo.setLineIndex(simpleStreamInfo.getILineIndex());
            lineInfo.setIsMultiStream(1);
            lineInfo.setMobilePriorityRate(0);
            lineInfo.setFlvIPList(simpleStreamInfo.getVFlvIPList());
            lineInfo.setIsP2PSupport(simpleStreamInfo.getIIsP2PSupport());
            lineInfo.setP2pUrl(simpleStreamInfo.getSP2pUrl());
            lineInfo.setP2pUrlSuffix(simpleStreamInfo.getSP2pUrlSuffix());
            lineInfo.setP2pAntiCode(simpleStreamInfo.getSP2pAntiCode());
            lineInfo.setFreeFlag(simpleStreamInfo.getLFreeFlag());
            lineInfo.setIsHEVCSupport(simpleStreamInfo.getIIsHEVCSupport());
            // Each line keeps its own default, but the model-level value ends as the last entry's.
            defaultBitrate = simpleStreamInfo.getIDefaultBitRate();
            lineInfo.setDefaultBitrate(simpleStreamInfo.getIDefaultBitRate());
            lineInfo.setBitrateList(multiBitrateInfos);
            hashPolicy = simpleStreamInfo.iHashPolicy;
            multiLineInfos.add(lineInfo);
            //每次都刷新码率设置
            multiStreamSettingInfo.setBitRate(simpleStreamInfo.getIBitRate());
        }
        liveInfo = new MultiLiveInfo(uid, lChannelId, lSubChannelId, multiStreamSettingInfo, multiLineInfos);
        liveInfo.setBitrateList(multiBitrateInfos);
        liveInfo.setHashPolicy(hashPolicy);
        liveInfo.setDefaultBitrate(defaultBitrate);
        return liveInfo;
    }

    /**
     * If the dynamic config result is null, a LiveStreamConfig with its own defaults is still sent
     * to the module. Otherwise each field is filled from its config key, with fallbacks on empty
     * or bad values.
     */
    private void setLiveStreamConfig(String gameId) {
        DynamicConfigInterface.DynamicConfigResult result = ((IDynamicConfigModule) ServiceCenter.getService(IDynamicConfigModule.class)).getConfig();
        LiveStreamConfig config = new LiveStreamConfig();
        if (result != null) {
            // The hardware-decode switch picks both the config key and the constant used when that
            // key is empty or not a number.
            int supportMaxBitrate = LiveOMXConfig.isSwitchOn() ?
                    LiveStreamConfig.MAX_SUPPORT_BITRATE : LiveStreamConfig.MAX_SUPPORT_SOFT_BITRATE;
            String maxSupportBitrate = LiveOMXConfig.isSwitchOn() ?
                    result.get(SUPPORT_MAX_BITRATE_CONFIG) :
                    result.get(SUPPORT_MAX_SOFT_BITRATE_CONFIG);
            if (!FP.empty(maxSupportBitrate)) {
                try {
                    // A non-numeric value throws, gets logged, and leaves the constant fallback in
                    // place.
                    supportMaxBitrate = Integer.valueOf(maxSupportBitrate);
                } catch (Exception e) {
                    KLog.error(TAG, "parse adrSupportMaxBitrate error ", e);
                }
            }
            // Devices not listed in the compatible config keep the general maximum.
            int compatibleBitrate = supportMaxBitrate;
            String compactConfig = result.get(COMPATIBLE_CONFIG);
            if (!FP.empty(compactConfig)) {
                KLog.info(TAG, "IDynamicConfigResult adrCompatibleConfig=%s", compactConfig);
                Map<String, Integer> dynamicConfigCompatMap = new HashMap<>();
                // Expected format is "model:bitrate" pairs separated by commas; for example
                // "X:2000,Y:1200" on a device whose Build.MODEL is "Y" gives 1200. A pair without
                // a colon throws an index error and a non-numeric bitrate throws a number error;
                // both are logged and that pair is skipped. A repeated model keeps its last value.
                String[] configs = compactConfig.split(",");
                for (int i = 0; i < configs.length; i ++) {
                    String config1 = configs[i];
                    String[] indexConfig = config1.split(":");
                    try {
                        int maxBitrate = Integer.valueOf(indexConfig[1]);
                        dynamicConfigCompatMap.put(indexConfig[0], maxBitrate);
                    } catch (Exception e) {
                        KLog.error(TAG, "parse adrCompatibleConfig error ", e);
                    }
                }
                // The match is exact on Build.MODEL.
                if (dynamicConfigCompatMap.containsKey(Build.MODEL)) {
                    compatibleBitrate = dynamicConfigCompatMap.get(Build.MODEL);
                }
            }
            config.setSupportMaxBitrate(supportMaxBitrate);
            config.setCompatibleBitrate(compatibleBitrate);

            // The parsed map may be null; getMinBuffer then falls back to the default.
            Map<String, Integer> miniBufferMap = parseMinBuffer(result);
            config.setStreamBuffer(getMinBuffer(miniBufferMap, gameId));
            config.setDomainMatcher(parseDomainMatcher(result));
            config.setIsEnableH265(isH265Enable(result));
            config.setIsFlacEnable(isFlacEnable(result));
            config.setRecreateDecoder(parseRecreateDecoder(result));
            // Loads the stencil game id list before needParseSei asks StencilConfig about this
            // game.
            setGameIdList(result.get("hyadr_stencil_gameid_list"));
            config.setParseSei(needParseSei(gameId));
        }
        // Sent on every call, including the all-default config.
        ServiceCenter.getService(IMultiLineModule.class).setLiveStreamConfig(config);
        KLog.info(TAG, "LiveStreamConfigChange config=%s", config);
    }

    /**
     * Uses the per-game value only when the map exists, holds the key, and the value is positive.
     * Example: with {"5":3000}, game "5" gives 3000, while game "6", or a stored 0 or negative
     * value, gives MIN_BUFFER_DEFAULT.
     */
    private int getMinBuffer(Map<String, Integer> minBufferMap, String gameId) {
        if (minBufferMap != null && minBufferMap.containsKey(gameId) &&
                minBufferMap.get(gameId) > 0) {
            return minBufferMap.get(gameId);
        } else {
            return LiveStreamConfig.MIN_BUFFER_DEFAULT;
        }
    }

    /**
     * Reads a JSON object of game id to integer buffer value through Gson. Returns null when the
     * key is empty or the JSON fails to parse.
     */
    private Map<String, Integer> parseMinBuffer(DynamicConfigInterface.DynamicConfigResult result) {
        String minBuffer = result.get(MIN_BUFFER);
        if (FP.empty(minBuffer)) {
            KLog.info(TAG, "IDynamicConfigResult miniBuffer empty");
            return null;
        } else {
            try {
                JsonElement miniBufferEe = new JsonParser().parse(minBuffer);
                Type typeFrom = new TypeToken<Map<String, Integer>>() {
                }.getType();
                return new Gson().fromJson(miniBufferEe, typeFrom);
            } catch (Exception e) {
                KLog.error(TAG, "IDynamicConfigResult parse domainMatcher error ", e);
                return null;
            }
        }

    }

    /**
     * Reads a JSON object of string to string through Gson. Returns null when the key is empty or
     * the JSON fails to parse.
     */
    private Map<String, String> parseDomainMatcher(DynamicConfigInterface.DynamicConfigResult result) {
        String domainMatcher = result.get(DOMAIN_MATCHER);
        if (FP.empty(domainMatcher)) {
            KLog.info(TAG, "IDynamicConfigResult domainMatcher empty");
            return null;
        } else {
            try {
                JsonElement h265JsonEe = new JsonParser().parse(domainMatcher);
                Type typeFrom = new TypeToken<Map<String, String>>() {
                }.getType();
                return new Gson().fromJson(h265JsonEe, typeFrom);
            } catch (Exception e) {
                KLog.error(TAG, "IDynamicConfigResult parse domainMatcher error ", e);
                return null;
            }
        }
    }


    /**
     * When isEnableH265 is exactly "1", H.265 stays on unless Build.MODEL is in the JSON deny
     * list; a bad deny list is logged and leaves it on. Otherwise the JSON allow list decides: the
     * result is true only if it contains this model. An empty, missing or unparseable allow list
     * falls back to ENABLE_H265_DEFAULT. Example: the switch is "0" and the allow list is ["Y"]; a
     * device "Y" gets true and any other device gets false.
     */
    private boolean isH265Enable(DynamicConfigInterface.DynamicConfigResult result) {
        boolean support = false;
        String enable = result.get(IS_ENABLE_H265);
        if (FP.empty(enable)) {
            KLog.info(TAG, "IDynamicConfigResult enableH265Config empty");
        } else {
            support = FP.eq(enable, "1");
        }
        KLog.info(TAG, "IDynamicConfigResult enableH265Config=%b, model=%s", support, Build.MODEL);
        if (support) {
            String notSupport = result.get(NOT_SUPPORT_H265);
            if (!FP.empty(notSupport)) {
                try {
                    JsonElement h265JsonEe = new JsonParser().parse(notSupport);
                    Type typeFrom = new TypeToken<List<String>>() {
                    }.getType();
                    List<String> models = new Gson().fromJson(h265JsonEe, typeFrom);
                    // An empty deny list leaves H.265 enabled.
                    if (!FP.empty(models) && models.contains(Build.MODEL)) {
                        support = false;
                    }
                } catch (Exception e) {
                    KLog.error(TAG, "IDynamicConfigResult parse notSupport265Config error ", e);
                }
            }
        } else {
            String isSupport = result.get(SUPPORT_H265);
            if (FP.empty(isSupport)) {
                support = LiveStreamConfig.ENABLE_H265_DEFAULT;
            } else {
                try {
                    JsonElement h265JsonEe = new JsonParser().parse(isSupport);
                    Type typeFrom = new TypeToken<List<String>>() {
                    }.getType();
                    List<String> models = new Gson().fromJson(h265JsonEe, typeFrom);
                    // A JSON empty array counts as missing and uses the default, not false.
                    support = FP.empty(models) ? LiveStreamConfig.ENABLE_H265_DEFAULT : models.contains(Build.MODEL);
                } catch (Exception e) {
                    KLog.error(TAG, "IDynamicConfigResult parse support265Config error ", e);
                    support = LiveStreamConfig.ENABLE_H265_DEFAULT;
                }
            }
        }
        return support;
    }

    /**
     * Only an integer value of exactly 1 turns this on; an absent key reads as 0, so it is off.
     */
    private boolean parseRecreateDecoder(DynamicConfigInterface.DynamicConfigResult result) {
        boolean support = result.getIntValue(RECREATE_DECODER, 0) == 1;
        KLog.info(TAG, "IDynamicConfigResult recreateDecoder=%b", support);
        return support;
    }

    /**
     * Same rule as decoder recreation: the FLAC key must hold 1, and absence means off.
     */
    private boolean isFlacEnable(DynamicConfigInterface.DynamicConfigResult result) {
        boolean support = result.getIntValue("hyadr_use_flac", 0) == 1;
        KLog.info(TAG, "IDynamicConfigResult enableFlac=%b", support);
        return support;
    }

    /**
     * Passes the raw JSON string unchanged to StencilConfig, which parses it.
     */
    private void setGameIdList(String gameIdJson) {
        StencilConfig.getInstance().setGameIdList(gameIdJson);
    }
}
