/*
 * Holds a user id, two int page values, a category string and two long ids, and converts them to
 * and from the Jce tagged binary format. writeTo writes each field under a fixed tag from 0 to 5,
 * and readFrom reads the same tags back. The two methods must keep the same tag-to-field mapping
 * for a round trip to work. The static cache_tId is shared by every instance and created on the
 * first readFrom. It is handed to the stream as the prototype object for tag 0. display renders
 * the same six fields by name into a text builder.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetPresenterRecVideoReq extends JceStruct
        implements Cloneable {
    /**
     * Prototype passed to JceInputStream.read for tag 0; being static, one instance serves all
     * objects of this class.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public int iNumberPerPage = 0;

    public int iPageNumber = 0;

    public java.lang.String sCategory = "";

    public long lUid = 0L;

    public long lVid = 0L;

    public String className() {
        return "HUYA.GetPresenterRecVideoReq";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.GetPresenterRecVideoReq";
    }

    public GetPresenterRecVideoReq() {
    }

    public GetPresenterRecVideoReq(UserId tId, int iNumberPerPage, int iPageNumber, java.lang.String sCategory, long lUid, long lVid) {
        this.tId = tId;
        this.iNumberPerPage = iNumberPerPage;
        this.iPageNumber = iPageNumber;
        this.sCategory = sCategory;
        this.lUid = lUid;
        this.lVid = lVid;
    }

    /**
     * Two requests are equal only when they have the same runtime class and all six fields match
     * through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GetPresenterRecVideoReq t = (GetPresenterRecVideoReq) o;
        return ((JceUtil.equals(this.tId, t.tId)) &&
                (JceUtil.equals(this.iNumberPerPage, t.iNumberPerPage)) &&
                (JceUtil.equals(this.iPageNumber, t.iPageNumber)) &&
                (JceUtil.equals(this.sCategory, t.sCategory)) &&
                (JceUtil.equals(this.lUid, t.lUid)) &&
                (JceUtil.equals(this.lVid, t.lVid)));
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
        // A null tId or sCategory is left out of the stream instead of being written, so tags 0
        // and 3 can be missing; readFrom reads them with required set to false.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iNumberPerPage, 1);
        _os.write(this.iPageNumber, 2);
        if (null != this.sCategory) {
            _os.write(this.sCategory, 3);
        }
        _os.write(this.lUid, 4);
        _os.write(this.lVid, 5);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        // Each primitive read passes the field's current value as the default, so a tag absent
        // from the stream leaves that field unchanged; e.g., a fresh object decoding a stream
        // without tag 1 keeps iNumberPerPage at 0.
        this.iNumberPerPage = _is.read(this.iNumberPerPage, 1, false);

        this.iPageNumber = _is.read(this.iPageNumber, 2, false);

        this.sCategory = _is.readString(3, false);

        this.lUid = _is.read(this.lUid, 4, false);

        this.lVid = _is.read(this.lVid, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iNumberPerPage, "iNumberPerPage");
        _ds.display(this.iPageNumber, "iPageNumber");
        _ds.display(this.sCategory, "sCategory");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lVid, "lVid");
    }
}
