/*
 * Carries twelve values as a flat JCE struct: ints iTermType, iPayType, iRetCode and
 * mobileNetType; longs lUid, lPid, lTid, lSid, lItemId and lItemCount; and strings sError and
 * sVersion. Tags 0 to 11 follow declaration order. writeTo always writes the ten numeric fields
 * and writes each string only when it is non-null. readFrom reads the same tags back through the
 * setters, treating every tag as optional. equals compares all twelve fields, and display prints
 * them with their names in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Declared final, so the getClass test in equals only ever meets this exact type.
 */
public final class SentItemDetItem extends JceStruct implements Cloneable {

    static int cache_mobileNetType;

    public String className() {
        return "HUYA.SentItemDetItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SentItemDetItem";
    }

    public int iTermType = 0;

    /**
     * Tags 1 to 6 hold long values; changing any of these fields to int would require writeTo,
     * readFrom and the peer's schema to change together.
     */
    public long lUid = 0L;

    public long lPid = 0L;

    public long lTid = 0L;

    public long lSid = 0L;

    public long lItemId = 0L;

    public long lItemCount = 0L;

    public int iPayType = 0;

    public int iRetCode = 0;

    /**
     * Starts empty rather than null, so writeTo emits tag 9 unless a caller explicitly sets sError
     * to null; sVersion behaves the same for tag 10.
     */
    public String sError = "";

    public String sVersion = "";

    /**
     * Declared last and encoded last, as tag 11, after both strings.
     */
    public int mobileNetType = 0;

    /**
     * Passes every initializer back through its setter, so a new instance holds zeros and two
     * empty strings.
     */
    public SentItemDetItem() {

        setITermType(this.iTermType);
        setLUid(this.lUid);
        setLPid(this.lPid);
        setLTid(this.lTid);
        setLSid(this.lSid);
        setLItemId(this.lItemId);
        setLItemCount(this.lItemCount);
        setIPayType(this.iPayType);
        setIRetCode(this.iRetCode);
        setSError(this.sError);
        setSVersion(this.sVersion);
        setMobileNetType(this.mobileNetType);
    }

    /**
     * Parameters follow tag order 0 to 11, and several neighbours share a type, so swapping lUid
     * and lPid, for example, still compiles and encodes silently.
     */
    public SentItemDetItem(int iTermType, long lUid, long lPid, long lTid, long lSid, long lItemId, long lItemCount, int iPayType, int iRetCode, String sError, String sVersion, int mobileNetType) {

        setITermType(iTermType);
        setLUid(lUid);
        setLPid(lPid);
        setLTid(lTid);
        setLSid(lSid);
        setLItemId(lItemId);
        setLItemCount(lItemCount);
        setIPayType(iPayType);
        setIRetCode(iRetCode);
        setSError(sError);
        setSVersion(sVersion);
        setMobileNetType(mobileNetType);
    }

    public int getITermType() {
        return iTermType;
    }

    public void setITermType(int iTermType) {
        this.iTermType = iTermType;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public long getLTid() {
        return lTid;
    }

    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    public long getLSid() {
        return lSid;
    }

    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public long getLItemId() {
        return lItemId;
    }

    public void setLItemId(long lItemId) {
        this.lItemId = lItemId;
    }

    public long getLItemCount() {
        return lItemCount;
    }

    public void setLItemCount(long lItemCount) {
        this.lItemCount = lItemCount;
    }

    public int getIPayType() {
        return iPayType;
    }

    public void setIPayType(int iPayType) {
        this.iPayType = iPayType;
    }

    public int getIRetCode() {
        return iRetCode;
    }

    public void setIRetCode(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    public String getSError() {
        return sError;
    }

    public void setSError(String sError) {
        this.sError = sError;
    }

    public String getSVersion() {
        return sVersion;
    }

    public void setSVersion(String sVersion) {
        this.sVersion = sVersion;
    }

    public int getMobileNetType() {
        return mobileNetType;
    }

    public void setMobileNetType(int mobileNetType) {
        this.mobileNetType = mobileNetType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SentItemDetItem t = (SentItemDetItem) o;
        // Equal only when all twelve fields match, compared in tag order through JceUtil.equals.
        return (JceUtil.equals(this.iTermType, t.iTermType))
                && (JceUtil.equals(this.lUid, t.lUid))
                && (JceUtil.equals(this.lPid, t.lPid))
                && (JceUtil.equals(this.lTid, t.lTid))
                && (JceUtil.equals(this.lSid, t.lSid))
                && (JceUtil.equals(this.lItemId, t.lItemId))
                && (JceUtil.equals(this.lItemCount, t.lItemCount))
                && (JceUtil.equals(this.iPayType, t.iPayType))
                && (JceUtil.equals(this.iRetCode, t.iRetCode))
                && (JceUtil.equals(this.sError, t.sError))
                && (JceUtil.equals(this.sVersion, t.sVersion))
                && (JceUtil.equals(this.mobileNetType, t.mobileNetType));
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

            // The class implements Cloneable, so the superclass clone is expected to succeed; the
            // catch returns null only if it throws.
            o = super.clone();

        } catch (CloneNotSupportedException e) {

            assert false;

        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {

        // Writes tags 0 to 11 with no gaps, and writes each numeric field even when it is zero.
        _os.write(this.iTermType, 0);

        _os.write(this.lUid, 1);

        _os.write(this.lPid, 2);

        _os.write(this.lTid, 3);

        _os.write(this.lSid, 4);

        _os.write(this.lItemId, 5);

        _os.write(this.lItemCount, 6);

        _os.write(this.iPayType, 7);

        _os.write(this.iRetCode, 8);

        // A null sError is skipped, so the stream goes straight from tag 8 to tag 10 or 11.
        if (null != this.sError) {
            _os.write(this.sError, 9);
        }

        if (null != this.sVersion) {
            _os.write(this.sVersion, 10);
        }

        _os.write(this.mobileNetType, 11);

    }

    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the current field value as the default for a missing tag, so a
        // fresh instance reading an empty stream keeps every number at 0.
        setITermType(_is.read(this.iTermType, 0, false));
        setLUid(_is.read(this.lUid, 1, false));
        setLPid(_is.read(this.lPid, 2, false));
        setLTid(_is.read(this.lTid, 3, false));
        setLSid(_is.read(this.lSid, 4, false));
        setLItemId(_is.read(this.lItemId, 5, false));
        setLItemCount(_is.read(this.lItemCount, 6, false));
        setIPayType(_is.read(this.iPayType, 7, false));
        setIRetCode(_is.read(this.iRetCode, 8, false));
        // The two strings are read from tags 9 and 10 as optional, matching the tags that writeTo
        // uses.
        setSError(_is.readString(9, false));
        setSVersion(_is.readString(10, false));
        setMobileNetType(_is.read(this.mobileNetType, 11, false));
    }

    public void display(StringBuilder _os, int _level) {
        // Appends all twelve fields with their names at indentation level _level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iTermType, "iTermType");
        _ds.display(lUid, "lUid");
        _ds.display(lPid, "lPid");
        _ds.display(lTid, "lTid");
        _ds.display(lSid, "lSid");
        _ds.display(lItemId, "lItemId");
        _ds.display(lItemCount, "lItemCount");
        _ds.display(iPayType, "iPayType");
        _ds.display(iRetCode, "iRetCode");
        _ds.display(sError, "sError");
        _ds.display(sVersion, "sVersion");
        _ds.display(mobileNetType, "mobileNetType");
    }

}
