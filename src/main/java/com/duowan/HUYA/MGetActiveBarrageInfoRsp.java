/*
 * Holds one int count in a JCE response, mapped to tag 0. readFrom reads that tag into the field
 * through its setter, and writeTo writes it back under the same tag every time, zero included.
 * equals, display and clone all deal with just that int.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MGetActiveBarrageInfoRsp extends JceStruct
    implements Cloneable
{
    /**
     * Default 0, which is also what a freshly built response encodes.
     */
    public int iLeftCount = 0;

    public MGetActiveBarrageInfoRsp()
    {
        this.setILeftCount(this.iLeftCount);
    }

    public MGetActiveBarrageInfoRsp(int iLeftCount)
    {
        this.setILeftCount(iLeftCount);
        return;
    }

    public String className()
    {
        return "HUYA.MGetActiveBarrageInfoRsp";
    }

    @Override
    public Object clone()
    {
        Object cloned = null;
        try
        {
            // With one primitive field, the shallow Object.clone copy shares nothing with its
            // source.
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
        new JceDisplayer(builder, level).display(this.iLeftCount, "iLeftCount");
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
        MGetActiveBarrageInfoRsp other = (MGetActiveBarrageInfoRsp)o;
        // Responses with counts 3 and 3 are equal; counts 3 and 4 are not.
        return JceUtil.equals(this.iLeftCount, other.iLeftCount);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MGetActiveBarrageInfoRsp";
    }

    public int getILeftCount()
    {
        return this.iLeftCount;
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
        // The field's current value goes in as the default for the optional tag 0.
        setILeftCount(stream.read(this.iLeftCount, 0, false));
        return;
    }

    public void setILeftCount(int iLeftCount)
    {
        this.iLeftCount = iLeftCount;
        return;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // Written unconditionally, since an int cannot be null; the tag must match readFrom.
        stream.write(this.iLeftCount, 0);
        return;
    }
}
