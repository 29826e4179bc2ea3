/*
 * Carries only a presenter uid as a long at JCE tag 0, with a getter, equals, hashCode and display
 * over that one field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class EndLiveNotice extends JceStruct implements Cloneable {
    public long lPresenterUid = 0;

    public EndLiveNotice() {
    }

    public String className() {
        return "HUYA.EndLiveNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.EndLiveNotice";
    }

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EndLiveNotice t = (EndLiveNotice) o;
        return JceUtil.equals(lPresenterUid, t.lPresenterUid);
    }

    public int hashCode() {
        // Arrays.hashCode over one element gives 31 plus JceUtil's hash of the uid.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lPresenterUid)});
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
        // Written even when 0, so a default notice still carries tag 0.
        _os.write(lPresenterUid, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The current value goes into the read with tag 0 and is replaced by the result.
        lPresenterUid = _is.read(lPresenterUid, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPresenterUid, "lPresenterUid");
    }
}
