/*
 * Wraps a single PresenterActivityEx as a JCE struct so it can be written to a JceOutputStream and
 * read back from a JceInputStream under tag 0. writeTo and readFrom must agree on that tag, and
 * display and equals look at tAct alone.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PresenterActivityRsp extends JceStruct implements
        Cloneable {
    public PresenterActivityEx tAct = null;

    public PresenterActivityRsp() {
    }

    public PresenterActivityRsp(final PresenterActivityEx tAct) {
        this.tAct = tAct;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (final CloneNotSupportedException e) {
            assert false; // will not happen
        }
        return o;
    }

    @Override
    public void display(final StringBuilder sb, final int level) {
        final JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tAct, "tAct");
    }

    @Override
    public boolean equals(final Object o) {
        boolean ret = true;
        if (this == o) {
            ret = true;
        } else if (o == null || (this.getClass() != o.getClass())) {
            ret = false;
        } else {
            final PresenterActivityRsp t = (PresenterActivityRsp) o;
            // Equality rests only on tAct, compared with JceUtil.equals.
            ret = JceUtil.equals(this.tAct, t.tAct);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public void readFrom(final JceInputStream jis) {
        // cache_tAct is built on the first readFrom call and then shared by all instances as the
        // object passed to jis.read for tag 0; the result is cast to PresenterActivityEx.
        if (null == PresenterActivityRsp.cache_tAct) {
            PresenterActivityRsp.cache_tAct = new PresenterActivityEx();
        }
        // Tag 0 is read as not required, matching writeTo, which skips it when tAct is null.
        this.tAct = (PresenterActivityEx) jis.read(PresenterActivityRsp.cache_tAct, 0,
                false);
    }

    @Override
    public void writeTo(final JceOutputStream jos) {
        // With tAct null nothing at all is written, so the encoded struct has no fields.
        if (null != this.tAct) {
            jos.write(this.tAct, 0);
        }
    }

    public String className() {
        return "HUYA.PresenterActivityRsp";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.PresenterActivityRsp";
    }

    /**
     * Static, so one object serves every PresenterActivityRsp in the process.
     */
    static PresenterActivityEx cache_tAct;
}
