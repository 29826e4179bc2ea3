/*
 * Carries one int count as JCE tag 0, with equals, hashCode and display built on that field alone.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class AttendeeCountNotice extends JceStruct implements Cloneable {
    public int iAttendeeCount = 0;

    public AttendeeCountNotice() {
    }

    public String className() {
        return "HUYA.AttendeeCountNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AttendeeCountNotice";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AttendeeCountNotice t = (AttendeeCountNotice) o;
        return JceUtil.equals(iAttendeeCount, t.iAttendeeCount);
    }

    public int hashCode() {
        // Arrays.hashCode over a one-element array yields 31 plus the element's hash, so the
        // result is JceUtil's hash of the count shifted by 31.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iAttendeeCount)});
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
        // Written even when 0, so the tag is always present in the output.
        _os.write(iAttendeeCount, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The current field value goes into the read along with tag 0, and the read's result
        // replaces it.
        iAttendeeCount = _is.read(iAttendeeCount, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iAttendeeCount, "iAttendeeCount");
    }
}
