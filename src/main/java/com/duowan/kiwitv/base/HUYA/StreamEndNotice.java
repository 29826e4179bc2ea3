/*
 * Holds a notice that a stream has ended: stream name, CDN line type, line index and live id,
 * carried as a Jce struct. writeTo and readFrom map the four fields to tags 0 to 3, and the tag,
 * not the write order, pairs each value with its field, so both methods must keep the same tags.
 * display prints the same fields as text.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 停播通知
 */
public final class StreamEndNotice extends JceStruct implements Cloneable {

    /**
     * Returns the struct's Jce-side name, while fullClassName gives the Java class path.
     */
    public String className() {
        return "HUYA.StreamEndNotice";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.StreamEndNotice";
    }

    /**
     * 流名称
     */
    public String sStreamName = "";

    /**
     * 流线路
     */
    public String sCdnType = "";

    /**
     * 线路id
     */
    public int iLineIndex = 0;

    public long lLiveId = 0;

    public StreamEndNotice() {
    }

    public StreamEndNotice(String sStreamName, String sCdnType, int iLineIndex, long lLiveId) {
        this.sStreamName = sStreamName;
        this.sCdnType = sCdnType;
        this.iLineIndex = iLineIndex;
        this.lLiveId = lLiveId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        StreamEndNotice t = (StreamEndNotice) o;
        // All four fields must match; two notices that differ only in lLiveId, say 5 and 6, are
        // unequal.
        return (JceUtil.equals(sStreamName, t.sStreamName)
                && JceUtil.equals(sCdnType, t.sCdnType)
                && JceUtil.equals(iLineIndex, t.iLineIndex)
                && JceUtil.equals(lLiveId, t.lLiveId));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null string is not written at all, so its tag is absent from the output rather than
        // encoded as an empty value.
        if (null != this.sStreamName) {
            _os.write(this.sStreamName, 0);
        }
        if (null != this.sCdnType) {
            _os.write(this.sCdnType, 1);
        }
        _os.write(this.iLineIndex, 2);
        _os.write(this.lLiveId, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes false, which marks the tag as optional, so input with missing tags is
        // still accepted.
        this.sStreamName = _is.readString(0, false);
        this.sCdnType = _is.readString(1, false);
        // The current field value is passed in, which also selects the int or long overload for
        // the read.
        this.iLineIndex = _is.read(this.iLineIndex, 2, false);
        this.lLiveId = _is.read(this.lLiveId, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sStreamName, "sStreamName");
        _ds.display(this.sCdnType, "sCdnType");
        _ds.display(this.iLineIndex, "iLineIndex");
        _ds.display(this.lLiveId, "lLiveId");
    }
}
