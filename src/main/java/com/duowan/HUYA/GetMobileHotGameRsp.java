/*
 * Holds a list of MGameInfo entries and converts it to and from the JCE tagged binary format.
 * writeTo puts the list under tag 0, and readFrom reads tag 0 back into the same field. The
 * getter, the setter and the public field all reach one shared reference, so callers may read or
 * replace the list directly.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMobileHotGameRsp extends JceStruct implements Cloneable {

    public String getStructName() {
        return "HUYA.GetMobileHotGameRsp";
    }

    public String getQualifiedName() {
        return "com.duowan.HUYA.GetMobileHotGameRsp";
    }

    public GetMobileHotGameRsp() {

        // Passes the field's own initial null through the setter, so a new instance holds no list
        // until one is set or read.
        setGameInfos(gameInfos);

    }

    public GetMobileHotGameRsp(ArrayList<MGameInfo> vGameInfos) {

        setGameInfos(vGameInfos);

    }

    final public ArrayList<MGameInfo> getGameInfos() {
        return gameInfos;
    }

    final public void setGameInfos(ArrayList<MGameInfo> vGameInfos) {
        this.gameInfos = vGameInfos;
    }

    public ArrayList<MGameInfo> gameInfos = null;

    @Override
    final public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetMobileHotGameRsp t = (GetMobileHotGameRsp) o;
        return (JceUtil.equals(this.gameInfos, t.gameInfos));
    }

    @Override
    final public int hashCode() {
        // Each call prints a stack trace and returns 0, so every instance hashes alike and equal
        // objects still get equal hashes.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    final public void writeTo(JceOutputStream _os) {

        // A null list is skipped, so tag 0 is then absent from the output.
        if (null != this.gameInfos) {
            _os.write(this.gameInfos, 0);
        }

    }

    static ArrayList<MGameInfo> defaultGameInfos;

    @Override
    final public void readFrom(JceInputStream _is) {

        // The one-element template list is built on the first readFrom and reused by every later
        // call; its single MGameInfo gives the list read its element type.
        if (null == defaultGameInfos) {
            defaultGameInfos = new ArrayList<MGameInfo>();
            MGameInfo tmpObj = new MGameInfo();
            defaultGameInfos.add(tmpObj);
        }
        setGameInfos((ArrayList<MGameInfo>) _is.read(defaultGameInfos, 0, false));

    }

    @Override
    final public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.gameInfos, "vGameInfos");
    }

}
