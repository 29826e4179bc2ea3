/*
 * Builds and starts CDN playback for one live line, either as a plain FLV pull or through a P2P
 * proxy, and also for an audio-only FLAC variant of the stream. switchTo and switchFlac decide
 * whether to use P2P from ProxyConfig, take the CDN address from CDNLineData, look up an IP list
 * in MultiLineConfig, fill an HYLivePlayerConfig, and hand it to the live player module with
 * either a URL or a P2P parameter string. Stream names come from the line's stream name by adding
 * or stripping the audio suffix. URLs carry the login uid, the anonymous uid, and an anti-code or
 * token. getFlvUrlByTVPlay builds a full FLV URL asynchronously once a CDN token has been fetched.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.duowan.kiwi.base.transmit.base.HttpDnsConfigGetter;
import com.duowan.kiwi.live.listener.IGetFlvFullUrlListener;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.LineData;
import com.duowan.kiwi.live.multiline.data.CDNLineData;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.duowan.kiwi.sdkproxy.huya.P2PMonitor;
import com.duowan.kiwi.sdkproxy.huya.util.ProxyConfig;
import com.dallevex.httpdns.consistenhash.ConsistenHash;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CDNLine extends ABSLine {

    /**
     * Marker suffix that separates the audio-only FLAC stream name from the normal one;
     * getStreamNameByFlac adds or strips it and isAudioStream tests for it.
     */
    private final String AUDIO_FLAC = "_audio";

    private boolean mUseConsistenHash;
    private boolean mUseLocalDns;

    private int mHashPolicy;

    public CDNLine(int hashPolicy) {
        // Both DNS flags are read once here, so a later change in HttpDnsConfigGetter does not
        // reach an existing line. hashPolicy 1 is the value that getIps and switchFlac test for.
        mUseConsistenHash = HttpDnsConfigGetter.getInstance().useConsistenHash();
        mUseLocalDns = HttpDnsConfigGetter.getInstance().cdnLineUseLocalDns();
        mHashPolicy = hashPolicy;
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public LineData initLineData() {
        return new CDNLineData();
    }

    // ------------------------------------------------------

    public String getFlvUrl() {
        return getLineData().getFlvUrl();
    }

    public String getP2pUrl() {
        return getLineData().getP2pUrl();
    }

    public String getSuffix() {
        return getLineData().getSuffix();
    }

    public String getFlvAntiCode() {
        return getLineData().getFlvAntiCode();
    }

    public boolean isAudioStream() {
        // True when the current stream name already carries the audio suffix, that is, when the
        // line holds the FLAC variant.
        return getStreamName().contains(AUDIO_FLAC);
    }

    public long getSid() {
        return getLineData().getSid();
    }

    public long getSubSid() {
        return getLineData().getSubsid();
    }

    // ------------------------------------------------------

    /**
     * 小窗拉单流 获取stream_name和token
     */
    public void getFlvUrlByTVPlay(final int bitRate, final boolean isH265, final IGetFlvFullUrlListener listener) {
        // The token is requested for the non-FLAC stream name, with the current time as the
        // request id. If CdnTokenManager gets a later call before this response arrives, the
        // response is dropped and the listener never hears back. On success the URL is rebuilt
        // from getFlvUrl() at response time with the token appended. On error the listener
        // receives null.
        String url = getFlvUrl();
        String streamName = getStreamNameByFlac(false);
        CdnTokenManager.getInstance().getToken(System.currentTimeMillis(), false, url, streamName, new CdnTokenManager.OnGetCdnTokenListener() {
            @Override
            public void onResponse(String token) {
                KLog.info("[KWMultiLineModule]LINE", "queryCdnTokenEnd  startPlayTV, bitrate=%d", bitRate);
                String flvFullUrl = getFlvFullUrl(getFlvUrl(), token, bitRate, isH265, false);
                if (listener != null) {
                    listener.onResponse(flvFullUrl);
                }
            }

            @Override
            public void onError(DataException error) {
                if (listener != null) {
                    listener.onResponse(null);
                }
            }
        });
    }

    // ------------------------------------------------------

    /**
     * 切换线路
     */
    void switchTo(int bitrate, String antiCode, Map<String, String> p2pMaps, long videoStyle) {

        // Cleared before setConfigs, which reads isP2pToFlv into key 402, so each switch starts
        // with that flag reset.
        ProxyConfig.setP2pToFlv(false);

        // isTXFreeLine and isALFreeLine both return false in this class, so isFreeLine and
        // needDomainMatcher stay false unless a subclass overrides them.
        boolean isFreeLine = isTXFreeLine() || isALFreeLine();
        boolean needDomainMatcher = NetworkUtil.is2GOr3GActive(BaseApp.gContext) && isTXFreeLine();

        boolean useP2p = ProxyConfig.isUserP2p(getIsP2pMode(), getLineIndex(), getP2pUrl(), isFreeLine);
        // useP2p selects which address CDNLineData returns. The same url also forms the key prefix
        // for the IP list lookup below.
        String url = ((CDNLineData) getLineData()).getCdnUrl(useP2p, needDomainMatcher);

        boolean isH265 = isH265Bitrate(bitrate);

        ProxyConfig.useP2P(useP2p);
        setConfigs(bitrate, useP2p);

        int lineIndex = getLineIndex();
        long presenterUid = getLineData().getPresenterUid();

        // The IP list is looked up by url plus the raw stream name and then narrowed by getIps. An
        // empty lookup becomes null.
        List<String> ipList = getIps(MultiLineConfig.getInstance().getIpList(url + getStreamName()));

        String streamName = getStreamNameByFlac(false);
        // Caller-supplied p2pMaps are merged after the defaults, so an entry with the same key
        // replaces values such as streamName or support_h265.
        Map<String, String> p2pConfigs = getP2PMap(bitrate, isH265, streamName, isFreeLine && NetworkUtil.is2GOr3GActive(BaseApp.gContext));
        if (!FP.empty(p2pMaps)) {
            p2pConfigs.putAll(p2pMaps);
        }

        HYLivePlayerConfig hyLivePlayerConfig = new HYLivePlayerConfig();
        hyLivePlayerConfig.setIpList(ipList);
        hyLivePlayerConfig.setLineId(lineIndex);
        // Coderate keeps the requested bitrate. The HD bump further down only changes the ratio in
        // the FLV URL.
        hyLivePlayerConfig.setCoderate(bitrate);
        hyLivePlayerConfig.setAnchorUid(presenterUid);
        hyLivePlayerConfig.setSubSid(getSubSid());
        hyLivePlayerConfig.setCodecType(isH265 ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
        hyLivePlayerConfig.setMap(p2pConfigs);
        hyLivePlayerConfig.setLoginModel(0);
        int minBufer = MultiLineConfig.getInstance().getMinBuffer();
        hyLivePlayerConfig.setAudioMinBuffer(minBufer);
        hyLivePlayerConfig.setVideoMinBuffer(minBufer);

        // videoStyle is matched against the SDK VR style values. Any other value clears the VR
        // style.
        if (videoStyle == HYConstant.VRStyle.panoramic.value) {
            hyLivePlayerConfig.setVrStyle(HYConstant.VRStyle.panoramic);
        } else if (videoStyle == HYConstant.VRStyle.threed.value) {
            hyLivePlayerConfig.setVrStyle(HYConstant.VRStyle.threed);
        } else if (videoStyle == HYConstant.VRStyle.topbottom.value) {
            hyLivePlayerConfig.setVrStyle(HYConstant.VRStyle.topbottom);
        } else {
            hyLivePlayerConfig.setVrStyle(null);
        }

        hyLivePlayerConfig.setResetDecoderIfSizeChanged(MultiLineConfig.getInstance().getRecreateDecoder());

        if (useP2p) {
            switchUseP2p(hyLivePlayerConfig, url, antiCode, isH265);
        } else {
            // When ProxyConfig reports HD support for this line, anchor and bitrate, the URL asks
            // for bitrate + 1. For example, 4000 is sent as ratio=4001.
            if (ProxyConfig.isSupportHD(lineIndex, presenterUid, bitrate)) {
                bitrate = bitrate + 1;
            }
            switchUseCDN(hyLivePlayerConfig, url, bitrate, antiCode, isH265);
        }
    }

    /**
     * 通过CDN拉FLV流
     */
    private void switchUseCDN(HYLivePlayerConfig hyLivePlayerConfig, String url, int bitRate, String antiCode, boolean isH265) {
        // The CDN and P2P paths both start player 0 and differ only in the address form and the
        // stream type; this path sends a full FLV URL.
        String flvUrl = getFlvFullUrl(url, antiCode, bitRate, isH265, false);
        KLog.info("[KWMultiLineModule]LINE", "switchUseCDN rates=%d, flvUrl=%s", bitRate, flvUrl);
        hyLivePlayerConfig.setStreamType(HYConstant.STREAM_MODE_TYPE.FLV_STREAM);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().startPlay(0L, flvUrl, hyLivePlayerConfig);
    }

    private void switchUseP2p(HYLivePlayerConfig hyLivePlayerConfig, String url, String antiCode, boolean isH265) {
        // The P2P player gets a comma-separated parameter string instead of a URL. P2PMonitor is
        // notified before playback starts.
        String flvUrl = getP2pParam(url, antiCode, false);
        P2PMonitor.getInstance().onSetFlvParamsNotify();
        KLog.info("[KWMultiLineModule]LINE", "switchUseP2P, p2p params are: %s, h265 :%b", flvUrl, isH265);
        hyLivePlayerConfig.setStreamType(HYConstant.STREAM_MODE_TYPE.P2P_STREAM);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().startPlay(0L, flvUrl, hyLivePlayerConfig);
    }

    private Map<String, String> getP2PMap(int bitRate, boolean isH265, String streamName, boolean isFreeLine) {
        // All values are strings. original_bitrate is set only for bitrate 0 and equals the
        // configured original bitrate times 1000, so 2000 becomes "2000000". isFreeLine is
        // whatever flag the caller passes; switchTo passes it only when on 2G or 3G.
        Map<String, String> p2pConfigs = new HashMap<>();
        p2pConfigs.put("support_h265", isH265 ? "1" : "0");
        if (bitRate == 0) {
            p2pConfigs.put("original_bitrate", Integer.toString(MultiLineConfig.getInstance().getOriginalBitrate() * 1000));
        }
        p2pConfigs.put("streamName", streamName);
        p2pConfigs.put("isSupportP2P", String.valueOf(getLineData().getSupportP2P()));
        p2pConfigs.put("isFreeLine", isFreeLine ? "1" : "0");
        return p2pConfigs;
    }

    private void setConfigs(int bitrate, boolean useP2p) {
        // Keys 402, 401 and 403 carry the P2P-to-FLV flag, the line's P2P mode and SEI parsing as
        // 1 or 0, and key 337 is always 1. On the P2P path, ProxyConfig's per-line, per-bitrate
        // entries are merged last and override any of these keys.
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(402, ProxyConfig.isP2pToFlv() ? 1 : 0);
        configs.put(401, getIsP2pMode() ? 1 : 0);
        configs.put(337, 1);
        configs.put(403, MultiLineConfig.getInstance().isParseSei() ? 1 : 0);
        if (useP2p) {
            Map<Integer, Integer> p2PConfigs = ProxyConfig.getP2PConfigs(getLineIndex(), bitrate);
            configs.putAll(p2PConfigs);
        }
        ServiceCenter.getService(ILivePlayerComponent.class).setGlobalConfig(configs);
    }

    /**
     * 切换FLAC流
     */
    void switchFlac(int bitRate, String antiCode, Map<String, String> p2pMaps) {
        // Unlike switchTo, this path does the following: P2P also requires
        // ProxyConfig.isSupportMultiP2p, the codec is always H.264, and global configs are left
        // untouched. The P2P map is built only on the P2P path, so the FLV path hands the player a
        // null map.
        int lineIndex = getLineIndex();

        boolean isFreeLine = isTXFreeLine() || isALFreeLine();
        boolean needDomainMatcher = NetworkUtil.is2GOr3GActive(BaseApp.gContext) && isTXFreeLine();

        boolean useP2p = ProxyConfig.isSupportMultiP2p() && ProxyConfig.isUserP2p(getIsP2pMode(), lineIndex, getP2pUrl(), isFreeLine);
        String url = ((CDNLineData) getLineData()).getCdnUrl(useP2p, needDomainMatcher);

        String streamName = getStreamNameByFlac(true);

        Map<String, String> p2pConfigs = null;

        if (useP2p) {
            p2pConfigs = getP2PMap(bitRate, false, streamName, isFreeLine);
            if (!FP.empty(p2pMaps)) {
                p2pConfigs.putAll(p2pMaps);
            }
        }

        List<String> ipList;

        // With hash policy 1 and local DNS the player gets no IP list. Otherwise the looked-up
        // list is passed as is, without the hashing in getIps.
        if (mHashPolicy == 1 && mUseLocalDns) {
            KLog.debug("[KWMultiLineModule]LINE", "hashPolicy is 1, and useLocalDns");
            ipList = null;
        } else {
            ipList = MultiLineConfig.getInstance().getIpList(url + getStreamName());
        }

        String flvUrl;

        if (useP2p) {
            flvUrl = getP2pParam(url, antiCode, true);
        } else {
            flvUrl = getFlvFullUrl(url, antiCode, bitRate, false, true);
        }

        HYConstant.STREAM_MODE_TYPE type = useP2p ? HYConstant.STREAM_MODE_TYPE.FLAC_IN_P2P_STREAM : HYConstant.STREAM_MODE_TYPE.FLAC_IN_FLV_STREAM;

        HYLivePlayerConfig hyLivePlayerConfig = new HYLivePlayerConfig();
        hyLivePlayerConfig.setIpList(ipList);
        hyLivePlayerConfig.setLineId(lineIndex);
        hyLivePlayerConfig.setCoderate(bitRate);
        hyLivePlayerConfig.setAnchorUid(getLineData().getPresenterUid());
        hyLivePlayerConfig.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
        hyLivePlayerConfig.setStreamType(type);
        hyLivePlayerConfig.setMap(p2pConfigs);

        KLog.info("[KWMultiLineModule]LINE", "switchUseFlac, lineIndex=%d, rates=%d, flvUrl=%s", lineIndex, bitRate, flvUrl);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().startPlay(0L, flvUrl, hyLivePlayerConfig);
    }

    void stopFlac() {
        // Stops only the FLAC stream of player 0; the main stream started by switchTo is not
        // stopped here.
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().stopPlayFlac(0L);
    }

    /**
     * 产生FLVSDK需要的URL格式
     * @param url
     * @param token
     * @param bitrate 比特率
     * @param isH265
     * @return
     */
    private String getFlvFullUrl(String url, String token, int bitrate, boolean isH265, boolean isFlac) {
        // Trace with url U, stream S, suffix flv, token T, bitrate 2000 and H.265: the result is
        // U/S.flv?uid=..&uuid=..&T&ratio=2000&codec=265. Bitrate 0 omits ratio and an empty token
        // adds nothing. For FLAC, ratio and codec are dropped and S gains the audio suffix.
        // switchTo passes its anti-code in the token slot.
        String ratesText = "";
        if (bitrate != 0) {
            ratesText = "&ratio=" + bitrate;
        }
        String h265 = "";
        if (isH265) {
            h265 = "&codec=265";
        }

        String streamName = getStreamNameByFlac(isFlac);

        String flvFullUrl = url + "/" + streamName + "." + getSuffix() + "?uid=" + ServiceCenter.getService(ILoginModule.class).getUid()
                + "&uuid=" + ServiceCenter.getService(ILoginModule.class).getAnonymousUid();
        if (!FP.empty(token)) {
            flvFullUrl = flvFullUrl + "&" + token;
        }
        if (!isFlac) {
            flvFullUrl = flvFullUrl + ratesText + h265;
        }
        return flvFullUrl;
    }

    /**
     * 按照是否是FLAC来获取streamName
     * @param isFlac
     * @return
     */
    public String getStreamNameByFlac(boolean isFlac) {
        // Examples: room_audio with isFlac false gives room, and room with isFlac true gives
        // room_audio. A name already in the wanted form is returned unchanged. replace removes
        // every occurrence of the suffix, not only a trailing one.
        String streamName = getStreamName();
        if (streamName.contains(AUDIO_FLAC)) {
            if (!isFlac) {
                streamName = streamName.replace(AUDIO_FLAC, "");
            }
        } else if (isFlac) {
            streamName += AUDIO_FLAC;
        }
        return streamName;
    }

    /**
     * 获取P2P参数
     * @param url
     * @param antiCode
     * @param isFlac
     * @return
     */
    private String getP2pParam(String url, String antiCode, boolean isFlac) {
        // Example: url U, stream S and P2P suffix X give U,S,X, and ",A" is appended when the
        // anti-code A is non-empty.
        String flvUrl = url + "," + getStreamNameByFlac(isFlac) + "," + getLineData().getsP2pUrlSuffix();
        if (!FP.empty(antiCode)) {
            flvUrl = flvUrl + "," + antiCode;
        }
        return flvUrl;
    }

    /**
     * 获取重定向的IP
     * @return
     */
    private List<String> getIps(List<String> ips) {
        // The line's retry count rotates through the hashed order. With three sorted servers and a
        // retry count of 4, index 4 % 3 = 1 is picked, so each retry moves on to the next server.
        int currentRetryTimes = RetryPolicy.getInstance().getCurrentRetryTimes(getLineIndex());
        KLog.debug("[KWMultiLineModule]LINE", "getIPList mHashPolicy=%d, mUseConsistenHash=%b, mUseLocalDns=%B, currentRetryTimes=%d",
                mHashPolicy, mUseConsistenHash, mUseLocalDns, currentRetryTimes);
        List<String> ipList;
        // A null or empty input yields null rather than an empty list.
        if (FP.empty(ips)) {
            ipList = null;
            KLog.debug("[KWMultiLineModule]LINE", "getIPList null");
        } else {
            ipList = new ArrayList<>();

            // Only this branch narrows the result to a single IP; in every other case all input
            // IPs are copied into a new list.
            if (mHashPolicy == 1 && mUseConsistenHash) {
                // 按主播uid做一致性哈希排序
                ConsistenHash consistenHash = new ConsistenHash();
                List<String> sortServers = consistenHash.sortServers(String.valueOf(getLineData().getPresenterUid()), ips);
                // 按重试次数轮换选取IP
                ipList.add(sortServers.get(currentRetryTimes % sortServers.size()));
            } else {
                // 其他情况直接使用全部IP
                ipList.addAll(ips);
            }
            KLog.debug("[KWMultiLineModule]LINE", "getIPList " + ipList);
        }
        return ipList;
    }

    /**
     * A plain CDN line is never a free line here. The result feeds the P2P decision, domain
     * matching and the isFreeLine map entry in switchTo and switchFlac.
     */
    public boolean isTXFreeLine() {
        return false;
    }

    public boolean isALFreeLine() {
        return false;
    }

    public boolean isFreeLine() {
        return isTXFreeLine() || isALFreeLine();
    }
}
