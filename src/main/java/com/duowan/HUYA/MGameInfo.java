/*
 * Bundles an int id and two strings into a JCE struct, laid out on the wire as tag 0 for the id,
 * tag 1 for sName and tag 2 for sIcon. writeTo and readFrom walk those tags in the same ascending
 * order, so any new field needs a matching tag in each method. Equality compares all three fields,
 * display prints them in tag order, and clone gives a shallow copy.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MGameInfo extends JceStruct
    implements Cloneable
{
    public int iId = 0;
    /**
     * Both strings start empty rather than null, so a fresh instance writes all three tags; only a
     * null passed to a setter drops a tag.
     */
    public String sName = "";
    public String sIcon = "";

    public MGameInfo()
    {
        this.setIId(this.iId);
        this.setSName(this.sName);
        this.setSIcon(this.sIcon);
    }

    public MGameInfo(int iId, String sName, String sIcon)
    {
        this.setIId(iId);
        this.setSName(sName);
        this.setSIcon(sIcon);
        return;
    }

    public String className()
    {
        return "HUYA.MGameInfo";
    }

    @Override
    public Object clone()
    {
        Object cloned = null;
        try
        {
            // The copy shares the String references, which has no visible effect because strings
            // are immutable.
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
        displayer.display(this.iId, "iId");
        displayer.display(this.sName, "sName");
        displayer.display(this.sIcon, "sIcon");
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
        MGameInfo other = (MGameInfo)o;
        // All three fields must match; a difference in any one of them, such as sIcon alone, makes
        // the structs unequal.
        return (JceUtil.equals(this.iId, other.iId)) && (JceUtil.equals(this.sName, other.sName)) && (JceUtil.equals(this.sIcon, other.sIcon));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MGameInfo";
    }

    public int getIId()
    {
        return this.iId;
    }

    public String getSIcon()
    {
        return this.sIcon;
    }

    public String getSName()
    {
        return this.sName;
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
        // Reads run in tag order 0, 1, 2, the same order writeTo uses.
        setIId(stream.read(this.iId, 0, false));
        setSName(stream.readString(1, false));
        setSIcon(stream.readString(2, false));
        return;
    }

    public void setIId(int iId)
    {
        this.iId = iId;
        return;
    }

    public void setSIcon(String sIcon)
    {
        this.sIcon = sIcon;
        return;
    }

    public void setSName(String sName)
    {
        this.sName = sName;
        return;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.iId, 0);
        // A null name or icon is skipped, so the encoded form then lacks tag 1 or tag 2, while the
        // id at tag 0 is always present.
        if (this.sName != null)
            stream.write(this.sName, 1);
        if (this.sIcon != null)
            stream.write(this.sIcon, 2);
        return;
    }
}
