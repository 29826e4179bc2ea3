/*
 * Collects a boolean, a LiveUserbase and a UserId and converts them to and from a JCE stream at
 * tags 0, 1 and 2. Callers fill it through the setters. writeTo then always emits the boolean and
 * emits each nested struct only when it is non-null. readFrom decodes the nested structs against
 * static templates that are created lazily and shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LiveLaunchReq extends JceStruct implements Cloneable {
    static LiveUserbase cache_tLiveUB;
    static UserId cache_tId;
    /**
     * Starts false, so tag 0 is written as false unless setBSupportDomain changes it.
     */
    public boolean bSupportDomain = false;
    public LiveUserbase tLiveUB = null;
    public UserId tId = null;

    public LiveLaunchReq() {
    }

    public String className() {
        return "HUYA.LiveLaunchReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveLaunchReq";
    }

    public void setBSupportDomain(boolean bSupportDomain) {
        this.bSupportDomain = bSupportDomain;
    }

    public void setTLiveUB(LiveUserbase tLiveUB) {
        this.tLiveUB = tLiveUB;
    }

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
        LiveLaunchReq t = (LiveLaunchReq) o;
        return JceUtil.equals(bSupportDomain, t.bSupportDomain) && JceUtil.equals(tLiveUB, t.tLiveUB) && JceUtil.equals(tId, t.tId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(bSupportDomain), JceUtil.hashCode(tLiveUB), JceUtil.hashCode(tId)});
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
     * tLiveUB and tId are each written under a single tag, with their own fields nested inside, so
     * their inner tags start again from 0.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(bSupportDomain, 0);
        if (tLiveUB != null) {
            _os.write(tLiveUB, 1);
        }
        if (tId != null) {
            _os.write(tId, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        bSupportDomain = _is.read(bSupportDomain, 0, false);
        // Each template is checked separately, so the first read builds both and later reads reuse
        // them.
        if (cache_tLiveUB == null) {
            cache_tLiveUB = new LiveUserbase();
        }
        tLiveUB = (LiveUserbase) _is.read(cache_tLiveUB, 1, false);
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bSupportDomain, "bSupportDomain");
        _ds.display(tLiveUB, "tLiveUB");
        _ds.display(tId, "tId");
    }
}
