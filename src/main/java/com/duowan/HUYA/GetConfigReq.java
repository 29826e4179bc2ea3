/*
 * Requests configuration by sending a user identity struct under tag 0 and a string-to-string
 * variable map under tag 1. Both fields start null and are filled through the setters or directly,
 * and writeTo leaves out whichever is still null. readFrom decodes both with static template
 * objects that every instance shares and that are built on first use.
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

public final class GetConfigReq extends JceStruct implements Cloneable {
    /**
     * Static templates shared by all instances; readFrom passes them to the stream to describe the
     * types expected under tags 0 and 1.
     */
    static UserId cache_tId;
    static Map<String, String> cache_mpVariable;
    public UserId tId = null;
    public Map<String, String> mpVariable = null;

    public GetConfigReq() {
    }

    public String className() {
        return "HUYA.GetConfigReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetConfigReq";
    }

    /**
     * Stores the reference rather than a copy, so later changes to the caller's object show up in
     * what writeTo sends.
     */
    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setMpVariable(Map<String, String> mpVariable) {
        this.mpVariable = mpVariable;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetConfigReq t = (GetConfigReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(mpVariable, t.mpVariable);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(mpVariable)});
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
     * An unset tId or mpVariable means its tag is simply missing from the encoded request.
     */
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        if (mpVariable != null) {
            _os.write(mpVariable, 1);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // Each template is created once, on the first decode by any instance, and is reused after
        // that.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        if (cache_mpVariable == null) {
            // A one-entry map of two Strings lets the stream learn the key and value types to
            // decode for tag 1.
            cache_mpVariable = new HashMap<String, String>();
            cache_mpVariable.put("", "");
        }
        mpVariable = (Map<String, String>) _is.read(cache_mpVariable, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(mpVariable, "mpVariable");
    }
}
