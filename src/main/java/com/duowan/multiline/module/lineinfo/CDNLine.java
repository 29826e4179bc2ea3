/*
 * Builds playback URLs for a CDN line and starts FLV, P2P or audio-only FLAC-in-FLV streams
 * through MediaVideoProxy. Line data is read as CDNLineData, the type initLineData creates.
 * getFlvFullUrl assembles the query string from the stream name chosen by getStreamNameByFlac.
 * switchTo and switchFlac pass that URL to startStream along with an IP list narrowed by getIps.
 * getFlvUrlByOKView instead hands the URL and a host-to-IP map to a listener, first fetching a
 * token through CdnTokenManager when no anti-code is given. The constructor reads the HTTP DNS
 * flags once, and with hash policy 1 plus local DNS no IP list is looked up at all.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.event.GetFlvUrlResponse;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.media.api.IMediaModule;
import com.duowan.media.media.MediaModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IGetFlvFullUrlListener;
import com.duowan.multiline.data.CDNLineData;
import com.duowan.multiline.data.LineData;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;
import com.duowan.sdkProxy.sdkproxy.HyP2PConfig;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.duowan.sdkProxy.sdkproxy.P2PMonitor;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.duowan.sdkProxy.sdkproxy.util.ProxyConfig;
import com.duowan.transmit.base.HttpDnsConfigGetter;
import com.dallevex.httpdns.consistenhash.ConsistenHash;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.video.media.OMXConfig;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CDN线路接口
 */
public class CDNLine extends ABSLine {

    /**
     * Marker that identifies the audio-only variant of a stream name; isAudioStream tests for it
     * and getStreamNameByFlac adds or strips it.
     */
    private final String AUDIO_FLAC = "_audio";
    /**
     * Read once at construction; when true and mHashPolicy is 1, getIps keeps a single IP picked
     * by consistent hashing instead of the whole list.
     */
    private boolean mUseConsistenHash;
    /**
     * With mHashPolicy 1, true skips every IP-list lookup, so ipList stays null and getIps returns
     * null.
     */
    private boolean mUseLocalDns;
    private int mHashPolicy;

