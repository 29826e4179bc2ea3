/*
 * Pairs a title string with a value string, written as tags 0 and 1 and read back with both
 * optional. MLuanchConfigRsp decodes its tag 1 list into elements of this type.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceUtil;

public final class MMagazine extends com.duowan.taf.jce.JceStruct
        implements Cloneable {

    /**
     * 标题
     */
    public String sTitle = "";

    /**
     * 值
     */
    public String sValue = "";

    public String className() {
        return "HUYA.MMagazine";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MMagazine";
    }

    /**
     * Both strings start empty rather than null, so writeTo emits both tags for a default
     * instance.
     */
    public MMagazine() {
    }

    public MMagazine(String sTitle, String sValue) {
        this.sTitle = sTitle;
        this.sValue = sValue;
    }

    /**
     * Equal only to an object of exactly this class whose title and value both match through
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        MMagazine t = (MMagazine) o;
        return (
                JceUtil.equals(this.sTitle, t.sTitle)
                        && JceUtil.equals(this.sValue, t.sValue)
        );
    }

    /**
     * Every instance hashes to 0, and each call prints a stack trace.
     */
    public int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public Object clone() {
        Object o = null;
        try {
            o = (MMagazine) super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * A null string is skipped, leaving its tag out of the stream.
     */
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        if (null != this.sTitle) {
            _os.write(this.sTitle, 0);
        }
        if (null != this.sValue) {
            _os.write(this.sValue, 1);
        }
    }

    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        this.sTitle = _is.readString(0, false);
        this.sValue = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sValue, "sValue");
    }

}
