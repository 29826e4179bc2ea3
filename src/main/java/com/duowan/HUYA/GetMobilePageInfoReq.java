/*
 * Holds the parameters of a home-page info request from the mobile client and converts them to and
 * from the JCE tagged binary format. Callers fill the fields through the constructors or setters.
 * writeTo then emits each field under a fixed tag from 0 to 7, and readFrom reads those same tags
 * back into the fields through the setters. The static cache_tId is shared by every instance and
 * is created on the first readFrom. equals and display walk the fields in the same tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 返回给移动端首页信息请求
 */
public final class GetMobilePageInfoReq extends JceStruct implements Cloneable {
    /**
     * Shared sample that tells the stream to decode tag 0 as a UserId. It is created lazily and
     * then reused by every instance on every read.
     */
    static UserId cache_tId;

    // 用户ID
    public UserId tId = null;

    // 表示返回主播个数
    public int iPresenterPageNum = 0;

    // 表示返回游戏正在直播列表
    public int iGameLiveListPageNum = 0;

    // 客户端缓存包的KEY
    public String sCacheKey = "";

    // 用户类型
    public int iUserType = 0;

    // 表示资讯个数
    public int iArticleInfoNum = 0;

    // 表示游戏个数
    public int iGameListNum = 0;

    // 关键字
    public String sKeyword = "";

    public String className() {
        return "HUYA.GetMobilePageInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobilePageInfoReq";
    }

    /**
     * Each setter is called with the field's own initial value, so a new instance holds a null
     * tId, zero for the five counts and empty strings for sCacheKey and sKeyword.
     */
    public GetMobilePageInfoReq() {
        this.setTId(tId);
        this.setIPresenterPageNum(iPresenterPageNum);
        this.setIGameLiveListPageNum(iGameLiveListPageNum);
        this.setSCacheKey(sCacheKey);
        this.setIUserType(iUserType);
        this.setIArticleInfoNum(iArticleInfoNum);
        this.setIGameListNum(iGameListNum);
        this.setSKeyword(sKeyword);
    }

    /**
     * Arguments are stored as given through the setters. A null tId, sCacheKey or sKeyword is
     * accepted, and writeTo then leaves that tag out.
     */
    public GetMobilePageInfoReq(UserId tId, int iPresenterPageNum, int iGameLiveListPageNum, String sCacheKey, int iUserType, int iArticleInfoNum, int iGameListNum, String sKeyword) {
        this.setTId(tId);
        this.setIPresenterPageNum(iPresenterPageNum);
        this.setIGameLiveListPageNum(iGameLiveListPageNum);
        this.setSCacheKey(sCacheKey);
        this.setIUserType(iUserType);
        this.setIArticleInfoNum(iArticleInfoNum);
        this.setIGameListNum(iGameListNum);
        this.setSKeyword(sKeyword);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIPresenterPageNum() {
        return iPresenterPageNum;
    }

    public void setIPresenterPageNum(int iPresenterPageNum) {
        this.iPresenterPageNum = iPresenterPageNum;
    }

    public int getIGameLiveListPageNum() {
        return iGameLiveListPageNum;
    }

    public void setIGameLiveListPageNum(int iGameLiveListPageNum) {
        this.iGameLiveListPageNum = iGameLiveListPageNum;
    }

    public String getSCacheKey() {
        return sCacheKey;
    }

    public void setSCacheKey(String sCacheKey) {
        this.sCacheKey = sCacheKey;
    }

    public int getIUserType() {
        return iUserType;
    }

    public void setIUserType(int iUserType) {
        this.iUserType = iUserType;
    }

    public int getIArticleInfoNum() {
        return iArticleInfoNum;
    }

    public void setIArticleInfoNum(int iArticleInfoNum) {
        this.iArticleInfoNum = iArticleInfoNum;
    }

    public int getIGameListNum() {
        return iGameListNum;
    }

    public void setIGameListNum(int iGameListNum) {
        this.iGameListNum = iGameListNum;
    }

    public String getSKeyword() {
        return sKeyword;
    }

    public void setSKeyword(String sKeyword) {
        this.sKeyword = sKeyword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This compares with getClass rather than instanceof, so only exact GetMobilePageInfoReq
        // instances can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        GetMobilePageInfoReq t = (GetMobilePageInfoReq) o;

        // All eight fields must match. They are compared in tag order, and the && chain stops at
        // the first mismatch.
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(iPresenterPageNum, t.iPresenterPageNum))
                && (JceUtil.equals(iGameLiveListPageNum, t.iGameLiveListPageNum))
                && (JceUtil.equals(sCacheKey, t.sCacheKey))
                && (JceUtil.equals(iUserType, t.iUserType))
                && (JceUtil.equals(iArticleInfoNum, t.iArticleInfoNum))
                && (JceUtil.equals(iGameListNum, t.iGameListNum))
                && (JceUtil.equals(sKeyword, t.sKeyword));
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
            // Object.clone makes a shallow copy, so the clone shares the original's UserId
            // instance. The class implements Cloneable, so the catch is not expected to run.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null object fields are skipped and their tags are absent from the output. The five int
        // fields are written every time, zero included.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iPresenterPageNum, 1);
        _os.write(this.iGameLiveListPageNum, 2);
        if (null != this.sCacheKey) {
            _os.write(this.sCacheKey, 3);
        }
        _os.write(this.iUserType, 4);
        _os.write(this.iArticleInfoNum, 5);
        _os.write(this.iGameListNum, 6);
        if (null != this.sKeyword) {
            _os.write(this.sKeyword, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The sample is built on first use and then kept in the static field, so later reads by
        // any instance reuse this one object.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Each read passes false as the required flag, so the tag is optional. The tag numbers
        // here must stay equal to those in writeTo, or a round trip would put values into the
        // wrong fields.
        this.setTId((UserId) _is.read(cache_tId, 0, false));

        this.setIPresenterPageNum(_is.read(this.iPresenterPageNum, 1, false));

        this.setIGameLiveListPageNum(_is.read(this.iGameLiveListPageNum, 2, false));

        // String tags are decoded with readString instead of read. The false flag again marks tag
        // 3 as optional.
        this.setSCacheKey(_is.readString(3, false));

        this.setIUserType(_is.read(this.iUserType, 4, false));

        this.setIArticleInfoNum(_is.read(this.iArticleInfoNum, 5, false));

        this.setIGameListNum(_is.read(this.iGameListNum, 6, false));

        this.setSKeyword(_is.readString(7, false));

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Each display call adds one field's name and value at the given indent level, in tag
        // order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iPresenterPageNum, "iPresenterPageNum");
        _ds.display(iGameLiveListPageNum, "iGameLiveListPageNum");
        _ds.display(sCacheKey, "sCacheKey");
        _ds.display(iUserType, "iUserType");
        _ds.display(iArticleInfoNum, "iArticleInfoNum");
        _ds.display(iGameListNum, "iGameListNum");
        _ds.display(sKeyword, "sKeyword");

    }
}
