/*
 * Holds a TV search request made of a UserId, a wrapped GetMobileResultByKeywordReq and an integer
 * iTVMode, and converts it to and from the JCE tagged binary form. writeTo emits the fields under
 * tags 0, 1 and 2, and readFrom reads those same tags back, so the two must change together.
 * display renders the same three fields as labelled text. equals and hashCode cover all three
 * fields, so two requests match only when each field matches.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSearchResultByKeywordReq extends JceStruct implements Cloneable {
    /**
     * Class-wide templates, created on the first readFrom and shared by every instance afterwards,
     * that tell the stream which struct type to build for tags 0 and 1.
     */
    static UserId cache_tId;
    static GetMobileResultByKeywordReq cache_tInnerReq;
    public UserId tId = null;
    public GetMobileResultByKeywordReq tInnerReq = null;
    public int iTVMode = 0;

    public String className() {
        return "HUYA.GetTVSearchResultByKeywordReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSearchResultByKeywordReq";
    }

    /**
     * Routes the field initializer values through the setters, so a new request starts with tId
     * and tInnerReq null and iTVMode 0.
     */
    public GetTVSearchResultByKeywordReq() {
        setTId(this.tId);
        setTInnerReq(this.tInnerReq);
        setITVMode(this.iTVMode);
    }

    public GetTVSearchResultByKeywordReq(UserId userId, GetMobileResultByKeywordReq getMobileResultByKeywordReq, int tvMode) {
        setTId(userId);
        setTInnerReq(getMobileResultByKeywordReq);
        setITVMode(tvMode);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public GetMobileResultByKeywordReq getTInnerReq() {
        return this.tInnerReq;
    }

    public void setTInnerReq(GetMobileResultByKeywordReq getMobileResultByKeywordReq) {
        this.tInnerReq = getMobileResultByKeywordReq;
    }

    public int getITVMode() {
        return this.iTVMode;
    }

    public void setITVMode(int tvMode) {
        this.iTVMode = tvMode;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVSearchResultByKeywordReq getTVSearchResultByKeywordReq = (GetTVSearchResultByKeywordReq) obj;
        return JceUtil.equals(this.tId, getTVSearchResultByKeywordReq.tId) && JceUtil.equals(this.tInnerReq, getTVSearchResultByKeywordReq.tInnerReq) && JceUtil.equals(this.iTVMode, getTVSearchResultByKeywordReq.iTVMode);
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal requests get equal hash
        // codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.tInnerReq), JceUtil.hashCode(this.iTVMode)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Null references are skipped rather than written, so a request without tId or tInnerReq
        // omits tag 0 or 1, while iTVMode is always written under tag 2.
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        GetMobileResultByKeywordReq getMobileResultByKeywordReq = this.tInnerReq;
        if (getMobileResultByKeywordReq != null) {
            jceOutputStream.write(getMobileResultByKeywordReq, 1);
        }
        jceOutputStream.write(this.iTVMode, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false flag marks each tag as optional, and the cached instance serves as the type to
        // decode into.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        if (cache_tInnerReq == null) {
            cache_tInnerReq = new GetMobileResultByKeywordReq();
        }
        setTInnerReq((GetMobileResultByKeywordReq) jceInputStream.read(cache_tInnerReq, 1, false));
        // The current iTVMode is passed as the default for tag 2.
        setITVMode(jceInputStream.read(this.iTVMode, 2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.tInnerReq, "tInnerReq");
        jceDisplayer.display(this.iTVMode, "iTVMode");
    }
}
