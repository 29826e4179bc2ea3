/*
 * Carries the mobile home-page response and converts it to and from the JCE tagged format. The
 * response holds five lists (presenters, live channels, articles, games and normal users) plus a
 * cache key and a trace id. writeTo emits each non-null field under tags 0 to 6 in that order, and
 * readFrom reads the same tags back through the setters. Five static one-element lists, shared
 * across instances and filled on the first readFrom, tell the stream which element type each list
 * tag holds. equals and display visit the fields in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 返回给移动端首页信息响应
 */
public final class GetMobilePageInfoRsp extends JceStruct implements Cloneable {
    /**
     * Each of these static lists holds one blank element as a type sample for the stream, because
     * the generic element type is erased at runtime. They are shared by all instances and are only
     * ever filled, never cleared.
     */
    static ArrayList<MPresenterInfo> cache_vPresenters;

    static ArrayList<LiveChannelInfo> cache_vGameLiveList;

    static ArrayList<SSArticleInfo> cache_vSSArticleInfo;

    static ArrayList<SSGameInfo> cache_vGameList;

    static ArrayList<SSNormalUserInfo> cache_vNormalUserInfo;

    // 主播列表
    public ArrayList<MPresenterInfo> vPresenters = null;

    // 游戏直播列表
    public ArrayList<LiveChannelInfo> vGameLiveList = null;

    // 缓存包标记
    public String sCacheKey = "";

    // 资讯
    public ArrayList<SSArticleInfo> vSSArticleInfo = null;

    // 游戏列表
    public ArrayList<SSGameInfo> vGameList = null;

    // 普通用户信息
    public ArrayList<SSNormalUserInfo> vNormalUserInfo = null;

    // 跟踪ID
    public String sTraceId = "";

    public String className() {
        return "HUYA.GetMobilePageInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobilePageInfoRsp";
    }

    /**
     * The setters receive each field's own initial value, which leaves all five lists null and
     * both strings empty.
     */
    public GetMobilePageInfoRsp() {
        this.setVPresenters(vPresenters);
        this.setVGameLiveList(vGameLiveList);
        this.setSCacheKey(sCacheKey);
        this.setVSSArticleInfo(vSSArticleInfo);
        this.setVGameList(vGameList);
        this.setVNormalUserInfo(vNormalUserInfo);
        this.setSTraceId(sTraceId);
    }

    /**
     * Lists are stored by reference, not copied. Later changes to a caller's list therefore show
     * up in this object and in what writeTo emits.
     */
    public GetMobilePageInfoRsp(ArrayList<MPresenterInfo> vPresenters, ArrayList<LiveChannelInfo> vGameLiveList, String sCacheKey, ArrayList<SSArticleInfo> vSSArticleInfo, ArrayList<SSGameInfo> vGameList, ArrayList<SSNormalUserInfo> vNormalUserInfo, String sTraceId) {
        this.setVPresenters(vPresenters);
        this.setVGameLiveList(vGameLiveList);
        this.setSCacheKey(sCacheKey);
        this.setVSSArticleInfo(vSSArticleInfo);
        this.setVGameList(vGameList);
        this.setVNormalUserInfo(vNormalUserInfo);
        this.setSTraceId(sTraceId);
    }

    public ArrayList<MPresenterInfo> getVPresenters() {
        return vPresenters;
    }

    public void setVPresenters(ArrayList<MPresenterInfo> vPresenters) {
        this.vPresenters = vPresenters;
    }

    public ArrayList<LiveChannelInfo> getVGameLiveList() {
        return vGameLiveList;
    }

    public void setVGameLiveList(ArrayList<LiveChannelInfo> vGameLiveList) {
        this.vGameLiveList = vGameLiveList;
    }

    public String getSCacheKey() {
        return sCacheKey;
    }

    public void setSCacheKey(String sCacheKey) {
        this.sCacheKey = sCacheKey;
    }

    public ArrayList<SSArticleInfo> getVSSArticleInfo() {
        return vSSArticleInfo;
    }

    public void setVSSArticleInfo(ArrayList<SSArticleInfo> vSSArticleInfo) {
        this.vSSArticleInfo = vSSArticleInfo;
    }

    public ArrayList<SSGameInfo> getVGameList() {
        return vGameList;
    }

    public void setVGameList(ArrayList<SSGameInfo> vGameList) {
        this.vGameList = vGameList;
    }

    public ArrayList<SSNormalUserInfo> getVNormalUserInfo() {
        return vNormalUserInfo;
    }

    public void setVNormalUserInfo(ArrayList<SSNormalUserInfo> vNormalUserInfo) {
        this.vNormalUserInfo = vNormalUserInfo;
    }

    public String getSTraceId() {
        return sTraceId;
    }

