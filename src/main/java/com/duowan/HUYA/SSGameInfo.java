/*
 * Carries a game's name, image URL and numeric id as a JCE struct. writeTo puts them under tags 0,
 * 1 and 2, and readFrom takes them back from the same tags in the same order. equals, hashCode and
 * display all walk the three fields in that order. clone goes through Object.clone, which is
 * enough here because the fields are two Strings and an int.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class SSGameInfo extends JceStruct implements Cloneable {
    public String sGameName = "";
    public String sImgUrl = "";
    public int iGameId = 0;

    public SSGameInfo() {
    }

    public String className() {
        return "HUYA.SSGameInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSGameInfo";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SSGameInfo t = (SSGameInfo) o;
        return JceUtil.equals(sGameName, t.sGameName) && JceUtil.equals(sImgUrl, t.sImgUrl) && JceUtil.equals(iGameId, t.iGameId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sGameName), JceUtil.hashCode(sImgUrl), JceUtil.hashCode(iGameId)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Null strings are left out of the stream rather than written, while the int at tag 2 is
        // always written, zero included.
        if (sGameName != null) {
            _os.write(sGameName, 0);
        }
        if (sImgUrl != null) {
            _os.write(sImgUrl, 1);
        }
        _os.write(iGameId, 2);
    }

    public void readFrom(JceInputStream _is) {
        sGameName = _is.readString(0, false);
        sImgUrl = _is.readString(1, false);
        // The current iGameId is passed as the fallback, so a stream lacking tag 2 leaves the
        // field as it was (0 on a fresh object).
        iGameId = _is.read(iGameId, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sGameName, "sGameName");
        _ds.display(sImgUrl, "sImgUrl");
        _ds.display(iGameId, "iGameId");
    }
}
