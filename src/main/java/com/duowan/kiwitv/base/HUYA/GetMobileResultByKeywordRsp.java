/*
 * Holds a keyword-search reply as a JCE struct: a flag, lists of presenters, games, live channels,
 * videos and articles, page and total counts, and a cache key string. writeTo encodes each field
 * under a fixed tag from 0 to 14, and readFrom decodes the same tags back into the same fields, so
 * the two methods must keep their tag numbers in step. readFrom depends on static sample lists,
 * built lazily and shared by all instances, to supply each list's element type to the stream.
 * equals compares every field, and display renders them as text into a StringBuilder.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMobileResultByKeywordRsp extends JceStruct implements Cloneable {

    /**
     * Field defaults are what a fresh instance holds; for scalars they are also the values
     * readFrom passes in when it reads that tag.
     */
    public boolean bSearchResult = false;

    /**
     * List fields start null, and writeTo skips any null list, so an unset list produces no tag at
     * all in the encoded form.
     */
    public ArrayList<com.duowan.kiwitv.base.HUYA.MPresenterInfo> vPresenters = null;

    public ArrayList<com.duowan.kiwitv.base.HUYA.SSGameInfo> vGameList = null;

    public ArrayList<com.duowan.kiwitv.base.HUYA.LiveChannelInfo> vGameLiveList = null;

    public ArrayList<com.duowan.kiwitv.base.HUYA.LiveChannelInfo> vRecommendLiveList = null;

    /**
     * Page counts and totals are primitives, so writeTo always emits them, including zeros.
     */
    public int iPresenterTotalPages = 0;

    public int iGameLiveListPages = 0;

    /**
     * Starts as an empty string rather than null, so writeTo emits tag 7 unless a caller sets it
     * to null explicitly.
     */
    public String sCacheKey = "";

    public ArrayList<com.duowan.kiwitv.base.HUYA.VideoInfo> vVideos = null;

    public ArrayList<com.duowan.kiwitv.base.HUYA.SSArticleInfo> vSSArticleInfo = null;

    public int iArticleInfoPages = 0;

    public int iPresentTotalNum = 0;

    public int iLiveTotalNum = 0;

    public int iArticleTotalNum = 0;

    public int iGameTotalNum = 0;

    public String className() {
        return "HUYA.GetMobileResultByKeywordRsp";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.GetMobileResultByKeywordRsp";
    }

    public GetMobileResultByKeywordRsp() {
    }

    /**
     * Stores each argument by reference without copying, so a caller who keeps a list it passed in
     * and changes it later also changes this response.
     */
    public GetMobileResultByKeywordRsp(boolean bSearchResult, ArrayList<com.duowan.kiwitv.base.HUYA.MPresenterInfo> vPresenters, ArrayList<com.duowan.kiwitv.base.HUYA.SSGameInfo> vGameList, ArrayList<com.duowan.kiwitv.base.HUYA.LiveChannelInfo> vGameLiveList, ArrayList<com.duowan.kiwitv.base.HUYA.LiveChannelInfo> vRecommendLiveList, int iPresenterTotalPages, int iGameLiveListPages, String sCacheKey, ArrayList<com.duowan.kiwitv.base.HUYA.VideoInfo> vVideos, ArrayList<com.duowan.kiwitv.base.HUYA.SSArticleInfo> vSSArticleInfo, int iArticleInfoPages, int iPresentTotalNum, int iLiveTotalNum, int iArticleTotalNum, int iGameTotalNum) {
        this.bSearchResult = bSearchResult;
        this.vPresenters = vPresenters;
        this.vGameList = vGameList;
        this.vGameLiveList = vGameLiveList;
        this.vRecommendLiveList = vRecommendLiveList;
        this.iPresenterTotalPages = iPresenterTotalPages;
        this.iGameLiveListPages = iGameLiveListPages;
        this.sCacheKey = sCacheKey;
        this.vVideos = vVideos;
        this.vSSArticleInfo = vSSArticleInfo;
        this.iArticleInfoPages = iArticleInfoPages;
        this.iPresentTotalNum = iPresentTotalNum;
        this.iLiveTotalNum = iLiveTotalNum;
        this.iArticleTotalNum = iArticleTotalNum;
        this.iGameTotalNum = iGameTotalNum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetMobileResultByKeywordRsp t = (GetMobileResultByKeywordRsp) o;
        // Equal only when all fifteen fields match under JceUtil.equals; the class check above
        // rejects null and any other type before the cast.
        return (JceUtil.equals(bSearchResult, t.bSearchResult) && JceUtil.equals(vPresenters, t.vPresenters) && JceUtil.equals(vGameList, t.vGameList) && JceUtil.equals(vGameLiveList, t.vGameLiveList) && JceUtil.equals(vRecommendLiveList, t.vRecommendLiveList) && JceUtil.equals(iPresenterTotalPages, t.iPresenterTotalPages) && JceUtil.equals(iGameLiveListPages, t.iGameLiveListPages) && JceUtil.equals(sCacheKey, t.sCacheKey) && JceUtil.equals(vVideos, t.vVideos) && JceUtil.equals(vSSArticleInfo, t.vSSArticleInfo) && JceUtil.equals(iArticleInfoPages, t.iArticleInfoPages) && JceUtil.equals(iPresentTotalNum, t.iPresentTotalNum) && JceUtil.equals(iLiveTotalNum, t.iLiveTotalNum) && JceUtil.equals(iArticleTotalNum, t.iArticleTotalNum) && JceUtil.equals(iGameTotalNum, t.iGameTotalNum));
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which keeps equal objects at equal hashes; each call also
        // prints the stack trace of an exception it throws and catches itself.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies fields one by one, so the copy shares the same list and string
            // objects as this instance.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached; if it were and
            // assertions were off, clone would return null.
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags run 0 to 14 in field order and must match the numbers used in readFrom; changing
        // one breaks decoding of data written with the other.
        _os.write(bSearchResult, 0);
        if (null != vPresenters) {
            _os.write(vPresenters, 1);
        }
        if (null != vGameList) {
            _os.write(vGameList, 2);
        }
        if (null != vGameLiveList) {
            _os.write(vGameLiveList, 3);
        }
        if (null != vRecommendLiveList) {
            _os.write(vRecommendLiveList, 4);
        }
        _os.write(iPresenterTotalPages, 5);
        _os.write(iGameLiveListPages, 6);
        // With the empty-string default this check passes, so tag 7 is written unless the field
        // was set to null.
        if (null != sCacheKey) {
            _os.write(sCacheKey, 7);
        }
        if (null != vVideos) {
            _os.write(vVideos, 8);
        }
        if (null != vSSArticleInfo) {
            _os.write(vSSArticleInfo, 9);
        }
        _os.write(iArticleInfoPages, 10);
        _os.write(iPresentTotalNum, 11);
        _os.write(iLiveTotalNum, 12);
        _os.write(iArticleTotalNum, 13);
        _os.write(iGameTotalNum, 14);
    }

    /**
     * Sample lists used only by readFrom: each holds one default element, so the element class is
     * still available at runtime despite generic erasure when the stream decodes that tag.
     */
    static ArrayList<com.duowan.kiwitv.base.HUYA.MPresenterInfo> cache_vPresenters;

    static ArrayList<com.duowan.kiwitv.base.HUYA.SSGameInfo> cache_vGameList;

    static ArrayList<com.duowan.kiwitv.base.HUYA.LiveChannelInfo> cache_vGameLiveList;

    static ArrayList<com.duowan.kiwitv.base.HUYA.LiveChannelInfo> cache_vRecommendLiveList;

    static ArrayList<com.duowan.kiwitv.base.HUYA.VideoInfo> cache_vVideos;

    static ArrayList<com.duowan.kiwitv.base.HUYA.SSArticleInfo> cache_vSSArticleInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        // Each scalar read passes the field's current value along with its tag, with false marking
        // the tag as not required.
        this.bSearchResult = _is.read(bSearchResult, 0, false);
        // The sample is built on the first readFrom call only; later calls, from any instance,
        // reuse it.
        if (null == cache_vPresenters) {
            cache_vPresenters = new ArrayList<com.duowan.kiwitv.base.HUYA.MPresenterInfo>();
            MPresenterInfo temp = new MPresenterInfo();
            cache_vPresenters.add(temp);
        }
        // The shared cache is passed only as a type sample; the list the stream returns becomes
        // the field, so this instance never holds the cache itself. The cast is unchecked.
        this.vPresenters = (ArrayList<com.duowan.kiwitv.base.HUYA.MPresenterInfo>) _is.read(cache_vPresenters, 1, false);
        if (null == cache_vGameList) {
            cache_vGameList = new ArrayList<com.duowan.kiwitv.base.HUYA.SSGameInfo>();
            SSGameInfo temp = new SSGameInfo();
            cache_vGameList.add(temp);
        }
        this.vGameList = (ArrayList<com.duowan.kiwitv.base.HUYA.SSGameInfo>) _is.read(cache_vGameList, 2, false);
        if (null == cache_vGameLiveList) {
            cache_vGameLiveList = new ArrayList<com.duowan.kiwitv.base.HUYA.LiveChannelInfo>();
            LiveChannelInfo temp = new LiveChannelInfo();
            cache_vGameLiveList.add(temp);
        }
        this.vGameLiveList = (ArrayList<com.duowan.kiwitv.base.HUYA.LiveChannelInfo>) _is.read(cache_vGameLiveList, 3, false);
        if (null == cache_vRecommendLiveList) {
            cache_vRecommendLiveList = new ArrayList<com.duowan.kiwitv.base.HUYA.LiveChannelInfo>();
            LiveChannelInfo temp = new LiveChannelInfo();
            cache_vRecommendLiveList.add(temp);
        }
        this.vRecommendLiveList = (ArrayList<com.duowan.kiwitv.base.HUYA.LiveChannelInfo>) _is.read(cache_vRecommendLiveList, 4, false);
        // Decoded in the same tag order writeTo uses: 5 and 6 here, then 7 to 9 for the string and
        // the last two lists.
        this.iPresenterTotalPages = _is.read(iPresenterTotalPages, 5, false);
        this.iGameLiveListPages = _is.read(iGameLiveListPages, 6, false);
        // The string is read by tag alone, with no current value passed in, unlike the scalar
        // reads.
        this.sCacheKey = _is.readString(7, false);
        if (null == cache_vVideos) {
            cache_vVideos = new ArrayList<com.duowan.kiwitv.base.HUYA.VideoInfo>();
            VideoInfo temp = new VideoInfo();
            cache_vVideos.add(temp);
        }
        this.vVideos = (ArrayList<com.duowan.kiwitv.base.HUYA.VideoInfo>) _is.read(cache_vVideos, 8, false);
        if (null == cache_vSSArticleInfo) {
            cache_vSSArticleInfo = new ArrayList<com.duowan.kiwitv.base.HUYA.SSArticleInfo>();
            SSArticleInfo temp = new SSArticleInfo();
            cache_vSSArticleInfo.add(temp);
        }
        this.vSSArticleInfo = (ArrayList<com.duowan.kiwitv.base.HUYA.SSArticleInfo>) _is.read(cache_vSSArticleInfo, 9, false);
        // Tags 10 to 14 close the struct, mirroring the last five writes in writeTo.
        this.iArticleInfoPages = _is.read(iArticleInfoPages, 10, false);
        this.iPresentTotalNum = _is.read(iPresentTotalNum, 11, false);
        this.iLiveTotalNum = _is.read(iLiveTotalNum, 12, false);
        this.iArticleTotalNum = _is.read(iArticleTotalNum, 13, false);
        this.iGameTotalNum = _is.read(iGameTotalNum, 14, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // The displayer writes each field with its name into _os at indent depth _level, in the
        // same order as the tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bSearchResult, "bSearchResult");
        _ds.display(vPresenters, "vPresenters");
        _ds.display(vGameList, "vGameList");
        _ds.display(vGameLiveList, "vGameLiveList");
        _ds.display(vRecommendLiveList, "vRecommendLiveList");
        _ds.display(iPresenterTotalPages, "iPresenterTotalPages");
        _ds.display(iGameLiveListPages, "iGameLiveListPages");
        _ds.display(sCacheKey, "sCacheKey");
        _ds.display(vVideos, "vVideos");
        _ds.display(vSSArticleInfo, "vSSArticleInfo");
        _ds.display(iArticleInfoPages, "iArticleInfoPages");
        _ds.display(iPresentTotalNum, "iPresentTotalNum");
        _ds.display(iLiveTotalNum, "iLiveTotalNum");
        _ds.display(iArticleTotalNum, "iArticleTotalNum");
        _ds.display(iGameTotalNum, "iGameTotalNum");
    }
}
