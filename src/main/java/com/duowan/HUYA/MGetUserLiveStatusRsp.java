/*
 * Pairs an int status at tag 0 with a GameLiveInfo struct at tag 1 as a JCE response. readFrom
 * decodes the status first, then builds a static template GameLiveInfo on first use and reads the
 * nested struct through it. writeTo mirrors that order, always writing the status and writing the
 * nested struct only when it is non-null. Equality covers both fields, display prints them in tag
 * order, and clone is shallow, so the nested struct is shared between copies.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MGetUserLiveStatusRsp extends JceStruct
    implements Cloneable
{
    // Template instance handed to the stream so it knows which struct type to decode
    static GameLiveInfo defaultTGameLiveInfo;
    public int iStatus = 0;
    /**
     * Null until set or decoded; a null value leaves tag 1 out of the encoding.
     */
    public GameLiveInfo tGameLiveInfo = null;

    public MGetUserLiveStatusRsp()
    {
        this.setIStatus(this.iStatus);
        this.setTGameLiveInfo(this.tGameLiveInfo);
    }

    public MGetUserLiveStatusRsp(int iStatus, GameLiveInfo tGameLiveInfo)
    {
        this.setIStatus(iStatus);
        this.setTGameLiveInfo(tGameLiveInfo);
        return;
    }

    public String className()
    {
        return "HUYA.MGetUserLiveStatusRsp";
    }

    @Override
    public Object clone()
    {
        Object cloned = null;
        try
        {
            // Object.clone copies the reference to tGameLiveInfo, not the struct itself.
            cloned = super.clone();
            return cloned;
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
            return cloned;
        }
    }

    @Override
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iStatus, "iStatus");
        displayer.display(this.tGameLiveInfo, "tGameLiveInfo");
        return;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean result = false;
        if (this == o)
        {
            result = true;
            return result;
        }
        if ((o == null) || (getClass() != o.getClass()))
            return result;
        MGetUserLiveStatusRsp other = (MGetUserLiveStatusRsp)o;
        // A matching status with different nested info still makes the responses unequal.
        return (JceUtil.equals(this.iStatus, other.iStatus)) && (JceUtil.equals(this.tGameLiveInfo, other.tGameLiveInfo));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MGetUserLiveStatusRsp";
    }

    public int getIStatus()
    {
        return this.iStatus;
    }

    public GameLiveInfo getTGameLiveInfo()
    {
        return this.tGameLiveInfo;
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        // The status is read before the template check, which keeps decoding in ascending tag
        // order.
        setIStatus(stream.read(this.iStatus, 0, false));
        // Built once and shared by all instances; it serves only as the type sample for tag 1.
        if (defaultTGameLiveInfo == null)
            defaultTGameLiveInfo = new GameLiveInfo();
        setTGameLiveInfo((GameLiveInfo)stream.read(defaultTGameLiveInfo, 1, false));
        return;
    }

    public void setIStatus(int iStatus)
    {
        this.iStatus = iStatus;
        return;
    }

    public void setTGameLiveInfo(GameLiveInfo tGameLiveInfo)
    {
        this.tGameLiveInfo = tGameLiveInfo;
        return;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // The status is written even when it is 0, so a reader always finds tag 0.
        stream.write(this.iStatus, 0);
        if (this.tGameLiveInfo != null)
            stream.write(this.tGameLiveInfo, 1);
        return;
    }
}
