/*
 * Pairs an int fd with an optional nested Cmd as a Jce struct, with fd under tag 0 and cmd under
 * tag 1. writeTo always emits fd but skips a null cmd, and readFrom reads both tags as optional.
 * The Cmd prototype for decoding is a static field created by the first readFrom of any instance
 * and reused after that.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ProxyMsg extends JceStruct implements Cloneable {
    // Prototype instance handed to the stream when reading the nested struct
    static Cmd cmdTemplate;

    public int fd = 0;
    public Cmd cmd = null;

    public String jceName() {
        return "push.ProxyMsg";
    }

    public String fullJceName() {
        return "com.duowan.push.ProxyMsg";
    }

    /**
     * Passes the initializers through the setters, giving fd 0 and a null cmd.
     */
    public ProxyMsg() {
        setFd(this.fd);
        setCmd(this.cmd);
    }

    public ProxyMsg(int f, Cmd c) {
        setFd(f);
        setCmd(c);
    }

    public void setFd(int f) {
        this.fd = f;
    }

    public int getFd() {
        return this.fd;
    }

    public void setCmd(Cmd c) {
        this.cmd = c;
    }

    public Cmd getCmd() {
        return this.cmd;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ProxyMsg t = (ProxyMsg) o;
        if (JceUtil.equals(this.fd, t.fd) && JceUtil.equals(this.cmd, t.cmd)) {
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
        // fd is an int, so it is written on every call, even when it is 0.
        _os.write(this.fd, 0);
        if (this.cmd != null) {
            _os.write(this.cmd, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current fd goes in with the tag and selects the int overload of read.
        setFd(_is.read(this.fd, 0, false));
        if (cmdTemplate == null) {
            cmdTemplate = new Cmd();
        }
        // The result of reading against the shared template, cast to Cmd, replaces this message's
        // cmd.
        setCmd((Cmd) _is.read(cmdTemplate, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.fd, "fd");
        _ds.display(this.cmd, "cmd");
    }
}
