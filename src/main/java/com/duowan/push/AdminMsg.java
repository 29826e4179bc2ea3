/*
 * Carries a value string, a type string and an optional nested Cmd as a Jce struct, written under
 * tags 0, 1 and 2. The peer decodes by tag, not by field order, so writeTo and readFrom must use
 * the same tag for each field. display prints the same three fields for logging. readFrom builds a
 * shared Cmd prototype the first time any instance decodes, and every later read in any instance
 * reuses it.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class AdminMsg extends JceStruct implements Cloneable {
    // Prototype instance handed to the stream when reading the nested struct
    static Cmd cmdTemplate;

    public String value = "";
    public String type = "";
    public Cmd cmd = null;

    public String jceName() {
        return "push.AdminMsg";
    }

    public String fullJceName() {
        return "com.duowan.push.AdminMsg";
    }

    /**
     * Runs each field's initializer back through its setter, so a new instance holds two empty
     * strings and a null cmd.
     */
    public AdminMsg() {
        setValue(this.value);
        setType(this.type);
        setCmd(this.cmd);
    }

    public AdminMsg(String v, String t, Cmd cm) {
        setValue(v);
        setType(t);
        setCmd(cm);
    }

    public void setValue(String v) {
        this.value = v;
    }

    public String getValue() {
        return this.value;
    }

    public void setType(String t) {
        this.type = t;
    }

    public String getType() {
        return this.type;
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
        AdminMsg t = (AdminMsg) o;
        if (JceUtil.equals(this.value, t.value) && JceUtil.equals(this.type, t.type) && JceUtil.equals(this.cmd, t.cmd)) {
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
        // A null field is skipped, so its tag is left out of the encoded struct; for example, a
        // message built with a null cmd encodes only tags 0 and 1.
        if (this.value != null) {
            _os.write(this.value, 0);
        }
        if (this.type != null) {
            _os.write(this.type, 1);
        }
        if (this.cmd != null) {
            _os.write(this.cmd, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setValue(_is.readString(0, false));
        setType(_is.readString(1, false));
        if (cmdTemplate == null) {
            cmdTemplate = new Cmd();
        }
        // The stream is given the shared template, and its result, cast to Cmd, becomes this
        // message's cmd.
        setCmd((Cmd) _is.read(cmdTemplate, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.value, "value");
        _ds.display(this.type, "type");
        _ds.display(this.cmd, "cmd");
    }
}
