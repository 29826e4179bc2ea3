/*
 * Carries a notice with a show mode, text content, an optional nested VideoBulletFormat and two
 * long ids, encoded as JCE tags 0 to 4 in field order. readFrom reads the tags in the same
 * ascending order that writeTo emits them. It uses a static VideoBulletFormat prototype so the
 * nested struct can be decoded. equals, hashCode and display cover all five fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class MessageNotice extends JceStruct implements Cloneable {
    /**
     * Prototype instance, created once and shared, that tells the reader which struct type to
     * decode for tag 2.
     */
    static VideoBulletFormat cache_tBulletFormat;
    public int iShowMode = 0;
    public String sContent = "";
    public VideoBulletFormat tBulletFormat = null;
    public long lSid = 0;
    public long lTid = 0;

    public MessageNotice() {
    }

    public String className() {
        return "HUYA.MessageNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MessageNotice";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageNotice t = (MessageNotice) o;
        return JceUtil.equals(iShowMode, t.iShowMode) && JceUtil.equals(sContent, t.sContent) && JceUtil.equals(tBulletFormat, t.tBulletFormat) && JceUtil.equals(lSid, t.lSid) && JceUtil.equals(lTid, t.lTid);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iShowMode), JceUtil.hashCode(sContent), JceUtil.hashCode(tBulletFormat), JceUtil.hashCode(lSid), JceUtil.hashCode(lTid)});
    }

    /**
     * Shallow copy, so the clone shares tBulletFormat with this object.
     */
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
        _os.write(iShowMode, 0);
        // Only the two reference fields can be null, and each is skipped when it is; the int and
        // both longs are always written.
        if (sContent != null) {
            _os.write(sContent, 1);
        }
        if (tBulletFormat != null) {
            _os.write(tBulletFormat, 2);
        }
        _os.write(lSid, 3);
        _os.write(lTid, 4);
    }

    public void readFrom(JceInputStream _is) {
        iShowMode = _is.read(iShowMode, 0, false);
        sContent = _is.readString(1, false);
        if (cache_tBulletFormat == null) {
            cache_tBulletFormat = new VideoBulletFormat();
        }
        // The cast relies on the prototype being a VideoBulletFormat, so the decoded tag 2 value
        // has that type.
        tBulletFormat = (VideoBulletFormat) _is.read(cache_tBulletFormat, 2, false);
        lSid = _is.read(lSid, 3, false);
        lTid = _is.read(lTid, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iShowMode, "iShowMode");
        _ds.display(sContent, "sContent");
        _ds.display(tBulletFormat, "tBulletFormat");
        _ds.display(lSid, "lSid");
        _ds.display(lTid, "lTid");
    }
}
