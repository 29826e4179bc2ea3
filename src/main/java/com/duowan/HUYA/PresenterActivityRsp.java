/*
 * Response record that wraps a single PresenterActivityEx under tag 0. writeTo and readFrom use
 * only that tag, equals compares the wrapped record, and display prints it under the name tAct.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PresenterActivityRsp extends JceStruct implements Cloneable {

    /**
     * Template for the nested record, created on the first readFrom call and shared by all
     * instances afterwards.
     */
    static PresenterActivityEx cache_tAct;

    public PresenterActivityEx tAct = null;

    public PresenterActivityRsp() {
        setTAct(tAct);
    }

    public PresenterActivityRsp(PresenterActivityEx tAct) {
        setTAct(tAct);
    }

    public String className() {
        return "HUYA.PresenterActivityRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterActivityRsp";
    }

    public PresenterActivityEx getTAct() {
        return tAct;
    }

    public void setTAct(PresenterActivityEx tAct) {
        this.tAct = tAct;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        PresenterActivityRsp t = (PresenterActivityRsp) o;
        return JceUtil.equals(tAct, t.tAct);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Writes nothing when tAct is null, so a default instance produces an empty encoding;
     * otherwise the nested record goes out under tag 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (tAct != null) {
            _os.write((JceStruct) tAct, 0);
        }
    }

    /**
     * Reads tag 0 as not required, handing the stream the shared template, and stores the result
     * in tAct through the setter.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tAct == null) {
            cache_tAct = new PresenterActivityEx();
        }
        setTAct((PresenterActivityEx) _is.read((JceStruct) cache_tAct, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) tAct, "tAct");
    }
}
