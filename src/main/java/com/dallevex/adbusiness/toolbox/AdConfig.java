/*
 * Holds one ad as a Serializable bean: identifiers (id, uuid, viewid), display text, origin,
 * interaction type, landing and destination URLs, and lists of reporting URLs for each event
 * (click, impression, skip, play, conversion, voice, third-party). Apart from plain getters and
 * setters, a few predicates classify the ad. They compare adOrigin with the origin codes in
 * AdConstant, or test adType and interactionType against fixed integers. AdDownLoadManager gets
 * instances from AdJsonUtil.translateAdConfig. It then branches on isTypeDownload, getUuid and the
 * three origin predicates to decide whether and how a download event is reported.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 广告配置
 * @hide
 */
public class AdConfig implements Serializable {
    private String appName;
    private String id;
    /**
     * AdDownLoadManager keys its download-state cache by this value; when it is null or empty, the
     * cache lookups and updates there return without doing anything.
     */
    private String uuid;

    /**
     * 1 为默认广告类型
     */
    private int adType;
    private String viewid;

    private String description;
    /**
     * Only the exact, case-sensitive codes "tt", "gdt" and "rtb" make one of the origin predicates
     * true. With any other value all three are false, and AdDownLoadManager reports no download
     * event for the ad.
     */
    private String adOrigin;
    /**
     * The predicates read 1 as open-URL and 2 as download; an unset field stays 0 and matches
     * neither.
     */
    private int interactionType;
    private String landingUrl;
    private String destUrl;
    /**
     * 展示，点击 上报的宏替换 链接
     */
    private List<String> clickLink;
    private List<String> impressionLink;
    /**
     * 跳过，播放 上报的宏替换 的链接
     */
    private List<String> skipLink;
    private List<String> playLink;
    /**
     * 跳过，播放 上报的转换链接
     */
    private List<String> skipUrl;
    private List<String> playUrl;
    private List<String> clickUrl;
    private List<String> impressionUrl;
    /**
     * 展示 上报的第三方链接
     */
    private List<String> thirdImpression;
    /**
     * 点击 上报的第三方链接
     */
    private List<String> thirdClick;
    private List<String> conversionUrl;
    private String ext;
    private List<String> conversionLink;

    private List<String> voiceLink;

    private String reportLink;

    private String title;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * The empty check comes first, so a null origin returns false instead of throwing on equals.
     * The match is exact, so "TT" or " tt" is not recognised.
     */
    public boolean isTTAd() {
        return !TextUtils.isEmpty(adOrigin) && adOrigin.equals(AdConstant.ORIGIN_TOUTIAO);
    }

    public boolean isGDTAd() {
        return !TextUtils.isEmpty(adOrigin) && adOrigin.equals(AdConstant.ORIGIN_GDT);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAdOrigin() {
        return adOrigin;
    }

    public void setAdOrigin(String adOrigin) {
        this.adOrigin = adOrigin;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public String getDestUrl() {
        return destUrl;
    }

    public void setDestUrl(String destUrl) {
        this.destUrl = destUrl;
    }

    public List<String> getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(List<String> clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public List<String> getImpressionUrl() {
        return impressionUrl;
    }

    public void setImpressionUrl(List<String> impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public List<String> getConversionUrl() {
        return conversionUrl;
    }

    public void setConversionUrl(List<String> conversionUrl) {
        this.conversionUrl = conversionUrl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public List<String> getClickLink() {
        return clickLink;
    }

    public void setClickLink(List<String> clickLink) {
        this.clickLink = clickLink;
    }

    public List<String> getImpressionLink() {
        return impressionLink;
    }

    public void setImpressionLink(List<String> impressionLink) {
        this.impressionLink = impressionLink;
    }

    public List<String> getConversionLink() {
        return conversionLink;
    }

    public void setConversionLink(List<String> conversionLink) {
        this.conversionLink = conversionLink;
    }

    public String getReportLink() {
        return reportLink;
    }

    public void setReportLink(String reportLink) {
        this.reportLink = reportLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only adType 1 counts; an unset field keeps the int default 0 and returns false.
     */
    public boolean isDefAdType(){
        return this.adType == 1;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getViewid() {
        return viewid;
    }

    public void setViewid(String viewid) {
        this.viewid = viewid;
    }

    /**
     * Example: interactionType 2 gives true, and all three download entry points in
     * AdDownLoadManager proceed; with 1 or 0 they return without reporting.
     */
    public boolean isTypeDownload(){
        return interactionType == 2;
    }

    public boolean isTypeOpenUrl(){
        return interactionType == 1;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(List<String> playUrl) {
        this.playUrl = playUrl;
    }

    public List<String> getPlayLink() {
        return playLink;
    }

    public void setPlayLink(List<String> playLink) {
        this.playLink = playLink;
    }

    public List<String> getVoiceLink() {
        return voiceLink;
    }

    public void setVoiceLink(List<String> voiceLink) {
        this.voiceLink = voiceLink;
    }

    /**
     * Same guarded, exact comparison as isTTAd, against the "rtb" code.
     */
    public boolean isRTBType(){
        return  !TextUtils.isEmpty(adOrigin) && adOrigin.equals(AdConstant.ORIGIN_RTB);
    }

    public List<String> getSkipLink() {
        return skipLink;
    }

    /**
     * Unlike the older setters, the skip and third-party setters return this, so calls can be
     * chained, e.g. config.setSkipLink(a).setSkipUrl(b). The list reference is stored as given, so
     * later changes to the caller's list show through this object.
     */
    public AdConfig setSkipLink(List<String> skipLink) {
        this.skipLink = skipLink;
        return this;
    }

    public List<String> getSkipUrl() {
        return skipUrl;
    }

    public AdConfig setSkipUrl(List<String> skipUrl) {
        this.skipUrl = skipUrl;
        return this;
    }

    public List<String> getThirdImpression() {
        return thirdImpression;
    }

    public AdConfig setThirdImpression(List<String> thirdImpression) {
        this.thirdImpression = thirdImpression;
        return this;
    }

    public List<String> getThirdClick() {
        return thirdClick;
    }

    public AdConfig setThirdClick(List<String> thirdClick) {
        this.thirdClick = thirdClick;
        return this;
    }
}
