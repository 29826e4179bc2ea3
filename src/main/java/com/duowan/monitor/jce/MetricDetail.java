/*
 * Holds one metric sample for the monitor's JCE wire format: a name, dimension and field lists, a
 * timestamp and an extra-log dimension list, each bound to a fixed tag from 0 to 4. writeTo and
 * readFrom must keep the same tag for each field. readFrom decodes the lists against one-element
 * prototype lists that are built on first use and held in static fields shared by every instance.
 * equals, hashCode and display all walk the same five fields in the same order.
 */
package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class MetricDetail extends JceStruct implements Cloneable {
    /**
     * Prototype lists whose single element tells the decoder which element type to build; each is
     * created on the first readFrom and reused after that.
     */
    static ArrayList<Dimension> cache_vDimension;
    static ArrayList<Field> cache_vFiled;
    static ArrayList<Dimension> cache_vExLog;
    public String sMetricName = "";
    public ArrayList<Dimension> vDimension = null;
    public ArrayList<Field> vFiled = null;
    /**
     * Timestamp at tag 3; it is the only field writeTo emits without a null check, since a long
     * cannot be null.
     */
    public long iTS = 0;
    public ArrayList<Dimension> vExLog = null;

    public MetricDetail() {
    }

    public String className() {
        return "jce.MetricDetail";
    }

    public String fullClassName() {
        return "com.duowan.monitor.jce.MetricDetail";
    }

    public void setVExLog(ArrayList<Dimension> vExLog) {
        this.vExLog = vExLog;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MetricDetail t = (MetricDetail) o;
        return JceUtil.equals(sMetricName, t.sMetricName) && JceUtil.equals(vDimension, t.vDimension) && JceUtil.equals(vFiled, t.vFiled) && JceUtil.equals(iTS, t.iTS) && JceUtil.equals(vExLog, t.vExLog);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sMetricName), JceUtil.hashCode(vDimension), JceUtil.hashCode(vFiled), JceUtil.hashCode(iTS), JceUtil.hashCode(vExLog)});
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
        // A null field is skipped, so its tag is absent from the output; tag 3 is always written,
        // even when it holds 0.
        if (sMetricName != null) {
            _os.write(sMetricName, 0);
        }
        if (vDimension != null) {
            _os.write(vDimension, 1);
        }
        if (vFiled != null) {
            _os.write(vFiled, 2);
        }
        _os.write(iTS, 3);
        if (vExLog != null) {
            _os.write(vExLog, 4);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        sMetricName = _is.readString(0, false);
        if (cache_vDimension == null) {
            cache_vDimension = new ArrayList<Dimension>();
            cache_vDimension.add(new Dimension());
        }
        vDimension = (ArrayList<Dimension>) _is.read(cache_vDimension, 1, false);
        if (cache_vFiled == null) {
            cache_vFiled = new ArrayList<Field>();
            cache_vFiled.add(new Field());
        }
        vFiled = (ArrayList<Field>) _is.read(cache_vFiled, 2, false);
        // The current iTS is passed in as the value to read into at tag 3, and false marks the tag
        // optional, so a stream without it does not fail here.
        iTS = _is.read(iTS, 3, false);
        if (cache_vExLog == null) {
            cache_vExLog = new ArrayList<Dimension>();
            cache_vExLog.add(new Dimension());
        }
        vExLog = (ArrayList<Dimension>) _is.read(cache_vExLog, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMetricName, "sMetricName");
        _ds.display(vDimension, "vDimension");
        _ds.display(vFiled, "vFiled");
        _ds.display(iTS, "iTS");
        _ds.display(vExLog, "vExLog");
    }
}
