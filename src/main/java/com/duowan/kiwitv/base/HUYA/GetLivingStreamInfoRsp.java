/*
 * Reply message with three fields in Jce tagged form: bIsLiving at tag 0, a nested
 * LivingStreamInfoNotice at tag 1 and bIsSelfLiving at tag 2. writeTo and readFrom go through the
 * tags in the same order. equals compares all three fields, and display prints them for logging.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetLivingStreamInfoRsp extends JceStruct implements Cloneable {

    public GetLivingStreamInfoRsp() {

    }

    public GetLivingStreamInfoRsp(int bIsLiving, LivingStreamInfoNotice tNotice, int bIsSelfLiving) {
        this.bIsLiving = bIsLiving;
        this.tNotice = tNotice;
        this.bIsSelfLiving = bIsSelfLiving;
    }

    public String className() {

        return "HUYA.GetLivingStreamInfoRsp";
    }

    public String fullClassName() {

        return "com.duowan.kiwitv.base.HUYA.GetLivingStreamInfoRsp";
    }

    public int bIsLiving = 0;

    public LivingStreamInfoNotice tNotice = null;

    public int bIsSelfLiving = 0;

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        GetLivingStreamInfoRsp t = (GetLivingStreamInfoRsp) o;
        return (JceUtil.equals(bIsLiving, t.bIsLiving)) && (JceUtil.equals(tNotice, t.tNotice))
                && (JceUtil.equals(bIsSelfLiving, t.bIsSelfLiving));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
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
        _os.write(bIsLiving, 0);
        // Only tNotice can be omitted. Both ints are written unconditionally, so the output always
        // holds tags 0 and 2.
        if (null != tNotice) {
            _os.write(tNotice, 1);
        }
        _os.write(bIsSelfLiving, 2);

    }

    /**
     * A type sample shared by every instance and created lazily in readFrom. The stream uses it to
     * know that tag 1 is a LivingStreamInfoNotice.
     */
    static LivingStreamInfoNotice cache_tNotice;

    public void readFrom(JceInputStream _is) {
        // The current value is passed as the default, so if tag 0 or tag 2 is absent, that int
        // field stays unchanged. On a fresh object that value is 0.
        bIsLiving = _is.read(bIsLiving, 0, false);
        if (null == cache_tNotice) {
            cache_tNotice = new LivingStreamInfoNotice();
        }
        tNotice = (LivingStreamInfoNotice) _is.read(cache_tNotice, 1, false);
        bIsSelfLiving = _is.read(bIsSelfLiving, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bIsLiving, "bIsLiving");
        _ds.display(tNotice, "tNotice");
        _ds.display(bIsSelfLiving, "bIsSelfLiving");
    }

}
