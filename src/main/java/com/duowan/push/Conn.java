/*
 * Encodes a connection record as a Jce struct, with the layout given in the class comment, and
 * decodes it back. Unlike the other fields, imei is written without a null check and read with the
 * flag set to true, so tag 2 is the one field both sides expect to be present. serverUrl is set
 * only through readFrom or setServerUrl. It has no getter and no constructor argument, and equals
 * and display leave it out.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Connection record: uid at tag 0, yyid at 1, imei at 2, Device at 3 and mask at 4; the push
 * service's serverUrl, when set, at 5.
 */
public final class Conn extends JceStruct implements Cloneable {
    public String uid = "";
    public String yyid = "";
    public String imei = "";
    public int Device = 0;
    public int mask = 0;
    public String serverUrl = null;

    public String jceName() {
        return "push.Conn";
    }

    public String fullJceName() {
        return "com.duowan.push.Conn";
    }

    /**
     * Sends each initializer through its setter: three empty strings, Device and mask at 0, and
     * serverUrl still null.
     */
    public Conn() {
        setUid(this.uid);
        setYyid(this.yyid);
        setImei(this.imei);
        setDevice(this.Device);
        setMask(this.mask);
    }

    public Conn(String u, String y, String i, int d, int m) {
        setUid(u);
        setYyid(y);
        setImei(i);
        setDevice(d);
        setMask(m);
    }

    public void setUid(String u) {
        this.uid = u;
    }

    public String getUid() {
        return this.uid;
    }

    public void setYyid(String y) {
        this.yyid = y;
    }

    public String getYyid() {
        return this.yyid;
    }

    public void setImei(String i) {
        this.imei = i;
    }

    public String getImei() {
        return this.imei;
    }

    public void setDevice(int d) {
        this.Device = d;
    }

    public int getDevice() {
        return this.Device;
    }

    public void setMask(int m) {
        this.mask = m;
    }

    public int getMask() {
        return this.mask;
    }

    public void setServerUrl(String s) {
        this.serverUrl = s;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Conn t = (Conn) o;
        // Two records that differ only in serverUrl compare equal, since the check covers tags 0
        // to 4 alone.
        if (JceUtil.equals(this.uid, t.uid) && JceUtil.equals(this.yyid, t.yyid) && JceUtil.equals(this.imei, t.imei) && JceUtil.equals(this.Device, t.Device) && JceUtil.equals(this.mask, t.mask)) {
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
        if (this.uid != null) {
            _os.write(this.uid, 0);
        }
        if (this.yyid != null) {
            _os.write(this.yyid, 1);
        }
        // imei has no null guard here, unlike uid and yyid. The int fields Device and mask are
        // always written, even when they are 0.
        _os.write(this.imei, 2);
        _os.write(this.Device, 3);
        _os.write(this.mask, 4);
        if (this.serverUrl != null) {
            _os.write(this.serverUrl, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setUid(_is.readString(0, false));
        setYyid(_is.readString(1, false));
        setImei(_is.readString(2, true));
        // The current field value is passed in with the tag, which selects the int overload of
        // read.
        setDevice(_is.read(this.Device, 3, false));
        setMask(_is.read(this.mask, 4, false));
        // This runs on every decode, so a stream without tag 5 replaces any serverUrl set earlier
        // with whatever readString yields for an absent optional tag.
        setServerUrl(_is.readString(5, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uid, "uid");
        _ds.display(this.yyid, "yyid");
        _ds.display(this.imei, "imei");
        _ds.display(this.Device, "Device");
        _ds.display(this.mask, "mask");
    }
}
