/*
 * Jce struct carrying a single int state for a WebSocket heartbeat. writeTo and readFrom both use
 * tag 0 for iState, display prints it by name, and equals compares only that value.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class WSHeartBeat extends JceStruct implements Cloneable
{

    public WSHeartBeat()
    {
        iState = 0;
    }

    public String className()
    {
        return "HUYA.WSHeartBeat";
    }

    public String fullClassName()
    {
        return "com.duowan.kiwitv.base.HUYA.WSHeartBeat";
    }

    /**
     * Sets the default of 0 and then the given state, following the same pattern as the
     * no-argument constructor.
     */
    public WSHeartBeat(int state)
    {
        iState = 0;
        iState = state;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(null == obj || this.getClass() != obj.getClass())
            return false;
        com.duowan.kiwitv.base.HUYA.WSHeartBeat t = (com.duowan.kiwitv.base.HUYA.WSHeartBeat)obj;
        return JceUtil.equals(iState, t.iState);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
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
        catch(CloneNotSupportedException _ex)
        {
            assert false;
        }
        return o;
    }

    /**
     * iState is always written, even when it is 0, so the tag is present in every encoded
     * heartbeat.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iState, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Passes the current value and false as the required flag, the same convention
        // UserHeartBeatReq uses.
        iState = jceinputstream.read(iState, 0, false);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, level);
        jceDisplayer.display(iState, "iState");
    }

    public int iState;
}