    /**
     * hashPolicy is stored as given; only the value 1 changes behaviour in this class.
     */
    public CDNLine(int hashPolicy){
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

    public String getCdnUrl(boolean isFlac, boolean needDomainMatcher) {
        return ((CDNLineData)getLineData()).getCdnUrl(isFlac, needDomainMatcher);
    }

    public String getFlvUrl() {
        return getLineData().getFlvUrl();
    }
    public String getP2pUrl() {
        return getLineData().getP2pUrl();
    }

    public String getSuffix() {
        return ((CDNLineData)getLineData()).getSuffix();
    }

    public String getFlvAntiCode() {
        return ((CDNLineData)getLineData()).getFlvAntiCode();
    }

    /**
     * True when the marker appears anywhere in the name, not only at its end.
     */
    public boolean isAudioStream(){
        return getStreamName().contains(AUDIO_FLAC);
    }


    public long getSid() {
        return ((CDNLineData)getLineData()).getSid();
    }

    public long getSubSid() {
        return ((CDNLineData)getLineData()).getSubsid();
    }

    /**
     * Prefers the presenter uid from the live channel info and falls back to the line data's uid
     * when that is 0; only getIps uses it, as the consistent-hash key.
     */
    private long getPresenterUid(){
        long presenter = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
        if(presenter == 0){
            return ((CDNLineData)getLineData()).getPresenterUid();
        }else{
            return presenter;
        }
    }

    private String getFlvFullUrl(final String url, final String antiCode, final int bitRate, boolean isH265, boolean isFlacInFlv) {
        String ratesString = "";

        // A bit rate of 0 adds no ratio parameter.
        if (bitRate != 0) {
            ratesString = "&" + "ratio" + "=" + bitRate;
        }

        String h265StrParam = "";
        if(isH265){
            h265StrParam = "&codec=265";
        }

        // For FLAC-in-FLV the name carries the audio marker; otherwise the marker is removed.
        String name = getStreamNameByFlac(isFlacInFlv);

        String flvUrlString = url + "/" + name + "." + getSuffix() + "?" + "uid" + "="
                + ServiceRepository.instance().getService(ILoginModule.class).getAnonymousUid()
                + "&" + "uuid" + "="
                + ServiceRepository.instance().getService(ILoginModule.class).getAnonymousUid()
                + "&" + antiCode;

        // The audio URL never carries the ratio or codec parameters, even when a bit rate or H.265
        // is passed.
        if (!isFlacInFlv) {
            flvUrlString += ratesString + h265StrParam;
        }

        return flvUrlString;
    }

    /**
     * Gives the listener a full FLV URL and a host-to-IP map, at once when antiCode is non-empty,
     * otherwise after a token fetch. That fetch uses the current time as its request id in
     * non-FLAC mode, so a later getToken call made before the reply arrives suppresses this
     * listener's success callback.
     */
    public void getFlvUrlByOKView(final int bitRate, final boolean isH265, String antiCode, final IGetFlvFullUrlListener listener){
        final String name = getStreamNameByFlac(false);
        if(!FP.empty(antiCode)){
            final String flvFullUrl = getFlvFullUrl(getFlvUrl(), antiCode, bitRate, isH265, false);
            List<String> ipList = null;
            // With hash policy 1 and local DNS the list stays null, so getExoDNS maps the host to
            // null.
            if(mHashPolicy == 1 && mUseLocalDns){
                KLog.debug("[KWMultiLineModule]LINE", "hashPolicy is 1, and useLocalDns");
            }else {
                ipList = ((CDNLineData)getLineData()).getIPListByUrl(flvFullUrl, false);
            }

            if(null != listener){
                listener.onResponse(flvFullUrl, getExoDNS(getFlvUrl(), ipList));
            }
        }else {
            KLog.info("[KWMultiLineModule]LINE", "queryCdnTokenBegin by OkView");
            CdnTokenManager.getInstance().getToken(System.currentTimeMillis(), false, getFlvUrl(), name, new CdnTokenManager.OnGetCdnTokenListener() {
                @Override
                public void onResponse(String token) {
                    KLog.info("[KWMultiLineModule]LINE", "queryCdnTokenEnd " + " startPlayTV, bitrate=%d", bitRate);
                    String flvFullUrl = getFlvFullUrl(getFlvUrl(), token, bitRate, isH265, false);
                    List<String> ipList = null;
                    if(mHashPolicy == 1 && mUseLocalDns){
                        KLog.debug("[KWMultiLineModule]LINE", "hashPolicy is 1, and useLocalDns");
                    }else{
                        ipList = ((CDNLineData)getLineData()).getIPListByUrl(flvFullUrl, false);
                    }

                    if(null != listener){
                        listener.onResponse(flvFullUrl, getExoDNS(getFlvUrl(), ipList));
                    }
                }

                @Override
                public void onError(DataException error) {
                    // On a token error the listener receives a null URL and an empty map.
                    if(null != listener){
                        listener.onResponse(null , new HashMap<String , List<String>>());
                    }
                }
            });
        }
    }

    /**
     * For any player other than HY, it only sends the plain FLV URL as a GetFlvUrlResponse event.
     * For HY it pushes media configs, P2P configs and user info, then calls startStream either as
     * a P2P stream with comma-joined parameters or as an FLV stream with the full URL. It is
     * synchronized, so concurrent switches on one CDNLine run one after another.
     */
    public synchronized void switchTo(String url, int bitRate, boolean isH265, String antiCode, boolean useP2p, Map<String, String> map, int currentRetryTimes){

        int lineIndex = getLineIndex();
        List<String> ipList = null;
        if(mHashPolicy == 1 && mUseLocalDns){
            KLog.debug("[KWMultiLineModule]LINE", "hashPolicy is 1, and useLocalDns");
        }else {
            // The IP list is keyed by the base URL plus the raw stream name, whereas the player
            // receives the name with the audio marker stripped.
            ipList = MultiLineConfig.getInstance().getIpList(url + getStreamName());
        }

        //只有HY PLAYER支持P2P以及是否强行断开主播流
        TVPlayOption playerOption = TVHelper.getCurrentOption();
        // Without a current player option nothing is started; crashIfDebug signals the case.
        if (playerOption == null) {
            ArkUtils.crashIfDebug("this should not happen!");
            return;
        } else if (playerOption.getPlayerType() != TVPlayOption.PLAYER_TYPE.HY) {
            final String flvFullUrl = getFlvFullUrl(url, antiCode, bitRate, isH265, false);
            KLog.warn("[KWMultiLineModule]LINE", "no use HYPlayer and send FlvUrl before return  ");
            ArkUtils.send(new GetFlvUrlResponse(flvFullUrl));
            return;
        }

        long subSid = getSubSid();

        // The P2P-to-FLV flag is reset before the configs are built, so key 402 below reflects
        // this reset.
        ProxyConfig.setP2pToFlv(false);

        IMediaModule mediaModule = MediaModule.getInstance();
        Map<Integer, Integer> configs = new HashMap<>();
        // The config keys are passed through as numbers. 403 mirrors whether the game id is the
        // default one, and 1300 is set only when P2P is used.
        configs.put(123, OMXConfig.isSwitchOn() ? 1 : 0);

        configs.put(315, useP2p ? 1 :0);//是否开启p2p功能
        configs.put(309, useP2p ? 0: 1);//是否关闭主播流切回cdn
        configs.put(401, getIsP2pMode() ? 1 : 0);//是否打开p2p模式
        configs.put(402, ProxyConfig.isP2pToFlv() ? 1 : 0);//打开p2p转flv或者状态
        configs.put(126, isH265 ? 1 : 0);
        configs.put(0, 0 );
        configs.put(404 ,0 );
        configs.put(337 , 1);

        if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isGameIdDefault()) {
            configs.put(403, 1);
        }
        else {
            configs.put(403, 0);
        }
        if (useP2p){
            KLog.info("[KWMultiLineModule]LINE", "isPlatformInterworkEnable =" + ProxyConfig.isPlatformInterworkEnable(BaseApp.gContext));
            configs.put(1300, ProxyConfig.isPlatformInterworkEnable(BaseApp.gContext) ? 1 : 0);
        }
        mediaModule.getMediaConfig().setConfigs(0,configs);

        // The P2P configs are selected by the line index read at the start of the method.
        HyP2PConfig.setP2PConfigs(lineIndex);

        long uid = getLoginUid();
        int appId = GlobalVar.getAppKey();

        MediaVideoProxy.getInstance().setUserInfo(appId, uid , 0 ,0 ,0 ,null);

        GlobalVar.useP2P(useP2p);

        long pid = ((CDNLineData)getLineData()).getPresenterUid();
        String streamName = getStreamNameByFlac(false);
        Map<String, String> configMap = new HashMap<>();
        configMap.put("support_h265", isH265 ? "1" : "0");

        // With bit rate 0 the configured original bitrate is sent multiplied by 1000, e.g. 2000
        // becomes "2000000".
        if(bitRate == 0 ){
            configMap.put("original_bitrate", Integer.toString(MultiLineConfig.getInstance().getOriginalBitrate() * 1000));//原始码率处理
        }

        configMap.put("streamName", streamName);
        // Because the caller's map is merged after support_h265, original_bitrate and streamName,
        // it can override them, while isSupportP2P is put afterwards and always wins.
        if (useP2p) {
            configMap.putAll(map);
            configMap.put("isSupportP2P", String.valueOf(getLineData().getSupportP2P()));
            String params = getP2pParam(url, antiCode);

            P2PMonitor.getInstance().onSetFlvParamsNotify();
            KLog.info("[KWMultiLineModule]LINE", "switch use P2P, p2p params are: %s, h265 :%b, name :%s,uid:%d", params, isH265, getStreamName(), uid);
            MediaVideoProxy.getInstance().startStream(YCMedia.STREAM_TYPE.P2P_STREAM.getType(), pid, subSid, lineIndex, params.getBytes(),
                    bitRate, getIps(ipList, currentRetryTimes), configMap);

            //使用MP主播流请求VP直播流地址列表
            MediaVideoProxy.getInstance().getCdnVpList(bitRate, getStreamName(), uid, subSid, isH265);
            MediaVideoProxy.getInstance().saveLineInfo(lineIndex, bitRate, false);
        }else{
            // The CDN branch sends no config map and passes the full FLV URL bytes as the stream
            // parameters.
            final String flvFullUrl = getFlvFullUrl(url, antiCode, bitRate, isH265, false);
            MediaVideoProxy.getInstance().startStream(YCMedia.STREAM_TYPE.FLV_STREAM.getType(), pid, subSid, lineIndex, flvFullUrl.getBytes(),
                    bitRate, getIps(ipList, currentRetryTimes), null);
            KLog.info("[KWMultiLineModule]LINE", "switchUseCDN, lineIndex=%d, rates=%d, flvUrl=%s, name=%s", lineIndex, bitRate, flvFullUrl, streamName);
        }

        ProxyConfig.setIsOpenTestLine(false);
    }

