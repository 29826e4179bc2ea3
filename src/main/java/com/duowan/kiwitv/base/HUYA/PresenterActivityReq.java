/*
 * Carries a request made of a UserId and a numeric uid as a JCE struct: writeTo emits tId under
 * tag 0 and lUid under tag 1, and readFrom decodes the same tags back into the fields. display
 * renders both fields through JceDisplayer, and equals compares them field by field. readFrom
 * relies on the static cache_tId, created on the first read, as the object it hands to the stream
 * when decoding tag 0.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PresenterActivityReq extends JceStruct implements
        Cloneable {
    public UserId tId = null;
    public long lUid = 0;

    public PresenterActivityReq() {
    }

    public PresenterActivityReq(final UserId tId, final long lUid) {
        this.tId = tId;
        this.lUid = lUid;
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
        jd.display(this.tId, "tId");
        jd.display(this.lUid, "lUid");
    }

    @Override
    public boolean equals(final Object o) {
        boolean ret = true;
        if (this == o) {
            ret = true;
        } else if (o == null || (this.getClass() != o.getClass())) {
            ret = false;
        } else {
            final PresenterActivityReq t = (PresenterActivityReq) o;
            ret = JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lUid, t.lUid);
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
        // cache_tId is created on the first readFrom call and then reused by every instance for
        // each later read as the object given to jis.read for tag 0; the result is cast to UserId.
        if (null == PresenterActivityReq.cache_tId) {
            PresenterActivityReq.cache_tId = new UserId();
        }
        this.tId = (UserId) jis.read(PresenterActivityReq.cache_tId, 0, false);
        // Both tags are read with the required flag set to false, matching writeTo, which can
        // leave tag 0 out.
        this.lUid = jis.read(this.lUid, 1, false);
    }

    @Override
    public void writeTo(final JceOutputStream jos) {
        // A null tId is left out of the stream, so tag 0 is absent; lUid is a primitive and is
        // always written under tag 1. These tag numbers must match those in readFrom, or fields
        // decode into the wrong place.
        if (null != this.tId) {
            jos.write(this.tId, 0);
        }
        jos.write(this.lUid, 1);
    }

    public String className() {
        return "HUYA.PresenterActivityReq";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.PresenterActivityReq";
    }

    /**
     * Static and package-private, so one object serves every instance and takes no part in equals
     * or display.
     */
    static UserId cache_tId;
}
