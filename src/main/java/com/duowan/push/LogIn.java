/*
 * Builds and decodes a push sign-in message of four strings for the JCE wire format. The
 * four-argument constructor and readFrom both assign through the setters, so any logic added to a
 * setter also runs on decode. writeTo and readFrom must keep the same tag for each field. equals,
 * hashCode and display walk the same four fields in the same order.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Sign-in of a device to the push server: uid at tag 0, yyid at 1, imei at 2, serverUrl at 3.
 */
public final class LogIn extends JceStruct implements Cloneable {
    public String uid = "";
    public String yyid = "";
    public String imei = "";
    public String serverUrl = "";

    public String jceName() {
        return "push.LogIn";
    }

    public String fullJceName() {
        return "com.duowan.push.LogIn";
    }

    public LogIn() {
    }

    public LogIn(String uid, String yyid, String imei, String serverUrl) {
        setUid(uid);
        setYyid(yyid);
        setImei(imei);
        setServerUrl(serverUrl);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setYyid(String yyid) {
        this.yyid = yyid;
    }

    public String getYyid() {
        return this.yyid;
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
        // Anything that is not a LogIn, including null, fails the instanceof check; otherwise all
        // four strings must match through JceUtil.equals.
        if (!(o instanceof LogIn)) {
            return false;
        }
        LogIn t = (LogIn) o;
        return JceUtil.equals(this.uid, t.uid)
                && JceUtil.equals(this.yyid, t.yyid)
                && JceUtil.equals(this.imei, t.imei)
                && JceUtil.equals(this.serverUrl, t.serverUrl);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{uid, yyid, imei, serverUrl});
    }

    @Override
    public Object clone() {
        // Yields null instead of throwing if super.clone() raises CloneNotSupportedException.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each null string is skipped, so a LogIn whose imei is null writes only tags 0, 1 and 3.
        if (this.uid != null) {
            _os.write(this.uid, 0);
        }
        if (this.yyid != null) {
            _os.write(this.yyid, 1);
        }
        if (this.imei != null) {
            _os.write(this.imei, 2);
        }
        if (this.serverUrl != null) {
            _os.write(this.serverUrl, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional, and reading replaces all four fields in tag order 0 to 3.
        setUid(_is.readString(0, false));
        setYyid(_is.readString(1, false));
        setImei(_is.readString(2, false));
        setServerUrl(_is.readString(3, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uid, "uid");
        _ds.display(this.yyid, "yyid");
        _ds.display(this.imei, "imei");
        _ds.display(this.serverUrl, "serverUrl");
    }
}