    /**
     * Uses the logged-in uid, else the anonymous uid, and falls back to the last uid when that is
     * 0; switchTo passes the result to setUserInfo and getCdnVpList.
     */
    private long getLoginUid() {
        long uid = 0;
        if(ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
             uid = ServiceRepository.instance().getService(ILoginModule.class).getUid();
        }
        else {
            uid = ServiceRepository.instance().getService(ILoginModule.class).getAnonymousUid();
        }
        if (uid == 0) {
            // 没有可用的uid时取上一次的uid
            uid = ServiceRepository.instance().getService(ILoginModule.class).getLastUid();
        }

        return uid;
    }

    /**
     * Starts the audio-only FLAC-in-FLV stream with the marker-bearing name and no ratio or codec
     * parameters; unlike switchTo it does no player check and pushes no configs first.
     */
    public void switchFlac(final String url, int bitRate, String antiCode, int currentRetryTimes) {

        int lineIndex = getLineIndex();
        List<String> ipList = null;
        if(mHashPolicy == 1 && mUseLocalDns){
            KLog.debug("[KWMultiLineModule]LINE", "hashPolicy is 1, and useLocalDns");
        }else {
            ipList = MultiLineConfig.getInstance().getIpList(url + getStreamName());
        }
        final String flvFullUrl = getFlvFullUrl(url, antiCode, bitRate, false, true);

        long pid = ((CDNLineData)getLineData()).getPresenterUid();
        MediaVideoProxy.getInstance().startStream(YCMedia.STREAM_TYPE.FLAC_IN_FLV_STREAM.getType(), pid, getSubSid(), lineIndex, flvFullUrl.getBytes(),
                bitRate, getIps(ipList, currentRetryTimes), null);
        KLog.info("[KWMultiLineModule]LINE", "switchUseFlac, lineIndex=%d, rates=%d, flvUrl=%s", lineIndex, bitRate, flvFullUrl);

    }

