/*
 * Combines a user identifier at tag 0 with a long uid at tag 1 in one JCE struct. writeTo emits
 * tId only when it is non-null but always emits lUid. readFrom reads both back in the same tag
 * order, decoding tId through a static template UserId built on first use. Equality needs both
 * fields to match, and clone copies the struct shallowly, so tId stays shared.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MGetUserLiveStatusReq extends JceStruct
    implements Cloneable
{
    // Template instance handed to the stream so it knows which struct type to decode
    static UserId defaultTId;
    public UserId tId = null;
    /**
     * Defaults to 0L and, being primitive, is always present in the encoded form.
     */
    public long lUid = 0L;

    public MGetUserLiveStatusReq()
    {
        this.setTId(this.tId);
        this.setLUid(this.lUid);
    }

    public MGetUserLiveStatusReq(UserId tId, long lUid)
    {
        this.setTId(tId);
        this.setLUid(lUid);
        return;
    }

    public String className()
    {
        return "HUYA.MGetUserLiveStatusReq";
    }

    @Override
    public Object clone()
    {
        Object cloned = null;
        try
        {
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
        displayer.display(this.tId, "tId");
        displayer.display(this.lUid, "lUid");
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
        MGetUserLiveStatusReq other = (MGetUserLiveStatusReq)o;
        // Both tId and lUid must match; equal ids with different uids, say 5 and 6, compare
        // unequal.
        return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.lUid, other.lUid));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MGetUserLiveStatusReq";
    }

    public long getLUid()
    {
        return this.lUid;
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
        // A lazily created, shared template that every later decode reuses.
        if (defaultTId == null)
            defaultTId = new UserId();
        setTId((UserId)stream.read(defaultTId, 0, false));
        // The current lUid is the default for tag 1.
        setLUid(stream.read(this.lUid, 1, false));
        return;
    }

    public void setLUid(long lUid)
    {
        this.lUid = lUid;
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
        // Tag 0 may be absent from the output, while tag 1 always follows it, keeping tags in
        // ascending order.
        if (this.tId != null)
            stream.write(this.tId, 0);
        stream.write(this.lUid, 1);
        return;
    }
}
