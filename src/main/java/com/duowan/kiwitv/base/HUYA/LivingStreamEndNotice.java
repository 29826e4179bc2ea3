/*
 * Describes the end of a live stream as a Jce struct on tags 0 to 4: stream name, CDN type, line
 * index, live id and scenario type. writeTo and readFrom walk the tags in the same order, and
 * display prints the fields in that order. equals compares all five fields.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 直播结束通知
 */
public final class LivingStreamEndNotice extends JceStruct implements Cloneable {
    /**
     * Both strings start empty rather than null, so a notice built with the no-argument
     * constructor writes tags 0 and 1.
     */
    public String sStreamName = "";
    public String sCdnType = "";
    public int iLineIndex = 0;
    public long lLiveId = 0;
    /**
     * Held as a plain int; LiveScenarioType.convert maps 0 to 3 onto its constants and returns
     * null for any other value.
     */
    public int iLiveScenarioType = 0;

    public LivingStreamEndNotice() {
    }

    public LivingStreamEndNotice(String sStreamName, String sCdnType, int iLineIndex, long lLiveId, int iLiveScenarioType) {
        this.sStreamName = sStreamName;
        this.sCdnType = sCdnType;
        this.iLineIndex = iLineIndex;
        this.lLiveId = lLiveId;
        this.iLiveScenarioType = iLiveScenarioType;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LivingStreamEndNotice t = (LivingStreamEndNotice) o;
        return JceUtil.equals(this.sStreamName, t.sStreamName) && JceUtil.equals(this.sCdnType, t.sCdnType) && JceUtil.equals(this.iLineIndex, t.iLineIndex) && JceUtil.equals(this.lLiveId, t.lLiveId) && JceUtil.equals(this.iLiveScenarioType, t.iLiveScenarioType);
    }

    /**
     * Returns 0 for every notice after printing the stack trace of an exception that it throws and
     * catches itself.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to super.clone(); the catch branch returns null and fails the assert when
     * assertions are enabled.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // should not happen
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // A string set to null, through the constructor or directly, is left out of the stream
        // instead of being written.
        if (this.sStreamName != null) {
            _os.write(this.sStreamName, 0);
        }
        if (this.sCdnType != null) {
            _os.write(this.sCdnType, 1);
        }
        _os.write(this.iLineIndex, 2);
        _os.write(this.lLiveId, 3);
        _os.write(this.iLiveScenarioType, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Strings are read with readString and need no prototype; the int and long fields pass
        // their current values with their tags.
        this.sStreamName = _is.readString(0, false);
        this.sCdnType = _is.readString(1, false);
        this.iLineIndex = _is.read(this.iLineIndex, 2, false);
        this.lLiveId = _is.read(this.lLiveId, 3, false);
        this.iLiveScenarioType = _is.read(this.iLiveScenarioType, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sStreamName, "sStreamName");
        _ds.display(this.sCdnType, "sCdnType");
        _ds.display(this.iLineIndex, "iLineIndex");
        _ds.display(this.lLiveId, "lLiveId");
        _ds.display(this.iLiveScenarioType, "iLiveScenarioType");
    }

    public String className() {
        return "HUYA.LivingStreamEndNotice";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.LivingStreamEndNotice";
    }
}
