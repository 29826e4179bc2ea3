/*
 * Holds one game's descriptive record as a JCE struct: a numeric id, three name strings, type,
 * screen and codec codes, and a description. writeTo emits the fields under tags 0 through 7 in
 * declaration order, and readFrom reads the same tags back into the setters, so the tag numbers in
 * the two methods must stay paired. display prints the same eight fields by name for logging. The
 * fields are public and the accessors only read or assign them, so an instance is a plain mutable
 * holder with no checks on any value.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GameNameInfo extends JceStruct implements Cloneable {

    public int iGameId = 0;
    public String sChineseName = "";
    public String sEngishName = "";
    public String sShortName = "";
    public int iGameType = 0;
    public int iScreenType = 0;
    public int iCodecType = 0;
    public String sGameDesc = "";

    public String getClassName() {
        // Returns the protocol-level struct name without the Java package prefix, while
        // getFullClassName returns the Java name; the two differ only by the leading com.duowan
        // segment.
        return "HUYA.GameNameInfo";
    }

    public String getFullClassName() {
        return "com.duowan.HUYA.GameNameInfo";
    }

    /**
     * Each setter receives the field's own initializer value, so a new instance holds 0 in every
     * int field and an empty string in every string field.
     */
    public GameNameInfo() {
        this.setIGameId(iGameId);
        this.setSChineseName(sChineseName);
        this.setSEngishName(sEngishName);
        this.setSShortName(sShortName);
        this.setIGameType(iGameType);
        this.setIScreenType(iScreenType);
        this.setICodecType(iCodecType);
        this.setSGameDesc(sGameDesc);
    }

    /**
     * Values are stored as given, with no range or null check; a null string is accepted here and
     * later only changes what writeTo emits.
     */
    public GameNameInfo(int iGameId, String sChineseName, String sEngishName, String sShortName, int iGameType, int iScreenType, int iCodecType, String sGameDesc) {
        this.setIGameId(iGameId);
        this.setSChineseName(sChineseName);
        this.setSEngishName(sEngishName);
        this.setSShortName(sShortName);
        this.setIGameType(iGameType);
        this.setIScreenType(iScreenType);
        this.setICodecType(iCodecType);
        this.setSGameDesc(sGameDesc);
    }

    public int getIGameId() {
        return iGameId;
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public String getSChineseName() {
        return sChineseName;
    }

    public void setSChineseName(String sChineseName) {
        this.sChineseName = sChineseName;
    }

    public String getSEngishName() {
        return sEngishName;
    }

    public void setSEngishName(String sEngishName) {
        this.sEngishName = sEngishName;
    }

    public String getSShortName() {
        return sShortName;
    }

    public void setSShortName(String sShortName) {
        this.sShortName = sShortName;
    }

    public int getIGameType() {
        return iGameType;
    }

    public void setIGameType(int iGameType) {
        this.iGameType = iGameType;
    }

    public int getIScreenType() {
        return iScreenType;
    }

    public void setIScreenType(int iScreenType) {
        this.iScreenType = iScreenType;
    }

    public int getICodecType() {
        return iCodecType;
    }

    public void setICodecType(int iCodecType) {
        this.iCodecType = iCodecType;
    }

    public String getSGameDesc() {
        return sGameDesc;
    }

    public void setSGameDesc(String sGameDesc) {
        this.sGameDesc = sGameDesc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GameNameInfo gameNameInfo = (GameNameInfo) o;

        // All eight fields must match for equality, and the first mismatch returns false without
        // checking the rest.
        if (!JceUtil.equals(iGameId, gameNameInfo.iGameId)) return false;
        if (!JceUtil.equals(sChineseName, gameNameInfo.sChineseName)) return false;
        if (!JceUtil.equals(sEngishName, gameNameInfo.sEngishName)) return false;
        if (!JceUtil.equals(sShortName, gameNameInfo.sShortName)) return false;
        if (!JceUtil.equals(iGameType, gameNameInfo.iGameType)) return false;
        if (!JceUtil.equals(iScreenType, gameNameInfo.iScreenType)) return false;
        if (!JceUtil.equals(iCodecType, gameNameInfo.iCodecType)) return false;
        if (!JceUtil.equals(sGameDesc, gameNameInfo.sGameDesc)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies each field one by one; since every field is an int or an
            // immutable String, the copy shares no mutable state with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Int fields are written unconditionally, but each string is written only when non-null,
        // so a null sChineseName leaves tag 1 out of the output entirely.
        _os.write(this.iGameId, 0);
        if (null != sChineseName) {
            _os.write(sChineseName, 1);
        }
        if (null != sEngishName) {
            _os.write(sEngishName, 2);
        }
        if (null != sShortName) {
            _os.write(sShortName, 3);
        }
        _os.write(this.iGameType, 4);
        _os.write(this.iScreenType, 5);
        _os.write(this.iCodecType, 6);
        if (null != sGameDesc) {
            _os.write(sGameDesc, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes false as the required flag, so an absent tag does not fail the read;
        // for the int fields the current value goes in as the fallback, e.g. a fresh instance read
        // from data lacking tag 4 keeps iGameType at 0.
        this.setIGameId(_is.read(this.iGameId, 0, false));
        this.setSChineseName(_is.readString(1, false));
        this.setSEngishName(_is.readString(2, false));
        this.setSShortName(_is.readString(3, false));
        this.setIGameType(_is.read(this.iGameType, 4, false));
        this.setIScreenType(_is.read(this.iScreenType, 5, false));
        this.setICodecType(_is.read(this.iCodecType, 6, false));
        this.setSGameDesc(_is.readString(7, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // The displayer is bound to the caller's builder and indent level, so nested structs print
        // at the depth of their parent.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iGameId, "iGameId");
        _ds.display(this.sChineseName, "sChineseName");
        _ds.display(this.sEngishName, "sEngishName");
        _ds.display(this.sShortName, "sShortName");
        _ds.display(this.iGameType, "iGameType");
        _ds.display(this.iScreenType, "iScreenType");
        _ds.display(this.iCodecType, "iCodecType");
        _ds.display(this.sGameDesc, "sGameDesc");
    }

}
