/*
 * Holds one int mask as a Jce struct under tag 0, with encode, decode and display for that single
 * field.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMaskRsp extends JceStruct implements Cloneable {
    public int mask = 0;

    public String jceName() {
        return "push.GetMaskRsp";
    }

    public String fullJceName() {
        return "com.duowan.push.GetMaskRsp";
    }

    /**
     * Runs the 0 initializer through setMask, so a fresh response reports mask 0.
     */
    public GetMaskRsp() {
        setMask(this.mask);
    }

    public GetMaskRsp(int m) {
        setMask(m);
    }

    public void setMask(int m) {
        this.mask = m;
    }

    public int getMask() {
        return this.mask;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetMaskRsp t = (GetMaskRsp) o;
        // Two responses are equal exactly when their mask values match.
        if (JceUtil.equals(this.mask, t.mask)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The mask is written without any check, so the struct always carries tag 0, even for a
        // mask of 0.
        _os.write(this.mask, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passes the current mask in with the tag; on an instance fresh from the default
        // constructor, that value is 0.
        setMask(_is.read(this.mask, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.mask, "mask");
    }
}
