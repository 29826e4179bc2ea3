/*
 * Holds the fields of a launch response at tags 0 to 3: a list of LiveProxyValue entries, two
 * strings and an int. The class offers getters but no setters, so values reach it through readFrom
 * or direct field access. The list is decoded against a static one-element template that is built
 * on first use and shared across instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class LiveLaunchRsp extends JceStruct implements Cloneable {
    static ArrayList<LiveProxyValue> cache_vProxyList;
    public ArrayList<LiveProxyValue> vProxyList = null;
    /**
     * sGuid and sClientIp start empty rather than null, so an untouched instance still writes tags
     * 1 and 3.
     */
    public String sGuid = "";
    public int eAccess = 0;
    public String sClientIp = "";

    public LiveLaunchRsp() {
    }

    public String className() {
        return "HUYA.LiveLaunchRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveLaunchRsp";
    }

    /**
     * Returns the list itself, so changes the caller makes to it alter this response.
     */
    public ArrayList<LiveProxyValue> getVProxyList() {
        return vProxyList;
    }

    public String getSGuid() {
        return sGuid;
    }

    public int getEAccess() {
        return eAccess;
    }

    public String getSClientIp() {
        return sClientIp;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveLaunchRsp t = (LiveLaunchRsp) o;
        return JceUtil.equals(vProxyList, t.vProxyList) && JceUtil.equals(sGuid, t.sGuid) && JceUtil.equals(eAccess, t.eAccess) && JceUtil.equals(sClientIp, t.sClientIp);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vProxyList), JceUtil.hashCode(sGuid), JceUtil.hashCode(eAccess), JceUtil.hashCode(sClientIp)});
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

    public void writeTo(JceOutputStream _os) {
        if (vProxyList != null) {
            _os.write(vProxyList, 0);
        }
        if (sGuid != null) {
            _os.write(sGuid, 1);
        }
        // eAccess is an int, so it is always written, even when it is 0.
        _os.write(eAccess, 2);
        if (sClientIp != null) {
            _os.write(sClientIp, 3);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vProxyList == null) {
            cache_vProxyList = new ArrayList<LiveProxyValue>();
            cache_vProxyList.add(new LiveProxyValue());
        }
        // Tags are read in ascending order, 0 to 3, the same order in which writeTo emits them.
        vProxyList = (ArrayList<LiveProxyValue>) _is.read(cache_vProxyList, 0, false);
        sGuid = _is.readString(1, false);
        eAccess = _is.read(eAccess, 2, false);
        sClientIp = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vProxyList, "vProxyList");
        _ds.display(sGuid, "sGuid");
        _ds.display(eAccess, "eAccess");
        _ds.display(sClientIp, "sClientIp");
    }
}
