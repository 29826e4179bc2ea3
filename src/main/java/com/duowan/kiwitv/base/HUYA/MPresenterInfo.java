/*
 * Wraps one SSPresenterInfo and an int iMPresenterType and serializes them under JCE tags 0 and 1.
 * writeTo and readFrom must agree on these tags. readFrom relies on a static SSPresenterInfo,
 * shared by every MPresenterInfo, to tell the stream what type sits at tag 0. equals compares both
 * fields through JceUtil, and display prints both by name. clone copies fields shallowly, so the
 * copy refers to the same tPresenterInfo object as the original.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 主持人信息
 */
public final class MPresenterInfo extends JceStruct implements Cloneable {

    public SSPresenterInfo tPresenterInfo = null;

    public int iMPresenterType = 0;

    public MPresenterInfo() {
        super();
    }

    public MPresenterInfo(SSPresenterInfo tPresenterInfo, int iMPresenterType) {
        super();
        this.tPresenterInfo = tPresenterInfo;
        this.iMPresenterType = iMPresenterType;
    }

    public boolean equals(Object t) {
        if (this == t) {
            return true;
        }
        if (null == t || getClass() != t.getClass()) {
            return false;
        }
        MPresenterInfo other = (MPresenterInfo) t;
        return (JceUtil.equals(this.tPresenterInfo, other.tPresenterInfo)
                && JceUtil.equals(this.iMPresenterType, other.iMPresenterType));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String className() {
        return "HUYA.MPresenterInfo";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.MPresenterInfo";
    }

    public @Override
    Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // The nested struct is written only when present, whereas the int at tag 1 is always
        // written, so a null tPresenterInfo gives a stream holding tag 1 alone.
        if (null != this.tPresenterInfo) {
            _os.write(this.tPresenterInfo, 0);
        }
        _os.write(this.iMPresenterType, 1);
    }

    /**
     * Created lazily on the first readFrom and then reused as the template for every later read;
     * no field values are ever set on it here.
     */
    static SSPresenterInfo cache_tPresenterInfo;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tPresenterInfo) {
            cache_tPresenterInfo = new SSPresenterInfo();
        }
        this.tPresenterInfo = (SSPresenterInfo) _is.read(cache_tPresenterInfo, 0, false);
        // The current field value is passed as the default argument for the optional tag 1.
        this.iMPresenterType = _is.read(this.iMPresenterType, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tPresenterInfo, "tPresenterInfo");
        _ds.display(this.iMPresenterType, "iMPresenterType");
    }
}
