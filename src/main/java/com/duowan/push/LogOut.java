/*
 * Builds and decodes a push sign-out message of two strings, imei and serverUrl, for the JCE wire
 * format. Construction and readFrom both set the fields through the setters. writeTo, readFrom,
 * equals, hashCode and display all cover the same two fields.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Sign-out of a device from the push server: imei at tag 0, serverUrl at 1.
 */
public final class LogOut extends JceStruct implements Cloneable {
    public String imei = "";
    public String serverUrl = "";

    public String jceName() {
        return "push.LogOut";
    }

    public String fullJceName() {
        return "com.duowan.push.LogOut";
    }

    public LogOut() {
    }

    public LogOut(String imei, String serverUrl) {
        setImei(imei);
        setServerUrl(serverUrl);
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return this.imei;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and other types, so no separate null check is needed.
        if (!(o instanceof LogOut)) {
            return false;
        }
        LogOut t = (LogOut) o;
        return JceUtil.equals(this.imei, t.imei)
                && JceUtil.equals(this.serverUrl, t.serverUrl);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode counts a null element as 0, so a LogOut with a null field still hashes
        // without throwing.
        return java.util.Arrays.hashCode(new Object[]{imei, serverUrl});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field is skipped; if both fields are null, nothing at all is written.
        if (this.imei != null) {
            _os.write(this.imei, 0);
        }
        if (this.serverUrl != null) {
            _os.write(this.serverUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are read as optional, so a stream carrying only tag 0 still decodes.
        setImei(_is.readString(0, false));
        setServerUrl(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.imei, "imei");
        _ds.display(this.serverUrl, "serverUrl");
    }
}
