/*
 * Wraps one string, bit, as a Jce struct at tag 0 that can be encoded, decoded and printed.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class Heart extends JceStruct implements Cloneable {
    public String bit = "";

    public String jceName() {
        return "push.Heart";
    }

    public String fullJceName() {
        return "com.duowan.push.Heart";
    }

    /**
     * Routes the empty-string initializer through setBit, so a new instance has an empty bit.
     */
    public Heart() {
        setBit(this.bit);
    }

    public Heart(String b) {
        setBit(b);
    }

    public void setBit(String b) {
        this.bit = b;
    }

    public String getBit() {
        return this.bit;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Heart t = (Heart) o;
        // Equality rests on bit alone, so two Heart values with equal bit strings are equal.
        if (JceUtil.equals(this.bit, t.bit)) {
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
        // A null bit leaves tag 0 out, so the encoded struct is empty; for example, new
        // Heart(null) writes nothing.
        if (this.bit != null) {
            _os.write(this.bit, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as optional, matching writeTo, which may omit it.
        setBit(_is.readString(0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.bit, "bit");
    }
}
