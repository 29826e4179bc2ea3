/*
 * Request message holding a UserId and a String-to-String map, converted to and from the Jce
 * tagged format. writeTo puts each non-null field under its tag (tId 0, map 1), and readFrom reads
 * them back by the same tags. display renders the same fields as text. readFrom depends on two
 * static prototypes that every instance shares and that are created on the first read. equals
 * compares both fields by value.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class GetDynamicConfigHotFixUpdateInfoReq extends JceStruct implements Cloneable {
    /**
     * Shared by all instances and built lazily in readFrom; it is passed to the stream as the
     * template for tag 0.
     */
    static UserId cache_tId;
    static Map<String, String> cache_mSystemMobileInfo;
    public UserId tId = null;
    public Map<String, String> mSystemMobileInfo = null;

    public String className() {
        return "HUYA.GetDynamicConfigHotFixUpdateInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoReq";
    }

    public GetDynamicConfigHotFixUpdateInfoReq() {
        setTId(this.tId);
        setMSystemMobileInfo(this.mSystemMobileInfo);
    }

    public GetDynamicConfigHotFixUpdateInfoReq(UserId tId, Map<String, String> mSystemMobileInfo) {
        setTId(tId);
        setMSystemMobileInfo(mSystemMobileInfo);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public Map<String, String> getMSystemMobileInfo() {
        return this.mSystemMobileInfo;
    }

    public void setMSystemMobileInfo(Map<String, String> mSystemMobileInfo) {
        this.mSystemMobileInfo = mSystemMobileInfo;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetDynamicConfigHotFixUpdateInfoReq t = (GetDynamicConfigHotFixUpdateInfoReq) o;
        if (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.mSystemMobileInfo, t.mSystemMobileInfo)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share the same UserId and
     * map, and a change made through one shows in the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null field is left out of the stream, so the reader finds that tag absent.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.mSystemMobileInfo != null) {
            _os.write(this.mSystemMobileInfo, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is read with required set to false, and whatever the stream returns replaces tId.
        setTId((UserId) _is.read(cache_tId, 0, false));
        // The map prototype is built once with a single String-to-String entry, which gives the
        // stream an example of the key and value types for tag 1, and it is reused on every later
        // read.
        if (cache_mSystemMobileInfo == null) {
            cache_mSystemMobileInfo = new HashMap<>();
            cache_mSystemMobileInfo.put("", "");
        }
        setMSystemMobileInfo((Map) _is.read(cache_mSystemMobileInfo, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.mSystemMobileInfo, "mSystemMobileInfo");
    }
}
