/*
 * Carries a user id, a game id, a page number and a filter string, and encodes them in the JCE
 * tagged format. writeTo and readFrom use tags 0, 1, 4 and 5, leaving tags 2 and 3 unused. These
 * numbers must match the other end of the exchange, whatever order the fields are declared in.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TVLiveListByIdReq extends JceStruct
        implements Cloneable {

    public String className() {
        return "HUYA.TVLiveListByIdReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TVLiveListByIdReq";
    }


    /**
     * Null by default, and while null it is left out of the encoding.
     */
    public UserId tId = null;


    public int iGameId = 0;


    public int iPageNum = 0;


    public String sFilterTag = "";


    /**
     * Leaves tId null, both numbers at 0 and sFilterTag as an empty string.
     */
    public TVLiveListByIdReq() {
    }

    public TVLiveListByIdReq(UserId tId, int iGameId, int iPageNum, String sFilterTag) {
        this.tId = tId;
        this.iGameId = iGameId;
        this.iPageNum = iPageNum;
        this.sFilterTag = sFilterTag;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        TVLiveListByIdReq t = (TVLiveListByIdReq) o;
        return (JceUtil.equals(this.tId, t.tId)) &&
                (JceUtil.equals(this.iGameId, t.iGameId)) &&
                (JceUtil.equals(this.iPageNum, t.iPageNum)) &&
                (JceUtil.equals(this.sFilterTag, t.sFilterTag));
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
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }


    /**
     * iGameId and iPageNum are always written, even when they are 0. Tag 4 follows tag 1 directly
     * because tags 2 and 3 are not assigned here.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iGameId, 1);
        _os.write(this.iPageNum, 4);
        if (null != this.sFilterTag) {
            _os.write(this.sFilterTag, 5);
        }
    }

    /**
     * Template UserId used to decode tag 0; it is created on the first readFrom and shared by all
     * instances.
     */
    static UserId cache_tId;

    /**
     * All four tags are read as optional, and the fields are assigned directly because this class
     * defines no setters. For the two ints the current value is passed in and is returned when the
     * tag is absent.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.iGameId = _is.read(this.iGameId, 1, false);
        this.iPageNum = _is.read(this.iPageNum, 4, false);
        this.sFilterTag = _is.readString(5, false);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iGameId, "iGameId");
        _ds.display(this.iPageNum, "iPageNum");
        _ds.display(this.sFilterTag, "sFilterTag");
    }
}
