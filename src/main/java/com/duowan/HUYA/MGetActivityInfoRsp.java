/*
 * Wraps a list of MActivityConfig entries as a JCE struct, encoded as a single list field under
 * tag 0. Decoding needs the element type, so readFrom builds a static one-element template list on
 * first use and hands it to the stream. The decoded list then replaces the field. A null list is
 * left out of the encoding, and equality, display and clone all work on the list field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MGetActivityInfoRsp extends JceStruct
    implements Cloneable
{
    // Template list with one element, telling the stream the element type to decode
    static ArrayList<MActivityConfig> defaultVActivitys;
    /**
     * Null until set or decoded. Only a null list skips the write; an empty list is still written
     * under tag 0.
     */
    public ArrayList<MActivityConfig> vActivitys = null;

    public MGetActivityInfoRsp()
    {
        this.setVActivitys(this.vActivitys);
    }

    public MGetActivityInfoRsp(ArrayList<MActivityConfig> vActivitys)
    {
        this.setVActivitys(vActivitys);
        return;
    }

    public String className()
    {
        return "HUYA.MGetActivityInfoRsp";
    }

    @Override
    public Object clone()
    {
        Object cloned = null;
        try
        {
            // The copy shares the same ArrayList, so adding or removing entries through either
            // instance changes both.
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
        new JceDisplayer(builder, level).display(this.vActivitys, "vActivitys");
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
        MGetActivityInfoRsp other = (MGetActivityInfoRsp)o;
        // Equality is delegated to JceUtil on the two lists.
        return JceUtil.equals(this.vActivitys, other.vActivitys);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MGetActivityInfoRsp";
    }

    public ArrayList<MActivityConfig> getVActivitys()
    {
        return this.vActivitys;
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
        if (defaultVActivitys == null)
        {
            defaultVActivitys = new ArrayList<>();
            // The single placeholder element gives the stream a sample of the element type to
            // build.
            MActivityConfig config = new MActivityConfig();
            defaultVActivitys.add(config);
        }
        // The result is cast back to a list and stored through the setter; tag 0 and the optional
        // flag mirror writeTo.
        setVActivitys((ArrayList)stream.read(defaultVActivitys, 0, false));
        return;
    }

    public void setVActivitys(ArrayList<MActivityConfig> vActivitys)
    {
        this.vActivitys = vActivitys;
        return;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // A null list writes nothing, so a reader sees no tag 0.
        if (this.vActivitys != null)
            stream.write(this.vActivitys, 0);
        return;
    }
}
