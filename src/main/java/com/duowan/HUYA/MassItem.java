/*
 * Bundles nine fields, seven ints and two strings, into one JCE struct whose tags run from 0 to 8
 * in declaration order, from iGoldHostLevel at 0 through sDevSourceType at 8. The no-arg and full
 * constructors both fill every field through its setter. readFrom and writeTo walk the same tag
 * sequence, so a field that is added or reordered must get the same tag in both methods and the
 * same place in display. Equality needs all nine fields to match, clone is shallow, and the two
 * strings are the only fields that can drop out of the encoding.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MassItem extends JceStruct
    implements Cloneable
{
    /**
     * Each int field defaults to 0 and is always written, so a fresh item still encodes tags 0 to
     * 5 and tag 7.
     */
    public int iGoldHostLevel = 0;
    public int iSuperPupleLevel = 0;
    public int iVipLevel = 0;
    public int iUserLevel = 0;
    public int iIsVipRed = 0;
    public int iAtSomebody = 0;
    /**
     * Starts empty rather than null, so it is written as tag 6 unless a caller sets it to null.
     */
    public String sAtSomebodyNick = "";
    public int ibarrageColor = 0;
    /**
     * The last field on the wire, at tag 8; like sAtSomebodyNick, it is skipped only when null.
     */
    public String sDevSourceType = "";

    /**
     * Passing each field's own initial value through its setter leaves the defaults unchanged
     * while sending all nine fields through the setters.
     */
    public MassItem()
    {
        this.setIGoldHostLevel(this.iGoldHostLevel);
        this.setISuperPupleLevel(this.iSuperPupleLevel);
        this.setIVipLevel(this.iVipLevel);
        this.setIUserLevel(this.iUserLevel);
        this.setIIsVipRed(this.iIsVipRed);
        this.setIAtSomebody(this.iAtSomebody);
        this.setSAtSomebodyNick(this.sAtSomebodyNick);
        this.setIbarrageColor(this.ibarrageColor);
        this.setSDevSourceType(this.sDevSourceType);
    }

    /**
     * Arguments follow tag order, so the seventh argument, sAtSomebodyNick, lands in tag 6 and the
     * last one lands in tag 8.
     */
    public MassItem(int iGoldHostLevel, int iSuperPupleLevel, int iVipLevel, int iUserLevel, int iIsVipRed, int iAtSomebody, String sAtSomebodyNick, int ibarrageColor, String sDevSourceType)
    {
        this.setIGoldHostLevel(iGoldHostLevel);
        this.setISuperPupleLevel(iSuperPupleLevel);
        this.setIVipLevel(iVipLevel);
        this.setIUserLevel(iUserLevel);
        this.setIIsVipRed(iIsVipRed);
        this.setIAtSomebody(iAtSomebody);
        this.setSAtSomebodyNick(sAtSomebodyNick);
        this.setIbarrageColor(ibarrageColor);
        this.setSDevSourceType(sDevSourceType);
        return;
    }

    public String className()
    {
        return "HUYA.MassItem";
    }

    @Override
    public Object clone()
    {
        Object cloned = null;
        try
        {
            // All fields are ints or immutable strings, so the shallow copy behaves as an
            // independent one.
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
        // Fields print in tag order 0 to 8, the same order readFrom and writeTo use.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iGoldHostLevel, "iGoldHostLevel");
        displayer.display(this.iSuperPupleLevel, "iSuperPupleLevel");
        displayer.display(this.iVipLevel, "iVipLevel");
        displayer.display(this.iUserLevel, "iUserLevel");
        displayer.display(this.iIsVipRed, "iIsVipRed");
        displayer.display(this.iAtSomebody, "iAtSomebody");
        displayer.display(this.sAtSomebodyNick, "sAtSomebodyNick");
        displayer.display(this.ibarrageColor, "ibarrageColor");
        displayer.display(this.sDevSourceType, "sDevSourceType");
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
        MassItem other = (MassItem)o;
        // The chain stops at the first mismatch; two items that differ only in ibarrageColor, for
        // example 1 against 2, are unequal.
        return (JceUtil.equals(this.iGoldHostLevel, other.iGoldHostLevel)) && (JceUtil.equals(this.iSuperPupleLevel, other.iSuperPupleLevel)) && (JceUtil.equals(this.iVipLevel, other.iVipLevel)) && (JceUtil.equals(this.iUserLevel, other.iUserLevel)) && (JceUtil.equals(this.iIsVipRed, other.iIsVipRed)) && (JceUtil.equals(this.iAtSomebody, other.iAtSomebody)) && (JceUtil.equals(this.sAtSomebodyNick, other.sAtSomebodyNick)) && (JceUtil.equals(this.ibarrageColor, other.ibarrageColor)) && (JceUtil.equals(this.sDevSourceType, other.sDevSourceType));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MassItem";
    }

    public int getIAtSomebody()
    {
        return this.iAtSomebody;
    }

    public int getIGoldHostLevel()
    {
        return this.iGoldHostLevel;
    }

    public int getIIsVipRed()
    {
        return this.iIsVipRed;
    }

    public int getISuperPupleLevel()
    {
        return this.iSuperPupleLevel;
    }

    public int getIUserLevel()
    {
        return this.iUserLevel;
    }

    public int getIVipLevel()
    {
        return this.iVipLevel;
    }

    public String getSAtSomebodyNick()
    {
        return this.sAtSomebodyNick;
    }

    public String getSDevSourceType()
    {
        return this.sDevSourceType;
    }

    public int getIbarrageColor()
    {
        return this.ibarrageColor;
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
        // Each int read passes the current value as its default and marks the tag as optional.
        setIGoldHostLevel(stream.read(this.iGoldHostLevel, 0, false));
        setISuperPupleLevel(stream.read(this.iSuperPupleLevel, 1, false));
        setIVipLevel(stream.read(this.iVipLevel, 2, false));
        setIUserLevel(stream.read(this.iUserLevel, 3, false));
        setIIsVipRed(stream.read(this.iIsVipRed, 4, false));
        setIAtSomebody(stream.read(this.iAtSomebody, 5, false));
        // Strings come back through readString with their own tags, 6 here and 8 below,
        // interleaved with the int at tag 7.
        setSAtSomebodyNick(stream.readString(6, false));
        setIbarrageColor(stream.read(this.ibarrageColor, 7, false));
        setSDevSourceType(stream.readString(8, false));
        return;
    }

    public void setIAtSomebody(int iAtSomebody)
    {
        this.iAtSomebody = iAtSomebody;
        return;
    }

    public void setIGoldHostLevel(int iGoldHostLevel)
    {
        this.iGoldHostLevel = iGoldHostLevel;
        return;
    }

    public void setIIsVipRed(int iIsVipRed)
    {
        this.iIsVipRed = iIsVipRed;
        return;
    }

    public void setISuperPupleLevel(int iSuperPupleLevel)
    {
        this.iSuperPupleLevel = iSuperPupleLevel;
        return;
    }

    public void setIUserLevel(int iUserLevel)
    {
        this.iUserLevel = iUserLevel;
        return;
    }

    public void setIVipLevel(int iVipLevel)
    {
        this.iVipLevel = iVipLevel;
        return;
    }

    public void setIbarrageColor(int ibarrageColor)
    {
        this.ibarrageColor = ibarrageColor;
        return;
    }

    public void setSAtSomebodyNick(String sAtSomebodyNick)
    {
        this.sAtSomebodyNick = sAtSomebodyNick;
        return;
    }

    public void setSDevSourceType(String sDevSourceType)
    {
        this.sDevSourceType = sDevSourceType;
        return;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // Tags 0 to 5 are written unconditionally, in ascending order.
        stream.write(this.iGoldHostLevel, 0);
        stream.write(this.iSuperPupleLevel, 1);
        stream.write(this.iVipLevel, 2);
        stream.write(this.iUserLevel, 3);
        stream.write(this.iIsVipRed, 4);
        stream.write(this.iAtSomebody, 5);
        // A null nick omits tag 6, but the int at tag 7 is still written after it.
        if (this.sAtSomebodyNick != null)
            stream.write(this.sAtSomebodyNick, 6);
        stream.write(this.ibarrageColor, 7);
        // A null sDevSourceType omits tag 8, leaving tag 7 as the last field encoded.
        if (this.sDevSourceType != null)
            stream.write(this.sDevSourceType, 8);
        return;
    }
}
