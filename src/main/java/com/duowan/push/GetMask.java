/*
 * Wraps a single imei string as a Jce struct at tag 0 that can be encoded with writeTo, decoded
 * with readFrom and printed with display.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMask extends JceStruct implements Cloneable {
    public String imei = "";

    public String jceName() {
        return "push.GetMask";
    }

    public String fullJceName() {
        return "com.duowan.push.GetMask";
    }

    /**
     * Passes the empty-string initializer through setImei, so a new request carries an empty imei.
     */
    public GetMask() {
        setImei(this.imei);
    }

    public GetMask(String i) {
        setImei(i);
    }

    public void setImei(String i) {
        this.imei = i;
    }

    public String getImei() {
        return this.imei;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetMask t = (GetMask) o;
        // Equality rests on imei alone.
        if (JceUtil.equals(this.imei, t.imei)) {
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
        // A null imei is skipped, which produces a struct with no tags at all. readFrom does not
        // flag tag 0 as required, which matches this case.
        if (this.imei != null) {
            _os.write(this.imei, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setImei(_is.readString(0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.imei, "imei");
    }
}
