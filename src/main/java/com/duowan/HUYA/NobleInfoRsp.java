/*
 * Wraps a single NobleInfo as a response and serialises it under JCE tag 0. writeTo leaves the tag
 * out when info is null, and readFrom decodes it against a static template that is created lazily.
 * equals compares the one field, and display prints it under the label tInfo.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NobleInfoRsp extends JceStruct implements Cloneable {

    public String getClassName() {
        return "HUYA.NobleInfoRsp";
    }

    public String getFullClassName() {
        return "com.duowan.HUYA.NobleInfoRsp";
    }

    public NobleInfo info = null;

    public NobleInfoRsp() {
        setInfo(this.info);
    }

    public NobleInfoRsp(NobleInfo info) {
        setInfo(info);
    }

    public NobleInfo getInfo() {
        return info;
    }

    /**
     * Returns the same field as getInfo, so the two getters name one value.
     */
    public NobleInfo getNobleInfo() {
        return info;
    }

    public void setInfo(NobleInfo info) {
        this.info = info;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NobleInfoRsp jce = (NobleInfoRsp) o;
        return (JceUtil.equals(this.info, jce.info));
    }

    /**
     * Prints a stack trace on every call and returns 0, so equal and unequal responses all hash
     * alike.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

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
        // With info null the output holds no tag at all, and a reader then gets no tag 0 to
        // decode.
        if (this.info != null) {
            _os.write(this.info, 0);
        }
    }

    /**
     * Created on the first readFrom and shared by all instances, so later reads reuse it as the
     * type for tag 0.
     */
    static NobleInfo nobleInfoTemplate = null;

    public void readFrom(JceInputStream _is) {
        if (null == nobleInfoTemplate) {
            nobleInfoTemplate = new NobleInfo();
        }
        this.info = ((NobleInfo) (_is.read(nobleInfoTemplate, 0, false)));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.info, "tInfo");
    }

}
