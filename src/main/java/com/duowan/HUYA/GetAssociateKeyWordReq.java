/*
 * Wraps one keyword string as a JCE message under tag 0; writeTo and readFrom use that tag, and
 * equals, hashCode and display use the same single field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetAssociateKeyWordReq extends JceStruct implements Cloneable {
    public String sKeyWord = "";

    public GetAssociateKeyWordReq() {
    }

    /**
     * Stores the argument as given; a null keyword is accepted and makes writeTo emit nothing.
     */
    public GetAssociateKeyWordReq(String sKeyWord) {
        this.sKeyWord = sKeyWord;
    }

    public String className() {
        return "HUYA.GetAssociateKeyWordReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetAssociateKeyWordReq";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetAssociateKeyWordReq t = (GetAssociateKeyWordReq) o;
        return JceUtil.equals(sKeyWord, t.sKeyWord);
    }

    public int hashCode() {
        // With one field, Arrays.hashCode gives 31 + h, where h is the keyword's JceUtil hash; for
        // example, h = 5 gives 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sKeyWord)});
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
        if (sKeyWord != null) {
            _os.write(sKeyWord, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Replaces sKeyWord with readString's result for tag 0 even when that tag is absent,
        // because no fallback value is passed.
        sKeyWord = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sKeyWord, "sKeyWord");
    }
}
