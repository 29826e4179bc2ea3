/*
 * Holds one record of ten values (a term type, four long ids, a get type, a consume count, a
 * version, a return code and an error text) and moves it to and from the Jce binary format.
 * writeTo puts each field under a fixed numeric tag from 0 to 9, and readFrom reads the same tags
 * back, so the two methods must keep matching tag numbers. equals compares all ten fields, and
 * display writes them by name into a text builder.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetLivingInfoDetItem extends JceStruct implements Cloneable
{

    public String className()
    {
        return "HUYA.GetLivingInfoDetItem";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetLivingInfoDetItem";
    }

    /**
     * Starts every number at zero and every string as empty rather than null, so a fresh record
     * writes all ten tags in writeTo.
     */
    public GetLivingInfoDetItem()
    {
        iTermType = 0;
        setITermType(iTermType);
        lUid = 0L;
        setLUid(lUid);
        lPid = 0L;
        setLPid(lPid);
        lTid = 0L;
        setLTid(lTid);
        lSid = 0L;
        setLSid(lSid);
        sGetType = "";
        setSGetType(sGetType);
        iConsume = 0;
        setIConsume(iConsume);
        sVersion = "";
        setSVersion(sVersion);
        iRetCode = 0;
        setIRetCode(iRetCode);
        sError = "";
        setSError(sError);
    }

    /**
     * Takes the ten values in tag order, 0 through 9; string arguments may be null, in which case
     * writeTo leaves their tags out.
     */
    public GetLivingInfoDetItem(int iTermType, long lUid, long lPid, long lTid, long lSid, 
            String sGetType, int iConsume, String sVersion, int iRetCode, String sError)
    {
        this.iTermType = iTermType;
        setITermType(iTermType);
        this.lUid = lUid;
        setLUid(lUid);
        this.lPid = lPid;
        setLPid(lPid);
        this.lTid = lTid;
        setLTid(lTid);
        this.lSid = lSid;
        setLSid(lSid);
        this.sGetType = sGetType;
        setSGetType(sGetType);
        this.iConsume = iConsume;
        setIConsume(iConsume);
        this.sVersion = sVersion;
        setSVersion(sVersion);
        this.iRetCode = iRetCode;
        setIRetCode(iRetCode);
        this.sError = sError;
        setSError(sError);
    }

    public int getITermType()
    {
        return iTermType;
    }

    public void setITermType(int iTermType)
    {
        this.iTermType = iTermType;
    }

    public long getLUid()
    {
        return lUid;
    }

    public void setLUid(long lUid)
    {
        this.lUid = lUid;
    }

    public long getLPid()
    {
        return lPid;
    }

    public void setLPid(long lPid)
    {
        this.lPid = lPid;
    }

    public long getLTid()
    {
        return lTid;
    }

    public void setLTid(long lTid)
    {
        this.lTid = lTid;
    }

    public long getLSid()
    {
        return lSid;
    }

    public void setLSid(long lSid)
    {
        this.lSid = lSid;
    }

    public String getSGetType()
    {
        return sGetType;
    }

    public void setSGetType(String sGetType)
    {
        this.sGetType = sGetType;
    }

    public int getIConsume()
    {
        return iConsume;
    }

    public void setIConsume(int iConsume)
    {
        this.iConsume = iConsume;
    }

    public String getSVersion()
    {
        return sVersion;
    }

    public void setSVersion(String sVersion)
    {
        this.sVersion = sVersion;
    }

    public int getIRetCode()
    {
        return iRetCode;
    }

    public void setIRetCode(int iRetCode)
    {
        this.iRetCode = iRetCode;
    }

    public String getSError()
    {
        return sError;
    }

    public void setSError(String sError)
    {
        this.sError = sError;
    }

    /**
     * Only an object of exactly this class can match, so a subclass instance never equals this
     * one; all ten fields must agree, strings compared through JceUtil.
     */
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null || getClass() != o.getClass())
            return false;
        GetLivingInfoDetItem t = (GetLivingInfoDetItem)o;
        return JceUtil.equals(iTermType, t.iTermType) && JceUtil.equals(lUid, t.lUid) && JceUtil.equals(lPid, t.lPid) && JceUtil.equals(lTid, t.lTid) && JceUtil.equals(lSid, t.lSid) && JceUtil.equals(sGetType, t.sGetType) && JceUtil.equals(iConsume, t.iConsume) && JceUtil.equals(sVersion, t.sVersion) && JceUtil.equals(iRetCode, t.iRetCode) && JceUtil.equals(sError, t.sError);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    /**
     * Numeric fields are always written, while each string is written only when non-null, so a
     * record whose sError is null produces no tag 9 at all.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(iTermType, 0);
        _os.write(lUid, 1);
        _os.write(lPid, 2);
        _os.write(lTid, 3);
        _os.write(lSid, 4);
        if(sGetType != null)
            _os.write(sGetType, 5);
        _os.write(iConsume, 6);
        if(sVersion != null)
            _os.write(sVersion, 7);
        _os.write(iRetCode, 8);
        if(sError != null)
            _os.write(sError, 9);
    }

    /**
     * Each numeric read passes the field's current value along with its tag and a false required
     * flag, so a missing optional tag can fall back to that value; the strings are read by tag
     * alone with no such value passed.
     */
    public void readFrom(JceInputStream _is)
    {
        setITermType(_is.read(iTermType, 0, false));
        setLUid(_is.read(lUid, 1, false));
        setLPid(_is.read(lPid, 2, false));
        setLTid(_is.read(lTid, 3, false));
        setLSid(_is.read(lSid, 4, false));
        setSGetType(_is.readString(5, false));
        setIConsume(_is.read(iConsume, 6, false));
        setSVersion(_is.readString(7, false));
        setIRetCode(_is.read(iRetCode, 8, false));
        setSError(_is.readString(9, false));
    }

    /**
     * Each field goes to a JceDisplayer built over the given builder and level, labelled with its
     * own field name in tag order.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iTermType, "iTermType");
        _ds.display(lUid, "lUid");
        _ds.display(lPid, "lPid");
        _ds.display(lTid, "lTid");
        _ds.display(lSid, "lSid");
        _ds.display(sGetType, "sGetType");
        _ds.display(iConsume, "iConsume");
        _ds.display(sVersion, "sVersion");
        _ds.display(iRetCode, "iRetCode");
        _ds.display(sError, "sError");
    }

    /**
     * These public fields are read and written directly by equals, writeTo and display, so setting
     * them without the setters has the same effect as using the setters.
     */
    public int iTermType;
    public long lUid;
    public long lPid;
    public long lTid;
    public long lSid;
    public String sGetType;
    public int iConsume;
    public String sVersion;
    public int iRetCode;
    public String sError;
}
