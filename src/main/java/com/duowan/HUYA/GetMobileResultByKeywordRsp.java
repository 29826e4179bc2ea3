/*
 * Holds the response to a mobile keyword search: lists of presenters, games, live channels,
 * videos, articles, ordinary users, matches, video albums, moments and game hero entries, plus
 * page counts, totals, a cache key, a trace id and display hints. The data moves as a Jce tagged
 * binary struct: writeTo encodes each field under a fixed numeric tag and readFrom decodes the
 * same tags back through the setters. For Android IPC, writeToParcel and CREATOR wrap that same
 * Jce encoding in a single Parcel byte array. Tag numbers, not field order, tie the encoder and
 * decoder together, so both must change as a pair.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 移动端搜索接口返回
 */
public class GetMobileResultByKeywordRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * 是否是搜索结果
     */
    public boolean bSearchResult = false;

    /**
     * 主播
     */
    public ArrayList<MPresenterInfo> vPresenters = null;

    /**
     * 游戏类型
     */
    public ArrayList<SSGameInfo> vGameList = null;

    /**
     * 游戏类型下的头部直播
     */
    public ArrayList<LiveChannelInfo> vGameLiveList = null;

    /**
     * 推荐直播
     */
    public ArrayList<LiveChannelInfo> vRecommendLiveList = null;

    /**
     * 主播总页数
     */
    public int iPresenterTotalPages = 0;

    /**
     * 直播页数
     */
    public int iGameLiveListPages = 0;

    /**
     * 当前缓存的keys
     */
    public String sCacheKey = "";

    /**
     * 视频
     */
    public ArrayList<VideoInfo> vVideos = null;

    /**
     * 文章
     */
    public ArrayList<SSArticleInfo> vSSArticleInfo = null;

    /**
     * 文章总页数
     */
    public int iArticleInfoPages = 0;

    /**
     * 主播总数
     */
    public int iPresentTotalNum = 0;

    /**
     * 直播总数
     */
    public int iLiveTotalNum = 0;

    /**
     * 文章总数
     */
    public int iArticleTotalNum = 0;

    /**
     * 游戏总数
     */
    public int iGameTotalNum = 0;

    /**
     * 普通用户列表
     */
    public ArrayList<SSNormalUserInfo> vNormalUserInfo = null;

    /**
     * 普通用户总数
     */
    public int iNormalUserNum = 0;

    /**
     * traceId
     */
    public String sTraceId = "";

    /**
     * 比赛总数
     */
    public int iMatchTotalNum = 0;

    /**
     * 比赛列表
     */
    public ArrayList<SSMatchInfo> vMatch = null;

    /**
     * 战报总数
     */
    public int iVideoAlbumNum = 0;

    /**
     * 战报列表
     */
    public ArrayList<SSVideoAlbumInfo> vVideoAlbum = null;

    /**
     * 动态
     */
    public ArrayList<MomentInfo> vMoments = null;

    /**
     * 跳转的标签页
     */
    public int iJumpTab = 0;

    /**
     * 结果页模板类型
     */
    public int iResultTemplate = 0;

    /**
     * 是否是动态相关话题
     */
    public int bIsMomentTopic = 0;

    /**
     * 游戏英雄数据
     */
    public ArrayList<SSGameHeroInfo> vGameHeroInfo = null;

    /**
     * Returns the struct name with the Jce module prefix rather than the Java package;
     * fullClassName below gives the Java-qualified form.
     */
    public String className() {
        return "HUYA.GetMobileResultByKeywordRsp";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileResultByKeywordRsp";
    }
    /**
     * Each setter here receives the field's own initializer value, so after construction every
     * list is null, every int is 0, the flag is false and both strings are empty. CREATOR depends
     * on this constructor to get a blank instance before readFrom fills it.
     */
    public GetMobileResultByKeywordRsp() {
        this.setBSearchResult(this.bSearchResult);
        this.setVPresenters(this.vPresenters);
        this.setVGameList(this.vGameList);
        this.setVGameLiveList(this.vGameLiveList);
        this.setVRecommendLiveList(this.vRecommendLiveList);
        this.setIPresenterTotalPages(this.iPresenterTotalPages);
        this.setIGameLiveListPages(this.iGameLiveListPages);
        this.setSCacheKey(this.sCacheKey);
        this.setVVideos(this.vVideos);
        this.setVSSArticleInfo(this.vSSArticleInfo);
        this.setIArticleInfoPages(this.iArticleInfoPages);
        this.setIPresentTotalNum(this.iPresentTotalNum);
        this.setILiveTotalNum(this.iLiveTotalNum);
        this.setIArticleTotalNum(this.iArticleTotalNum);
        this.setIGameTotalNum(this.iGameTotalNum);
        this.setVNormalUserInfo(this.vNormalUserInfo);
        this.setINormalUserNum(this.iNormalUserNum);
        this.setSTraceId(this.sTraceId);
        this.setIMatchTotalNum(this.iMatchTotalNum);
        this.setVMatch(this.vMatch);
        this.setIVideoAlbumNum(this.iVideoAlbumNum);
        this.setVVideoAlbum(this.vVideoAlbum);
        this.setVMoments(this.vMoments);
        this.setIJumpTab(this.iJumpTab);
        this.setIResultTemplate(this.iResultTemplate);
        this.setBIsMomentTopic(this.bIsMomentTopic);
        this.setVGameHeroInfo(this.vGameHeroInfo);
    }
    /**
     * Every argument goes through its setter with no copying or validation, so the lists passed in
     * stay shared with the caller and null lists are allowed. Arguments follow the tag order used
     * by writeTo, from tag 0 to tag 27.
     */
    public GetMobileResultByKeywordRsp(boolean bSearchResult, ArrayList<MPresenterInfo> vPresenters, ArrayList<SSGameInfo> vGameList, ArrayList<LiveChannelInfo> vGameLiveList, ArrayList<LiveChannelInfo> vRecommendLiveList, int iPresenterTotalPages, int iGameLiveListPages, String sCacheKey, ArrayList<VideoInfo> vVideos, ArrayList<SSArticleInfo> vSSArticleInfo, int iArticleInfoPages, int iPresentTotalNum, int iLiveTotalNum, int iArticleTotalNum, int iGameTotalNum, ArrayList<SSNormalUserInfo> vNormalUserInfo, int iNormalUserNum, String sTraceId, int iMatchTotalNum, ArrayList<SSMatchInfo> vMatch, int iVideoAlbumNum, ArrayList<SSVideoAlbumInfo> vVideoAlbum, ArrayList<MomentInfo> vMoments, int iJumpTab, int iResultTemplate, int bIsMomentTopic, ArrayList<SSGameHeroInfo> vGameHeroInfo) {
        this.setBSearchResult(bSearchResult);
        this.setVPresenters(vPresenters);
        this.setVGameList(vGameList);
        this.setVGameLiveList(vGameLiveList);
        this.setVRecommendLiveList(vRecommendLiveList);
        this.setIPresenterTotalPages(iPresenterTotalPages);
        this.setIGameLiveListPages(iGameLiveListPages);
        this.setSCacheKey(sCacheKey);
        this.setVVideos(vVideos);
        this.setVSSArticleInfo(vSSArticleInfo);
        this.setIArticleInfoPages(iArticleInfoPages);
        this.setIPresentTotalNum(iPresentTotalNum);
        this.setILiveTotalNum(iLiveTotalNum);
        this.setIArticleTotalNum(iArticleTotalNum);
        this.setIGameTotalNum(iGameTotalNum);
        this.setVNormalUserInfo(vNormalUserInfo);
        this.setINormalUserNum(iNormalUserNum);
        this.setSTraceId(sTraceId);
        this.setIMatchTotalNum(iMatchTotalNum);
        this.setVMatch(vMatch);
        this.setIVideoAlbumNum(iVideoAlbumNum);
        this.setVVideoAlbum(vVideoAlbum);
        this.setVMoments(vMoments);
        this.setIJumpTab(iJumpTab);
        this.setIResultTemplate(iResultTemplate);
        this.setBIsMomentTopic(bIsMomentTopic);
        this.setVGameHeroInfo(vGameHeroInfo);
    }
    /**
     * The getters and setters only read and assign the field. readFrom and both constructors write
     * every field through these setters, so any logic added to a setter also runs during decoding
     * and construction.
     */
    public boolean getBSearchResult() {
        return this.bSearchResult;
    }
    public void setBSearchResult( boolean bSearchResult ) {
        this.bSearchResult = bSearchResult;
    }
    public ArrayList<MPresenterInfo> getVPresenters() {
        return this.vPresenters;
    }
    /**
     * Stores the caller's list reference itself; later changes to that list show up in this struct
     * and in what writeTo encodes.
     */
    public void setVPresenters( ArrayList<MPresenterInfo> vPresenters ) {
        this.vPresenters = vPresenters;
    }
    public ArrayList<SSGameInfo> getVGameList() {
        return this.vGameList;
    }
    public void setVGameList( ArrayList<SSGameInfo> vGameList ) {
        this.vGameList = vGameList;
    }
    public ArrayList<LiveChannelInfo> getVGameLiveList() {
        return this.vGameLiveList;
    }
    public void setVGameLiveList( ArrayList<LiveChannelInfo> vGameLiveList ) {
        this.vGameLiveList = vGameLiveList;
    }
    public ArrayList<LiveChannelInfo> getVRecommendLiveList() {
        return this.vRecommendLiveList;
    }
    public void setVRecommendLiveList( ArrayList<LiveChannelInfo> vRecommendLiveList ) {
        this.vRecommendLiveList = vRecommendLiveList;
    }
    public int getIPresenterTotalPages() {
        return this.iPresenterTotalPages;
    }
    public void setIPresenterTotalPages( int iPresenterTotalPages ) {
        this.iPresenterTotalPages = iPresenterTotalPages;
    }
    public int getIGameLiveListPages() {
        return this.iGameLiveListPages;
    }
    public void setIGameLiveListPages( int iGameLiveListPages ) {
        this.iGameLiveListPages = iGameLiveListPages;
    }
    public String getSCacheKey() {
        return this.sCacheKey;
    }
    public void setSCacheKey( String sCacheKey ) {
        this.sCacheKey = sCacheKey;
    }
    public ArrayList<VideoInfo> getVVideos() {
        return this.vVideos;
    }
    public void setVVideos( ArrayList<VideoInfo> vVideos ) {
        this.vVideos = vVideos;
    }
    public ArrayList<SSArticleInfo> getVSSArticleInfo() {
        return this.vSSArticleInfo;
    }
    public void setVSSArticleInfo( ArrayList<SSArticleInfo> vSSArticleInfo ) {
        this.vSSArticleInfo = vSSArticleInfo;
    }
    public int getIArticleInfoPages() {
        return this.iArticleInfoPages;
    }
    public void setIArticleInfoPages( int iArticleInfoPages ) {
        this.iArticleInfoPages = iArticleInfoPages;
    }
    public int getIPresentTotalNum() {
        return this.iPresentTotalNum;
    }
    public void setIPresentTotalNum( int iPresentTotalNum ) {
        this.iPresentTotalNum = iPresentTotalNum;
    }
    public int getILiveTotalNum() {
        return this.iLiveTotalNum;
    }
    public void setILiveTotalNum( int iLiveTotalNum ) {
        this.iLiveTotalNum = iLiveTotalNum;
    }
    public int getIArticleTotalNum() {
        return this.iArticleTotalNum;
    }
    public void setIArticleTotalNum( int iArticleTotalNum ) {
        this.iArticleTotalNum = iArticleTotalNum;
    }
    public int getIGameTotalNum() {
        return this.iGameTotalNum;
    }
    public void setIGameTotalNum( int iGameTotalNum ) {
        this.iGameTotalNum = iGameTotalNum;
    }
    public ArrayList<SSNormalUserInfo> getVNormalUserInfo() {
        return this.vNormalUserInfo;
    }
    public void setVNormalUserInfo( ArrayList<SSNormalUserInfo> vNormalUserInfo ) {
        this.vNormalUserInfo = vNormalUserInfo;
    }
    public int getINormalUserNum() {
        return this.iNormalUserNum;
    }
    public void setINormalUserNum( int iNormalUserNum ) {
        this.iNormalUserNum = iNormalUserNum;
    }
    public String getSTraceId() {
        return this.sTraceId;
    }
    public void setSTraceId( String sTraceId ) {
        this.sTraceId = sTraceId;
    }
    public int getIMatchTotalNum() {
        return this.iMatchTotalNum;
    }
    public void setIMatchTotalNum( int iMatchTotalNum ) {
        this.iMatchTotalNum = iMatchTotalNum;
    }
    public ArrayList<SSMatchInfo> getVMatch() {
        return this.vMatch;
    }
    public void setVMatch( ArrayList<SSMatchInfo> vMatch ) {
        this.vMatch = vMatch;
    }
    public int getIVideoAlbumNum() {
        return this.iVideoAlbumNum;
    }
    public void setIVideoAlbumNum( int iVideoAlbumNum ) {
        this.iVideoAlbumNum = iVideoAlbumNum;
    }
    public ArrayList<SSVideoAlbumInfo> getVVideoAlbum() {
        return this.vVideoAlbum;
    }
    public void setVVideoAlbum( ArrayList<SSVideoAlbumInfo> vVideoAlbum ) {
        this.vVideoAlbum = vVideoAlbum;
    }
    public ArrayList<MomentInfo> getVMoments() {
        return this.vMoments;
    }
    public void setVMoments( ArrayList<MomentInfo> vMoments ) {
        this.vMoments = vMoments;
    }
    public int getIJumpTab() {
        return this.iJumpTab;
    }
    public void setIJumpTab( int iJumpTab ) {
        this.iJumpTab = iJumpTab;
    }
    public int getIResultTemplate() {
        return this.iResultTemplate;
    }
    public void setIResultTemplate( int iResultTemplate ) {
        this.iResultTemplate = iResultTemplate;
    }
    public int getBIsMomentTopic() {
        return this.bIsMomentTopic;
    }
    public void setBIsMomentTopic( int bIsMomentTopic ) {
        this.bIsMomentTopic = bIsMomentTopic;
    }
    public ArrayList<SSGameHeroInfo> getVGameHeroInfo() {
        return this.vGameHeroInfo;
    }
    public void setVGameHeroInfo( ArrayList<SSGameHeroInfo> vGameHeroInfo ) {
        this.vGameHeroInfo = vGameHeroInfo;
    }
    /**
     * Equality covers all 27 fields in the same order as hashCode, so objects that compare equal
     * also hash equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass instead of instanceof, so a subclass instance never equals a plain
        // instance even when all field values match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMobileResultByKeywordRsp t = (GetMobileResultByKeywordRsp) o;
        // JceUtil.equals compares each pair of values, including lists, which are compared by
        // content rather than by reference; the && chain stops at the first field that differs.
        return (JceUtil.equals(this.bSearchResult, t.bSearchResult)) 
            && (JceUtil.equals(this.vPresenters, t.vPresenters)) 
            && (JceUtil.equals(this.vGameList, t.vGameList)) 
            && (JceUtil.equals(this.vGameLiveList, t.vGameLiveList)) 
            && (JceUtil.equals(this.vRecommendLiveList, t.vRecommendLiveList)) 
            && (JceUtil.equals(this.iPresenterTotalPages, t.iPresenterTotalPages)) 
            && (JceUtil.equals(this.iGameLiveListPages, t.iGameLiveListPages)) 
            && (JceUtil.equals(this.sCacheKey, t.sCacheKey)) 
            && (JceUtil.equals(this.vVideos, t.vVideos)) 
            && (JceUtil.equals(this.vSSArticleInfo, t.vSSArticleInfo)) 
            && (JceUtil.equals(this.iArticleInfoPages, t.iArticleInfoPages)) 
            && (JceUtil.equals(this.iPresentTotalNum, t.iPresentTotalNum)) 
            && (JceUtil.equals(this.iLiveTotalNum, t.iLiveTotalNum)) 
            && (JceUtil.equals(this.iArticleTotalNum, t.iArticleTotalNum)) 
            && (JceUtil.equals(this.iGameTotalNum, t.iGameTotalNum)) 
            && (JceUtil.equals(this.vNormalUserInfo, t.vNormalUserInfo)) 
            && (JceUtil.equals(this.iNormalUserNum, t.iNormalUserNum)) 
            && (JceUtil.equals(this.sTraceId, t.sTraceId)) 
            && (JceUtil.equals(this.iMatchTotalNum, t.iMatchTotalNum)) 
            && (JceUtil.equals(this.vMatch, t.vMatch)) 
            && (JceUtil.equals(this.iVideoAlbumNum, t.iVideoAlbumNum)) 
            && (JceUtil.equals(this.vVideoAlbum, t.vVideoAlbum)) 
            && (JceUtil.equals(this.vMoments, t.vMoments)) 
            && (JceUtil.equals(this.iJumpTab, t.iJumpTab)) 
            && (JceUtil.equals(this.iResultTemplate, t.iResultTemplate)) 
            && (JceUtil.equals(this.bIsMomentTopic, t.bIsMomentTopic)) 
            && (JceUtil.equals(this.vGameHeroInfo, t.vGameHeroInfo));
    }
    /**
     * Each field's JceUtil hash goes into an array in field order; changing that order changes the
     * hash values but not their agreement with equals.
     */
    public int hashCode() {
        int[] hc = {JceUtil.hashCode(this.bSearchResult), 
            JceUtil.hashCode(this.vPresenters), 
            JceUtil.hashCode(this.vGameList), 
            JceUtil.hashCode(this.vGameLiveList), 
            JceUtil.hashCode(this.vRecommendLiveList), 
            JceUtil.hashCode(this.iPresenterTotalPages), 
            JceUtil.hashCode(this.iGameLiveListPages), 
            JceUtil.hashCode(this.sCacheKey), 
            JceUtil.hashCode(this.vVideos), 
            JceUtil.hashCode(this.vSSArticleInfo), 
            JceUtil.hashCode(this.iArticleInfoPages), 
            JceUtil.hashCode(this.iPresentTotalNum), 
            JceUtil.hashCode(this.iLiveTotalNum), 
            JceUtil.hashCode(this.iArticleTotalNum), 
            JceUtil.hashCode(this.iGameTotalNum), 
            JceUtil.hashCode(this.vNormalUserInfo), 
            JceUtil.hashCode(this.iNormalUserNum), 
            JceUtil.hashCode(this.sTraceId), 
            JceUtil.hashCode(this.iMatchTotalNum), 
            JceUtil.hashCode(this.vMatch), 
            JceUtil.hashCode(this.iVideoAlbumNum), 
            JceUtil.hashCode(this.vVideoAlbum), 
            JceUtil.hashCode(this.vMoments), 
            JceUtil.hashCode(this.iJumpTab), 
            JceUtil.hashCode(this.iResultTemplate), 
            JceUtil.hashCode(this.bIsMomentTopic), 
            JceUtil.hashCode(this.vGameHeroInfo)};
        // Arrays.hashCode starts at 1 and computes 31 * result + element for each slot, so for two
        // slots holding a and b the result is 31 * (31 + a) + b, which is 961 + 31a + b.
        return Arrays.hashCode(hc);
    }
    /**
     * Delegates to the superclass clone; the returned Object must be cast back by the caller.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
            // When the superclass throws, this assert fails only if assertions are enabled;
            // otherwise execution continues and clone returns null.
            assert false;
        }
        return o;
    }
    /**
     * Fields are emitted in ascending tag order. Primitive fields are always written; list and
     * string fields are written only when non-null, so a null list is encoded as an absent tag.
     */
    public void writeTo(JceOutputStream _os) {
        // Tag 0 carries the boolean on every call, even when it is false.
        _os.write(this.bSearchResult, 0);
        // Skipping the write for a null list means the decoder finds no tag 1 and falls back to
        // its default for that field.
        if (null != this.vPresenters) {
            _os.write(this.vPresenters, 1);
        }
        if (null != this.vGameList) {
            _os.write(this.vGameList, 2);
        }
        if (null != this.vGameLiveList) {
            _os.write(this.vGameLiveList, 3);
        }
        if (null != this.vRecommendLiveList) {
            _os.write(this.vRecommendLiveList, 4);
        }
        // Page counts and totals are written even when zero, so the reader always receives a
        // concrete value for tags 5 and 6.
        _os.write(this.iPresenterTotalPages, 5);
        _os.write(this.iGameLiveListPages, 6);
        // The cache key is written only when it is non-null; an empty string still gets written
        // under tag 7.
        if (null != this.sCacheKey) {
            _os.write(this.sCacheKey, 7);
        }
        if (null != this.vVideos) {
            _os.write(this.vVideos, 8);
        }
        if (null != this.vSSArticleInfo) {
            _os.write(this.vSSArticleInfo, 9);
        }
        _os.write(this.iArticleInfoPages, 10);
        _os.write(this.iPresentTotalNum, 11);
        _os.write(this.iLiveTotalNum, 12);
        _os.write(this.iArticleTotalNum, 13);
        _os.write(this.iGameTotalNum, 14);
        if (null != this.vNormalUserInfo) {
            _os.write(this.vNormalUserInfo, 15);
        }
        _os.write(this.iNormalUserNum, 16);
        if (null != this.sTraceId) {
            _os.write(this.sTraceId, 17);
        }
        // The encoding goes from tag 17 to tag 19 and writes nothing under 18; readFrom skips 18
        // the same way, so any field added at that tag must be added to both methods.
        _os.write(this.iMatchTotalNum, 19);
        if (null != this.vMatch) {
            _os.write(this.vMatch, 20);
        }
        _os.write(this.iVideoAlbumNum, 21);
        if (null != this.vVideoAlbum) {
            _os.write(this.vVideoAlbum, 22);
        }
        if (null != this.vMoments) {
            _os.write(this.vMoments, 23);
        }
        _os.write(this.iJumpTab, 24);
        _os.write(this.iResultTemplate, 25);
        // This field is encoded as an int at tag 26, not as a boolean like tag 0, and readFrom
        // reads it back as an int.
        _os.write(this.bIsMomentTopic, 26);
        if (null != this.vGameHeroInfo) {
            _os.write(this.vGameHeroInfo, 27);
        }
    }
    /**
     * These static lists belong to the class, so all instances share them. Each is created on the
     * first readFrom call and holds one default element that acts as a template telling the Jce
     * reader what element type to build for that list tag.
     */
    static ArrayList<MPresenterInfo> cache_vPresenters;
    static ArrayList<SSGameInfo> cache_vGameList;
    static ArrayList<LiveChannelInfo> cache_vGameLiveList;
    static ArrayList<LiveChannelInfo> cache_vRecommendLiveList;
    static ArrayList<VideoInfo> cache_vVideos;
    static ArrayList<SSArticleInfo> cache_vSSArticleInfo;
    static ArrayList<SSNormalUserInfo> cache_vNormalUserInfo;
    static ArrayList<SSMatchInfo> cache_vMatch;
    static ArrayList<SSVideoAlbumInfo> cache_vVideoAlbum;
    static ArrayList<MomentInfo> cache_vMoments;
    static ArrayList<SSGameHeroInfo> cache_vGameHeroInfo;
    /**
     * Decoding runs in ascending tag order to match writeTo. Every read passes false for the
     * required flag, so a tag missing from the input does not raise an error, which lets older or
     * shorter encodings still decode.
     */
    public void readFrom(JceInputStream _is) {
        // For primitive fields the current field value is passed as the default, so on a fresh
        // instance a missing tag 0 leaves the flag false.
        this.setBSearchResult(_is.read(this.bSearchResult, 0, false));
        // The template list is built only once; later calls reuse it, and its element is never
        // returned as decoded data.
        if (null == cache_vPresenters) {
            cache_vPresenters = new ArrayList<MPresenterInfo>();
            MPresenterInfo __var_1114 = new MPresenterInfo();
            cache_vPresenters.add(__var_1114);
        }
        // The read result comes back as Object and is cast to the concrete list type; the template
        // supplies only the element type, not the contents.
        this.setVPresenters((ArrayList<MPresenterInfo>) _is.read(cache_vPresenters, 1, false));
        if (null == cache_vGameList) {
            cache_vGameList = new ArrayList<SSGameInfo>();
            SSGameInfo __var_1115 = new SSGameInfo();
            cache_vGameList.add(__var_1115);
        }
        this.setVGameList((ArrayList<SSGameInfo>) _is.read(cache_vGameList, 2, false));
        if (null == cache_vGameLiveList) {
            cache_vGameLiveList = new ArrayList<LiveChannelInfo>();
            LiveChannelInfo __var_1116 = new LiveChannelInfo();
            cache_vGameLiveList.add(__var_1116);
        }
        this.setVGameLiveList((ArrayList<LiveChannelInfo>) _is.read(cache_vGameLiveList, 3, false));
        if (null == cache_vRecommendLiveList) {
            cache_vRecommendLiveList = new ArrayList<LiveChannelInfo>();
            LiveChannelInfo __var_1117 = new LiveChannelInfo();
            cache_vRecommendLiveList.add(__var_1117);
        }
        this.setVRecommendLiveList((ArrayList<LiveChannelInfo>) _is.read(cache_vRecommendLiveList, 4, false));
        this.setIPresenterTotalPages(_is.read(this.iPresenterTotalPages, 5, false));
        this.setIGameLiveListPages(_is.read(this.iGameLiveListPages, 6, false));
        // Unlike the primitive reads, readString takes no default, so the cache key is replaced by
        // whatever the reader returns for tag 7, even when the tag is absent.
        this.setSCacheKey(_is.readString(7, false));
        if (null == cache_vVideos) {
            cache_vVideos = new ArrayList<VideoInfo>();
            VideoInfo __var_1118 = new VideoInfo();
            cache_vVideos.add(__var_1118);
        }
        this.setVVideos((ArrayList<VideoInfo>) _is.read(cache_vVideos, 8, false));
        if (null == cache_vSSArticleInfo) {
            cache_vSSArticleInfo = new ArrayList<SSArticleInfo>();
            SSArticleInfo __var_1119 = new SSArticleInfo();
            cache_vSSArticleInfo.add(__var_1119);
        }
        this.setVSSArticleInfo((ArrayList<SSArticleInfo>) _is.read(cache_vSSArticleInfo, 9, false));
        this.setIArticleInfoPages(_is.read(this.iArticleInfoPages, 10, false));
        this.setIPresentTotalNum(_is.read(this.iPresentTotalNum, 11, false));
        this.setILiveTotalNum(_is.read(this.iLiveTotalNum, 12, false));
        this.setIArticleTotalNum(_is.read(this.iArticleTotalNum, 13, false));
        this.setIGameTotalNum(_is.read(this.iGameTotalNum, 14, false));
        if (null == cache_vNormalUserInfo) {
            cache_vNormalUserInfo = new ArrayList<SSNormalUserInfo>();
            SSNormalUserInfo __var_1120 = new SSNormalUserInfo();
            cache_vNormalUserInfo.add(__var_1120);
        }
        this.setVNormalUserInfo((ArrayList<SSNormalUserInfo>) _is.read(cache_vNormalUserInfo, 15, false));
        this.setINormalUserNum(_is.read(this.iNormalUserNum, 16, false));
        this.setSTraceId(_is.readString(17, false));
        // Follows tag 17 directly with tag 19 because writeTo never writes tag 18.
        this.setIMatchTotalNum(_is.read(this.iMatchTotalNum, 19, false));
        if (null == cache_vMatch) {
            cache_vMatch = new ArrayList<SSMatchInfo>();
            SSMatchInfo __var_1121 = new SSMatchInfo();
            cache_vMatch.add(__var_1121);
        }
        this.setVMatch((ArrayList<SSMatchInfo>) _is.read(cache_vMatch, 20, false));
        this.setIVideoAlbumNum(_is.read(this.iVideoAlbumNum, 21, false));
        if (null == cache_vVideoAlbum) {
            cache_vVideoAlbum = new ArrayList<SSVideoAlbumInfo>();
            SSVideoAlbumInfo __var_1122 = new SSVideoAlbumInfo();
            cache_vVideoAlbum.add(__var_1122);
        }
        this.setVVideoAlbum((ArrayList<SSVideoAlbumInfo>) _is.read(cache_vVideoAlbum, 22, false));
        if (null == cache_vMoments) {
            cache_vMoments = new ArrayList<MomentInfo>();
            MomentInfo __var_1123 = new MomentInfo();
            cache_vMoments.add(__var_1123);
        }
        this.setVMoments((ArrayList<MomentInfo>) _is.read(cache_vMoments, 23, false));
        this.setIJumpTab(_is.read(this.iJumpTab, 24, false));
        this.setIResultTemplate(_is.read(this.iResultTemplate, 25, false));
        this.setBIsMomentTopic(_is.read(this.bIsMomentTopic, 26, false));
        if (null == cache_vGameHeroInfo) {
            cache_vGameHeroInfo = new ArrayList<SSGameHeroInfo>();
            SSGameHeroInfo __var_1124 = new SSGameHeroInfo();
            cache_vGameHeroInfo.add(__var_1124);
        }
        // Tag 27 is the highest tag read here; it must stay in step with the last write in
        // writeTo.
        this.setVGameHeroInfo((ArrayList<SSGameHeroInfo>) _is.read(cache_vGameHeroInfo, 27, false));
    }
    /**
     * Appends each field's name and value to the builder at the given indentation level, in the
     * same field order as writeTo, for debug output.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.bSearchResult, "bSearchResult");
        _ds.display(this.vPresenters, "vPresenters");
        _ds.display(this.vGameList, "vGameList");
        _ds.display(this.vGameLiveList, "vGameLiveList");
        _ds.display(this.vRecommendLiveList, "vRecommendLiveList");
        _ds.display(this.iPresenterTotalPages, "iPresenterTotalPages");
        _ds.display(this.iGameLiveListPages, "iGameLiveListPages");
        _ds.display(this.sCacheKey, "sCacheKey");
        _ds.display(this.vVideos, "vVideos");
        _ds.display(this.vSSArticleInfo, "vSSArticleInfo");
        _ds.display(this.iArticleInfoPages, "iArticleInfoPages");
        _ds.display(this.iPresentTotalNum, "iPresentTotalNum");
        _ds.display(this.iLiveTotalNum, "iLiveTotalNum");
        _ds.display(this.iArticleTotalNum, "iArticleTotalNum");
        _ds.display(this.iGameTotalNum, "iGameTotalNum");
        _ds.display(this.vNormalUserInfo, "vNormalUserInfo");
        _ds.display(this.iNormalUserNum, "iNormalUserNum");
        _ds.display(this.sTraceId, "sTraceId");
        _ds.display(this.iMatchTotalNum, "iMatchTotalNum");
        _ds.display(this.vMatch, "vMatch");
        _ds.display(this.iVideoAlbumNum, "iVideoAlbumNum");
        _ds.display(this.vVideoAlbum, "vVideoAlbum");
        _ds.display(this.vMoments, "vMoments");
        _ds.display(this.iJumpTab, "iJumpTab");
        _ds.display(this.iResultTemplate, "iResultTemplate");
        _ds.display(this.bIsMomentTopic, "bIsMomentTopic");
        _ds.display(this.vGameHeroInfo, "vGameHeroInfo");
    }
    /**
     * Returning 0 declares that the parcel holds no file descriptors, only the encoded byte array.
     */
    public int describeContents() {
        return 0;
    }
    /**
     * Encodes the whole struct into a fresh Jce buffer with writeTo and writes the result as one
     * byte array, so the parcel layout always matches the Jce wire format and flags have no
     * effect.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
    /**
     * Rebuilds instances from a parcel written by writeToParcel; the only parcel item it reads is
     * the byte array that method wrote.
     */
    public static final Creator<GetMobileResultByKeywordRsp> CREATOR = new Creator<GetMobileResultByKeywordRsp>() {
        public GetMobileResultByKeywordRsp createFromParcel(Parcel source) {
            // Reads back the single byte array that writeToParcel stored; the wrapped bytes are
            // then decoded by readFrom.
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            // A blank instance from the no-arg constructor is used so that any tag missing from
            // the bytes keeps the constructor's default.
            GetMobileResultByKeywordRsp pGetMobileResultByKeywordRsp = new GetMobileResultByKeywordRsp();
            pGetMobileResultByKeywordRsp.readFrom(jceInputStream);
            return pGetMobileResultByKeywordRsp;
        }
        // Returns an array of the requested size whose slots are all null, as the
        // Parcelable.Creator contract expects.
        public GetMobileResultByKeywordRsp[] newArray(int size) {
            return new GetMobileResultByKeywordRsp[size];
        }
    };
}
