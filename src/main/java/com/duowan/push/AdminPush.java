/*
 * Bundles a value string, a type string and an optional nested PushMsg into a Jce struct under
 * tags 0, 1 and 2. writeTo emits only non-null fields, and readFrom reads each tag back as
 * optional. The tag numbers on both sides must therefore stay in step with any peer that encodes
 * or decodes this struct. The PushMsg prototype used for decoding is a static field, built on the
 * first readFrom and shared by all later reads.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class AdminPush extends JceStruct implements Cloneable {
    // Prototype instance handed to the stream when reading the nested struct
    static PushMsg pushMsgTemplate;

    public String value = "";
    public String type = "";
    public PushMsg pushMsg = null;

    public String jceName() {
        return "push.AdminPush";
    }

    public String fullJceName() {
        return "com.duowan.push.AdminPush";
    }

    /**
     * Feeds the field initializers through the setters, leaving empty value and type strings and a
     * null pushMsg.
     */
    public AdminPush() {
        setValue(this.value);
        setType(this.type);
        setPushMsg(this.pushMsg);
    }

    public AdminPush(String v, String t, PushMsg pm) {
        setValue(v);
        setType(t);
        setPushMsg(pm);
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
        AdminPush t = (AdminPush) o;
        if (JceUtil.equals(this.value, t.value) && JceUtil.equals(this.type, t.type) && JceUtil.equals(this.pushMsg, t.pushMsg)) {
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
        if (this.value != null) {
            _os.write(this.value, 0);
        }
        if (this.type != null) {
            _os.write(this.type, 1);
        }
        // A null pushMsg leaves tag 2 out, so a decoder sees only tags 0 and 1.
        if (this.pushMsg != null) {
            _os.write(this.pushMsg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setValue(_is.readString(0, false));
        setType(_is.readString(1, false));
        // Built once and kept in a static field, so every AdminPush instance decodes against the
        // same PushMsg prototype.
        if (pushMsgTemplate == null) {
            pushMsgTemplate = new PushMsg();
        }
        setPushMsg((PushMsg) _is.read(pushMsgTemplate, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.value, "value");
        _ds.display(this.type, "type");
        // The nested struct is labelled pm in the dump, not pushMsg.
        _ds.display(this.pushMsg, "pm");
    }
}
