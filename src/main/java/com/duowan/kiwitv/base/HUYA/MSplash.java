/*
 * Holds seven values and encodes them under JCE tags 0 through 6 in declared order: three strings
 * (sUrl, sImage, sTitle), two ints (iIsSkip, iKeepTime) and two longs (lEndDate, lBeginDate).
 * writeTo and readFrom must use the same tag for each field; lEndDate takes tag 5, ahead of
 * lBeginDate at tag 6. equals compares all seven fields through JceUtil, clone copies them
 * shallowly, and display prints each by name.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MSplash extends JceStruct implements Cloneable {

    public String sUrl = "";

    public String sImage = "";

    public String sTitle = "";

    public int iIsSkip = 0;

    public int iKeepTime = 0;

    public long lEndDate = 0;

    public long lBeginDate = 0;

    public MSplash() {
        super();
    }

    /**
     * Parameters follow tag order, so lEndDate comes before lBeginDate. Because both are long,
     * swapping the two arguments still compiles with no error.
     */
    public MSplash(String sUrl, String sImage, String sTitle, int iIsSkip, int iKeepTime, long lEndDate,
            long lBeginDate) {
        super();
        this.sUrl = sUrl;
        this.sImage = sImage;
        this.sTitle = sTitle;
        this.iIsSkip = iIsSkip;
        this.iKeepTime = iKeepTime;
        this.lEndDate = lEndDate;
        this.lBeginDate = lBeginDate;
    }

    public boolean equals(Object t) {
        if (this == t) {
            return true;
        }
        if (null == t || getClass() != t.getClass()) {
            return false;
        }
        MSplash other = (MSplash) t;
        return (JceUtil.equals(this.sUrl, other.sUrl) && JceUtil.equals(this.sImage, other.sImage)
                && JceUtil.equals(this.sTitle, other.sTitle) && JceUtil.equals(this.iIsSkip, other.iIsSkip)
                && JceUtil.equals(this.iKeepTime, other.iKeepTime) && JceUtil.equals(this.lEndDate, other.lEndDate) && JceUtil
                .equals(this.lBeginDate, other.lBeginDate));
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
        return "HUYA.MSplash";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.MSplash";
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
        // Strings are written only when non-null, while the four numeric fields at tags 3 to 6 are
        // always written; with sUrl null, for instance, the output carries tags 1 through 6.
        if (null != this.sUrl) {
            _os.write(this.sUrl, 0);
        }
        if (null != this.sImage) {
            _os.write(this.sImage, 1);
        }
        if (null != this.sTitle) {
            _os.write(this.sTitle, 2);
        }
        _os.write(this.iIsSkip, 3);
        _os.write(this.iKeepTime, 4);
        _os.write(this.lEndDate, 5);
        _os.write(this.lBeginDate, 6);
    }

    public void readFrom(JceInputStream _is) {
        // Each tag is read as optional. The numeric reads pass the current field value as the
        // default argument, so reading into a freshly built MSplash uses 0 as that default.
        this.sUrl = _is.readString(0, false);
        this.sImage = _is.readString(1, false);
        this.sTitle = _is.readString(2, false);
        this.iIsSkip = _is.read(this.iIsSkip, 3, false);
        this.iKeepTime = _is.read(this.iKeepTime, 4, false);
        this.lEndDate = _is.read(this.lEndDate, 5, false);
        this.lBeginDate = _is.read(this.lBeginDate, 6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sUrl, "sUrl");
        _ds.display(this.sImage, "sImage");
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.iIsSkip, "iIsSkip");
        _ds.display(this.iKeepTime, "iKeepTime");
        _ds.display(this.lEndDate, "lEndDate");
        _ds.display(this.lBeginDate, "lBeginDate");
    }
}
