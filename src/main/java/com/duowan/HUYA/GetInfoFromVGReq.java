/*
 * Packs a request of twelve JCE fields under tags 0 to 11: a user identity struct, numeric
 * identifiers and types, a protocol name, a raw byte payload and a list of stream names. writeTo
 * always emits the eight numeric fields and skips each of the four reference fields while it is
 * null. readFrom relies on three static templates, created on first use and shared by every
 * instance, to decode the struct, the byte array and the string list. equals, hashCode and display
 * walk the same twelve fields in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class GetInfoFromVGReq extends JceStruct implements Cloneable {
    /**
     * Type templates for tags 0, 10 and 11; readFrom fills them in lazily and all instances share
     * them.
     */
    static UserId cache_tId;
    static byte[] cache_sMsg;
    static ArrayList<String> cache_vStreamName;
    public UserId tId = null;
    public long lUid = 0;
    public long lSid = 0;
    public int iServiceType = 0;
    public int iClientType = 0;
    /**
     * iClientIp and iUri are declared long despite their prefix, so they are written and read
     * through the long overloads.
     */
    public long iClientIp = 0;
    public int iTerminalType = 0;
    public int iRequestVPType = 0;
    public long iUri = 0;
    public String sProtoName = "";
    /**
     * sMsg and vStreamName start null while sProtoName starts non-null, so a fresh request sends
     * tag 9 but omits tags 10 and 11.
     */
    public byte[] sMsg = null;
    public ArrayList<String> vStreamName = null;

    public GetInfoFromVGReq() {
    }

    public String className() {
        return "HUYA.GetInfoFromVGReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetInfoFromVGReq";
    }

    /**
     * This is the only setter; every other field is assigned directly.
     */
    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetInfoFromVGReq t = (GetInfoFromVGReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(lUid, t.lUid) && JceUtil.equals(lSid, t.lSid) && JceUtil.equals(iServiceType, t.iServiceType) && JceUtil.equals(iClientType, t.iClientType) && JceUtil.equals(iClientIp, t.iClientIp) && JceUtil.equals(iTerminalType, t.iTerminalType) && JceUtil.equals(iRequestVPType, t.iRequestVPType) && JceUtil.equals(iUri, t.iUri) && JceUtil.equals(sProtoName, t.sProtoName) && JceUtil.equals(sMsg, t.sMsg) && JceUtil.equals(vStreamName, t.vStreamName);
    }

    public int hashCode() {
        // Each field hash, including those of the byte array and the list, comes from
        // JceUtil.hashCode, and Arrays.hashCode then folds the twelve values with factor 31 in tag
        // order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lUid), JceUtil.hashCode(lSid), JceUtil.hashCode(iServiceType), JceUtil.hashCode(iClientType), JceUtil.hashCode(iClientIp), JceUtil.hashCode(iTerminalType), JceUtil.hashCode(iRequestVPType), JceUtil.hashCode(iUri), JceUtil.hashCode(sProtoName), JceUtil.hashCode(sMsg), JceUtil.hashCode(vStreamName)});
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
     * Writes follow tag numbers 0 to 11, and the numeric fields are unconditional, so zero values
     * are still sent.
     */
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(lUid, 1);
        _os.write(lSid, 2);
        _os.write(iServiceType, 3);
        _os.write(iClientType, 4);
        _os.write(iClientIp, 5);
        _os.write(iTerminalType, 6);
        _os.write(iRequestVPType, 7);
        _os.write(iUri, 8);
        if (sProtoName != null) {
            _os.write(sProtoName, 9);
        }
        if (sMsg != null) {
            _os.write(sMsg, 10);
        }
        if (vStreamName != null) {
            _os.write(vStreamName, 11);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // Each numeric read passes the field's current value as the fallback for a missing tag.
        lUid = _is.read(lUid, 1, false);
        lSid = _is.read(lSid, 2, false);
        iServiceType = _is.read(iServiceType, 3, false);
        iClientType = _is.read(iClientType, 4, false);
        iClientIp = _is.read(iClientIp, 5, false);
        iTerminalType = _is.read(iTerminalType, 6, false);
        iRequestVPType = _is.read(iRequestVPType, 7, false);
        iUri = _is.read(iUri, 8, false);
        sProtoName = _is.readString(9, false);
        // A one-byte array is enough as a template, because it only tells the stream to decode tag
        // 10 as bytes.
        if (cache_sMsg == null) {
            cache_sMsg = new byte[1];
        }
        sMsg = _is.read(cache_sMsg, 10, false);
        if (cache_vStreamName == null) {
            // A list holding one String gives the stream the element type for tag 11.
            cache_vStreamName = new ArrayList<String>();
            cache_vStreamName.add("");
        }
        vStreamName = (ArrayList<String>) _is.read(cache_vStreamName, 11, false);
    }

    public void display(StringBuilder _os, int _level) {
        // Shows each field in tag order under its own name, including the byte payload and the
        // stream name list.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lUid, "lUid");
        _ds.display(lSid, "lSid");
        _ds.display(iServiceType, "iServiceType");
        _ds.display(iClientType, "iClientType");
        _ds.display(iClientIp, "iClientIp");
        _ds.display(iTerminalType, "iTerminalType");
        _ds.display(iRequestVPType, "iRequestVPType");
        _ds.display(iUri, "iUri");
        _ds.display(sProtoName, "sProtoName");
        _ds.display(sMsg, "sMsg");
        _ds.display(vStreamName, "vStreamName");
    }
}
