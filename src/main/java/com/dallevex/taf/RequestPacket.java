/*
 * JCE struct for a TAF call or reply: writeTo emits the ten fields under tags 1 to 10, readFrom
 * reads them back by the same tags, and display prints them by name. equals compares all ten
 * fields while hashCode uses a subset. The two maps are decoded through a shared String-to-String
 * template.
 */
package com.dallevex.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The TAF request/response packet that a UniPacket travels in (sBuffer holds the encoded name -> value map).
 */
public final class RequestPacket extends JceStruct implements Cloneable {
    /**
     * Template that tells the JCE reader the map holds string keys and values; the single empty
     * entry only carries the types. It is built on the first readFrom and shared by every
     * instance.
     */
    private static Map<String, String> cache_map;

    public short iVersion = 0;
    public byte cPacketType = 0;
    public int iMessageType = 0;
    public int iRequestId = 0;
    public String sServantName = "";
    public String sFuncName = "";
    public byte[] sBuffer = new byte[0];
    public int iTimeout = 0;
    public Map<String, String> context = new HashMap<String, String>();
    public Map<String, String> status = new HashMap<String, String>();

    public String className() {
        return "taf.RequestPacket";
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RequestPacket t = (RequestPacket) o;
        return JceUtil.equals(iVersion, t.iVersion) && JceUtil.equals(cPacketType, t.cPacketType)
                && JceUtil.equals(iMessageType, t.iMessageType) && JceUtil.equals(iRequestId, t.iRequestId)
                && JceUtil.equals(sServantName, t.sServantName) && JceUtil.equals(sFuncName, t.sFuncName)
                && JceUtil.equals(sBuffer, t.sBuffer) && JceUtil.equals(iTimeout, t.iTimeout)
                && JceUtil.equals(context, t.context) && JceUtil.equals(status, t.status);
    }

    public int hashCode() {
        // Hashes only request id, servant, function and buffer; all four are also compared in
        // equals, so equal packets hash alike.
        return JceUtil.hashCode(new Object[]{iRequestId, sServantName, sFuncName, sBuffer});
    }

    public Object clone() {
        try {
            // Returns null rather than throwing when cloning is refused.
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Tag numbers are the wire contract: readFrom uses the same ones, and any peer decoding
        // this packet relies on them.
        _os.write(iVersion, 1);
        _os.write(cPacketType, 2);
        _os.write(iMessageType, 3);
        _os.write(iRequestId, 4);
        _os.write(sServantName, 5);
        _os.write(sFuncName, 6);
        _os.write(sBuffer, 7);
        _os.write(iTimeout, 8);
        _os.write(context, 9);
        _os.write(status, 10);
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_map == null) {
            cache_map = new HashMap<String, String>();
            cache_map.put("", "");
        }
        // Each read gets the current value so the reader knows the field's type; tags 1 to 8 are
        // required, while 9 and 10 may be absent.
        iVersion = _is.read(iVersion, 1, true);
        cPacketType = _is.read(cPacketType, 2, true);
        iMessageType = _is.read(iMessageType, 3, true);
        iRequestId = _is.read(iRequestId, 4, true);
        sServantName = _is.readString(5, true);
        sFuncName = _is.readString(6, true);
        sBuffer = _is.read(sBuffer, 7, true);
        iTimeout = _is.read(iTimeout, 8, true);
        // The cast relies on cache_map's String key and value types matching what was encoded.
        context = (Map<String, String>) _is.read(cache_map, 9, false);
        status = (Map<String, String>) _is.read(cache_map, 10, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iVersion, "iVersion");
        _ds.display(cPacketType, "cPacketType");
        _ds.display(iMessageType, "iMessageType");
        _ds.display(iRequestId, "iRequestId");
        _ds.display(sServantName, "sServantName");
        _ds.display(sFuncName, "sFuncName");
        _ds.display(sBuffer, "sBuffer");
        _ds.display(iTimeout, "iTimeout");
        _ds.display(context, "context");
        _ds.display(status, "status");
    }
}
