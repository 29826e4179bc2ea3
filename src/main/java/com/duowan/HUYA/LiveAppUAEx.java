/*
 * Carries five string fields and converts them to and from a tagged JCE stream, using tags 0 to 4
 * in declaration order. writeTo and readFrom must agree on each tag, because the tag, not the
 * position, pairs a value with its field on the other side. equals, hashCode and display walk the
 * same five fields, so a new field needs an unused tag and a place in each of these methods.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LiveAppUAEx extends JceStruct implements Cloneable {
    /**
     * All five strings start empty rather than null, so a new instance writes every tag.
     */
    public String sIMEI = "";
    public String sDeviceId = "";
    public String sMId = "";
    public String sAPN = "";
    public String sNetType = "";

    public LiveAppUAEx() {
    }

    public String className() {
        return "HUYA.LiveAppUAEx";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveAppUAEx";
    }

    public void setSIMEI(String sIMEI) {
        this.sIMEI = sIMEI;
    }

    public void setSDeviceId(String sDeviceId) {
        this.sDeviceId = sDeviceId;
    }

    public void setSMId(String sMId) {
        this.sMId = sMId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveAppUAEx t = (LiveAppUAEx) o;
        return JceUtil.equals(sIMEI, t.sIMEI) && JceUtil.equals(sDeviceId, t.sDeviceId) && JceUtil.equals(sMId, t.sMId) && JceUtil.equals(sAPN, t.sAPN) && JceUtil.equals(sNetType, t.sNetType);
    }

    /**
     * The per-field hashes feed Arrays.hashCode, so their order matters: hashes a, b, c, d, e give
     * ((((31+a)*31+b)*31+c)*31+d)*31+e.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sIMEI), JceUtil.hashCode(sDeviceId), JceUtil.hashCode(sMId), JceUtil.hashCode(sAPN), JceUtil.hashCode(sNetType)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * A field set to null through a setter is skipped, so its tag is left out of the stream rather
     * than sent empty.
     */
    public void writeTo(JceOutputStream _os) {
        if (sIMEI != null) {
            _os.write(sIMEI, 0);
        }
        if (sDeviceId != null) {
            _os.write(sDeviceId, 1);
        }
        if (sMId != null) {
            _os.write(sMId, 2);
        }
        if (sAPN != null) {
            _os.write(sAPN, 3);
        }
        if (sNetType != null) {
            _os.write(sNetType, 4);
        }
    }

    /**
     * The false flag marks each tag as optional, so a stream missing some of the five tags still
     * decodes.
     */
    public void readFrom(JceInputStream _is) {
        sIMEI = _is.readString(0, false);
        sDeviceId = _is.readString(1, false);
        sMId = _is.readString(2, false);
        sAPN = _is.readString(3, false);
        sNetType = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sIMEI, "sIMEI");
        _ds.display(sDeviceId, "sDeviceId");
        _ds.display(sMId, "sMId");
        _ds.display(sAPN, "sAPN");
        _ds.display(sNetType, "sNetType");
    }
}
