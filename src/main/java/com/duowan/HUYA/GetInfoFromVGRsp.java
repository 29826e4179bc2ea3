/*
 * Holds a response of five fields: the longs lUid and iUri, a protocol-name string, a raw byte
 * payload and serverId. It maps them to and from the JCE tagged binary format. writeTo emits the
 * fields under tags 0 to 4 and readFrom reads the same tags back, so the two methods must change
 * together. equals, hashCode and display walk the same five fields in the same order. A static
 * byte array shared by all instances is created on the first read and passed to the stream as the
 * type template for the payload.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetInfoFromVGRsp extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and set lazily in readFrom; it is only handed to the stream as the
     * template for tag 3.
     */
    static byte[] cache_sMsg;
    public long lUid = 0;
    public long iUri = 0;
    public String sProtoName = "";
    public byte[] sMsg = null;
    public long serverId = 0;

    public GetInfoFromVGRsp() {
    }

    public String className() {
        return "HUYA.GetInfoFromVGRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetInfoFromVGRsp";
    }

    public long getIUri() {
        return iUri;
    }

    public String getSProtoName() {
        return sProtoName;
    }

    public byte[] getSMsg() {
        return sMsg;
    }

    public long getServerId() {
        return serverId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetInfoFromVGRsp t = (GetInfoFromVGRsp) o;
        return JceUtil.equals(lUid, t.lUid) && JceUtil.equals(iUri, t.iUri) && JceUtil.equals(sProtoName, t.sProtoName) && JceUtil.equals(sMsg, t.sMsg) && JceUtil.equals(serverId, t.serverId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(iUri), JceUtil.hashCode(sProtoName), JceUtil.hashCode(sMsg), JceUtil.hashCode(serverId)});
    }

    /**
     * Delegates to super.clone. The assert marks CloneNotSupportedException as unexpected because
     * the class implements Cloneable, and with assertions off the method would return null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        _os.write(iUri, 1);
        if (sProtoName != null) {
            _os.write(sProtoName, 2);
        }
        // Only reference fields are guarded: a null protocol name or payload is left out of the
        // stream, while the three longs are written even when zero.
        if (sMsg != null) {
            _os.write(sMsg, 3);
        }
        _os.write(serverId, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Each long is read with its current value passed as the fallback and the required flag
        // false, so an absent tag does not stop the read.
        lUid = _is.read(lUid, 0, false);
        iUri = _is.read(iUri, 1, false);
        sProtoName = _is.readString(2, false);
        if (cache_sMsg == null) {
            cache_sMsg = new byte[1];
        }
        sMsg = _is.read(cache_sMsg, 3, false);
        serverId = _is.read(serverId, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(iUri, "iUri");
        _ds.display(sProtoName, "sProtoName");
        _ds.display(sMsg, "sMsg");
        _ds.display(serverId, "serverId");
    }
}
