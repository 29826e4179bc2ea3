/*
 * Carries a request made of a UserId, a topic id and a page index and size, and converts it to and
 * from the JCE tagged format with tags 0 to 3 in that field order. Fields are assigned directly,
 * and equals and display use all four.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetTVTopicLivesReq extends JceStruct implements Cloneable {
    /**
     * Created once on the first readFrom and shared by every instance; it tells the stream to
     * decode tag 0 as a UserId.
     */
    static UserId cache_tId;
    public int iPageIndex = 0;
    public int iPageSize = 0;
    public int iTopicId = 0;
    public UserId tId = null;

    public String className() {
        return "HUYA.GetTVTopicLivesReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVTopicLivesReq";
    }

    public GetTVTopicLivesReq() {
    }

    public GetTVTopicLivesReq(UserId tId, int iTopicId, int iPageIndex, int iPageSize) {
        this.tId = tId;
        this.iTopicId = iTopicId;
        this.iPageIndex = iPageIndex;
        this.iPageSize = iPageSize;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetTVTopicLivesReq t = (GetTVTopicLivesReq) o;
        // Every one of the four fields must match, each compared through JceUtil.equals, including
        // the three ints.
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.iTopicId, t.iTopicId) && JceUtil.equals(this.iPageIndex, t.iPageIndex) && JceUtil.equals(this.iPageSize, t.iPageSize);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Only tId can be left out, when null; iTopicId, iPageIndex and iPageSize are primitives and
     * are always written, so a page index of 0 still goes out at tag 2.
     */
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        _os.write(this.iTopicId, 1);
        _os.write(this.iPageIndex, 2);
        _os.write(this.iPageSize, 3);
    }

    /**
     * Each int read passes the field's current value as its default, so any of tags 1 to 3 that is
     * absent leaves that field unchanged, 0 on a fresh instance.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.iTopicId = _is.read(this.iTopicId, 1, false);
        this.iPageIndex = _is.read(this.iPageIndex, 2, false);
        this.iPageSize = _is.read(this.iPageSize, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iTopicId, "iTopicId");
        _ds.display(this.iPageIndex, "iPageIndex");
        _ds.display(this.iPageSize, "iPageSize");
    }
}
