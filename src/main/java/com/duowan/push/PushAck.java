/*
 * Wraps one packet string as a Jce struct at tag 0, with encode, decode and display support.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PushAck extends JceStruct implements Cloneable {
    public String packet = "";

    public String jceName() {
        return "push.PushAck";
    }

    public String fullJceName() {
        return "com.duowan.push.PushAck";
    }

    /**
     * Feeds the empty-string initializer through setPacket, so a new ack starts with an empty
     * packet.
     */
    public PushAck() {
        setPacket(this.packet);
    }

    public PushAck(String p) {
        setPacket(p);
    }

    public void setPacket(String p) {
        this.packet = p;
    }

    public String getPacket() {
        return this.packet;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PushAck t = (PushAck) o;
        // Equality rests on packet alone.
        if (JceUtil.equals(this.packet, t.packet)) {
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
        // A null packet is left out, which yields a struct with no tags.
        if (this.packet != null) {
            _os.write(this.packet, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read without the required flag, matching writeTo, which can omit it.
        setPacket(_is.readString(0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.packet, "packet");
    }
}
