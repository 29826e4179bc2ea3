/*
 * JceStruct for a pushed message with six tagged fields: push type, uri, payload, protocol type,
 * group id and message id. writeTo and readFrom use the same tags 0 to 5, and equals, hashCode and
 * display cover the same six fields, so adding a field means changing each of them.
 */
package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class WSPushMessage extends JceStruct implements Cloneable {
    /**
     * Template array handed to the reader for tag 2; it is created on the first decode and shared
     * by all instances.
     */
    static byte[] cache_sMsg;
    public int ePushType = 0;
    public long iUri = 0;
    public byte[] sMsg = null;
    public int iProtocolType = 0;
    public String sGroupId = "";
    public long lMsgId = 0;

    public WSPushMessage() {
    }

    public String className() {
        return "HUYA.WSPushMessage";
    }

    public String fullClassName() {
        return "com.dallevex.hysignal.jce.WSPushMessage";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WSPushMessage t = (WSPushMessage) o;
        return JceUtil.equals(ePushType, t.ePushType) && JceUtil.equals(iUri, t.iUri) && JceUtil.equals(sMsg, t.sMsg) && JceUtil.equals(iProtocolType, t.iProtocolType) && JceUtil.equals(sGroupId, t.sGroupId) && JceUtil.equals(lMsgId, t.lMsgId);
    }

    public int hashCode() {
        // Combines the per-field hashes in field order over the same fields that equals compares,
        // so equal structs hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(ePushType), JceUtil.hashCode(iUri), JceUtil.hashCode(sMsg), JceUtil.hashCode(iProtocolType), JceUtil.hashCode(sGroupId), JceUtil.hashCode(lMsgId)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            // If cloning were refused, o stays null and null is returned; the assert only fires
            // when assertions are enabled.
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(ePushType, 0);
        _os.write(iUri, 1);
        // Null object fields are skipped, so their tags are left out of the output, while the
        // numeric fields are always written.
        if (sMsg != null) {
            _os.write(sMsg, 2);
        }
        _os.write(iProtocolType, 3);
        if (sGroupId != null) {
            _os.write(sGroupId, 4);
        }
        _os.write(lMsgId, 5);
    }

    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the current value as the default, and false marks the field as
        // optional.
        ePushType = _is.read(ePushType, 0, false);
        iUri = _is.read(iUri, 1, false);
        if (cache_sMsg == null) {
            cache_sMsg = new byte[1];
        }
        sMsg = _is.read(cache_sMsg, 2, false);
        iProtocolType = _is.read(iProtocolType, 3, false);
        // sGroupId is read with no default, so its previous value is not offered as a fallback.
        sGroupId = _is.readString(4, false);
        lMsgId = _is.read(lMsgId, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ePushType, "ePushType");
        _ds.display(iUri, "iUri");
        _ds.display(sMsg, "sMsg");
        _ds.display(iProtocolType, "iProtocolType");
        _ds.display(sGroupId, "sGroupId");
        _ds.display(lMsgId, "lMsgId");
    }
}
