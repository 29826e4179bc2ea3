/*
 * Converts five tagged fields between this object and the JCE wire format: four strings and one
 * long under tags 0 to 4. writeTo and readFrom walk the tags in the same order, and equals,
 * hashCode and display cover the same fields, so a new field must be added to each of these
 * methods in tag position.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A CDN line's token: the stream's URL, its CDN, name and room, and the signed query to append.
 */
public final class GetCdnTokenRsp extends JceStruct implements Cloneable {
    public String sUrl = "";
    public String sCdnType = "";
    public String sStreamName = "";
    public long lRid = 0;
    public String sQuery = "";

    public GetCdnTokenRsp() {
    }

    /**
     * Assigns every argument as given, in tag order; nulls pass through and are later left out by
     * writeTo.
     */
    public GetCdnTokenRsp(String sUrl, String sCdnType, String sStreamName, long lRid, String sQuery) {
        this.sUrl = sUrl;
        this.sCdnType = sCdnType;
        this.sStreamName = sStreamName;
        this.lRid = lRid;
        this.sQuery = sQuery;
    }

    public String className() {
        return "HUYA.GetCdnTokenRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetCdnTokenRsp";
    }

    /**
     * The five getters return the stored fields with no copying or defaulting.
     */
    public String getUrl() {
        return sUrl;
    }

    public String getCdnType() {
        return sCdnType;
    }

    public String getStreamName() {
        return sStreamName;
    }

    public long getRid() {
        return lRid;
    }

    public String getQuery() {
        return sQuery;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCdnTokenRsp t = (GetCdnTokenRsp) o;
        // Two responses are equal only when all five fields match, so responses that differ only
        // in lRid are not equal.
        return JceUtil.equals(sUrl, t.sUrl) && JceUtil.equals(sCdnType, t.sCdnType) && JceUtil.equals(sStreamName, t.sStreamName) && JceUtil.equals(lRid, t.lRid) && JceUtil.equals(sQuery, t.sQuery);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sUrl), JceUtil.hashCode(sCdnType), JceUtil.hashCode(sStreamName), JceUtil.hashCode(lRid), JceUtil.hashCode(sQuery)});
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

    /**
     * lRid under tag 3 is always written, and each string tag appears only for a non-null field.
     * For example, when only sQuery is null, the output contains tags 0 to 3 and no tag 4.
     */
    public void writeTo(JceOutputStream _os) {
        if (sUrl != null) {
            _os.write(sUrl, 0);
        }
        if (sCdnType != null) {
            _os.write(sCdnType, 1);
        }
        if (sStreamName != null) {
            _os.write(sStreamName, 2);
        }
        _os.write(lRid, 3);
        if (sQuery != null) {
            _os.write(sQuery, 4);
        }
    }

    /**
     * lRid passes its current value as the fallback for an absent tag, while the four strings are
     * reassigned from readString with no fallback.
     */
    public void readFrom(JceInputStream _is) {
        sUrl = _is.readString(0, false);
        sCdnType = _is.readString(1, false);
        sStreamName = _is.readString(2, false);
        lRid = _is.read(lRid, 3, false);
        sQuery = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sUrl, "sUrl");
        _ds.display(sCdnType, "sCdnType");
        _ds.display(sStreamName, "sStreamName");
        _ds.display(lRid, "lRid");
        _ds.display(sQuery, "sQuery");
    }
}
