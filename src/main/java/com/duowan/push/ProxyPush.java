/*
 * Combines an imei string, an int fd and an optional nested PushMsg into a Jce struct under tags
 * 0, 1 and 2. writeTo omits a null imei or pushMsg but always writes fd. readFrom reads every tag
 * as optional and decodes the nested PushMsg against a static prototype made on first use.
 * AdminPush also nests a PushMsg at tag 2, but this struct pairs the message with imei and fd
 * instead of value and type strings.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ProxyPush extends JceStruct implements Cloneable {
    // Prototype instance handed to the stream when reading the nested struct
    static PushMsg pushMsgTemplate;

    public String imei = "";
    public int fd = 0;
    public PushMsg pushMsg = null;

    public String jceName() {
        return "push.ProxyPush";
    }

    public String fullJceName() {
        return "com.duowan.push.ProxyPush";
    }

    /**
     * Runs the initializers through the setters, giving an empty imei, fd 0 and a null pushMsg.
     */
    public ProxyPush() {
        setImei(this.imei);
        setFd(this.fd);
        setPushMsg(this.pushMsg);
    }

    public ProxyPush(String i, int f, PushMsg pm) {
        setImei(i);
        setFd(f);
        setPushMsg(pm);
    }

    public void setImei(String i) {
        this.imei = i;
    }

    public String getImei() {
        return this.imei;
    }

    public void setFd(int f) {
        this.fd = f;
    }

    public int getFd() {
        return this.fd;
    }

    public void setPushMsg(PushMsg p) {
        this.pushMsg = p;
    }

    public PushMsg getPushMsg() {
        return this.pushMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ProxyPush t = (ProxyPush) o;
        if (JceUtil.equals(this.imei, t.imei) && JceUtil.equals(this.fd, t.fd) && JceUtil.equals(this.pushMsg, t.pushMsg)) {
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
        if (this.imei != null) {
            _os.write(this.imei, 0);
        }
        // fd sits between two guarded writes and is never skipped, so tag 1 is present in every
        // encoded ProxyPush.
        _os.write(this.fd, 1);
        if (this.pushMsg != null) {
            _os.write(this.pushMsg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setImei(_is.readString(0, false));
        setFd(_is.read(this.fd, 1, false));
        // The prototype is created the first time any instance decodes and is reused by every
        // later call.
        if (pushMsgTemplate == null) {
            pushMsgTemplate = new PushMsg();
        }
        setPushMsg((PushMsg) _is.read(pushMsgTemplate, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.imei, "imei");
        _ds.display(this.fd, "fd");
        // The nested message is labelled pm in the printed dump.
        _ds.display(this.pushMsg, "pm");
    }
}
