/*
 * Holds one game's id, name and participant count as a JCE struct that can be written to a tagged
 * binary stream and read back from it. writeTo emits the three fields under tags 0, 1 and 2, and
 * readFrom reads them back from the same tags through the setters, so the two methods must keep
 * their tag numbers in step. display renders the fields as text under labels that differ from the
 * Java field names. The two name methods return fixed identifiers for the struct.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 
 * <br>游戏排行信息
 */
public final class AttendeGameListItem extends JceStruct implements Cloneable
{

    //是游戏ID
    public int gameId = 0;

    //游戏名字
    public String gameName = "";

    //参与人数
    public int attendeeCount = 0;

    /**
     * Passes each field's own initial value through its setter, so a new instance holds id 0, an
     * empty name and a count of 0.
     */
    public AttendeGameListItem()
    {
        setGameId(this.gameId);
        setGameName(this.gameName);
        setAttendeeCount(this.attendeeCount);
    }

    /**
     * Stores the arguments as given, with no checks; a null name is kept and is later left out by
     * writeTo.
     */
    public AttendeGameListItem(int gameId, String gameName, int attendeeCount)
    {
        setGameId(gameId);
        setGameName(gameName);
        setAttendeeCount(attendeeCount);
    }

    /**
     * 是游戏ID
     * 
     * @return
     */
    public int getGameId()
    {
        return this.gameId;

    }

    /**
     * 是游戏ID
     * 
     * @param gameId
     */
    public void setGameId(int gameId)
    {
        this.gameId = gameId;

    }

    public String getGameName()
    {
        return this.gameName;
    }

    public void setGameName(String gameName)
    {
        this.gameName = gameName;
    }

    public int getAttendeeCount()
    {
        return this.attendeeCount;

    }

    public void setAttendeeCount(int attendeeCount)
    {
        this.attendeeCount = attendeeCount;

    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Null and objects of any other class are unequal; otherwise the three fields are compared
        // pairwise with JceUtil.equals.
        if (null == o || getClass() != o.getClass())
        {
            return false;
        }
        AttendeGameListItem t = (AttendeGameListItem) o;
        return (JceUtil.equals(this.gameId, t.gameId) &&
                JceUtil.equals(this.gameName, t.gameName) &&
                JceUtil.equals(this.attendeeCount, t.attendeeCount));

    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

        }
        return 0;
    }

    public java.lang.Object clone()
    {
        Object o = null;
        try
        {
            // Shallow copy through Object.clone. The catch is not reached because the class
            // implements Cloneable, and the copy shares the original's immutable name string.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.gameId, 0);

        // A null name is skipped, so tag 1 is absent from the output rather than written empty.
        if (null != this.gameName)
        {
            _os.write(this.gameName, 1);
        }

        _os.write(this.attendeeCount, 2);

    }

    public void readFrom(JceInputStream _is)
    {

        // Each read passes false as the required flag, so the tag is optional; for the int fields
        // the current value is passed in together with the tag.
        this.setGameId(_is.read(this.gameId, 0, false));

        this.setGameName(_is.readString(1, false));

        this.setAttendeeCount(_is.read(this.attendeeCount, 2, false));

    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.gameId, "iGameId");

        _ds.display(this.gameName, "sGameName");

        _ds.display(this.attendeeCount, "iAttendeeCount");

    }

    public String jceShortName()
    {
        // The short name drops the Java package prefix that jceFullName keeps.
        return "HUYA.AttendeGameListItem";
    }

    public String jceFullName()
    {
        return "com.duowan.HUYA.AttendeGameListItem";
    }

}
