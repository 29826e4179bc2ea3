/*
 * Holds a list of strings and an integer expiry value as a JCE struct. writeTo puts the list at
 * tag 0 and the expiry at tag 1, and readFrom reads them back, using a static one-element list as
 * the type template for tag 0. equals compares both fields, while hashCode ignores them.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DnsQueryResItem extends JceStruct implements Cloneable {
    public ArrayList<String> vIp;
    public int iExpireTime;
    /**
     * Static template list holding one String element, from which the stream learns the element
     * type when decoding tag 0; it is created lazily by the first readFrom and shared by every
     * instance.
     */
    static ArrayList<String> cache_vIp;

    public String className() {
        return "HUYA.DnsQueryResItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DnsQueryResItem";
    }

    /**
     * vIp starts as null, so a default instance writes no tag 0.
     */
    public DnsQueryResItem() {
        this.vIp = null;
        this.iExpireTime = 0;
        this.setVIp(this.vIp);
        this.setIExpireTime(this.iExpireTime);
    }

    public DnsQueryResItem(final ArrayList<String> vIp, final int iExpireTime) {
        this.vIp = null;
        this.iExpireTime = 0;
        this.setVIp(vIp);
        this.setIExpireTime(iExpireTime);
    }

    public ArrayList<String> getVIp() {
        return this.vIp;
    }

    public void setVIp(final ArrayList<String> vIp) {
        this.vIp = vIp;
    }

    public int getIExpireTime() {
        return this.iExpireTime;
    }

    public void setIExpireTime(final int iExpireTime) {
        this.iExpireTime = iExpireTime;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final DnsQueryResItem other = (DnsQueryResItem) obj;
        // The casts to Object select JceUtil's object overload for comparing the two lists.
        return JceUtil.equals((Object) this.vIp, (Object) other.vIp) && JceUtil.equals(this.iExpireTime, other.iExpireTime);
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance after printing a stack trace on each call, so hash-based
        // collections see all items as colliding, and the field values never affect the result.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
            return o;
        } catch (CloneNotSupportedException ex) {
            assert false;
            return o;
        }
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // A null list is omitted, while the expiry is always written.
        if (this.vIp != null) {
            _os.write(this.vIp, 0);
        }
        _os.write(this.iExpireTime, 1);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // Builds the template once with a single String element; the static check runs on every
        // call.
        if (DnsQueryResItem.cache_vIp == null) {
            DnsQueryResItem.cache_vIp = new ArrayList<String>();
            final String s0 = "";
            DnsQueryResItem.cache_vIp.add(s0);
        }
        this.setVIp((ArrayList<String>) _is.read(DnsQueryResItem.cache_vIp, 0, false));
        // The current iExpireTime is the fallback when tag 1 is missing.
        this.setIExpireTime(_is.read(this.iExpireTime, 1, false));
    }

    @Override
    public void display(final StringBuilder _os, final int _level) {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vIp, "vIp");
        _ds.display(this.iExpireTime, "iExpireTime");
    }
}
