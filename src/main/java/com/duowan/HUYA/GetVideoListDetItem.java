/*
 * Holds one record of a video list fetch: terminal type, user id, three more long ids, fetch type,
 * return code, error text, version string and network type. writeTo and readFrom map these ten
 * fields to Jce tags 0 through 9 in declaration order, so a new field has to take the next free
 * tag in both methods. Unlike the request and response classes, it is final and does not implement
 * Parcelable, so it is carried only through the Jce methods.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetVideoListDetItem extends JceStruct implements Cloneable {

    static int cache_mobileNetType;

    /**
     * 终端类型
     */
    public int iTermType = 0;

    /**
     * 用户id
     */
    public long lUid = 0L;

    /**
     * Encoded at Jce tag 2. Together with lTid at tag 3 and lSid at tag 4, it is one of the three
     * long ids written after lUid.
     */
    public long lPid = 0L;

    public long lTid = 0L;

    public long lSid = 0L;

    /**
     * 获取类型
     */
    public int iGetType = 0;

    /**
     * 返回码
     */
    public int iRetCode = 0;

    /**
     * 错误信息
     */
    public String sError = "";

    /**
     * 版本
     */
    public String sVersion = "";

    /**
     * 网络类型
     */
    public int mobileNetType = 0;

    public String className() {
        return "HUYA.GetVideoListDetItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetVideoListDetItem";
    }


    /**
     * Every field keeps its initial value: ints and longs are 0 and both strings are empty.
     */
    public GetVideoListDetItem() {
        setITermType(this.iTermType);
        setLUid(this.lUid);
        setLPid(this.lPid);
        setLTid(this.lTid);
        setLSid(this.lSid);
        setIGetType(this.iGetType);
        setIRetCode(this.iRetCode);
        setSError(this.sError);
        setSVersion(this.sVersion);
        setMobileNetType(this.mobileNetType);
    }

    /**
     * Sets all ten fields in tag order. Strings may be passed as null, and in that case writeTo
     * leaves their tags out.
     */
    public GetVideoListDetItem(int iTermType, long lUid, long lPid, long lTid, long lSid, int iGetType, int iRetCode, String sError, String sVersion, int mobileNetType) {
        setITermType(iTermType);
        setLUid(lUid);
        setLPid(lPid);
        setLTid(lTid);
        setLSid(lSid);
        setIGetType(iGetType);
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

    public int getIGetType() {
        return iGetType;
    }

    public void setIGetType(int iGetType) {
        this.iGetType = iGetType;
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

    /**
     * Compares each of the ten fields, so two items are equal only when every field matches, both
     * strings included.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetVideoListDetItem t = (GetVideoListDetItem) o;
        return (JceUtil.equals(this.iTermType, t.iTermType))
                && (JceUtil.equals(this.lUid, t.lUid))
                && (JceUtil.equals(this.lPid, t.lPid))
                && (JceUtil.equals(this.lTid, t.lTid))
                && (JceUtil.equals(this.lSid, t.lSid))
                && (JceUtil.equals(this.iGetType, t.iGetType))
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

    /**
     * Shallow copy. Every field is a primitive or a String, so the copy shares nothing that can be
     * changed in place.
     */
    @Override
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
     * The seven numeric fields are always written, while sError and sVersion are written at tags 7
     * and 8 only when they are not null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iTermType, 0);
        _os.write(this.lUid, 1);
        _os.write(this.lPid, 2);
        _os.write(this.lTid, 3);
        _os.write(this.lSid, 4);
        _os.write(this.iGetType, 5);
        _os.write(this.iRetCode, 6);
        if (null != this.sError) {
            _os.write(this.sError, 7);
        }
        if (null != this.sVersion) {
            _os.write(this.sVersion, 8);
        }
        _os.write(this.mobileNetType, 9);
    }

    /**
     * Reads tags 0 to 9 in order, and none of them is required. For the numeric fields the current
     * value is passed as the default.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        setITermType(_is.read(this.iTermType, 0, false));
        setLUid(_is.read(this.lUid, 1, false));
        setLPid(_is.read(this.lPid, 2, false));
        setLTid(_is.read(this.lTid, 3, false));
        setLSid(_is.read(this.lSid, 4, false));
        setIGetType(_is.read(this.iGetType, 5, false));
        setIRetCode(_is.read(this.iRetCode, 6, false));
        setSError(_is.readString(7, false));
        setSVersion(_is.readString(8, false));
        setMobileNetType(_is.read(this.mobileNetType, 9, false));
    }

    /**
     * Lists all ten fields with their names at the given indent level, in the same order as the
     * tags.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iTermType, "iTermType");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.iGetType, "iGetType");
        _ds.display(this.iRetCode, "iRetCode");
        _ds.display(this.sError, "sError");
        _ds.display(this.sVersion, "sVersion");
        _ds.display(this.mobileNetType, "mobileNetType");
    }

}
