/*
 * Holds a packet string and an optional nested PushEntity in a Jce struct under tags 0 and 1, and
 * is itself the nested payload of AdminPush and ProxyPush. writeTo skips null fields, and readFrom
 * reads both tags as optional. The PushEntity used as a decoding prototype is a static field
 * created on the first readFrom of any instance.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PushMsg extends JceStruct implements Cloneable {
    // Prototype instance handed to the stream when reading the nested struct
    static PushEntity pushEntityTemplate;

    public String packet = "";
    public PushEntity push = null;

    public String jceName() {
        return "push.PushMsg";
    }

    public String fullJceName() {
        return "com.duowan.push.PushMsg";
    }

    /**
     * Passes the initializers through the setters, leaving an empty packet and a null push.
     */
    public PushMsg() {
        setPacket(this.packet);
        setPush(this.push);
    }

    public PushMsg(String p, PushEntity pe) {
        setPacket(p);
        setPush(pe);
    }

    public void setPacket(String p) {
        this.packet = p;
    }

    public String getPacket() {
        return this.packet;
    }

    public void setPush(PushEntity p) {
        this.push = p;
    }

    public PushEntity getPush() {
        return this.push;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PushMsg t = (PushMsg) o;
        if (JceUtil.equals(this.packet, t.packet) && JceUtil.equals(this.push, t.push)) {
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
        if (this.packet != null) {
            _os.write(this.packet, 0);
        }
        // A null push leaves tag 1 out; for example, new PushMsg("", null) encodes tag 0 only.
        if (this.push != null) {
            _os.write(this.push, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setPacket(_is.readString(0, false));
        if (pushEntityTemplate == null) {
            pushEntityTemplate = new PushEntity();
        }
        // The result of reading tag 1 against the shared template, cast to PushEntity, becomes
        // push. Inside that nested struct, PushEntity reads its own tags 0 and 1 with the required
        // flag.
        setPush((PushEntity) _is.read(pushEntityTemplate, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packet, "packet");
        _ds.display(this.push, "push");
    }
}