    /**
     * Example with marker "_audio": "abc_audio" stays as is for FLAC-in-FLV and becomes "abc"
     * otherwise, while "abc" becomes "abc_audio" for FLAC-in-FLV and stays as is otherwise. The
     * replace removes every occurrence of the marker.
     */
    public String getStreamNameByFlac(boolean isFlacInFlv) {
        String name = getStreamName();
        if(name.contains(AUDIO_FLAC)){
            if(!isFlacInFlv){
                //带audio后缀的流填其他两种类型需要返回不带audio的流
                name = name.replace(AUDIO_FLAC, "");
            }
        }else {
            //给不带audio后缀流添加流类型，填其他流类型需要带audio的流
            if(isFlacInFlv){
                name = name + AUDIO_FLAC;
            }
        }
        return name;
    }

    private String getP2pParam(final String flvUrl, final String antiCode) {
        String p2pParam = flvUrl;
        p2pParam += ",";
        p2pParam += getStreamName();
        p2pParam += ",";
        p2pParam += getLineData().getsP2pUrlSuffix();
        p2pParam += ",";
        p2pParam += antiCode;

        return p2pParam;
    }

    /**
     * A null or empty input gives null. With hash policy 1 and consistent hashing on, one IP is
     * kept from the servers ordered by presenter uid, and the retry count rotates the pick: 3
     * sorted IPs with retry 4 pick index 1. Otherwise all IPs are copied.
     */
    private List<String> getIps(List<String> ips, int currentRetryTimes){
        KLog.debug("[KWMultiLineModule]LINE", "getIPList mHashPolicy = %d mUseConsistenHash = %b currentRetryTimes = %d ", mHashPolicy, mUseConsistenHash, currentRetryTimes);
        List<String> ipList = null;
        if(FP.empty(ips)){
            KLog.debug("[KWMultiLineModule]LINE", "getIPList null");
        }else{
            ipList = new ArrayList<>();
            if(mHashPolicy == 1 && mUseConsistenHash){
                ConsistenHash consistenHash = new ConsistenHash();
                List<String> consistenList = consistenHash.sortServers(String.valueOf(getPresenterUid()), ips);
                int index = currentRetryTimes % consistenList.size();
                ipList.add(consistenList.get(index));
            }else{
                ipList.addAll(ips);
            }
            KLog.debug("[KWMultiLineModule]LINE", "getIPList " + ipList);
        }
        return ipList;
    }

    private Map<String, List<String>> getExoDNS(String url, List<String> ipLis){
        Map<String, List<String>> mData = new HashMap<>();
        String hostString = null;
        KLog.info("[KWMultiLineModule]LINE", "getExoDNS url :" + url);
        try {
            URI uri = new URI(url);
            String domain = uri.getHost();
            //如果有WWW， 要去掉WWW
            hostString = domain.startsWith("www.") ? domain.substring(4) : domain;

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if(!FP.empty(hostString)){
            mData.put(hostString, ipLis);
        }
        return mData;
    }
}
