/*
 * Requests dynamic configuration by sending a user identity struct under tag 0 and a
 * string-to-string parameter map under tag 1. Both fields start null and are filled by the two
 * setters; writeTo omits any field that is still null. readFrom decodes the fields through static
 * templates that are created on first use and shared across all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class GetDynamicConfigReq extends JceStruct implements Cloneable {
    /**
     * Type templates shared by every instance; they describe tags 0 and 1 for the stream during
     * readFrom.
     */
    static UserId cache_tId;
    static Map<String, String> cache_mpParams;
    public UserId tId = null;
    public Map<String, String> mpParams = null;

    public GetDynamicConfigReq() {
    }

    public String className() {
        return "HUYA.GetDynamicConfigReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetDynamicConfigReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Keeps the caller's map reference, so edits made to that map before writeTo runs are sent as
     * well.
     */
    public void setMpParams(Map<String, String> mpParams) {
        this.mpParams = mpParams;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetDynamicConfigReq t = (GetDynamicConfigReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(mpParams, t.mpParams);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(mpParams)});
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
     * Each tag is written only when its field is set, so a request with only tId set encodes tag 0
     * alone.
     */
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        if (mpParams != null) {
            _os.write(mpParams, 1);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // The map template is created once with one String-to-String entry, which is enough for
        // the stream to infer the key and value types.
        if (cache_mpParams == null) {
            cache_mpParams = new HashMap<String, String>();
            cache_mpParams.put("", "");
        }
        mpParams = (Map<String, String>) _is.read(cache_mpParams, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(mpParams, "mpParams");
    }
}