    public void setSTraceId(String sTraceId) {
        this.sTraceId = sTraceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so objects of any other class never compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        GetMobilePageInfoRsp t = (GetMobilePageInfoRsp) o;

        // All seven fields must match, checked in tag order. The lists are passed to
        // JceUtil.equals as they are.
        return (JceUtil.equals(vPresenters, t.vPresenters))
                && (JceUtil.equals(vGameLiveList, t.vGameLiveList))
                && (JceUtil.equals(sCacheKey, t.sCacheKey))
                && (JceUtil.equals(vSSArticleInfo, t.vSSArticleInfo))
                && (JceUtil.equals(vGameList, t.vGameList))
                && (JceUtil.equals(vNormalUserInfo, t.vNormalUserInfo))
                && (JceUtil.equals(sTraceId, t.sTraceId));
    }

    @Override
    public int hashCode() {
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
            // This is a shallow copy: the clone and the original share the same list objects, so
            // adding to a list through one is visible through the other.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Every field here is an object, so each is written only when it is non-null. An instance
        // built with the no-argument constructor emits only tags 2 and 6, which carry the empty
        // cache key and trace id.
        if (null != this.vPresenters) {
            _os.write(this.vPresenters, 0);
        }
        if (null != this.vGameLiveList) {
            _os.write(this.vGameLiveList, 1);
        }
        if (null != this.sCacheKey) {
            _os.write(this.sCacheKey, 2);
        }
        if (null != this.vSSArticleInfo) {
            _os.write(this.vSSArticleInfo, 3);
        }
        if (null != this.vGameList) {
            _os.write(this.vGameList, 4);
        }
        if (null != this.vNormalUserInfo) {
            _os.write(this.vNormalUserInfo, 5);
        }
        if (null != this.sTraceId) {
            _os.write(this.sTraceId, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The sample list is built once with a single default MPresenterInfo. Only that element's
        // type matters for decoding tag 0.
        if (null == cache_vPresenters) {
            cache_vPresenters = new ArrayList<MPresenterInfo>();
            MPresenterInfo presenterInfo = new MPresenterInfo();
            cache_vPresenters.add(presenterInfo);
        }
        // The cast is unchecked, and the returned element type depends on the sample passed in.
        // The sample's element class and the field's element type must therefore stay the same.
        this.setVPresenters((ArrayList<MPresenterInfo>) _is.read(cache_vPresenters, 0, false));

        if (null == cache_vGameLiveList) {
            cache_vGameLiveList = new ArrayList<LiveChannelInfo>();
            LiveChannelInfo liveChannelInfo = new LiveChannelInfo();
            cache_vGameLiveList.add(liveChannelInfo);
        }
        this.setVGameLiveList((ArrayList<LiveChannelInfo>) _is.read(cache_vGameLiveList, 1, false));

        // Tag 2 sits between the list tags, in the same position it has in writeTo.
        this.setSCacheKey(_is.readString(2, false));

        if (null == cache_vSSArticleInfo) {
            cache_vSSArticleInfo = new ArrayList<SSArticleInfo>();
            SSArticleInfo articleInfo = new SSArticleInfo();
            cache_vSSArticleInfo.add(articleInfo);
        }
        this.setVSSArticleInfo((ArrayList<SSArticleInfo>) _is.read(cache_vSSArticleInfo, 3, false));

        if (null == cache_vGameList) {
            cache_vGameList = new ArrayList<SSGameInfo>();
            SSGameInfo gameInfo = new SSGameInfo();
            cache_vGameList.add(gameInfo);
        }
        // This uses the same pattern as the other lists: a one-element sample of SSGameInfo built
        // once, then an optional read of tag 4.
        this.setVGameList((ArrayList<SSGameInfo>) _is.read(cache_vGameList, 4, false));

        if (null == cache_vNormalUserInfo) {
            cache_vNormalUserInfo = new ArrayList<SSNormalUserInfo>();
            SSNormalUserInfo normalUserInfo = new SSNormalUserInfo();
            cache_vNormalUserInfo.add(normalUserInfo);
        }
        this.setVNormalUserInfo((ArrayList<SSNormalUserInfo>) _is.read(cache_vNormalUserInfo, 5, false));

        // Tag 6 is read last, so reading walks the tags in rising order exactly as writeTo wrote
        // them.
        this.setSTraceId(_is.readString(6, false));

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Each list is passed whole to JceDisplayer, which formats it at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vPresenters, "vPresenters");
        _ds.display(vGameLiveList, "vGameLiveList");
        _ds.display(sCacheKey, "sCacheKey");
        _ds.display(vSSArticleInfo, "vSSArticleInfo");
        _ds.display(vGameList, "vGameList");
        _ds.display(vNormalUserInfo, "vNormalUserInfo");
        _ds.display(sTraceId, "sTraceId");

    }
}
