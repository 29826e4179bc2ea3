/*
 * Carries one user identifier as the only field of a JCE request, encoded under tag 0. writeTo
 * emits the identifier only when it is non-null. readFrom reads tag 0 back through a static UserId
 * template that is built lazily and shared across instances. Equality is based on tId, display
 * prints it under its name, and clone gives a shallow copy that shares the same UserId.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MGetActivityInfoReq extends JceStruct
    implements Cloneable
{
    // Template instance handed to the stream so it knows which struct type to decode
    static UserId defaultTId;
    /**
     * Stays null unless a constructor argument, the setter or readFrom supplies a value.
     */
    public UserId tId = null;

    public MGetActivityInfoReq()
    {
        this.setTId(this.tId);
    }

    public MGetActivityInfoReq(UserId tId)
    {
        this.setTId(tId);
        return;
    }

    public String className()
    {
        return "HUYA.MGetActivityInfoReq";
    }

    @Override
    public Object clone()
    {
        Object cloned = null;
        try
        {
            // Shallow copy: the UserId object is shared with the original.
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
        new JceDisplayer(builder, level).display(this.tId, "tId");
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
        MGetActivityInfoReq other = (MGetActivityInfoReq)o;
        // Requests compare equal when JceUtil finds their tId values equal.
        return JceUtil.equals(this.tId, other.tId);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MGetActivityInfoReq";
    }

    public UserId getTId()
    {
        return this.tId;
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
        // Created on the first decode only; every later readFrom call, in any instance, hands the
        // stream this same object.
        if (defaultTId == null)
            defaultTId = new UserId();
        // The tag number and the optional flag must mirror writeTo.
        setTId((UserId)stream.read(defaultTId, 0, false));
        return;
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
        return;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // A null tId produces no tag 0 in the output.
        if (this.tId != null)
            stream.write(this.tId, 0);
        return;
    }
}
