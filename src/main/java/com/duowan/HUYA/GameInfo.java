/*
 * Holds a game's id, name and icon string as a JCE struct on tags 0, 1 and 2. The constructors and
 * readFrom assign the fields through their setters. writeTo always writes the id and writes each
 * string only when it is non-null. equals tests the type with instanceof and then compares the
 * three fields; it has no same-reference shortcut.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 
 * <br>游戏信息
 */
public final class GameInfo extends JceStruct implements Cloneable {

    //游戏ID
    public int gameId = 0;

    //游戏名称
    public String gameName = "";

    //图标地址
    public String gameIcon = "";

    /**
     * Default instance: id 0, an empty name and an empty icon, set through the setters.
     */
    public GameInfo() {
        this.setGameId(this.gameId);

        this.setGameName(this.gameName);

        this.setGameIcon(this.gameIcon);


    }

    public GameInfo(int gameId, String gameName, String gameIcon) {
        this.setGameId(gameId);

        this.setGameName(gameName);

        this.setGameIcon(gameIcon);


    }

    /**
     * 游戏ID
     *
     * @return
     */
    public int getGameId() {
        return this.gameId;


    }

    /**
     * 游戏ID
     *
     * @param gameId
     */
    public void setGameId(int gameId) {
        this.gameId = gameId;


    }

    /**
     * 游戏名称
     *
     * @return
     */
    public String getGameName() {
        return this.gameName;


    }

    /**
     * 游戏名称
     *
     * @param gameName
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;


    }

    /**
     * 图标地址
     *
     * @return
     */
    public String getGameIcon() {
        return this.gameIcon;


    }

    /**
     * 图标地址
     *
     * @param gameIcon
     */
    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;


    }


    public boolean equals(Object o) {
        // Because the class is final, the instanceof test admits only GameInfo objects.
        if (null == o || !(o instanceof GameInfo)) {
            return false;
        }
        GameInfo t = (GameInfo) o;
        // Equal only when the id, the name and the icon all match; comparing an instance with
        // itself also goes through these checks.
        return (JceUtil.equals(this.gameId, t.gameId) && JceUtil.equals(this.gameName, t.gameName) && JceUtil.equals(this.gameIcon, t.gameIcon));

    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return 0;


    }

    public java.lang.Object clone() {
        Object o = null;
        try {
            // Shallow copy; every field is either an int or an immutable string.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;


    }

    public void writeTo(JceOutputStream _os) {
        // The id has no null case and is written on every call.
        _os.write(this.gameId, 0);

        if (null != this.gameName) {
            _os.write(this.gameName, 1);
        }

        if (null != this.gameIcon) {
            _os.write(this.gameIcon, 2);
        }

    }

    public void readFrom(JceInputStream _is) {
        // Reads the same tags that writeTo emits, each marked optional by false.
        this.setGameId(_is.read(this.gameId, 0, false));

        this.setGameName(_is.readString(1, false));

        this.setGameIcon(_is.readString(2, false));


    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        // The display labels iId, sName and sIcon differ from the field names.
        _ds.display(this.gameId, "iId");

        _ds.display(this.gameName, "sName");

        _ds.display(this.gameIcon, "sIcon");


    }

    public String jceShortName() {
        return "HUYA.GameInfo";


    }

    public String jceFullName() {
        return "com.duowan.HUYA.GameInfo";


    }

}
