package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a dynamic configuration result as a string-to-string map under JCE tag 0. It has no
 * getter, so callers read the public mpConfig field after readFrom fills it using a template map
 * shared by all instances.
 */
public final class GetDynamicConfigRsp extends JceStruct implements Cloneable {
    /**
     * Lazily built static template that tells the stream to decode tag 0 as a map of Strings.
     */
    static Map<String, String> cache_mpConfig;
    public Map<String, String> mpConfig = null;

    public GetDynamicConfigRsp() {
    }

    public String className() {
        return "HUYA.GetDynamicConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetDynamicConfigRsp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetDynamicConfigRsp t = (GetDynamicConfigRsp) o;
        return JceUtil.equals(mpConfig, t.mpConfig);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(mpConfig)});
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
     * A null mpConfig produces no output at all, because this is the only field.
     */
    public void writeTo(JceOutputStream _os) {
        if (mpConfig != null) {
            _os.write(mpConfig, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_mpConfig == null) {
            cache_mpConfig = new HashMap<String, String>();
            cache_mpConfig.put("", "");
        }
        // Reassigns mpConfig from the stream on every call, using the shared template only to
        // indicate the type.
        mpConfig = (Map<String, String>) _is.read(cache_mpConfig, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mpConfig, "mpConfig");
    }
}
