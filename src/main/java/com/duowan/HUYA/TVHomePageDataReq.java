/*
 * Request wrapper that carries a single UserId under JCE tag 0 and moves it to and from the binary
 * format. writeTo leaves the tag out while tId is null, and readFrom decodes it using the shared
 * cache_tId template, which is built on the first read.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TVHomePageDataReq extends JceStruct implements Cloneable {

    /**
     * Template that tells the stream which type to decode for tag 0; it is created lazily in
     * readFrom and shared by all instances.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public TVHomePageDataReq() {
    }

    public TVHomePageDataReq(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "HUYA.TVHomePageDataReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TVHomePageDataReq";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TVHomePageDataReq t = (TVHomePageDataReq) o;
        return JceUtil.equals(this.tId, t.tId);
    }

    @Override
    public int hashCode() {
        // Prints a stack trace and returns 0 for every instance, whatever tId holds.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Tag 0 is optional; the decoded object is cast to UserId and replaces tId.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
    }
}
