/*
 * Holds a UserId plus three ints for a topic id, a page index and a page size, and serializes them
 * in the Jce tagged format. tId goes under tag 0 and the ints under tags 1 to 3. readFrom uses the
 * shared static cache_tId, created on first use, as the prototype for tag 0. It reads each int
 * with that field's current value as the default. writeTo and readFrom have to keep the same tag
 * numbers, and display prints all four fields by name.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetTVTopicLivesReq extends JceStruct
        implements Cloneable {
    static UserId cache_tId;
    public UserId tId = null;

    public int iTopicId = 0;

    public int iPageIndex = 0;

    public int iPageSize = 0;

    public String className() {
        return "HUYA.GetTVTopicLivesReq";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.GetTVTopicLivesReq";
    }

    public GetTVTopicLivesReq() {
    }

    public GetTVTopicLivesReq(UserId tId, int iTopicId, int iPageIndex, int iPageSize) {
        this.tId = tId;
        this.iTopicId = iTopicId;
        this.iPageIndex = iPageIndex;
        this.iPageSize = iPageSize;
    }

    /**
     * Equal only for the same class with all four fields matching through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GetTVTopicLivesReq t = (GetTVTopicLivesReq) o;
        return ((JceUtil.equals(this.tId, t.tId)) &&
                (JceUtil.equals(this.iTopicId, t.iTopicId)) &&
                (JceUtil.equals(this.iPageIndex, t.iPageIndex)) &&
                (JceUtil.equals(this.iPageSize, t.iPageSize)));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Only tId can be skipped here; the three ints are always written, so an encoded message
        // carries tags 1 to 3 even when their values are 0.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iTopicId, 1);
        _os.write(this.iPageIndex, 2);
        _os.write(this.iPageSize, 3);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        // Absent tags leave the int fields as they were; e.g., decoding a stream that holds only
        // tag 1 = 7 into a fresh object sets iTopicId to 7 and leaves iPageIndex and iPageSize at
        // 0.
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
