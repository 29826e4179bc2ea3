/*
 * Carries a sum and a sample count for the monitor's JCE wire format, with fSum on tag 0 and
 * lSampleCnt on tag 1 in both writeTo and readFrom. Both fields are primitives, so writeTo emits
 * both tags with no null checks, and equals compares them by value through JceUtil.
 */
package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class StatsSet extends JceStruct implements Cloneable {
    public double fSum = 0;
    public long lSampleCnt = 0;

    public StatsSet() {
    }

    public String className() {
        return "jce.StatsSet";
    }

    public String fullClassName() {
        return "com.duowan.monitor.jce.StatsSet";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StatsSet t = (StatsSet) o;
        return JceUtil.equals(fSum, t.fSum) && JceUtil.equals(lSampleCnt, t.lSampleCnt);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(fSum), JceUtil.hashCode(lSampleCnt)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            // Returns null only if super.clone() throws, which this assert reports when assertions
            // are enabled.
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(fSum, 0);
        _os.write(lSampleCnt, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Each read passes the current value and marks the tag optional, so decoding a stream that
        // lacks a tag does not fail.
        fSum = _is.read(fSum, 0, false);
        lSampleCnt = _is.read(lSampleCnt, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(fSum, "fSum");
        _ds.display(lSampleCnt, "lSampleCnt");
    }
}
