/*
 * Combines two ints with a nested LiveAppUAEx and converts them to and from a JCE stream at tags
 * 0, 1 and 2. It is filled through setters and then embedded in LiveLaunchReq at that struct's tag
 * 1, so its own tags sit inside that nested entry.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LiveUserbase extends JceStruct implements Cloneable {
    static LiveAppUAEx cache_tUAEx;
    /**
     * eSource and eType default to 0 and are always written, so a receiver sees 0 when they were
     * never set.
     */
    public int eSource = 0;
    public int eType = 0;
    public LiveAppUAEx tUAEx = null;

    public LiveUserbase() {
    }

    public String className() {
        return "HUYA.LiveUserbase";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveUserbase";
    }

    public void setESource(int eSource) {
        this.eSource = eSource;
    }

    public void setEType(int eType) {
        this.eType = eType;
    }

    public void setTUAEx(LiveAppUAEx tUAEx) {
        this.tUAEx = tUAEx;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveUserbase t = (LiveUserbase) o;
        return JceUtil.equals(eSource, t.eSource) && JceUtil.equals(eType, t.eType) && JceUtil.equals(tUAEx, t.tUAEx);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(eSource), JceUtil.hashCode(eType), JceUtil.hashCode(tUAEx)});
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
        _os.write(eSource, 0);
        _os.write(eType, 1);
        // The nested LiveAppUAEx is written as a whole struct under tag 2, carrying its own string
        // tags inside.
        if (tUAEx != null) {
            _os.write(tUAEx, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        eSource = _is.read(eSource, 0, false);
        eType = _is.read(eType, 1, false);
        // The template is a static LiveAppUAEx built on the first read and reused by every
        // instance afterwards.
        if (cache_tUAEx == null) {
            cache_tUAEx = new LiveAppUAEx();
        }
        tUAEx = (LiveAppUAEx) _is.read(cache_tUAEx, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(eSource, "eSource");
        _ds.display(eType, "eType");
        _ds.display(tUAEx, "tUAEx");
    }
}
