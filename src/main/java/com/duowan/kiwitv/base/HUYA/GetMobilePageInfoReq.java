/*
 * Carries a request of eight values: a UserId, a keyword, a cache key and five integers. It
 * converts the request to and from the Jce tagged binary format. writeTo emits each field under a
 * fixed tag from 0 to 7, and readFrom reads the same tags back in the same order, so the tag
 * numbers, not the declaration order, define the wire layout. Null object fields are left out on
 * write. On read, an absent tag leaves a string or the UserId null and leaves an int at its
 * previous value.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMobilePageInfoReq extends JceStruct
        implements Cloneable {
    /**
     * Prototype UserId handed to the input stream so it knows which struct type to decode for tag
     * 0; it is created lazily by the first readFrom and then shared by every instance.
     */
    static UserId cache_tId;
    public int iArticleInfoNum = 0;
    public int iGameLiveListPageNum = 0;
    public int iGameListNum = 0;
    public int iLiveState = 0;
    public int iPresenterPageNum = 0;
    public String sCacheKey = "";
    public String sKeyword = "";
    public UserId tId = null;

    public GetMobilePageInfoReq() {
    }

    /**
     * Arguments follow wire-tag order 0 to 7 (tId, iPresenterPageNum, iGameLiveListPageNum,
     * sCacheKey, iLiveState, iArticleInfoNum, iGameListNum, sKeyword), not the alphabetical order
     * of the field declarations.
     */
    public GetMobilePageInfoReq(UserId tId, int iPresenterPageNum, int iGameLiveListPageNum, String sCacheKey, int iLiveState, int iArticleInfoNum, int iGameListNum, String sKeyword) {
        this.tId = tId;
        this.iPresenterPageNum = iPresenterPageNum;
        this.iGameLiveListPageNum = iGameLiveListPageNum;
        this.sCacheKey = sCacheKey;
        this.iLiveState = iLiveState;
        this.iArticleInfoNum = iArticleInfoNum;
        this.iGameListNum = iGameListNum;
        this.sKeyword = sKeyword;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        GetMobilePageInfoReq other = (GetMobilePageInfoReq) obj;
        boolean result;
        // All eight fields must match through JceUtil.equals, checked in tag order and stopping at
        // the first difference.
        if ((JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.iPresenterPageNum, other.iPresenterPageNum)) && (JceUtil.equals(this.iGameLiveListPageNum, other.iGameLiveListPageNum)) && (JceUtil.equals(this.sCacheKey, other.sCacheKey)) && (JceUtil.equals(this.iLiveState, other.iLiveState)) && (JceUtil.equals(this.iArticleInfoNum, other.iArticleInfoNum)) && (JceUtil.equals(this.iGameListNum, other.iGameListNum)) && (JceUtil.equals(this.sKeyword, other.sKeyword)))
            result = true;
        else
            result = false;
        return result;
    }

    public String className() {
        return "HUYA.GetMobilePageInfoReq";
    }

    public Object clone() {
        try {
            // Shallow copy: the result shares this object's UserId and strings rather than
            // duplicating them.
            Object copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return null;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.iPresenterPageNum, "iPresenterPageNum");
        displayer.display(this.iGameLiveListPageNum, "iGameLiveListPageNum");
        displayer.display(this.sCacheKey, "sCacheKey");
        displayer.display(this.iLiveState, "iLiveState");
        displayer.display(this.iArticleInfoNum, "iArticleInfoNum");
        displayer.display(this.iGameListNum, "iGameListNum");
        displayer.display(this.sKeyword, "sKeyword");
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.GetMobilePageInfoReq";
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0; the exception is thrown and caught locally only so that
            // its stack trace is printed on each call.
            Exception exception = new Exception("Need define key first!");
            throw exception;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream is) {
        if (cache_tId == null)
            cache_tId = new UserId();
        // The cached prototype tells the stream to decode tag 0 as a UserId; when tag 0 is absent
        // the field becomes null.
        this.tId = ((UserId) is.read(cache_tId, 0, false));
        // Each int read passes the field's current value as the fallback for a missing tag, so on
        // a new object an absent tag 1 leaves iPresenterPageNum at 0.
        this.iPresenterPageNum = is.read(this.iPresenterPageNum, 1, false);
        this.iGameLiveListPageNum = is.read(this.iGameLiveListPageNum, 2, false);
        this.sCacheKey = is.readString(3, false);
        this.iLiveState = is.read(this.iLiveState, 4, false);
        this.iArticleInfoNum = is.read(this.iArticleInfoNum, 5, false);
        this.iGameListNum = is.read(this.iGameListNum, 6, false);
        this.sKeyword = is.readString(7, false);
    }

    public void writeTo(JceOutputStream os) {
        // A null tId or string is skipped, so its tag is simply absent on the wire; the int fields
        // are always written, even when 0.
        if (this.tId != null)
            os.write(this.tId, 0);
        os.write(this.iPresenterPageNum, 1);
        os.write(this.iGameLiveListPageNum, 2);
        if (this.sCacheKey != null)
            os.write(this.sCacheKey, 3);
        os.write(this.iLiveState, 4);
        os.write(this.iArticleInfoNum, 5);
        os.write(this.iGameListNum, 6);
        if (this.sKeyword != null)
            os.write(this.sKeyword, 7);
    }
}
