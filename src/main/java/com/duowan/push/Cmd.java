/*
 * Builds and decodes one command for the push JCE wire format, with writeTo and readFrom on the
 * same tags. readFrom routes both decoded values through the setters, as the two-argument
 * constructor does. It decodes the sub-command list against a static one-element prototype list
 * created on first use. equals and hashCode both cover cmd and subcmds.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * A command of an admin or proxy message: its name at tag 0 and its sub-commands (Subcmd) at tag 1.
 */
public final class Cmd extends JceStruct implements Cloneable {
    static ArrayList<Subcmd> cache_subcmds;
    public String cmd = "";
    public ArrayList<Subcmd> subcmds = null;

    public String jceName() {
        return "push.Cmd";
    }

    public String fullJceName() {
        return "com.duowan.push.Cmd";
    }

    public Cmd() {
    }

    public Cmd(String cmd, ArrayList<Subcmd> subcmds) {
        setCmd(cmd);
        setSubcmds(subcmds);
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return this.cmd;
    }

    public void setSubcmds(ArrayList<Subcmd> subcmds) {
        this.subcmds = subcmds;
    }

    public ArrayList<Subcmd> getSubcmds() {
        return this.subcmds;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) is false without a separate check.
        if (!(o instanceof Cmd)) {
            return false;
        }
        Cmd t = (Cmd) o;
        return JceUtil.equals(this.cmd, t.cmd) && JceUtil.equals(this.subcmds, t.subcmds);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives a null element 0, so a null subcmds list still hashes without
        // throwing.
        return java.util.Arrays.hashCode(new Object[]{cmd, subcmds});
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
        if (this.cmd != null) {
            _os.write(this.cmd, 0);
        }
        // A null list is left out, so its tag is absent from the stream.
        if (this.subcmds != null) {
            _os.write(this.subcmds, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        setCmd(_is.readString(0, false));
        if (cache_subcmds == null) {
            cache_subcmds = new ArrayList<Subcmd>();
            cache_subcmds.add(new Subcmd());
        }
        setSubcmds((ArrayList<Subcmd>) _is.read(cache_subcmds, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cmd, "cmd");
        _ds.display(this.subcmds, "subcmds");
    }
}
