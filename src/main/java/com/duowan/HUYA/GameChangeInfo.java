/*
 * Wraps one int game id at JCE tag 0; CategoryInfo uses a fresh instance as the single element of
 * its sample list when reading its game list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GameChangeInfo extends JceStruct implements Cloneable {
    public int iGameId = 0;

    public GameChangeInfo() {
    }

    public String className() {
        return "HUYA.GameChangeInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameChangeInfo";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GameChangeInfo t = (GameChangeInfo) o;
        // Equality and hashing rest only on iGameId.
        return JceUtil.equals(iGameId, t.iGameId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iGameId)});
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
        // Written even when 0, so tag 0 is always present.
        _os.write(iGameId, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The current value goes into the read with tag 0 and is replaced by the result.
        iGameId = _is.read(iGameId, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iGameId, "iGameId");
    }
}
